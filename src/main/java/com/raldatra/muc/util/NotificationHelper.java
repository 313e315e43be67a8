/*
 * Turns an incoming NotificationObj into something the user sees: either a system notification
 * (plain text, expanded text or a custom image layout) or a MessageDialog activity, chosen by the
 * object's message style and type. PushNotificationManager is the entry point and dispatches to
 * PushMessageNotification, BigNotification and ImageNotification, each of which wires its tap
 * action through NotificationAction to NotiActionService. Image messages are downloaded with
 * PRDownloader first, and the notification or dialog appears only from the download-complete
 * callback. After any push notification is posted, its id is saved under PUSH_MESSAGE_LAST_ID and
 * an analytics event "MSG_" + id is sent.
 */
package com.raldatra.muc.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.downloader.OnDownloadListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.raldatra.muc.MyApplication;
import com.raldatra.muc.R;
import com.raldatra.muc.api.NotiActionService;
import com.raldatra.muc.obj.NotificationObj;
import com.raldatra.muc.obj.NotificationType;

public class NotificationHelper {

    /**
     * A style or type that matches none of the branches below shows nothing and stores nothing.
     * The context may be a non-Activity context, which is why the dialog intents set
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void PushNotificationManager(Context context, NotificationObj obj) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        if (obj.getMessage_style() == NotificationType.STYLE_PUSH_MESSAGE) {
            // The plain text notification is also the fallback for long-text and image types below
            // Jelly Bean.
            if (obj.getType() == NotificationType.TYPE_NORMAL) {
                PushMessageNotification(context, obj);
                // The id is saved only after the notification call returns; commit() writes
                // synchronously, so the value is on disk before analytics runs.
                pref.edit().putInt("PUSH_MESSAGE_LAST_ID", obj.getId()).commit();

                // An analytics failure is caught on its own, so it cannot undo the notification
                // already posted or the saved id.
                try {
                    Util.SendGA((MyApplication) context.getApplicationContext(), "MSG_" + obj.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj.getType() == NotificationType.TYPE_LONG_TEXT) {

                // Expanded styles such as BigTextStyle were added in API 16, so older devices take
                // the plain text path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // If building or posting the big notification throws, the id is not saved and
                    // no analytics event is sent.
                    try {

                        BigNotification(context, obj);
                        pref.edit().putInt("PUSH_MESSAGE_LAST_ID", obj.getId()).commit();

                        try {
                            Util.SendGA((MyApplication) context.getApplicationContext(), "MSG_" + obj.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //For Lower Api level show small text notification
                    PushMessageNotification(context, obj);
                    pref.edit().putInt("PUSH_MESSAGE_LAST_ID", obj.getId()).commit();

                    try {
                        Util.SendGA((MyApplication) context.getApplicationContext(), "MSG_" + obj.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (obj.getType() == NotificationType.TYPE_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Every image push downloads to the same file name, and ImageNotification
                    // reads that exact path, so the two names must stay in step.
                    PRDownloader.download(obj.getPhoto(), Constant.getMessageFileDIR(), Constant.PUSH_MESSAGE_IMG + ".jpg").build()
                            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                                @Override
                                public void onStartOrResume() {
                                    Log.e("DownMsgIMG", "Image is downloading!");
                                }
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    Log.e("DownMsgIMG", "Completed!");

                                    try {
                                        // This runs only after the download completes; a failure
                                        // while building the image notification skips the saved id
                                        // and the analytics event.
                                        ImageNotification(context, obj);
                                        pref.edit().putInt("PUSH_MESSAGE_LAST_ID", obj.getId()).commit();

                                        try {
                                            Util.SendGA((MyApplication) context.getApplicationContext(), "MSG_" + obj.getId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    Log.e("DownMsgIMG", "Error!");
                                }
                            });

                } else {
                    //For Lower Api level show small text notification
                    PushMessageNotification(context, obj);
                    pref.edit().putInt("PUSH_MESSAGE_LAST_ID", obj.getId()).commit();

                    try {
                        Util.SendGA((MyApplication) context.getApplicationContext(), "MSG_" + obj.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } else if (obj.getMessage_style() == NotificationType.STYLE_DIALOG) {

            // When the photo field is empty the dialog opens at once; otherwise it waits for the
            // image download.
            if (obj.getPhoto().equalsIgnoreCase("")) {
                Intent intent = new Intent(context, MessageDialog.class);
                intent.putExtra(Constant.NOTIFICATION_OBJ, obj);
                // NEW_TASK is required to start an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } else {
                // Unlike push images, the dialog image name carries the message id; for example id
                // 42 gives DIALOG_MESSAGE_IMG + "_42.jpg", so each dialog image gets its own file.
                PRDownloader.download(obj.getPhoto(), Constant.getMessageFileDIR(), Constant.DIALOG_MESSAGE_IMG + "_" + obj.getId() + ".jpg").build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                Log.e("DownMsgIMG", "Image is downloading!");
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Log.e("DownMsgIMG", "Completed!");

                                Intent intent = new Intent(context, MessageDialog.class);
                                intent.putExtra(Constant.NOTIFICATION_OBJ, obj);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                context.startActivity(intent);

                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                Log.e("DownMsgIMG", "Error!");
                            }
                        });

            }


        }

    }


    /**
     * Builds the tap action that hands the whole object to NotiActionService. The request code is
     * always 0 and extras are not part of PendingIntent matching, so with FLAG_UPDATE_CURRENT each
     * call replaces the extras of the existing pending intent; an older notification still on
     * screen then delivers the newest object when tapped.
     */
    public static PendingIntent NotificationAction(Context context, NotificationObj obj) {

        Intent intent = new Intent(context, NotiActionService.class);
        intent.putExtra(Constant.NOTIFICATION_OBJ, obj);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    //Small Text Notification Push Messages
    public static void PushMessageNotification(Context context, NotificationObj obj) {
        // The channel id passed here must match the channel created below, or Android O and later
        // will not show the notification.
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context, "default");
        PendingIntent pendingIntent = NotificationAction(context, obj);

        builder.setSmallIcon(R.drawable.ic_launcher)
                .setTicker(obj.getDescription())
                .setContentTitle(obj.getTitle())
                .setContentText(obj.getDescription())
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the channel must exist before notify; creating it again with the same id
        // does not reset user settings, so repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "default";// The id of the channel.
            CharSequence name = "FrozenKB";// The user-visible name of the channel.
            String description = "Frozen keyboard notiman for update message!";// The user-visible description of the channel.

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = builder.build();
        // Assigning the field replaces whatever flags build() produced with auto-cancel alone, so
        // tapping removes the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(10, notification);
    }

    /**
     * Same setup as the plain notification, but with BigTextStyle so the full description shows
     * when expanded; posts with id 11, separate from plain (10) and image (12) messages.
     */
    public static void BigNotification(Context context, NotificationObj obj) {
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(obj.getTitle())
                .setContentText(obj.getDescription());
        builder.setTicker(obj.getDescription());


        PendingIntent pendingIntent = NotificationAction(context, obj);

        // The collapsed view shows the content text, and the expanded view shows the same
        // description without truncation.
        android.support.v4.app.NotificationCompat.BigTextStyle bigTextStyle = new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(obj.getDescription());
        builder.setStyle(bigTextStyle);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "default";// The id of the channel.
            CharSequence name = "FrozenKB";// The user-visible name of the channel.
            String description = "Frozen keyboard notiman for update message!";// The user-visible description of the channel.

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(11, notification);
    }


    /**
     * Shows the downloaded push image in a custom layout and posts with id 12. It must be called
     * only after the image download has finished, because it reads the file straight from disk.
     */
    public static void ImageNotification(Context context, NotificationObj obj) {
        android.support.v4.app.NotificationCompat.Builder imageNoti = new android.support.v4.app.NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.ic_launcher)
                .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(obj.getTitle())
                .setContentText(obj.getDescription());
        imageNoti.setTicker(obj.getDescription());

        PendingIntent pendingIntent = NotificationAction(context, obj);
        // Must equal the directory and name used for the download in PushNotificationManager.
        String imgPath = Constant.getMessageFileDIR() + "/" + Constant.PUSH_MESSAGE_IMG + ".jpg";

        // This layout replaces the builder's standard collapsed view, so the title and text set
        // above do not appear in it.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_noti_layout);
        imageNoti.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "default";// The id of the channel.
            CharSequence name = "FrozenKB";// The user-visible name of the channel.
            String description = "Frozen keyboard notiman for update message!";// The user-visible description of the channel.

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
        }


        Notification notification = imageNoti.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The custom view is set on the built Notification after build(), so the builder's own
        // content view is overridden.
        notification.contentView = contentView;
        // BitmapFactory.decodeFile returns null when the file cannot be read or decoded; the image
        // view then receives no bitmap.
        notification.contentView.setImageViewBitmap(R.id.noti_image_2, BitmapFactory.decodeFile(imgPath));

        notificationManager.notify(12, notification);
    }

}
