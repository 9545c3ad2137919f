/*
 * Mutable response holder of fifteen String values plus one nested MeritzCafInfoResponse, each
 * read and written through plain getters and setters. It has no toString, equals or hashCode
 * override, so printing it yields the default class-name-and-hash form.
 */
package com.normetec.inspect.reservation.model;

public class KidiMolitCarInfoResponse {
    private String carNo;
    private String cartypecd;
    /**
     * Independent of the displacement field inside the nested MeritzCafInfoResponse; setting one
     * never updates the other, so the two can disagree.
     */
    private String displacement;
    private String drivdstnc;
    private String endavaldt;
    private String firstDate;
    private String fuelCd;
    private String mdlCd;
    private String mdlGrpCd;
    /**
     * Null until setMeritzCafInfoResponse is called, so callers must check it before reading
     * through it.
     */
    private MeritzCafInfoResponse meritzCafInfoResponse;
    private String mnfcCd;
    private String primvr;
    private String strtavaldt;
    private String transmission;
    private String vinno;
    /**
     * Kept as a String; no parsing or range check happens here.
     */
    private String year;

    public String getCarNo() {
        return carNo;
    }

    public String getCartypecd() {
        return cartypecd;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getDrivdstnc() {
        return drivdstnc;
    }

    public String getEndavaldt() {
        return endavaldt;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getFuelCd() {
        return fuelCd;
    }

    public String getMdlCd() {
        return mdlCd;
    }

    public String getMdlGrpCd() {
        return mdlGrpCd;
    }

    /**
     * Returns the held reference itself, not a copy, so changes made through the returned object
     * are seen by this response too.
     */
    public MeritzCafInfoResponse getMeritzCafInfoResponse() {
        return meritzCafInfoResponse;
    }

    public String getMnfcCd() {
        return mnfcCd;
    }

    public String getPrimvr() {
        return primvr;
    }

    public String getStrtavaldt() {
        return strtavaldt;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getVinno() {
        return vinno;
    }

    public String getYear() {
        return year;
    }

    /**
     * carNo is camel-cased unlike cartypecd or vinno; bean property names come from the accessor
     * names, so this property is carNo.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCartypecd(String cartypecd) {
        this.cartypecd = cartypecd;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setDrivdstnc(String drivdstnc) {
        this.drivdstnc = drivdstnc;
    }

    public void setEndavaldt(String endavaldt) {
        this.endavaldt = endavaldt;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setFuelCd(String fuelCd) {
        this.fuelCd = fuelCd;
    }

    public void setMdlCd(String mdlCd) {
        this.mdlCd = mdlCd;
    }

    public void setMdlGrpCd(String mdlGrpCd) {
        this.mdlGrpCd = mdlGrpCd;
    }

    /**
     * Stores the caller's object by reference; later changes to that object show through
     * getMeritzCafInfoResponse(), and passing null detaches it.
     */
    public void setMeritzCafInfoResponse(MeritzCafInfoResponse meritzCafInfoResponse) {
        this.meritzCafInfoResponse = meritzCafInfoResponse;
    }

    public void setMnfcCd(String mnfcCd) {
        this.mnfcCd = mnfcCd;
    }

    public void setPrimvr(String primvr) {
        this.primvr = primvr;
    }

    public void setStrtavaldt(String strtavaldt) {
        this.strtavaldt = strtavaldt;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setVinno(String vinno) {
        this.vinno = vinno;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
