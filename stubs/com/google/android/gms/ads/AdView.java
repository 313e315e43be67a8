/*
 * Stand-in for Google Mobile Ads (see MobileAds): a banner that CharMap declares and never shows.
 */
package com.google.android.gms.ads;

public class AdView {
}
