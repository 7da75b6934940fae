/*
 * Serializable holder for a configuration record: a list of ad platform entries plus buoy
 * settings, version and update details, list ids, a game name and a tune string. Every scalar is
 * kept as a String, including isMandatoryUpdate, so callers compare text rather than booleans. The
 * getters and setters do no checks or conversion, so any field can be null until it is set.
 */
package com.cyvatix.sdk.inner.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    /**
     * Stays null until setAdPlatAppId is called; readers must handle a null list as well as an
     * empty one.
     */
    private List<adPlatAppId> adPlatAppId;
    private String buoyConfig;
    private String buoyState;
    private String buoyUpdateTime;
    private String editionContent;
    private String fullListId;
    private String gameName;
    /**
     * Kept as text, not a boolean, so its true/false form is whatever the source of the data
     * supplies.
     */
    private String isMandatoryUpdate;
    private String newVersion;
    private String rewardListId;
    private String tuneStr;

    public List<adPlatAppId> getAdPlatAppId() {
        return this.adPlatAppId;
    }

    public String getBuoyConfig() {
        return this.buoyConfig;
    }

    public String getBuoyState() {
        return this.buoyState;
    }

    public String getBuoyUpdateTime() {
        return this.buoyUpdateTime;
    }

    public String getEditionContent() {
        return this.editionContent;
    }

    public String getFullListId() {
        return this.fullListId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getIsMandatoryUpdate() {
        return this.isMandatoryUpdate;
    }

    public String getNewVersion() {
        return this.newVersion;
    }

    public String getRewardListId() {
        return this.rewardListId;
    }

    public String getTuneStr() {
        return this.tuneStr;
    }

    /**
     * Stores the list reference as given, without copying it, so later changes to the caller's
     * list show through this object.
     */
    public void setAdPlatAppId(List<adPlatAppId> adPlatAppId) {
        this.adPlatAppId = adPlatAppId;
    }

    public void setBuoyConfig(String buoyConfig) {
        this.buoyConfig = buoyConfig;
    }

    public void setBuoyState(String buoyState) {
        this.buoyState = buoyState;
    }

    public void setBuoyUpdateTime(String buoyUpdateTime) {
        this.buoyUpdateTime = buoyUpdateTime;
    }

    public void setEditionContent(String editionContent) {
        this.editionContent = editionContent;
    }

    public void setFullListId(String fullListId) {
        this.fullListId = fullListId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIsMandatoryUpdate(String isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setRewardListId(String rewardListId) {
        this.rewardListId = rewardListId;
    }

    public void setTuneStr(String tuneStr) {
        this.tuneStr = tuneStr;
    }

    public String toString() {
        return "{\"gameName\":null,\"platBeanList\":null,\"adVideoAdId\":null\"isMandatoryUpdate\":null\"tuneStr\":null\"editionContent\":null\"newVersion\":null\"buoyConfig\":null\"buoyState\":null}";
    }

    /**
     * One ad platform's entry of the init config, as AdManager.init reads it.
     */
    public static class adPlatAppId implements Serializable {
        /**
         * Public fields with no accessors; each may be null when the source leaves it out.
         */
        public String adPlatform;
        public String adAppId;
        public String adExtension;
    }
}
