/*
 * Serializable holder for one downloadable item: ids, app and game names, image, video and
 * download URLs, and download progress figures. Every setter stores its value without checks, so
 * the fields carry no enforced relation to each other. A new instance has null strings and zero
 * numbers.
 */
package com.cyvatix.sdk.inner.bean;

import java.io.Serializable;

public class FileBean implements Serializable {
    private String appId;
    /**
     * Kept separate from id; the two are set and read independently.
     */
    private int downLoadId;
    private String downLoadUrl;
    private String gameName;
    private String gsId;
    private int id;
    private String imgUrl;
    private String intergral;
    private String isActive;
    /**
     * Stored as long, so values above Integer.MAX_VALUE fit; loadedLen is not checked against it
     * anywhere here.
     */
    private long length;
    private long loadedLen;
    /**
     * Plain int with no fixed set of values enforced by this class.
     */
    private int progressStatus;
    private String title;
    private String videoUrl;

    public String getAppId() {
        return this.appId;
    }

    public int getDownLoadId() {
        return this.downLoadId;
    }

    public String getDownLoadUrl() {
        return this.downLoadUrl;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getGsId() {
        return this.gsId;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getIntergral() {
        return this.intergral;
    }

    public String getIsActive() {
        return this.isActive;
    }

    public long getLength() {
        return this.length;
    }

    public long getLoadedLen() {
        return this.loadedLen;
    }

    public int getProgressStatus() {
        return this.progressStatus;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDownLoadId(int downLoadId) {
        this.downLoadId = downLoadId;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntergral(String intergral) {
        this.intergral = intergral;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * No check that the value is between zero and length.
     */
    public void setLoadedLen(long loadedLen) {
        this.loadedLen = loadedLen;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
