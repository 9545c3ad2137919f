/*
 * Receives one code record from JSON through Gson, mapping eight same-named keys onto private
 * String fields that are read and written through getters and setters, with a toString for
 * logging.
 */
package com.normetec.inspect.reservation.model;

import com.google.gson.annotations.SerializedName;

public class PaymentTypeData {
    @SerializedName("comcdnm")
    private String comcdnm;

    /** 정렬순 */
    @SerializedName("sortord")
    private String sortord;

    /** 총개수 */
    @SerializedName("totalcnt")
    private String totalcnt;

    /**
     * comcd and uprcomcd are both plain strings, and nothing in this class links a record to
     * another record through them.
     */
    @SerializedName("comcd")
    private String comcd;

    /** 사용여부 */
    @SerializedName("useflag")
    private String useflag;

    /** 상위코드 */
    @SerializedName("uprcomcd")
    private String uprcomcd;

    @SerializedName("info1")
    private String info1;

    @SerializedName("info2")
    private String info2;

    /**
     * Gson can use this no-argument constructor to create the object before it fills the annotated
     * fields by reflection.
     */
    public PaymentTypeData(){ super();}

    public String getComcd() {
        return comcd;
    }

    public String getComcdnm() {
        return comcdnm;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getSortord() {
        return sortord;
    }

    public String getTotalcnt() {
        return totalcnt;
    }

    public String getUprcomcd() {
        return uprcomcd;
    }

    public String getUseflag() {
        return useflag;
    }

    public void setComcd(String comcd) {
        this.comcd = comcd;
    }

    public void setComcdnm(String comcdnm) {
        this.comcdnm = comcdnm;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public void setSortord(String sortord) {
        this.sortord = sortord;
    }

    public void setTotalcnt(String totalcnt) {
        this.totalcnt = totalcnt;
    }

    public void setUprcomcd(String uprcomcd) {
        this.uprcomcd = uprcomcd;
    }

    public void setUseflag(String useflag) {
        this.useflag = useflag;
    }

    @Override
    public String toString() {
        // Uses " = " and commas with no following space, e.g. PaymentTypeData{comcdnm =
        // 'A',sortord = '1',...}; values that were never set print as 'null'.
        return "PaymentTypeData{" +
                "comcdnm" + " = '" + comcdnm + '\'' +
                ",sortord" + " = '" + sortord + '\'' +
                ",totalcnt" + " = '" + totalcnt + '\'' +
                ",comcd" + " = '" + comcd + '\'' +
                ",useflag" + " = '" + useflag + '\'' +
                ",uprcomcd" + " = '" + uprcomcd + '\'' +
                ",info1" + " = '" + info1 + '\'' +
                ",info2" + " = '" + info2 + '\'' +
                '}';
    }
}
