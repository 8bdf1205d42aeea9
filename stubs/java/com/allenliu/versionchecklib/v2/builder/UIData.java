/*
 * Stand-in for com.allenliu.versionchecklib.v2.builder.UIData (the VersionCheckLib library, which
 * no registry here serves). Own code written from its callers (FragmentMy).
 */
package com.allenliu.versionchecklib.v2.builder;

/** What the update dialog shows (title, content) and the URL of the file to download. */
public class UIData {

    private String downloadUrl;
    private String title;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
