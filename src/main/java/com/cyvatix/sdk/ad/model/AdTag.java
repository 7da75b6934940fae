/*
 * Describes one ad entry from the server config: platform, site, type, source, code site and
 * request id, plus an extra string. Loaders fill it with optString, so absent fields become empty
 * strings rather than null, and attach it to each mediation ad so shown, clicked and watched
 * reports can send it back.
 */
package com.cyvatix.sdk.ad.model;

public class AdTag {

    private String adPlatform;

    private String siteId;

    private String typeId;

    private String sourceId;

    private String codeSite;

    private String reqId;

    /**
     * Neither parseAdTag nor AdManager.loadVideoConfig sets this, so it stays null unless set
     * directly.
     */
    private String extra;

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getCodeSite() {
        return codeSite;
    }

    public String getReqId() {
        return reqId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getExtra() {
        return extra;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setCodeSite(String codeSite) {
        this.codeSite = codeSite;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
