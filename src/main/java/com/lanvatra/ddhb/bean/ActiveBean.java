package com.lanvatra.ddhb.bean;

/**
 * One activity dialog: a poster image and the page it opens. Only state 1 is shown.
 */
public class ActiveBean {
    private int state;
    private String img;
    private String webview_link;

    public int getState() {
        return state;
    }

    public String getImg() {
        return img;
    }

    public String getWebview_link() {
        return webview_link;
    }
}
