/*
 * Holds one notice record read from JSON. Gson binds each field to its key through
 * @SerializedName, and plain accessors return the values unchanged. Numeric values come in three
 * kinds: int for noticeNo and noticeType, long for startDt and endDt, and String for the rest,
 * noticeId and version included. Unlike the other two models, it does not implement Serializable,
 * so Java object serialization of an instance fails with NotSerializableException.
 */
package com.normetec.inspect.reservation.model;

import com.google.gson.annotations.SerializedName;

/**
 * 앱 내 새 공지사항 데이터 확인
 */
public class NoticeData {
    @SerializedName("noticeNo")
    private int noticeNo;

    @SerializedName("contents")
    private String contents;

    @SerializedName("appName")
    private String appName;

    /**
     * A primitive long, so a missing key leaves 0 rather than null, and a caller cannot tell that
     * apart from a 0 that was actually sent. The same holds for startDt, noticeNo and noticeType.
     */
    @SerializedName("endDt")
    private long endDt;

    @SerializedName("startDt")
    private long startDt;

    @SerializedName("noticeNm")
    private String noticeNm;

    @SerializedName("noticeType")
    private int noticeType;

    @SerializedName("title")
    private String title;

    @SerializedName("targetOs")
    private String targetOs;

    /**
     * Kept as text. String.compareTo puts "1.10" before "1.9", so any numeric ordering needs the
     * caller to parse the parts first.
     */
    @SerializedName("version")
    private String version;

    /**
     * A second identifier next to the int noticeNo. The two are stored independently, and nothing
     * here keeps them consistent with each other.
     */
    @SerializedName("noticeId")
    private String noticeId;

    @SerializedName("url")
    private String url;

    public String getAppName() {
        return appName;
    }

    public String getContents() {
        return contents;
    }

    public long getEndDt() {
        return endDt;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeNm() {
        return noticeNm;
    }

    public int getNoticeNo() {
        return noticeNo;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public long getStartDt() {
        return startDt;
    }

    public String getTargetOs() {
        return targetOs;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setEndDt(long endDt) {
        this.endDt = endDt;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeNm(String noticeNm) {
        this.noticeNm = noticeNm;
    }

    public void setNoticeNo(int noticeNo) {
        this.noticeNo = noticeNo;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setStartDt(long startDt) {
        this.startDt = startDt;
    }

    public void setTargetOs(String targetOs) {
        this.targetOs = targetOs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists every field as name = 'value' after a NoticeData prefix and quotes the numbers too, so
     * noticeNo 5 prints as noticeNo = '5'. The contents field is included in full, so the string
     * grows with the length of the notice text.
     */
    @Override
    public String toString() {
        return "NoticeData{" +
                "noticeNo = '" + noticeNo + '\'' +
                ",contents = '" + contents + '\'' +
                ",appName = '" + appName + '\'' +
                ",endDt = '" + endDt + '\'' +
                ",startDt = '" + startDt + '\'' +
                ",noticeNm = '" + noticeNm + '\'' +
                ",noticeType = '" + noticeType + '\'' +
                ",title = '" + title + '\'' +
                ",targetOs = '" + targetOs + '\'' +
                ",version = '" + version + '\'' +
                ",noticeId = '" + noticeId + '\'' +
                ",url = '" + url + '\'' +
                "}";
    }
}
