package com.obvavo.user;

/** The body of the vivo upload: the app and its events (as JSON). */
public final class VivoRoportParam {
    public final String versionName;
    public final String srcType;
    public final String pageUrl;
    public final String pkgName;
    public final String srcId;
    public final String dataList;

    public VivoRoportParam(String versionName, String srcType, String pageUrl, String pkgName,
                           String srcId, String dataList) {
        this.versionName = versionName;
        this.srcType = srcType;
        this.pageUrl = pageUrl;
        this.pkgName = pkgName;
        this.srcId = srcId;
        this.dataList = dataList;
    }
}
