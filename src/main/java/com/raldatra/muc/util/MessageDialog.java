/*
 * Reads a NotificationObj from the launching intent and fills the dialog's title, description and
 * optional image. The image comes from the file saved under the message id. The action button
 * forwards that same object to NotiActionService and closes the dialog. The close button closes it
 * without running any action.
 */
package com.raldatra.muc.util;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldatra.muc.R;
import com.raldatra.muc.api.NotiActionService;
import com.raldatra.muc.obj.NotificationObj;

/**
 * Shows a pushed message of dialog style, with the image that NotificationHelper downloaded for
 * it. The open button runs the message's action, as a tapped notification does.
 */
public class MessageDialog extends AppCompatActivity {
    private NotificationObj notificationObj;
    private TextView message_title_tv, message_description_tv;
    private ImageView message_image_iv;
    private Button btn_message_action, btn_message_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog_layout);
        // The launching intent must carry a NotificationObj under NOTIFICATION_OBJ, and every
        // field shown is read from it straight away.
        notificationObj = (NotificationObj) getIntent().getSerializableExtra(Constant.NOTIFICATION_OBJ);

        message_title_tv = findViewById(R.id.message_title_tv);
        message_description_tv = findViewById(R.id.message_description_tv);
        message_image_iv = findViewById(R.id.message_image_iv);
        btn_message_action = findViewById(R.id.btn_message_action);
        btn_message_close = findViewById(R.id.btn_message_close);

        message_title_tv.setText(notificationObj.getTitle());
        message_description_tv.setText(notificationObj.getDescription());
        // An empty photo string hides the image view. Any other value is taken to mean an image
        // file was saved for this id.
        if (notificationObj.getPhoto().equalsIgnoreCase("")) {
            message_image_iv.setVisibility(View.GONE);
        } else {
            // Same name as the download in NotificationHelper.PushNotificationManager.
            message_image_iv.setImageBitmap(BitmapFactory.decodeFile(Constant.getMessageFileDIR() + "/" + Constant.DIALOG_MESSAGE_IMG + "_" + notificationObj.getId() + ".jpg"));
        }

        btn_message_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageDialog.this, NotiActionService.class);
                intent.putExtra(Constant.NOTIFICATION_OBJ, notificationObj);
                // The whole object goes to the service, so the action sees the same url, bundle
                // name and action type the message arrived with.
                startService(intent);
                // Closes the dialog once the action has been handed to the service.
                finish();
            }
        });

        btn_message_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
