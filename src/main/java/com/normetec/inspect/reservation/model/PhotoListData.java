/*
 * Holds one photo row as nineteen private String fields, each with a getter and setter, and
 * nothing more. Several pairs of fields differ only in letter case, such as photoPath and
 * photopath or photoTypeCd and phototypecd. Each of these pairs is two separate fields, so setting
 * one leaves the other unchanged.
 */
package com.normetec.inspect.reservation.model;

public class PhotoListData {

    /**
     * photoPath here and photopath further down are distinct, so a name-based mapper that matches
     * case-sensitively fills only the one whose spelling matches the key.
     */
    private String photoPath;

    private String photoType;

    private String photoViewPath;

    private String photoViewType;

    /**
     * photoTypeCd and phototypecd likewise hold separate values and have separate accessors,
     * getPhotoTypeCd and getPhototypecd.
     */
    private String photoTypeCd;

    private String carId;

    private String imgSrc;
    /**
     * lavelText is used as spelled, and its accessors are getLavelText and setLavelText.
     */
    private String lavelText;

    /** claim접수번호 */
    private String claimacptno;

    /** 차량순번 */
    private String carnoseq;

    /**
     * sitecd and stiecd are two distinct fields with their own getters and setters, so a value set
     * on one is not visible through the other.
     */
    private String sitecd;

    /** 사진구분코드 */
    private String phototypecd;

    /** 사진명 */
    private String photonm;

    /** 설명 */
    private String photodesc;

    private String regid;

    /** 사진경로 */
    private String photopath;

    /** 사진순번 */
    private String photoseq;

    /** 사용여부 */
    private String useflag;

    private String stiecd;

    /**
     * The explicit no-argument constructor leaves every field null until its setter runs.
     */
    public PhotoListData(){ super();}

    public String getCarId() {
        return carId;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public String getClaimacptno() {
        return claimacptno;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getLavelText() {
        return lavelText;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getPhotoTypeCd() {
        return photoTypeCd;
    }

    public String getPhotoViewPath() {
        return photoViewPath;
    }

    public String getPhotoViewType() {
        return photoViewType;
    }

    public String getPhotodesc() {
        return photodesc;
    }

    public String getPhotonm() {
        return photonm;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getPhotoseq() {
        return photoseq;
    }

    public String getPhototypecd() {
        return phototypecd;
    }

    public String getRegid() {
        return regid;
    }

    public String getSitecd() {
        return sitecd;
    }

    public String getStiecd() {
        return stiecd;
    }

    public String getUseflag() {
        return useflag;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setClaimacptno(String claimacptno) {
        this.claimacptno = claimacptno;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setLavelText(String lavelText) {
        this.lavelText = lavelText;
    }

    /**
     * Each setter replaces only its own field; for example setPhotoPath("a") leaves getPhotopath()
     * returning whatever was stored before, which is null on a new object.
     */
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setPhotoTypeCd(String photoTypeCd) {
        this.photoTypeCd = photoTypeCd;
    }

    public void setPhotoViewPath(String photoViewPath) {
        this.photoViewPath = photoViewPath;
    }

    public void setPhotoViewType(String photoViewType) {
        this.photoViewType = photoViewType;
    }

    public void setPhotodesc(String photodesc) {
        this.photodesc = photodesc;
    }

    public void setPhotonm(String photonm) {
        this.photonm = photonm;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public void setPhotoseq(String photoseq) {
        this.photoseq = photoseq;
    }

    public void setPhototypecd(String phototypecd) {
        this.phototypecd = phototypecd;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public void setSitecd(String sitecd) {
        this.sitecd = sitecd;
    }

    public void setStiecd(String stiecd) {
        this.stiecd = stiecd;
    }

    public void setUseflag(String useflag) {
        this.useflag = useflag;
    }
}
