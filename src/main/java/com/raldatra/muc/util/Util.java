/*
 * Static helpers for an Android app, with no state shared between calls beyond three result codes.
 * They classify text by script using a detector probability, send screen and event hits to two
 * analytics trackers, and run USSD codes through the dialer. Other helpers show dialogs that fill
 * a USSD template from user input, open links, store pages or downloads, and compare the installed
 * version code with a stored one to offer an update. Several helpers chain: ShowInputDialog takes
 * one of the ActionType codes that CheckInputType returns and ends in RunUssd, and ForceUpdate
 * leads to UpdateAppAction and then to ProcessDownload.
 */
package com.raldatra.muc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raldatra.muc.CharMap;
import com.raldatra.muc.Main;
import com.raldatra.muc.MyApplication;
import com.raldatra.muc.R;
import com.raldatra.muc.obj.ActionType;
import com.raldatra.muc.tools.ZawgyiDetector;

import java.text.DecimalFormat;
import java.util.List;

public class Util {
    /**
     * ZawGyi, Unicode and Other are the three codes FontChecker can return; callers compare
     * against these fields rather than the literals 1, 2 and 3.
     */
    public static int ZawGyi = 1;
    public static int Unicode = 2;
    public static int Other = 3;

    /**
     * Builds a new ZawgyiDetector on every call and maps its probability to a code. Appending ""
     * turns a null text into the string "null" instead of passing null on. For example, 0.9995
     * gives ZawGyi, 0.5 or even 0.999 gives Unicode, and negative infinity gives Other.
     */
    public static int FontChecker(Context activity, String txt_content) {
        int checker;
        double d = new ZawgyiDetector(activity).getZawgyiProbability(txt_content + "");

        // The test is strictly greater than 0.999, so only near-certain results count as ZawGyi
        // and everything finite below that falls to Unicode.
        if (d > 0.999) {
            checker = ZawGyi;
        } else if (d == Double.NEGATIVE_INFINITY) {
            checker = Other;
        } else {
            checker = Unicode;
        }
        return checker;
    }

    /**
     * Sends the same screen view to both trackers from the application. The screen name set here
     * stays on each tracker, so later hits from SendGAEvent carry it too. A null name is sent as
     * "null" because of the appended "".
     */
    public static void SendGA(MyApplication application, String sName) {
        Tracker mTracker = application.getTracker();
        mTracker.setScreenName(sName+"");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Tracker bkTracker = application.getBKTracker();
        bkTracker.setScreenName(sName+"");
        bkTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends one event to each of the two trackers, using category as the event category and value
     * as the action, with the label always "Open".
     */
    public static void SendGAEvent( MyApplication application, String category, String value) {
        Tracker mTracker = application.getTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(value)
                .setLabel("Open")
                .build());

        Tracker bkTracker = application.getBKTracker();
        bkTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(value)
                .setLabel("Open")
                .build());

    }

    /**
     * Loads the bundled font asset each time it is called, with no caching; ShowInputDialog calls
     * it three times per dialog.
     */
    public static Typeface mm_font(Context context){

        AssetManager am = context.getAssets();
        return Typeface.createFromAsset(am,"zg1.ttf");
    }

    /**
     * Places the call directly with ACTION_CALL, so the app needs the call permission. For
     * example, ubcode 124 becomes "*124%23".
     */
    public static void CheckBill(Context context,int ubcode) {

        // The '#' is percent-encoded because in a URI it would start a fragment and be cut off the
        // dialled number.
        String ussdCode = "*"+ubcode+ Uri.encode("#");

        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
    }
    public static void CheckInternetBill(Context context) {

        String ussdCode = "*140*6"+ Uri.encode("#");

        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode)));
    }

    /**
     * Dials an arbitrary USSD string directly. For example, "*123*1#" becomes the URI
     * "tel:*123*1%23". Every '#' is encoded, not just the last one.
     */
    public static void RunUssd(Context context,final String ussd) {
        String new_ussd = ussd.replace("#",Uri.encode("#"));
        Log.e("Code",""+new_ussd);
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + new_ussd)));
    }
    /**
     * Unlike RunUssd, this places no call: it copies the code to the clipboard, shows a toast and
     * opens an empty dial pad with ACTION_DIAL, so the user pastes and sends it.
     */
    public static void RunServiceUssd(Context context,final String ussd) {

        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("service_code",ussd);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, ussd + " copied! Paste code to your dail pad!", Toast.LENGTH_SHORT).show();

        context.startActivity(new Intent(Intent.ACTION_DIAL));
    }

    /**
     * Shows a list dialog of numbers and opens the dial pad, without calling, for the one picked.
     */
    public static void ChoosePhoneNo(final Activity activity, String phone_no) {

        // Splits on commas only, without trimming, so "111, 222" lists "111" and " 222". A string
        // with no comma gives a one-item list.
        final String[] phone_list = phone_no.split(",");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Choose a number");
        builder.setItems(phone_list, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone_list[which]));
                activity.startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns at once unless fine or coarse location permission is granted. Otherwise it logs a
     * map query built from the last passive location and does not return it.
     */
    public static void getGeo(Context context) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;

        LocationManager mg = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Requests GPS updates at most every 2000 ms or 10 m. The listener removes itself on the
        // first fix, so the request is a one-shot.
        mg.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                mg.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });

        // If there is no last known location, the getters throw, the exception is caught, and the
        // log shows 0.0,0.0.
        Location lc = mg.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        double Lat=0,Lon=0;
        try{
            Lon = lc.getLongitude();
            Lat = lc.getLatitude();
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d("Geo_LAC","http://maps.google.com/?q="+Lat+","+Lon);

    }
    /**
     * Splits the operator string into country and network codes and only logs them. An empty
     * string, for example when there is no network, is skipped.
     */
    public static void GetNetworkInfo(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = mTelephonyManager.getNetworkOperator();

        if (!TextUtils.isEmpty(networkOperator)) {
            // The first three digits are the country code and the rest is the network code. For
            // example, "310260" gives 310 and 260, and a leading zero in the network part is lost
            // by parseInt.
            int mcc = Integer.parseInt(networkOperator.substring(0, 3));
            int mnc = Integer.parseInt(networkOperator.substring(3));
            Log.d("Geo_CID_MCC",""+mcc);
            Log.d("Geo_LAC_MNC",""+mnc);
        }
    }

    /**
     * Picks the input form from which placeholder prefixes the USSD template contains. The checks
     * run in order, so a template with both the top-up code prefix and the receiver prefix is
     * TRANSFER_BY_CODE even if it also holds the amount prefix. A template with none of the
     * prefixes falls back to TRANSFER_INPUT, the same as one with only the code prefix.
     */
    public static  int CheckInputType(String ussd){
        int result = ActionType.TRANSFER_INPUT;
        if(ussd.contains(ActionType.prefix_topup_code)&&ussd.contains(ActionType.prefix_receive_no)){
            result = ActionType.TRANSFER_BY_CODE;
        } else if(ussd.contains(ActionType.prefix_amount)&&ussd.contains(ActionType.prefix_receive_no)){
            result = ActionType.TRANSFER_BY_INTERNAL;
        } else if(ussd.contains(ActionType.prefix_topup_code)){
            result = ActionType.TRANSFER_INPUT;
        } else if(ussd.contains(ActionType.prefix_receive_no)){
            result = ActionType.TRANSFER_CALL_BACK;
        }

        return result;
    }

    /**
     * Builds a dialog whose visible fields depend on codeInputType. On "Topup" it substitutes the
     * entered values into the ussd template and dials the result through RunUssd.
     */
    public static void ShowInputDialog(final Activity activity, final int codeInputType, final String ussd) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // All three input groups are in one layout. They are hidden first and then only the ones
        // the input type needs are shown, so an unknown type shows none.
        final View dialog_view = inflater.inflate(R.layout.code_input_layout, null);

        final TextView tv_tc = dialog_view.findViewById(R.id.tv_title_code);
        final TextView tv_ta = dialog_view.findViewById(R.id.tv_title_amount);
        final TextView tv_trn = dialog_view.findViewById(R.id.tv_title_receive_no);

        tv_tc.setTypeface(mm_font(activity));
        tv_ta.setTypeface(mm_font(activity));
        tv_trn.setTypeface(mm_font(activity));

        final LinearLayout codeLayout = dialog_view.findViewById(R.id.gp_code_layout);
        final LinearLayout amountLayout = dialog_view.findViewById(R.id.gp_amount_layout);
        final LinearLayout receiveNoLayout = dialog_view.findViewById(R.id.gp_receive_layout);
        final ImageView qr_code_action = dialog_view.findViewById(R.id.qr_iv);
        final EditText edit_code = dialog_view.findViewById(R.id.edit_code);
        final EditText edit_amount = dialog_view.findViewById(R.id.edit_amount);
        final EditText edit_receiver_no = dialog_view.findViewById(R.id.edit_receive_number);

        codeLayout.setVisibility(View.GONE);
        amountLayout.setVisibility(View.GONE);
        receiveNoLayout.setVisibility(View.GONE);

        if(codeInputType==ActionType.TRANSFER_BY_CODE){
            codeLayout.setVisibility(View.VISIBLE);
            receiveNoLayout.setVisibility(View.VISIBLE);
        }else if(codeInputType==ActionType.TRANSFER_BY_INTERNAL){
            amountLayout.setVisibility(View.VISIBLE);
            receiveNoLayout.setVisibility(View.VISIBLE);
        }else if(codeInputType==ActionType.TRANSFER_INPUT){
            codeLayout.setVisibility(View.VISIBLE);
        }else if(codeInputType==ActionType.TRANSFER_CALL_BACK){
            receiveNoLayout.setVisibility(View.VISIBLE);
        }


        // The QR icon passes edit_code to the hosting activity before starting its scan.
        qr_code_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classname = activity.getClass().getSimpleName();
                Log.e("ValueName", "" + classname);
                try {
                    // The target activity, Main or CharMap, is picked by its simple class name,
                    // ignoring case. A failed cast is caught and only logged, and FavCodeList does
                    // nothing.
                    if (classname.equalsIgnoreCase("Main")) {
                        Main main = (Main) activity;
                        main.setEdit_scan(edit_code);
                        main.ScanCode();
                    } else if (classname.equalsIgnoreCase("CharMap")) {
                        CharMap charMap = (CharMap) activity;
                        charMap.setEdit_scan(edit_code);
                        charMap.ScanCode();
                    } else if (classname.equalsIgnoreCase("FavCodeList")) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

                    // Hidden fields are still read here; their text is simply not used for input
                    // types that don't need it.
                    alertDialog.setPositiveButton("Topup",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String code="";
                                    try {
                                        code = edit_code.getText().toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        code = "";
                                    }

                                    String amount="";
                                    try {
                                        amount = edit_amount.getText().toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        amount = "";
                                    }

                                    String receiver_no="";
                                    try {
                                        receiver_no = edit_receiver_no.getText().toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        receiver_no = "";
                                    }

                                    // Fill the placeholders of the USSD template with the entered values
                                    String result="";
                                    // String.replace changes every occurrence, so any other "am",
                                    // "code_no" or "rec_no" text in the template is replaced as
                                    // well. If no type matches, result stays empty and RunUssd
                                    // dials "tel:" with nothing after it.
                                    if(codeInputType==ActionType.TRANSFER_BY_CODE){
                                        result = ussd.replace("code_no",code).replace("rec_no",receiver_no);
                                    }else if(codeInputType==ActionType.TRANSFER_BY_INTERNAL){
                                        result = ussd.replace("am",amount).replace("rec_no",receiver_no);
                                    }else if(codeInputType==ActionType.TRANSFER_INPUT){
                                        result = ussd.replace("code_no",code);
                                    }else if(codeInputType==ActionType.TRANSFER_CALL_BACK){
                                        result = ussd.replace("rec_no",receiver_no);
                                    }

                                    Log.e("Result_Code",""+result);

                                    // RunUssd encodes '#' and places the call directly.
                                    RunUssd(activity,result);
                                }
                            });
                    alertDialog.setNegativeButton("Close", null);

                    alertDialog.setView(dialog_view);

        // The dialog must be created before its window can be reached. Setting
        // SOFT_INPUT_STATE_VISIBLE here opens the keyboard as soon as the dialog shows.
        final AlertDialog alert = alertDialog.create();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alert.show();

    }

    /**
     * Opens url in the installed app named in the code when that app is present and enabled,
     * through its web-modal scheme if its version code reaches the threshold and as a plain view
     * intent otherwise. When the package is not found it uses a plain view intent. When the
     * package is installed but disabled, nothing is started.
     */
    public static void FacebookIntent(Context context,String url){
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);

            if(applicationInfo.enabled){
                int facebookVersionNumber = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                if(facebookVersionNumber>=3002850){
                    String uri = "fb://facewebmodal/f?href=" + url;
                    intent.setData(Uri.parse(uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NEW_TASK is set on every path so a non-Activity context can start the intent.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public void BuildUSSDCode(String ussd,int codeInputType){
    }

    public static void UpdateAppAction(Context context,String app_name,String package_name,String app_url){

        try{
            boolean isFound = false;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(marketIntent, 0);
            for(ResolveInfo info:activities){
                // Only the store package's handler is accepted, and the loop stops at the first
                // match.
                if(info.activityInfo.applicationInfo.packageName.equals("com.android.vending")){
                    final ActivityInfo activity = info.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    // RESET_TASK_IF_NEEDED brings the store's task up fresh when it is already
                    // running in the background.
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    marketIntent.setComponent(name);
                    context.startActivity(marketIntent);
                    isFound = true;
                    break;
                }
            }
            if(!isFound)
                ProcessDownload(context,app_name,app_url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same store lookup as UpdateAppAction, but when no store handler is found it opens the web
     * store page for package_name instead of downloading.
     */
    public static void OtherAppAction(Context context,String app_name,String package_name,String app_url){

        try{
            boolean isFound = false;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(marketIntent, 0);
            for(ResolveInfo info:activities){
                if(info.activityInfo.applicationInfo.packageName.equals("com.android.vending")){
                    final ActivityInfo activity = info.activityInfo;
                    final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    marketIntent.setComponent(name);
                    context.startActivity(marketIntent);
                    isFound = true;
                    break;
                }
            }

            // This fallback intent has no NEW_TASK flag, unlike the pinned intent above.
            if(!isFound)
            {
                Intent marketIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+package_name));
                        context.startActivity(marketIntent2);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Queues app_url with the system DownloadManager, using app_name as the description. The
     * download id that enqueue returns is ignored.
     */
    public static void ProcessDownload(Context context, String app_name, String app_url) {

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(app_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(app_name);

        manager.enqueue(request);
    }
    /**
     * Generic view intent with NEW_TASK. GoYouTube also uses it as its fallback.
     */
    public static void OpenUrl(Context mContext, String url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * When the video app's package is installed, the intent is aimed at its watch activity. If
     * starting it throws, for example because that activity is missing, the same URL is opened
     * through OpenUrl.
     */
    public static void GoYouTube(final Context activity, String videoUrl) {
        // videoUrl is parsed as a URI, so it must be a full URL, not a bare id.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(videoUrl));
        if(IsAppInstalled("com.google.android.youtube",activity))
        {
            intent.setClassName("com.google.android.youtube", "com.google.android.youtube.WatchActivity");

        }
        try {

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);

        }catch (Exception e)
        {
            e.printStackTrace();
            OpenUrl(activity,videoUrl);

        }

    }


    /**
     * True exactly when the package manager finds the package; the GET_ACTIVITIES flag does not
     * affect the result.
     */
    public static boolean IsAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }



    /**
     * Returns the installed app's version name, or "" when its own package cannot be looked up.
     */
    public static String getVersionName(Context mContext){
        String sVersionName="";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    public static int getVersionCode(Context mContext){
        // Falls back to 1 when the package lookup fails. getVersionName falls back to "" in the same
        // case.
        int iVersionCode=1;
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            iVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return iVersionCode;
    }

    /**
     * Reads the latest version from default shared preferences and shows an update dialog only
     * when the stored version code is strictly greater than the installed one.
     */
    public static void ForceUpdate(Activity activity)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        final String direct_url = preferences.getString(Constant.direct_url, "");
        // Defaults are "1.0" and 1, so with nothing stored, an installed code of 1 or more never
        // triggers the dialog.
        final String cfg_version_name = preferences.getString(Constant.version_name, "1.0");
        final int cfg_version_code = preferences.getInt(Constant.version_code, 1);
        // For example, a stored 5 against an installed 4 shows the dialog, while a stored 4
        // against 4 does not.
        if(cfg_version_code > getVersionCode(activity))
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("MMJunction");
            alertDialog.setMessage("New version "+cfg_version_name+" is available now! Require internet connection!");

            alertDialog.setPositiveButton("Download",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the app's own package name, so the store page for this app
                            // opens, and direct_url is the download used when no store handler
                            // exists.
                            UpdateAppAction(activity, "MMJunction", activity.getPackageName(), direct_url);
                        }
                    });

            alertDialog.show();
            Log.e("ConfigValue", "Force update available");
        }else {
            Log.e("ConfigValue", "Force update unavailable");
        }
    }

    /**
     * Screen width in dp divided by the item width per, truncated. For example, 1080 px at density
     * 3.0 is 360 dp, and with per 120 that gives 3. A per of 0 yields Integer.MAX_VALUE, because
     * float division gives infinity before the cast.
     */
    public static int calculateNoOfColumns(Context context, int per) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / per);
    }

    @SuppressWarnings("deprecation")
    public static void setClipboard(Context context, String copyText) {
        // Before HONEYCOMB only the text clipboard API exists. From HONEYCOMB on, a plain-text
        // ClipData labelled "Copied Text" is used. The toast shows on both paths.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", copyText);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(context, "Successfully Copied!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Groups by thousands using the default locale's separator. For example, 1234567 gives
     * "1,234,567" in an English locale. An int has no fraction, so the "#.##" decimals never
     * appear.
     */
    public static String NumberFormat(final int amount) {
        DecimalFormat formatter = new DecimalFormat("#.##");
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);

        return formatter.format(amount);

    }

    /**
     * Scans the running services and matches by fully qualified class name. On newer platform
     * versions this list covers only the caller's own services.
     */
    public static boolean isServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
