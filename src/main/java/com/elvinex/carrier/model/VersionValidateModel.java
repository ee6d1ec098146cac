/*
 * Plain holder for a version check result: whether the app is up to date, whether an update is
 * forced, a url and release note text. It has no logic, so the two flags are independent and both
 * default to false.
 */
package com.elvinex.carrier.model;

public class VersionValidateModel {
    private boolean isUpToDate;
    private boolean isForceUpdate;
    private String url;
    private String releaseNote;

    public boolean isUpToDate() {
        return isUpToDate;
    }

    public void setUpToDate(boolean upToDate) {
        isUpToDate = upToDate;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
