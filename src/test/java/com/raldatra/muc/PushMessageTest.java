/*
 * Robolectric tests for pushed messages. NotificationHelper.PushNotificationManager either posts a
 * notification, with an id that depends on the message type, or opens MessageDialog for dialog
 * style; NotiActionService then runs the message action. The tests read posted notifications from
 * the shadow notification manager and the last handled id from the PUSH_MESSAGE_LAST_ID
 * preference. Image messages download on another thread, so those tests wait through Await.until.
 */
package com.raldatra.muc;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.raldatra.muc.api.NotiActionService;
import com.raldatra.muc.obj.NotificationActionType;
import com.raldatra.muc.obj.NotificationObj;
import com.raldatra.muc.obj.NotificationType;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.MessageDialog;
import com.raldatra.muc.util.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * getNotification(id) on this shadow returns what was posted under that id, or null.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void plainMessagePostsNotificationWhoseTapRunsTheAction() {
        // A normal-type message with no photo is posted at once under id 10.
        NotificationHelper.PushNotificationManager(app, message(7, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_NORMAL, ""));

        Notification notification = notifications.getNotification(10);
        assertPostedInTheAppsChannel(notification);
        // The content intent is a PendingIntent for NotiActionService, and its saved intent
        // carries the message with id 7.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotiActionService.class.getName(), tap.getComponent().getClassName());
        assertEquals(7, ((NotificationObj) tap.getSerializableExtra(Constant.NOTIFICATION_OBJ)).getId());
        // After posting, the message id is stored as the last handled id.
        assertEquals(7, pref.getInt("PUSH_MESSAGE_LAST_ID", 0));
    }

    @Test
    public void longTextMessagePostsTheWholeTextInTheAppsChannel() {
        NotificationHelper.PushNotificationManager(app, message(6, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_LONG_TEXT, ""));

        // A long-text message goes under id 11, with the full description as its expanded text.
        Notification notification = notifications.getNotification(11);
        assertPostedInTheAppsChannel(notification);
        assertEquals("Description 6", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(6, pref.getInt("PUSH_MESSAGE_LAST_ID", 0));
    }

    @Test
    public void imageMessageIsDownloadedThenPosted() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // Three bytes are enough here, because the test checks the download and the posting, not
        // the image contents.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A file: URI lets the download run without a network.
        NotificationHelper.PushNotificationManager(app, message(8, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_IMAGE, photo.toURI().toString()));

        // The download finishes off the main thread, so the test waits until id 12 appears.
        Await.until(() -> notifications.getNotification(12) != null);
        assertPostedInTheAppsChannel(notifications.getNotification(12));
        // The push image is saved as push_message_img.jpg with no id in its name, unlike the
        // dialog image, which MessageDialog loads by id.
        assertTrue(new File(Constant.getMessageFileDIR(), Constant.PUSH_MESSAGE_IMG + ".jpg").isFile());
        assertEquals(8, pref.getInt("PUSH_MESSAGE_LAST_ID", 0));
    }

    @Test
    public void failedDownloadKeepsThePreviousId() throws Exception {
        pref.edit().putInt("PUSH_MESSAGE_LAST_ID", 5).commit();
        // A path that does not exist makes the download fail.
        NotificationHelper.PushNotificationManager(app, message(9, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_IMAGE, "file:/nonexistent/photo.jpg"));

        // A failure is logged as "Error!" under the tag DownMsgIMG, and the test waits for that
        // line.
        Await.until(() -> ShadowLog.getLogsForTag("DownMsgIMG").stream().anyMatch(log -> log.msg.equals("Error!")));
        assertEquals(null, notifications.getNotification(12));
        // The last id moves forward only after a successful post, so it stays 5 instead of
        // becoming 9.
        assertEquals(5, pref.getInt("PUSH_MESSAGE_LAST_ID", 0));
    }

    @Test
    public void dialogMessageOpensMessageDialogWhoseButtonRunsTheAction() {
        // With dialog style and type 0, the test expects MessageDialog to be started from the
        // application context.
        NotificationHelper.PushNotificationManager(app, message(3, NotificationType.STYLE_DIALOG, 0, ""));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDialog.class.getName(), opened.getComponent().getClassName());

        // The activity is built with the exact intent that was started, so it reads the same
        // serialized object.
        MessageDialog dialog = Robolectric.buildActivity(MessageDialog.class, opened).setup().get();
        assertEquals("Title 3", ((TextView) dialog.findViewById(R.id.message_title_tv)).getText().toString());
        dialog.findViewById(R.id.btn_message_action).performClick();
        Intent service = shadowOf(dialog).getNextStartedService();
        assertEquals(NotiActionService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, ((NotificationObj) service.getSerializableExtra(Constant.NOTIFICATION_OBJ)).getId());
    }

    @Test
    public void notificationActionOpensTheMessageUrlOrTheOtherAppsStorePage() {
        NotificationObj url = message(4, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_NORMAL, "");
        // handleIntent runs the IntentService body directly on the test thread.
        Robolectric.buildIntentService(NotiActionService.class, new Intent(app, NotiActionService.class).putExtra(Constant.NOTIFICATION_OBJ, url)).handleIntent();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // A NOTI_URL action opens the message url with ACTION_VIEW.
        assertEquals("https://example.com/message/4", opened.getDataString());

        NotificationObj otherApp = message(5, NotificationType.STYLE_PUSH_MESSAGE, NotificationType.TYPE_NORMAL, "");
        // NOTI_OTHER_APP uses bundle_name instead of url, and opens the app-store details page for
        // that package.
        otherApp.setAction(NotificationActionType.NOTI_OTHER_APP);
        otherApp.setBundle_name("com.example.other");
        Robolectric.buildIntentService(NotiActionService.class, new Intent(app, NotiActionService.class).putExtra(Constant.NOTIFICATION_OBJ, otherApp)).handleIntent();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", opened.getDataString());
    }

    /**
     * Checks that the notification names a channel and that the channel is registered with the
     * notification manager.
     */
    private void assertPostedInTheAppsChannel(Notification notification) {
        assertNotNull(notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(notification.getChannelId()));
    }

    /**
     * Builds a test message whose title, description and url carry the id, with the action set to
     * NOTI_URL.
     */
    private static NotificationObj message(int id, int style, int type, String photo) {
        NotificationObj obj = new NotificationObj();
        obj.setId(id);
        obj.setTitle("Title " + id);
        obj.setDescription("Description " + id);
        obj.setPhoto(photo);
        obj.setMessage_style(style);
        obj.setType(type);
        obj.setAction(NotificationActionType.NOTI_URL);
        obj.setUrl("https://example.com/message/" + id);
        return obj;
    }
}
