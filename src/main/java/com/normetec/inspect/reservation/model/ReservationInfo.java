/*
 * Mutable, Java-serializable record of string fields used in two roles on the dealer search
 * screen. It serves as a pick-list entry through the ComboBoxable getters: a selector id and name,
 * plus its list position. It also serves as a dealer search result carrying location, firm, dealer
 * and phone data. Nothing is validated or derived; every getter returns exactly what its setter
 * stored, and unset fields stay null, or zero for idx.
 */
package com.normetec.inspect.reservation.model;

import java.io.Serializable;

public class ReservationInfo implements Serializable, ComboBoxable {

    private String actdtmdate;
    private String bzprno;
    private String carnoseq;
    private String cityName;

    /**
     * City code; on complex entries it holds the parent city, which lets a complex pick select its
     * city afterwards.
     */
    private String citystecd;

    private String complxId;
    private String complxName;
    private String compynm;
    private String custmnm;
    private String custmtypecd;

    private String dealerId;
    private String dealerName;
    private String firmId;
    private String firmName;
    /**
     * Position of the entry in the list it was loaded into; the loaders set it to the loop
     * counter, so the first row has idx 0.
     */
    private int idx;

    private String orgId;
    private String orgNm;
    /**
     * Kept as text, so this class does no numeric parsing or formatting.
     */
    private String price;

    private String rsvacptseq;

    /**
     * Generic pair a selector shows: for a city entry these hold its code and label, for a complex
     * its id and name.
     */
    private String selectorId;
    private String selectorName;

    private String smartmId;

    private String tel;
    private String telout;

    public String getActdtmdate() {
        return actdtmdate;
    }

    public String getBzprno() {
        return bzprno;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitystecd() {
        return citystecd;
    }

    public String getComplxId() {
        return complxId;
    }

    public String getComplxName() {
        return complxName;
    }

    public String getCompynm() {
        return compynm;
    }

    public String getCustmnm() {
        return custmnm;
    }

    public String getCustmtypecd() {
        return custmtypecd;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getFirmName() {
        return firmName;
    }

    public int getIdx() {
        return idx;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgNm() {
        return orgNm;
    }

    public String getPrice() {
        return price;
    }

    public String getRsvacptseq() {
        return rsvacptseq;
    }

    /**
     * ComboBoxable id; setSelectedName compares it with the wanted id to restore a selector label.
     */
    @Override
    public String getSelectorId() {
        return selectorId;
    }

    @Override
    public String getSelectorName() {
        return selectorName;
    }

    public String getSmartmId() {
        return smartmId;
    }

    public String getTel() {
        return tel;
    }

    public String getTelout() {
        return telout;
    }

    public void setActdtmdate(String actdtmdate) {
        this.actdtmdate = actdtmdate;
    }

    public void setBzprno(String bzprno) {
        this.bzprno = bzprno;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCitystecd(String citystecd) {
        this.citystecd = citystecd;
    }

    public void setComplxId(String complxId) {
        this.complxId = complxId;
    }

    public void setComplxName(String complxName) {
        this.complxName = complxName;
    }

    public void setCompynm(String compynm) {
        this.compynm = compynm;
    }

    public void setCustmnm(String custmnm) {
        this.custmnm = custmnm;
    }

    public void setCustmtypecd(String custmtypecd) {
        this.custmtypecd = custmtypecd;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgNm(String orgNm) {
        this.orgNm = orgNm;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setSelectorId(String selectorId) {
        this.selectorId = selectorId;
    }

    public void setSelectorName(String selectorName) {
        this.selectorName = selectorName;
    }

    /**
     * Stores the value into smartmId unchanged; the parameter is named differently from the field,
     * but no conversion happens.
     */
    public void setSmartmId(String smartm_id) {
        this.smartmId = smartm_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTelout(String telout) {
        this.telout = telout;
    }
}
