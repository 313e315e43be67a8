/*
 * Robolectric tests of the Tools screen and of Util's link helpers. The first starts Tools, lets
 * its list fill, lays the RecyclerView out by hand, checks both titles, waits for a thumbnail and
 * checks the URL a tap opens. The second calls the social, other-app and update helpers where
 * those apps are absent and checks which fallback each one takes.
 */
package com.raldatra.muc;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldatra.muc.util.Util;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void listsTheRemoteToolsWithThumbnailsAndOpensTheTappedUrl() throws Exception {
        // Picasso takes its context from this provider; the authority is the application id
        // followed by com.squareup.picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.raldatra.muc.com.squareup.picasso");
        Tools tools = Robolectric.buildActivity(Tools.class).setup().get();
        final RecyclerView list = tools.findViewById(R.id.tools_list);
        // Runs what the activity queued on the main looper before the list is laid out.
        shadowOf(tools.getMainLooper()).idle();
        // The list has no child views until it is measured and laid out, and nothing does that on
        // its own here; a 320 by 480 box holds both rows.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);

        assertEquals(2, list.getChildCount());
        assertEquals("Myanmar Unicode guide", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Typing video", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        // The image arrives asynchronously, so this waits for the second row's drawable instead of
        // checking it at once.
        Await.until(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.thumb_iv)).getDrawable() != null);

        list.getChildAt(0).findViewById(R.id.btn_tool).performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/unicode-guide", opened.getDataString());
    }

    @Test
    public void linkHelpersFallBackWithoutTheApps() {
        Tools tools = Robolectric.buildActivity(Tools.class).setup().get();

        // With no social app to take the link, the helper opens the given URL itself.
        Util.FacebookIntent(tools, "https://example.com/social");
        assertEquals("https://example.com/social", shadowOf(tools).getNextStartedActivity().getDataString());

        Util.OtherAppAction(tools, "Other", "com.example.other", "https://example.com/other.apk");
        // Without the other app, the user is sent to its store page, built from the package name;
        // the apk URL is not what opens.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", shadowOf(tools).getNextStartedActivity().getDataString());

        // The update helper starts no activity: it queues the apk URL with DownloadManager, and
        // the shadow must record exactly that one request.
        Util.UpdateAppAction(tools, "Update", "com.example.other", "https://example.com/update.apk");
        DownloadManager manager = (DownloadManager) tools.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("https://example.com/update.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }
}
