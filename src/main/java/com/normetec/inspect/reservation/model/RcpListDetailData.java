/*
 * Holds one flat record of 82 String fields that callers fill through setters and read back
 * through getters, with no logic linking any field to another. Every field starts as null and
 * stays null until its setter runs, so a partly filled instance is normal and any getter may
 * return null. No setter validates, trims or converts its argument, so whatever text arrives, an
 * empty string included, is stored and returned unchanged. Beyond storage, the only behavior is
 * toString, which writes all fields into one line of text.
 */
package com.normetec.inspect.reservation.model;

/**
 * Equality is object identity because neither equals nor hashCode is overridden. Two instances
 * holding the same 82 values are therefore unequal as HashSet members or map keys, and code that
 * needs to compare by value must compare the fields itself.
 */
public class RcpListDetailData {
    /**
     * Fields are declared in alphabetical order, and the getters and setters below follow the same
     * order. Keeping that order when adding a field makes it easy to check that the new field has
     * a getter, a setter and a toString entry.
     */
    private String acdthistseq ;
    /**
     * This field and picmptdtm share the ending dtm, but both are plain text and nothing here
     * parses them. Their format is whatever the caller of the setter supplies, and it may differ
     * between instances.
     */
    private String acdtuptdtm ;
    /**
     * adphotocnt, adphotostat and adphotostatnm share the prefix ad but are stored independently.
     * Setting adphotostat leaves adphotostatnm unchanged, and the reverse is also true.
     */
    private String adphotocnt ;
    private String adphotostat ;
    private String adphotostatnm ;
    private String bzprno ;
    /**
     * carno, carnoseq and prvucarno share the stem carno, but nothing links them. A record can
     * have any combination of them set or null.
     */
    private String carno ;
    private String carnoseq ;
    private String cartypecd ;
    private String cartypenm ;
    private String clientnm ;
    /**
     * Several stems appear twice, once ending in cd and once ending in nm, as colorcd and colornm
     * do here. Each half is a separate field with its own setter, so setting one never changes the
     * other, and the two can disagree or be half null.
     */
    private String colorcd ;
    private String colornm ;
    private String compynm ;
    /**
     * Here the second half of the pair ends in cdnm rather than nm, as dpsttypecdnm and
     * gradeopt_cdnm also do. Code that derives one name from the other by swapping suffixes must
     * allow for both spellings.
     */
    private String custmtypecd ;
    private String custmtypecdnm ;
    private String dealernm ;
    /**
     * The diagn fields are another group of independent values. diagninspt with diagninsptnm, and
     * diagnstat with diagnstatnm, are paired without any cd suffix, so a pairing rule based on
     * suffixes would miss them, and the same holds for pistat, encaradstat and adphotostat.
     */
    private String diagndt ;
    private String diagninspt ;
    private String diagninsptnm ;
    private String diagnstat ;
    private String diagnstatnm ;
    private String displmt ;
    private String dpsttypecd ;
    private String dpsttypecdnm ;
    private String drivdstnc ;
    private String dtlgradcd ;
    private String dtlgradnm ;
    private String dtlmdlcd ;
    private String dtlmdlnm ;
    /**
     * This field, extamt and ttlamt are Strings like every other field, so no arithmetic or
     * rounding happens here and any text, blank or null, is accepted. A caller that needs a number
     * from them must parse each one and handle null and unparsable text itself.
     */
    private String dtyamt ;
    private String dtytypecd ;
    private String dtytypenm ;
    private String encaradstat ;
    private String encaradstatnm ;
    /**
     * endavaldt and strtavaldt are stored separately with no check relating one to the other. A
     * record may hold either one, both, or neither.
     */
    private String endavaldt ;
    private String extamt ;
    private String exttypecd ;
    private String exttypenm ;
    private String firmnm ;
    /**
     * This field is also stored as text, so a value such as "0" and an unset null are different
     * states here. Nothing converts between them.
     */
    private String floodcnt ;
    private String fstregdt ;
    private String fuelcd ;
    private String fuelnm ;
    private String gradcd ;
    /**
     * The underscore is part of the name, so the accessors are getGradeopt_cd and setGradeopt_cd,
     * and JavaBeans introspection reports the property as gradeopt_cd. Renaming the field without
     * renaming both accessors breaks that match.
     */
    private String gradeopt_cd ;
    private String gradeopt_cdnm ;
    private String gradnm ;
    private String gurntdrvdstnc ;
    private String gurntterm ;
    private String makercd ;
    private String makernm ;
    private String mdlcd ;
    private String mdlnm ;
    /**
     * Both memo fields accept text of any length, including line breaks. toString prints them
     * verbatim inside its quotes, so a multi-line value splits that output across several lines.
     */
    private String memomaindevc ;
    private String memoouter ;
    private String picmptdtm ;
    /**
     * The fields starting with pi are independent values. pifildorgid and pifildorgnm are stored
     * separately, as are pistat and pistatnm, so either half of a pair can be updated without the
     * other.
     */
    private String pifildorgid ;
    private String pifildorgnm ;
    private String pino ;
    private String pinsptnm ;
    private String piphotocnt ;
    private String piseq ;
    private String pistat ;
    private String pistatnm ;
    private String primvr ;
    private String prvucarno ;
    private String rsvacptseq ;
    /**
     * rsvdt and rsvtime are separate Strings with no combined value and no format check, so one
     * can be set while the other stays null.
     */
    private String rsvdt ;
    private String rsvtime ;
    private String spclnote ;
    private String strtavaldt ;
    private String structchg ;
    private String tel ;
    private String theftcnt ;
    private String totchkdstnc ;
    private String totlosscnt ;
    private String transmcd ;
    private String transmnm ;
    private String ttlamt ;
    private String vinno ;
    /**
     * This is the last field in alphabetical order. A field added after it still needs its own
     * getter, setter and toString entry, because none of them is generated.
     */
    private String yearmm ;

    /**
     * Each getter returns the stored reference directly, or null if its setter was never called.
     * Since String is immutable, a caller cannot change this object's state through the returned
     * value.
     */
    public String getAcdthistseq () {
        return acdthistseq;
    }

    public String getAcdtuptdtm () {
        return acdtuptdtm;
    }

    public String getAdphotocnt () {
        return adphotocnt;
    }

    public String getAdphotostat () {
        return adphotostat;
    }

    public String getAdphotostatnm () {
        return adphotostatnm;
    }

    public String getBzprno () {
        return bzprno;
    }

    public String getCarno () {
        return carno;
    }

    public String getCarnoseq () {
        return carnoseq;
    }

    public String getCartypecd () {
        return cartypecd;
    }

    public String getCartypenm () {
        return cartypenm;
    }

    public String getClientnm () {
        return clientnm;
    }

    public String getColorcd () {
        return colorcd;
    }

    public String getColornm () {
        return colornm;
    }

    public String getCompynm () {
        return compynm;
    }

    public String getCustmtypecd () {
        return custmtypecd;
    }

    public String getCustmtypecdnm () {
        return custmtypecdnm;
    }

    public String getDealernm () {
        return dealernm;
    }

    public String getDiagndt () {
        return diagndt;
    }

    public String getDiagninspt () {
        return diagninspt;
    }

    public String getDiagninsptnm () {
        return diagninsptnm;
    }

    public String getDiagnstat () {
        return diagnstat;
    }

    public String getDiagnstatnm () {
        return diagnstatnm;
    }

    public String getDisplmt () {
        return displmt;
    }

    public String getDpsttypecd () {
        return dpsttypecd;
    }

    public String getDpsttypecdnm () {
        return dpsttypecdnm;
    }

    public String getDrivdstnc () {
        return drivdstnc;
    }

    public String getDtlgradcd () {
        return dtlgradcd;
    }

    public String getDtlgradnm () {
        return dtlgradnm;
    }

    public String getDtlmdlcd () {
        return dtlmdlcd;
    }

    public String getDtlmdlnm () {
        return dtlmdlnm;
    }

    public String getDtyamt () {
        return dtyamt;
    }

    public String getDtytypecd () {
        return dtytypecd;
    }

    public String getDtytypenm () {
        return dtytypenm;
    }

    public String getEncaradstat () {
        return encaradstat;
    }

    public String getEncaradstatnm () {
        return encaradstatnm;
    }

    public String getEndavaldt () {
        return endavaldt;
    }

    public String getExtamt () {
        return extamt;
    }

    public String getExttypecd () {
        return exttypecd;
    }

    public String getExttypenm () {
        return exttypenm;
    }

    public String getFirmnm () {
        return firmnm;
    }

    public String getFloodcnt () {
        return floodcnt;
    }

    public String getFstregdt () {
        return fstregdt;
    }

    public String getFuelcd () {
        return fuelcd;
    }

    public String getFuelnm () {
        return fuelnm;
    }

    public String getGradcd () {
        return gradcd;
    }

    public String getGradeopt_cd () {
        return gradeopt_cd;
    }

    public String getGradeopt_cdnm () {
        return gradeopt_cdnm;
    }

    public String getGradnm () {
        return gradnm;
    }

    public String getGurntdrvdstnc () {
        return gurntdrvdstnc;
    }

    public String getGurntterm () {
        return gurntterm;
    }

    public String getMakercd () {
        return makercd;
    }

    public String getMakernm () {
        return makernm;
    }

    public String getMdlcd () {
        return mdlcd;
    }

    public String getMdlnm () {
        return mdlnm;
    }

    public String getMemomaindevc () {
        return memomaindevc;
    }

    public String getMemoouter () {
        return memoouter;
    }

    public String getPicmptdtm () {
        return picmptdtm;
    }

    public String getPifildorgid () {
        return pifildorgid;
    }

    public String getPifildorgnm () {
        return pifildorgnm;
    }

    public String getPino () {
        return pino;
    }

    public String getPinsptnm () {
        return pinsptnm;
    }

    public String getPiphotocnt () {
        return piphotocnt;
    }

    public String getPiseq () {
        return piseq;
    }

    public String getPistat () {
        return pistat;
    }

    public String getPistatnm () {
        return pistatnm;
    }

    public String getPrimvr () {
        return primvr;
    }

    public String getPrvucarno () {
        return prvucarno;
    }

    public String getRsvacptseq () {
        return rsvacptseq;
    }

    public String getRsvdt () {
        return rsvdt;
    }

    public String getRsvtime () {
        return rsvtime;
    }

    public String getSpclnote () {
        return spclnote;
    }

    public String getStrtavaldt () {
        return strtavaldt;
    }

    public String getStructchg () {
        return structchg;
    }

    public String getTel () {
        return tel;
    }

    public String getTheftcnt () {
        return theftcnt;
    }

    public String getTotchkdstnc () {
        return totchkdstnc;
    }

    public String getTotlosscnt () {
        return totlosscnt;
    }

    public String getTransmcd () {
        return transmcd;
    }

    public String getTransmnm () {
        return transmnm;
    }

    public String getTtlamt () {
        return ttlamt;
    }

    public String getVinno () {
        return vinno;
    }

    public String getYearmm () {
        return yearmm;
    }

    /**
     * Each setter replaces the stored value unconditionally, so repeated calls keep only the last
     * argument, and passing null returns the field to its initial state. Nothing is synchronized,
     * so an instance shared between threads needs outside locking or safe publication.
     */
    public void setAcdthistseq (String acdthistseq) {
        this.acdthistseq = acdthistseq;
    }

    public void setAcdtuptdtm (String acdtuptdtm) {
        this.acdtuptdtm = acdtuptdtm;
    }

    public void setAdphotocnt (String adphotocnt) {
        this.adphotocnt = adphotocnt;
    }

    public void setAdphotostat (String adphotostat) {
        this.adphotostat = adphotostat;
    }

    public void setAdphotostatnm (String adphotostatnm) {
        this.adphotostatnm = adphotostatnm;
    }

    public void setBzprno (String bzprno) {
        this.bzprno = bzprno;
    }

    public void setCarno (String carno) {
        this.carno = carno;
    }

    public void setCarnoseq (String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setCartypecd (String cartypecd) {
        this.cartypecd = cartypecd;
    }

    public void setCartypenm (String cartypenm) {
        this.cartypenm = cartypenm;
    }

    public void setClientnm (String clientnm) {
        this.clientnm = clientnm;
    }

    public void setColorcd (String colorcd) {
        this.colorcd = colorcd;
    }

    public void setColornm (String colornm) {
        this.colornm = colornm;
    }

    public void setCompynm (String compynm) {
        this.compynm = compynm;
    }

    public void setCustmtypecd (String custmtypecd) {
        this.custmtypecd = custmtypecd;
    }

    public void setCustmtypecdnm (String custmtypecdnm) {
        this.custmtypecdnm = custmtypecdnm;
    }

    public void setDealernm (String dealernm) {
        this.dealernm = dealernm;
    }

    public void setDiagndt (String diagndt) {
        this.diagndt = diagndt;
    }

    public void setDiagninspt (String diagninspt) {
        this.diagninspt = diagninspt;
    }

    public void setDiagninsptnm (String diagninsptnm) {
        this.diagninsptnm = diagninsptnm;
    }

    public void setDiagnstat (String diagnstat) {
        this.diagnstat = diagnstat;
    }

    public void setDiagnstatnm (String diagnstatnm) {
        this.diagnstatnm = diagnstatnm;
    }

    public void setDisplmt (String displmt) {
        this.displmt = displmt;
    }

    public void setDpsttypecd (String dpsttypecd) {
        this.dpsttypecd = dpsttypecd;
    }

    public void setDpsttypecdnm (String dpsttypecdnm) {
        this.dpsttypecdnm = dpsttypecdnm;
    }

    public void setDrivdstnc (String drivdstnc) {
        this.drivdstnc = drivdstnc;
    }

    public void setDtlgradcd (String dtlgradcd) {
        this.dtlgradcd = dtlgradcd;
    }

    public void setDtlgradnm (String dtlgradnm) {
        this.dtlgradnm = dtlgradnm;
    }

    public void setDtlmdlcd (String dtlmdlcd) {
        this.dtlmdlcd = dtlmdlcd;
    }

    public void setDtlmdlnm (String dtlmdlnm) {
        this.dtlmdlnm = dtlmdlnm;
    }

    public void setDtyamt (String dtyamt) {
        this.dtyamt = dtyamt;
    }

    public void setDtytypecd (String dtytypecd) {
        this.dtytypecd = dtytypecd;
    }

    public void setDtytypenm (String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }

    public void setEncaradstat (String encaradstat) {
        this.encaradstat = encaradstat;
    }

    public void setEncaradstatnm (String encaradstatnm) {
        this.encaradstatnm = encaradstatnm;
    }

    public void setEndavaldt (String endavaldt) {
        this.endavaldt = endavaldt;
    }

    public void setExtamt (String extamt) {
        this.extamt = extamt;
    }

    public void setExttypecd (String exttypecd) {
        this.exttypecd = exttypecd;
    }

    public void setExttypenm (String exttypenm) {
        this.exttypenm = exttypenm;
    }

    public void setFirmnm (String firmnm) {
        this.firmnm = firmnm;
    }

    public void setFloodcnt (String floodcnt) {
        this.floodcnt = floodcnt;
    }

    public void setFstregdt (String fstregdt) {
        this.fstregdt = fstregdt;
    }

    public void setFuelcd (String fuelcd) {
        this.fuelcd = fuelcd;
    }

    public void setFuelnm (String fuelnm) {
        this.fuelnm = fuelnm;
    }

    public void setGradcd (String gradcd) {
        this.gradcd = gradcd;
    }

    public void setGradeopt_cd (String gradeopt_cd) {
        this.gradeopt_cd = gradeopt_cd;
    }

    public void setGradeopt_cdnm (String gradeopt_cdnm) {
        this.gradeopt_cdnm = gradeopt_cdnm;
    }

    public void setGradnm (String gradnm) {
        this.gradnm = gradnm;
    }

    public void setGurntdrvdstnc (String gurntdrvdstnc) {
        this.gurntdrvdstnc = gurntdrvdstnc;
    }

    public void setGurntterm (String gurntterm) {
        this.gurntterm = gurntterm;
    }

    public void setMakercd (String makercd) {
        this.makercd = makercd;
    }

    public void setMakernm (String makernm) {
        this.makernm = makernm;
    }

    public void setMdlcd (String mdlcd) {
        this.mdlcd = mdlcd;
    }

    public void setMdlnm (String mdlnm) {
        this.mdlnm = mdlnm;
    }

    public void setMemomaindevc (String memomaindevc) {
        this.memomaindevc = memomaindevc;
    }

    public void setMemoouter (String memoouter) {
        this.memoouter = memoouter;
    }

    public void setPicmptdtm (String picmptdtm) {
        this.picmptdtm = picmptdtm;
    }

    public void setPifildorgid (String pifildorgid) {
        this.pifildorgid = pifildorgid;
    }

    public void setPifildorgnm (String pifildorgnm) {
        this.pifildorgnm = pifildorgnm;
    }

    public void setPino (String pino) {
        this.pino = pino;
    }

    public void setPinsptnm (String pinsptnm) {
        this.pinsptnm = pinsptnm;
    }

    public void setPiphotocnt (String piphotocnt) {
        this.piphotocnt = piphotocnt;
    }

    public void setPiseq (String piseq) {
        this.piseq = piseq;
    }

    public void setPistat (String pistat) {
        this.pistat = pistat;
    }

    public void setPistatnm (String pistatnm) {
        this.pistatnm = pistatnm;
    }

    public void setPrimvr (String primvr) {
        this.primvr = primvr;
    }

    public void setPrvucarno (String prvucarno) {
        this.prvucarno = prvucarno;
    }

    public void setRsvacptseq (String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setRsvdt (String rsvdt) {
        this.rsvdt = rsvdt;
    }

    public void setRsvtime (String rsvtime) {
        this.rsvtime = rsvtime;
    }

    public void setSpclnote (String spclnote) {
        this.spclnote = spclnote;
    }

    public void setStrtavaldt (String strtavaldt) {
        this.strtavaldt = strtavaldt;
    }

    public void setStructchg (String structchg) {
        this.structchg = structchg;
    }

    public void setTel (String tel) {
        this.tel = tel;
    }

    public void setTheftcnt (String theftcnt) {
        this.theftcnt = theftcnt;
    }

    public void setTotchkdstnc (String totchkdstnc) {
        this.totchkdstnc = totchkdstnc;
    }

    public void setTotlosscnt (String totlosscnt) {
        this.totlosscnt = totlosscnt;
    }

    public void setTransmcd (String transmcd) {
        this.transmcd = transmcd;
    }

    public void setTransmnm (String transmnm) {
        this.transmnm = transmnm;
    }

    public void setTtlamt (String ttlamt) {
        this.ttlamt = ttlamt;
    }

    public void setVinno (String vinno) {
        this.vinno = vinno;
    }

    public void setYearmm (String yearmm) {
        this.yearmm = yearmm;
    }


    @Override
    public String toString () {
        // Each value is wrapped in single quotes with no escaping, and concatenation turns a null
        // field into the text null. An unset field thus prints as 'null', exactly like a field
        // holding those four letters, and a value that contains a quote or comma makes the line
        // ambiguous. For example, a new instance with only setMakercd("A") called prints
        // RcpListDetailData{makercd='A', totchkdstnc='null', and so on through pinsptnm='null'}.
        return "RcpListDetailData{" +
                "makercd='" + makercd + '\'' +
                ", totchkdstnc='" + totchkdstnc + '\'' +
                ", rsvacptseq='" + rsvacptseq + '\'' +
                ", spclnote='" + spclnote + '\'' +
                ", dtlgradcd='" + dtlgradcd + '\'' +
                ", cartypenm='" + cartypenm + '\'' +
                ", displmt='" + displmt + '\'' +
                ", gradcd='" + gradcd + '\'' +
                ", strtavaldt='" + strtavaldt + '\'' +
                ", dtlmdlnm='" + dtlmdlnm + '\'' +
                ", mdlnm='" + mdlnm + '\'' +
                ", fuelnm='" + fuelnm + '\'' +
                ", colorcd='" + colorcd + '\'' +
                ", drivdstnc='" + drivdstnc + '\'' +
                ", makernm='" + makernm + '\'' +
                ", endavaldt='" + endavaldt + '\'' +
                ", prvucarno='" + prvucarno + '\'' +
                ", yearmm='" + yearmm + '\'' +
                ", vinno='" + vinno + '\'' +
                ", cartypecd='" + cartypecd + '\'' +
                ", carnoseq='" + carnoseq + '\'' +
                ", fstregdt='" + fstregdt + '\'' +
                ", structchg='" + structchg + '\'' +
                ", dtlgradnm='" + dtlgradnm + '\'' +
                ", primvr='" + primvr + '\'' +
                ", memomaindevc='" + memomaindevc + '\'' +
                ", carno='" + carno + '\'' +
                ", dtlmdlcd='" + dtlmdlcd + '\'' +
                ", mdlcd='" + mdlcd + '\'' +
                ", fuelcd='" + fuelcd + '\'' +
                ", gradnm='" + gradnm + '\'' +
                ", colornm='" + colornm + '\'' +
                ", transmcd='" + transmcd + '\'' +
                ", memoouter='" + memoouter + '\'' +
                ", transmnm='" + transmnm + '\'' +
                ", dtytypecd='" + dtytypecd + '\'' +
                ", dtytypenm='" + dtytypenm + '\'' +
                ", dtyamt='" + dtyamt + '\'' +
                ", exttypecd='" + exttypecd + '\'' +
                ", exttypenm='" + exttypenm + '\'' +
                ", extamt='" + extamt + '\'' +
                ", dpsttypecd='" + dpsttypecd + '\'' +
                ", dpsttypecdnm='" + dpsttypecdnm + '\'' +
                ", acdthistseq='" + acdthistseq + '\'' +
                ", encaradstat='" + encaradstat + '\'' +
                ", encaradstatnm='" + encaradstatnm + '\'' +
                ", adphotocnt='" + adphotocnt + '\'' +
                ", diagndt='" + diagndt + '\'' +
                ", diagninspt='" + diagninspt + '\'' +
                ", pistat='" + pistat + '\'' +
                ", pistatnm='" + pistatnm + '\'' +
                ", pifildorgid='" + pifildorgid + '\'' +
                ", rsvdt='" + rsvdt + '\'' +
                ", rsvtime='" + rsvtime + '\'' +
                ", piphotocnt='" + piphotocnt + '\'' +
                ", custmtypecd='" + custmtypecd + '\'' +
                ", custmtypecdnm='" + custmtypecdnm + '\'' +
                ", dealernm='" + dealernm + '\'' +
                ", clientnm='" + clientnm + '\'' +
                ", compynm='" + compynm + '\'' +
                ", firmnm='" + firmnm + '\'' +
                ", bzprno='" + bzprno + '\'' +
                ", tel='" + tel + '\'' +
                ", totlosscnt='" + totlosscnt + '\'' +
                ", theftcnt='" + theftcnt + '\'' +
                ", floodcnt='" + floodcnt + '\'' +
                ", gurntterm='" + gurntterm + '\'' +
                ", gurntdrvdstnc='" + gurntdrvdstnc + '\'' +
                ", ttlamt='" + ttlamt + '\'' +
                ", adphotostat='" + adphotostat + '\'' +
                ", adphotostatnm='" + adphotostatnm + '\'' +
                ", gradeopt_cd='" + gradeopt_cd + '\'' +
                ", gradeopt_cdnm='" + gradeopt_cdnm + '\'' +
                ", diagnstat='" + diagnstat + '\'' +
                ", diagnstatnm='" + diagnstatnm + '\'' +
                ", piseq='" + piseq + '\'' +
                ", pifildorgnm='" + pifildorgnm + '\'' +
                ", pino='" + pino + '\'' +
                ", diagninsptnm='" + diagninsptnm + '\'' +
                ", acdtuptdtm='" + acdtuptdtm + '\'' +
                ", picmptdtm='" + picmptdtm + '\'' +
                ", pinsptnm='" + pinsptnm + '\'' +
                '}';
    }
}
