/*
 * Holds twenty String fields and one List<PhotoListData> behind getters and setters, with no other
 * logic. The strings include a paging pair (countperpage, currentpage) and a from/to pair (fromdt,
 * todt), all kept as text, while photoListData carries the PhotoListData rows attached to the
 * object. Nothing here checks one field against another, such as fromdt against todt.
 */
package com.normetec.inspect.reservation.model;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field, photoListData included, starts as
 * null.
 */
public class PhotoData {
    private String level;
    private String mdl;//모델코드
    private String dtlmdl; //세부모델코드
    /**
     * car_color and car_year keep an underscore, unlike the other fields, and their getters and
     * setters follow suit, so any name-based mapping must use these exact spellings.
     */
    private String car_color;
    private String car_year;
    private String dtllevel;
    private String carstatecd;
    private String carstatenm;
    private String carno;
    /**
     * searchdtflag, fromdt and todt are independent strings: setting one leaves the others
     * unchanged, and no date format is enforced here.
     */
    private String searchdtflag;
    private String fromdt;
    private String todt;
    private String rsvacptseq;
    private String usernm;
    private String adphotostat;
    private String advcmplflag;
    /**
     * Page values are stored as text such as "20" and "3", so the caller must parse them before
     * any arithmetic, and a value that is not a number fails only at that point.
     */
    private String countperpage;
    private String currentpage;
    private String maker;
    private String orgid;
    private List<PhotoListData> photoListData;

    public String getAdphotostat() {
        return adphotostat;
    }

    public String getAdvcmplflag() {
        return advcmplflag;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_year() {
        return car_year;
    }

    public String getCarno() {
        return carno;
    }

    public String getCarstatecd() {
        return carstatecd;
    }

    public String getCarstatenm() {
        return carstatenm;
    }

    public String getCountperpage() {
        return countperpage;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public String getDtllevel() {
        return dtllevel;
    }

    public String getDtlmdl() {
        return dtlmdl;
    }

    public String getFromdt() {
        return fromdt;
    }

    public String getLevel() {
        return level;
    }

    public String getMaker() {
        return maker;
    }

    public String getMdl() {
        return mdl;
    }

    public String getOrgid() {
        return orgid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this
     * object's list; it returns null if no list was set.
     */
    public List<PhotoListData> getPhotoListData() {
        return photoListData;
    }

    public String getRsvacptseq() {
        return rsvacptseq;
    }

    public String getSearchdtflag() {
        return searchdtflag;
    }

    public String getTodt() {
        return todt;
    }

    public String getUsernm() {
        return usernm;
    }

    public void setAdphotostat(String adphotostat) {
        this.adphotostat = adphotostat;
    }

    public void setAdvcmplflag(String advcmplflag) {
        this.advcmplflag = advcmplflag;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarstatecd(String carstatecd) {
        this.carstatecd = carstatecd;
    }

    public void setCarstatenm(String carstatenm) {
        this.carstatenm = carstatenm;
    }

    public void setCountperpage(String countperpage) {
        this.countperpage = countperpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public void setDtllevel(String dtllevel) {
        this.dtllevel = dtllevel;
    }

    public void setDtlmdl(String dtlmdl) {
        this.dtlmdl = dtlmdl;
    }

    public void setFromdt(String fromdt) {
        this.fromdt = fromdt;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setMdl(String mdl) {
        this.mdl = mdl;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    /**
     * Keeps the reference passed in, so later changes the caller makes to that list show through
     * getPhotoListData.
     */
    public void setPhotoListData(List<PhotoListData> photoListData) {
        this.photoListData = photoListData;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setSearchdtflag(String searchdtflag) {
        this.searchdtflag = searchdtflag;
    }

    public void setTodt(String todt) {
        this.todt = todt;
    }

    public void setUsernm(String usernm) {
        this.usernm = usernm;
    }
}
