/*
 * Carries out the action attached to a tapped notification, then records the click for analytics.
 * As an IntentService it handles each incoming Intent on a worker thread, reading a
 * NotificationObj from the Constant.NOTIFICATION_OBJ extra and branching on its
 * NotificationActionType to the same Util helpers the tools list uses. Last, it sends an event
 * named after the notification's id.
 */
package com.raldatra.muc.api;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.raldatra.muc.MyApplication;
import com.raldatra.muc.obj.NotificationActionType;
import com.raldatra.muc.obj.NotificationObj;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.Util;

public class NotiActionService extends IntentService {

    private NotificationObj notificationObj;

    public NotiActionService() {
        super("NotiActionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationObj = new NotificationObj();
        try {
            notificationObj = (NotificationObj) intent.getSerializableExtra(Constant.NOTIFICATION_OBJ);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(notificationObj.getAction()== NotificationActionType.NOTI_FB) {
            Util.FacebookIntent(getApplicationContext(),notificationObj.getUrl());
        }else if(notificationObj.getAction()==NotificationActionType.NOTI_URL) {
            try {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationObj.getUrl()));
                // A service has no activity task of its own, so starting an activity from the
                // application context needs FLAG_ACTIVITY_NEW_TASK.
                urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(urlIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(notificationObj.getAction()==NotificationActionType.NOTI_UPDATE){
            Util.UpdateAppAction(getApplicationContext(),notificationObj.getTitle(),notificationObj.getBundle_name(),notificationObj.getUrl());
        }else if(notificationObj.getAction()==NotificationActionType.NOTI_OTHER_APP){
            Util.OtherAppAction(getApplicationContext(),notificationObj.getTitle(),notificationObj.getBundle_name(),notificationObj.getUrl());
        }else if(notificationObj.getAction()==NotificationActionType.NOTI_YOUTUBE){
            Util.GoYouTube(getApplicationContext(),notificationObj.getUrl());
        }
        try {
            // For a notification id of 42 the event is CLICKED_MSG_42; it is sent after the action
            // has run, and a failure here is only printed.
            Util.SendGA(((MyApplication) getApplicationContext()), "CLICKED_MSG_" + notificationObj.getId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
