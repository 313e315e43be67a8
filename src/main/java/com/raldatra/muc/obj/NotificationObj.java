/*
 * Serializable carrier for one pushed message. It passes between NotificationHelper, MessageDialog
 * and NotiActionService as the NOTIFICATION_OBJ extra. PushMessageTest shows that message_style
 * chooses notification or dialog, type chooses the notification layout, and action chooses what a
 * tap opens.
 */
package com.raldatra.muc.obj;

import java.io.Serializable;

/**
 * A pushed message. type and message_style take NotificationType values, action a
 * NotificationActionType value.
 */
public class NotificationObj implements Serializable {
    /**
     * Also names the dialog image file and is stored as the last handled push id.
     */
    private int id;
    private String title;
    private String description;
    /**
     * An empty string means there is no image, and MessageDialog then hides its image view.
     */
    private String photo;
    /**
     * Page opened by a NOTI_URL action.
     */
    private String url;
    /**
     * Package whose store page a NOTI_OTHER_APP action opens.
     */
    private String bundle_name;
    private int action;
    private int type;
    private int message_style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBundle_name() {
        return bundle_name;
    }

    public void setBundle_name(String bundle_name) {
        this.bundle_name = bundle_name;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMessage_style() {
        return message_style;
    }

    public void setMessage_style(int message_style) {
        this.message_style = message_style;
    }
}
