/*
 * Mutable holder of twenty-six String fields, each with a getter and setter that return or store
 * the value as is. Unlike GradeOptionCarInfo it does not implement Serializable, and it declares
 * no constructor, so instances come from the implicit no-argument constructor with every field
 * null. toString renders most, but not all, fields in an order of its own.
 */
package com.normetec.inspect.reservation.model;

/**
 * There is no equals or hashCode override, so two instances holding the same values are still
 * distinct keys in sets and maps.
 */
public class GradeRcpListData {

    /**
     * Every field is typed String, so nothing here parses, trims or range-checks values; any
     * conversion to numbers or dates happens in the code that reads them.
     */
    private String acptdtm;
    private String acptdtmdate;
    private String adphotocnt;
    private String adphotostat;
    private String carno;
    private String carnoseq;
    private String colorcd;
    private String colornm;
    private String custmtypecd;
    private String dealerid;
    private String dealernm;
    private String dtytypecd;
    private String dtytypenm;
    private String gradenm;
    private String gradeoptcd;
    private String gradeoptnm;
    /**
     * Stored as text like the rest; setting it leaves totalcount and every other field untouched,
     * since no setter here writes more than one field.
     */
    private String gradeoptrsvcnt;
    private String gradeopttakecnt;
    private String makernm;
    private String mdlnm;
    private String pifildorgid;
    private String rsvacptseq;
    private String rsvdtime;
    /**
     * Included verbatim in toString output, so logging an instance writes this value out exactly
     * as stored.
     */
    private String tel;
    /**
     * Kept as a String on each row; reading it as a number needs a parse that fails on null or
     * non-digit text, and this class does no such check.
     */
    private String totalcount;
    private String yearmm;

    public String getAcptdtm() {
        return this.acptdtm;
    }

    public String getAcptdtmdate() {
        return this.acptdtmdate;
    }

    public String getAdphotocnt() {
        return this.adphotocnt;
    }

    public String getAdphotostat() {
        return this.adphotostat;
    }

    public String getCarno() {
        return this.carno;
    }

    public String getCarnoseq() {
        return this.carnoseq;
    }

    public String getColorcd() {
        return this.colorcd;
    }

    public String getColornm() {
        return this.colornm;
    }

    public String getCustmtypecd() {
        return this.custmtypecd;
    }

    public String getDealerid() {
        return this.dealerid;
    }

    public String getDealernm() {
        return this.dealernm;
    }

    public String getDtytypecd() {
        return this.dtytypecd;
    }

    public String getDtytypenm() {
        return this.dtytypenm;
    }

    public String getGradenm() {
        return this.gradenm;
    }

    public String getGradeoptcd() {
        return this.gradeoptcd;
    }

    public String getGradeoptnm() {
        return this.gradeoptnm;
    }

    public String getGradeoptrsvcnt() {
        return this.gradeoptrsvcnt;
    }

    public String getGradeopttakecnt() {
        return this.gradeopttakecnt;
    }

    public String getMakernm() {
        return this.makernm;
    }

    public String getMdlnm() {
        return this.mdlnm;
    }

    public String getPifildorgid() {
        return this.pifildorgid;
    }

    public String getRsvacptseq() {
        return this.rsvacptseq;
    }

    public String getRsvdtime() {
        return this.rsvdtime;
    }

    public String getTel() {
        return this.tel;
    }

    public String getTotalcount() {
        return this.totalcount;
    }

    public String getYearmm() {
        return this.yearmm;
    }

    public void setAcptdtm(String acptdtm) {
        this.acptdtm = acptdtm;
    }

    public void setAcptdtmdate(String acptdtmdate) {
        this.acptdtmdate = acptdtmdate;
    }

    public void setAdphotocnt(String adphotocnt) {
        this.adphotocnt = adphotocnt;
    }

    public void setAdphotostat(String adphotostat) {
        this.adphotostat = adphotostat;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    /**
     * carnoseq is set independently of carno; nothing here keeps the two consistent.
     */
    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setColorcd(String colorcd) {
        this.colorcd = colorcd;
    }

    public void setColornm(String colornm) {
        this.colornm = colornm;
    }

    public void setCustmtypecd(String custmtypecd) {
        this.custmtypecd = custmtypecd;
    }

    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }

    public void setDealernm(String dealernm) {
        this.dealernm = dealernm;
    }

    public void setDtytypecd(String dtytypecd) {
        this.dtytypecd = dtytypecd;
    }

    public void setDtytypenm(String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }

    public void setGradenm(String gradenm) {
        this.gradenm = gradenm;
    }

    /**
     * gradeoptcd and gradeoptnm are separate fields; setting one leaves the other as it was.
     */
    public void setGradeoptcd(String gradeoptcd) {
        this.gradeoptcd = gradeoptcd;
    }

    public void setGradeoptnm(String gradeoptnm) {
        this.gradeoptnm = gradeoptnm;
    }

    public void setGradeoptrsvcnt(String gradeoptrsvcnt) {
        this.gradeoptrsvcnt = gradeoptrsvcnt;
    }

    public void setGradeopttakecnt(String gradeopttakecnt) {
        this.gradeopttakecnt = gradeopttakecnt;
    }

    public void setMakernm(String makernm) {
        this.makernm = makernm;
    }

    public void setMdlnm(String mdlnm) {
        this.mdlnm = mdlnm;
    }

    public void setPifildorgid(String pifildorgid) {
        this.pifildorgid = pifildorgid;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setRsvdtime(String rsvdtime) {
        this.rsvdtime = rsvdtime;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * Like every setter here, it overwrites without validation, and passing null resets the field
     * to unset.
     */
    public void setYearmm(String yearmm) {
        this.yearmm = yearmm;
    }

    /**
     * Uses one StringBuilder in a fixed order that differs from declaration order: it starts with
     * rsvacptseq, carnoseq and pifildorgid and ends with the gradeopt fields. gradeoptrsvcnt and
     * rsvdtime are left out, so instances differing only in those two print the same.
     */
    public String toString() {
        // Starts the builder with the class name and the first key, so the output reads
        // GradeRcpListData{rsvacptseq='...', and so on.
        StringBuilder stringBuilder = new StringBuilder("GradeRcpListData{rsvacptseq='");
        // A null field is appended as the text null inside the quotes, so the output cannot
        // distinguish an unset field from one holding that word.
        stringBuilder.append(this.rsvacptseq);
        stringBuilder.append('\'');
        stringBuilder.append(", carnoseq='");
        stringBuilder.append(this.carnoseq);
        stringBuilder.append('\'');
        stringBuilder.append(", pifildorgid='");
        stringBuilder.append(this.pifildorgid);
        stringBuilder.append('\'');
        stringBuilder.append(", acptdtm='");
        stringBuilder.append(this.acptdtm);
        stringBuilder.append('\'');
        stringBuilder.append(", custmtypecd='");
        stringBuilder.append(this.custmtypecd);
        stringBuilder.append('\'');
        stringBuilder.append(", dealerid='");
        stringBuilder.append(this.dealerid);
        stringBuilder.append('\'');
        stringBuilder.append(", tel='");
        stringBuilder.append(this.tel);
        stringBuilder.append('\'');
        stringBuilder.append(", carno='");
        stringBuilder.append(this.carno);
        stringBuilder.append('\'');
        stringBuilder.append(", yearmm='");
        stringBuilder.append(this.yearmm);
        stringBuilder.append('\'');
        stringBuilder.append(", colorcd='");
        stringBuilder.append(this.colorcd);
        stringBuilder.append('\'');
        stringBuilder.append(", colornm='");
        stringBuilder.append(this.colornm);
        stringBuilder.append('\'');
        stringBuilder.append(", makernm='");
        stringBuilder.append(this.makernm);
        stringBuilder.append('\'');
        stringBuilder.append(", mdlnm='");
        stringBuilder.append(this.mdlnm);
        stringBuilder.append('\'');
        stringBuilder.append(", gradenm='");
        stringBuilder.append(this.gradenm);
        stringBuilder.append('\'');
        stringBuilder.append(", dtytypecd='");
        stringBuilder.append(this.dtytypecd);
        stringBuilder.append('\'');
        stringBuilder.append(", dtytypenm='");
        stringBuilder.append(this.dtytypenm);
        stringBuilder.append('\'');
        stringBuilder.append(", dealernm='");
        stringBuilder.append(this.dealernm);
        stringBuilder.append('\'');
        stringBuilder.append(", adphotostat='");
        stringBuilder.append(this.adphotostat);
        stringBuilder.append('\'');
        stringBuilder.append(", adphotocnt='");
        stringBuilder.append(this.adphotocnt);
        stringBuilder.append('\'');
        // totalcount is printed between single quotes like the other values because it is held as
        // a String, not appended as a number.
        stringBuilder.append(", totalcount='");
        stringBuilder.append(this.totalcount);
        stringBuilder.append('\'');
        stringBuilder.append(", acptdtmdate='");
        stringBuilder.append(this.acptdtmdate);
        stringBuilder.append('\'');
        stringBuilder.append(", gradeoptcd='");
        stringBuilder.append(this.gradeoptcd);
        stringBuilder.append('\'');
        stringBuilder.append(", gradeoptnm='");
        stringBuilder.append(this.gradeoptnm);
        stringBuilder.append('\'');
        // This is the last field printed; gradeoptrsvcnt, declared just before gradeopttakecnt, is
        // not printed at all.
        stringBuilder.append(", gradeopttakecnt='");
        stringBuilder.append(this.gradeopttakecnt);
        stringBuilder.append('\'');
        // Closes the brace opened by the prefix passed to the constructor.
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
