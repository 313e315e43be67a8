/*
 * Plain holder for one tool row. Tools fills every string field by text concatenation, so a field
 * missing from the remote node holds the text "null" rather than null.
 */
package com.raldatra.muc.obj;

/**
 * One entry of the remote "Tools" node.
 */
public class ToolsObj {
    private String title;
    private String thumb;
    /**
     * Parsed from the remote text, and decides what tapping the tool does.
     */
    private int action;
    private String url;
    private String bundle_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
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
}
