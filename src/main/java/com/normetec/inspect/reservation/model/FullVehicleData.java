/*
 * Holds one summary row about a vehicle as a mutable bean: its number and sequence, customer,
 * phone, model, grade option, reservation receipt, inspection count and status names. It has one
 * field per value and plain getters and setters, with no validation or conversion. Every field is
 * a String and starts null until set.
 */
package com.normetec.inspect.reservation.model;

public class FullVehicleData {
    private String carnoseq; // 차량번호 시퀀스
    private String carno; // 차량번호
    /**
     * This field is named custmnm here, while the other model class uses custnm, so copying
     * between them must map the two names explicitly.
     */
    private String custmnm; // 고객명
    private String tel; // 전화번호
    private String dtlmdlnm; // 상세모델명
    private String dtytypenm; // 복륜 구분명
    private String gradeoptnm; // 등급/옵션명
    private String rsvacptseq; // 예약접수 시퀀스
    private String inspctcnt; // 검사 횟수
    private String encaradstatnm; // 엔카 광고 상태명
    /**
     * The three status fields hold display names only; no code field sits alongside them in this
     * class.
     */
    private String pistatnm; // 성능 보험 상태명
    private String diagnstatnm; // 진단 상태명
    /**
     * pngmtcnt is kept and returned as text, like the field of the same name in the other model
     * class.
     */
    private String pngmtcnt;
    private String pinspt; // 성능보험오더사업소
    /**
     * The accessors follow JavaBean naming, so the property name is the field name; renaming a
     * field also means renaming its getter and setter.
     */
    public String getCarnoseq() {
        return carnoseq;
    }
    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }
    public String getCarno() {
        return carno;
    }
    public void setCarno(String carno) {
        this.carno = carno;
    }
    public String getCustmnm() {
        return custmnm;
    }
    public void setCustmnm(String custmnm) {
        this.custmnm = custmnm;
    }
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getDtlmdlnm() {
        return dtlmdlnm;
    }
    public void setDtlmdlnm(String dtlmdlnm) {
        this.dtlmdlnm = dtlmdlnm;
    }
    public String getDtytypenm() {
        return dtytypenm;
    }
    public void setDtytypenm(String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }
    public String getGradeoptnm() {
        return gradeoptnm;
    }
    public void setGradeoptnm(String gradeoptnm) {
        this.gradeoptnm = gradeoptnm;
    }
    public String getRsvacptseq() {
        return rsvacptseq;
    }
    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }
    public String getInspctcnt() {
        return inspctcnt;
    }
    public void setInspctcnt(String inspctcnt) {
        this.inspctcnt = inspctcnt;
    }
    public String getEncaradstatnm() {
        return encaradstatnm;
    }
    public void setEncaradstatnm(String encaradstatnm) {
        this.encaradstatnm = encaradstatnm;
    }
    public String getPistatnm() {
        return pistatnm;
    }
    public void setPistatnm(String pistatnm) {
        this.pistatnm = pistatnm;
    }
    public String getDiagnstatnm() {
        return diagnstatnm;
    }
    public void setDiagnstatnm(String diagnstatnm) {
        this.diagnstatnm = diagnstatnm;
    }
    
    public String getPngmtcnt() {
    return pngmtcnt;
    }

    public void setPngmtcnt(String pngmtcnt) {
        this.pngmtcnt = pngmtcnt;
    }
    public String getPinspt() {
    return pinspt;
    }

    /**
     * Setting pinspt does not touch any other field; each value is assigned on its own.
     */
    public void setPinspt(String pinspt) {
        this.pinspt = pinspt;
    }

}
