/*
 * Holds one inspection result's basic vehicle, ownership and diagnosis data as plain String
 * properties. Each getter and setter reads or writes its matching private field directly, with no
 * conversion or checks. Nothing is derived between fields: codes and their display names, such as
 * gradcd and gradnm, sit side by side, and the caller must fill both. There is only the implicit
 * default constructor, so every field starts null. toString prints a fixed subset of the fields in
 * one line for logging.
 */
package com.normetec.inspect.reservation.model;

/**
 * The class is mutable and has no synchronization. It does not override equals or hashCode, so two
 * instances holding the same values are unequal and cannot be matched by content in a HashSet or
 * as map keys.
 */
public class NormeTecResultBasicInfo {


    /**
     * Returns the raw flag text, not a boolean. A check must compare strings and treat null,
     * meaning the value was never set, as a case of its own.
     */
    public String getAccdntflag() {
        return accdntflag;
    }

    /**
     * carno and carnoseq are separate values and both appear in toString. Nothing in this class
     * keeps them consistent with each other.
     */
    public String getCarno() {
        return carno;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public String getCartypecd() {
        return cartypecd;
    }

    public String getColorcd() {
        return colorcd;
    }

    public String getColornm() {
        return colornm;
    }

    public String getCustmtypecd() {
        return custmtypecd;
    }

    public String getDealerid() {
        return dealerid;
    }

    public String getDealernm() {
        return dealernm;
    }

    public String getDiagninsptnm() {
        return diagninsptnm;
    }

    /**
     * Displacement stays text. Arithmetic needs parsing, and Integer.parseInt throws
     * NumberFormatException on null, on blank text, or on a value with a non-digit suffix.
     */
    public String getDisplmt() {
        return displmt;
    }

    public String getDomesticflag() {
        return domesticflag;
    }

    public String getDpsttypecd() {
        return dpsttypecd;
    }

    public String getDpsttypecdnm() {
        return dpsttypecdnm;
    }

    /**
     * Distance is compared as a string, so it orders by character. For example,
     * "90000".compareTo("100000") is positive, which ranks 90000 above 100000, so parse before
     * comparing. totchkdstnc is a separate field, and nothing reconciles the two.
     */
    public String getDrivdstnc() {
        return drivdstnc;
    }

    public String getDtlformcdnm() {
        return dtlformcdnm;
    }

    public String getDtlgradcd() {
        return dtlgradcd;
    }

    public String getDtlgradnm() {
        return dtlgradnm;
    }

    public String getDtlmdlcd() {
        return dtlmdlcd;
    }

    public String getDtlmdlnm() {
        return dtlmdlnm;
    }

    public String getDtytypecd() {
        return dtytypecd;
    }

    public String getDtytypenm() {
        return dtytypenm;
    }

    /**
     * endavaldt and endavaldt2 are independent fields. Setting one leaves the other unchanged, so
     * each caller chooses which one it reads, and only the chosen value counts.
     */
    public String getEndavaldt() {
        return endavaldt;
    }

    public String getEndavaldt2() {
        return endavaldt2;
    }

    public String getExgasco() {
        return exgasco;
    }

    public String getExgashc() {
        return exgashc;
    }

    public String getExgassmk() {
        return exgassmk;
    }

    public String getFirmnm() {
        return firmnm;
    }

    public String getFloodflag() {
        return floodflag;
    }

    public String getFormyear() {
        return formyear;
    }

    /**
     * toString prints fstregdt but not fstregdt2. Date text is kept exactly as given, so any
     * format check belongs to the caller.
     */
    public String getFstregdt() {
        return fstregdt;
    }

    public String getFstregdt2() {
        return fstregdt2;
    }

    public String getFuelnm() {
        return fuelnm;
    }

    public String getGradcd() {
        return gradcd;
    }

    public String getGradnm() {
        return gradnm;
    }

    public String getGurntypecd() {
        return gurntypecd;
    }

    public String getGurntypenm() {
        return gurntypenm;
    }

    /**
     * The price is text, so adding two values with + concatenates them: "1000" + "500" yields
     * "1000500". Parse both before any sum or comparison.
     */
    public String getHopsalesamt() {
        return hopsalesamt;
    }

    public String getIdentconfmcd() {
        return identconfmcd;
    }

    public String getIdentconfmnm() {
        return identconfmnm;
    }

    public String getImptypecdnm() {
        return imptypecdnm;
    }

    /**
     * The eight interior-condition texts are separate numbered fields with no array behind them.
     * Code that walks them must call getItemstatnm1 through getItemstatnm8 in turn. toString
     * prints all eight in that order at the end of its output.
     */
    public String getItemstatnm1() {
        return itemstatnm1;
    }

    public String getItemstatnm2() {
        return itemstatnm2;
    }

    public String getItemstatnm3() {
        return itemstatnm3;
    }

    public String getItemstatnm4() {
        return itemstatnm4;
    }

    public String getItemstatnm5() {
        return itemstatnm5;
    }

    public String getItemstatnm6() {
        return itemstatnm6;
    }

    public String getItemstatnm7() {
        return itemstatnm7;
    }

    public String getItemstatnm8() {
        return itemstatnm8;
    }

    public String getJnpsblflag() {
        return jnpsblflag;
    }

    public String getJnpsblflagnm() {
        return jnpsblflagnm;
    }

    public String getLeasetypecd() {
        return leasetypecd;
    }

    public String getLeasetypecdnm() {
        return leasetypecdnm;
    }

    public String getLoadcapacdnm() {
        return loadcapacdnm;
    }

    public String getLoadstrdnm() {
        return loadstrdnm;
    }

    public String getMakercd() {
        return makercd;
    }

    public String getMakergurntnm() {
        return makergurntnm;
    }

    public String getMakernm() {
        return makernm;
    }

    /**
     * mdlcd and dtlmdlcd are stored separately, and the class keeps no link between them. A detail
     * model code is never checked against its model code.
     */
    public String getMdlcd() {
        return mdlcd;
    }

    public String getMdlnm() {
        return mdlnm;
    }

    public String getMemomaindevc() {
        return memomaindevc;
    }

    public String getMemoouter() {
        return memoouter;
    }

    public String getMtgcnt() {
        return mtgcnt;
    }

    public String getMtgtypecdnm() {
        return mtgtypecdnm;
    }

    public String getOpertflagnm() {
        return opertflagnm;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgnm() {
        return orgnm;
    }

    /**
     * Returned as stored. The class neither checks that the path exists nor builds it from other
     * fields.
     */
    public String getPhotofullpath() {
        return photofullpath;
    }

    public String getPicmptdtm() {
        return picmptdtm;
    }

    public String getPiditypecd() {
        return piditypecd;
    }

    public String getPifildorgid() {
        return pifildorgid;
    }

    public String getPimangr() {
        return pimangr;
    }

    public String getPinspt() {
        return pinspt;
    }

    /**
     * The status code is text, so compare it with equals, as in "5".equals(getPistat()). That call
     * returns false without throwing when the field is null. Using == on strings compares
     * references, not contents.
     */
    public String getPistat() {
        return pistat;
    }

    public String getPistatnm() {
        return pistatnm;
    }

    public String getPistrtdtm() {
        return pistrtdtm;
    }

    public String getPrimvr() {
        return primvr;
    }

    public String getPrvucarno() {
        return prvucarno;
    }

    /**
     * rsvacptseq is the first value in the toString output, ahead of every other field.
     */
    public String getRsvacptseq() {
        return rsvacptseq;
    }

    public String getSaletypecd() {
        return saletypecd;
    }

    public String getSaletypecdnm() {
        return saletypecdnm;
    }

    public String getSelfprimvrcd() {
        return selfprimvrcd;
    }

    public String getSelfprimvrcdnm() {
        return selfprimvrcdnm;
    }

    public String getSelftransmcd() {
        return selftransmcd;
    }

    public String getSelftransmcdnm() {
        return selftransmcdnm;
    }

    public String getSitecd() {
        return sitecd;
    }

    public String getSpclmakercdnm() {
        return spclmakercdnm;
    }

    public String getSpclnote() {
        return spclnote;
    }

    public String getStrtavaldt() {
        return strtavaldt;
    }

    public String getStrtavaldt2() {
        return strtavaldt2;
    }

    public String getStructchg() {
        return structchg;
    }

    /**
     * Kept as text alongside structchg. The two are written by separate setters, and neither is
     * derived from the other.
     */
    public String getStructchgflag() {
        return structchgflag;
    }

    public String getSzrcnt() {
        return szrcnt;
    }

    public String getSzrtypecdnm() {
        return szrtypecdnm;
    }

    /**
     * Separate from drivdstnc and not printed by toString. A caller comparing the two distances
     * must parse both first.
     */
    public String getTotchkdstnc() {
        return totchkdstnc;
    }

    public String getTransmcd() {
        return transmcd;
    }

    public String getTransmnm() {
        return transmnm;
    }

    public String getTrformcdnm() {
        return trformcdnm;
    }

    public String getUsetypecdnm() {
        return usetypecdnm;
    }

    public String getVinno() {
        return vinno;
    }

    public String getYearmm() {
        return yearmm;
    }

    /**
     * Every setter stores whatever it is given, including null or an empty string, and overwrites
     * any earlier value. No setter touches another field, so a code and its name, for example
     * dtlgradcd and dtlgradnm, must both be set by the caller, or they can disagree.
     */
    public void setAccdntflag(String accdntflag) {
        this.accdntflag = accdntflag;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarnoseq(String carnoseq) {
        this.carnoseq = carnoseq;
    }

    public void setCartypecd(String cartypecd) {
        this.cartypecd = cartypecd;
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

    public void setDiagninsptnm(String diagninsptnm) {
        this.diagninsptnm = diagninsptnm;
    }

    public void setDisplmt(String displmt) {
        this.displmt = displmt;
    }

    public void setDomesticflag(String domesticflag) {
        this.domesticflag = domesticflag;
    }

    public void setDpsttypecd(String dpsttypecd) {
        this.dpsttypecd = dpsttypecd;
    }

    public void setDpsttypecdnm(String dpsttypecdnm) {
        this.dpsttypecdnm = dpsttypecdnm;
    }

    public void setDrivdstnc(String drivdstnc) {
        this.drivdstnc = drivdstnc;
    }

    public void setDtlformcdnm(String dtlformcdnm) {
        this.dtlformcdnm = dtlformcdnm;
    }

    public void setDtlgradcd(String dtlgradcd) {
        this.dtlgradcd = dtlgradcd;
    }

    public void setDtlgradnm(String dtlgradnm) {
        this.dtlgradnm = dtlgradnm;
    }

    public void setDtlmdlcd(String dtlmdlcd) {
        this.dtlmdlcd = dtlmdlcd;
    }

    public void setDtlmdlnm(String dtlmdlnm) {
        this.dtlmdlnm = dtlmdlnm;
    }

    public void setDtytypecd(String dtytypecd) {
        this.dtytypecd = dtytypecd;
    }

    public void setDtytypenm(String dtytypenm) {
        this.dtytypenm = dtytypenm;
    }

    public void setEndavaldt(String endavaldt) {
        this.endavaldt = endavaldt;
    }

    public void setEndavaldt2(String endavaldt2) {
        this.endavaldt2 = endavaldt2;
    }

    public void setExgasco(String exgasco) {
        this.exgasco = exgasco;
    }

    public void setExgashc(String exgashc) {
        this.exgashc = exgashc;
    }

    public void setExgassmk(String exgassmk) {
        this.exgassmk = exgassmk;
    }

    /**
     * firmnm and makernm are separate fields that are set independently. toString prints only
     * makernm.
     */
    public void setFirmnm(String firmnm) {
        this.firmnm = firmnm;
    }

    public void setFloodflag(String floodflag) {
        this.floodflag = floodflag;
    }

    public void setFormyear(String formyear) {
        this.formyear = formyear;
    }

    public void setFstregdt(String fstregdt) {
        this.fstregdt = fstregdt;
    }

    public void setFstregdt2(String fstregdt2) {
        this.fstregdt2 = fstregdt2;
    }

    public void setFuelnm(String fuelnm) {
        this.fuelnm = fuelnm;
    }

    public void setGradcd(String gradcd) {
        this.gradcd = gradcd;
    }

    public void setGradnm(String gradnm) {
        this.gradnm = gradnm;
    }

    public void setGurntypecd(String gurntypecd) {
        this.gurntypecd = gurntypecd;
    }

    public void setGurntypenm(String gurntypenm) {
        this.gurntypenm = gurntypenm;
    }

    public void setHopsalesamt(String hopsalesamt) {
        this.hopsalesamt = hopsalesamt;
    }

    public void setIdentconfmcd(String identconfmcd) {
        this.identconfmcd = identconfmcd;
    }

    public void setIdentconfmnm(String identconfmnm) {
        this.identconfmnm = identconfmnm;
    }

    public void setImptypecdnm(String imptypecdnm) {
        this.imptypecdnm = imptypecdnm;
    }

    /**
     * Each numbered setter writes only its own slot. Setting item 1 does not shift, clear or fill
     * items 2 through 8.
     */
    public void setItemstatnm1(String itemstatnm1) {
        this.itemstatnm1 = itemstatnm1;
    }

    public void setItemstatnm2(String itemstatnm2) {
        this.itemstatnm2 = itemstatnm2;
    }

    public void setItemstatnm3(String itemstatnm3) {
        this.itemstatnm3 = itemstatnm3;
    }

    public void setItemstatnm4(String itemstatnm4) {
        this.itemstatnm4 = itemstatnm4;
    }

    public void setItemstatnm5(String itemstatnm5) {
        this.itemstatnm5 = itemstatnm5;
    }

    public void setItemstatnm6(String itemstatnm6) {
        this.itemstatnm6 = itemstatnm6;
    }

    public void setItemstatnm7(String itemstatnm7) {
        this.itemstatnm7 = itemstatnm7;
    }

    public void setItemstatnm8(String itemstatnm8) {
        this.itemstatnm8 = itemstatnm8;
    }

    public void setJnpsblflag(String jnpsblflag) {
        this.jnpsblflag = jnpsblflag;
    }

    public void setJnpsblflagnm(String jnpsblflagnm) {
        this.jnpsblflagnm = jnpsblflagnm;
    }

    public void setLeasetypecd(String leasetypecd) {
        this.leasetypecd = leasetypecd;
    }

    public void setLeasetypecdnm(String leasetypecdnm) {
        this.leasetypecdnm = leasetypecdnm;
    }

    public void setLoadcapacdnm(String loadcapacdnm) {
        this.loadcapacdnm = loadcapacdnm;
    }

    public void setLoadstrdnm(String loadstrdnm) {
        this.loadstrdnm = loadstrdnm;
    }

    public void setMakercd(String makercd) {
        this.makercd = makercd;
    }

    public void setMakergurntnm(String makergurntnm) {
        this.makergurntnm = makergurntnm;
    }

    public void setMakernm(String makernm) {
        this.makernm = makernm;
    }

    public void setMdlcd(String mdlcd) {
        this.mdlcd = mdlcd;
    }

    public void setMdlnm(String mdlnm) {
        this.mdlnm = mdlnm;
    }

    public void setMemomaindevc(String memomaindevc) {
        this.memomaindevc = memomaindevc;
    }

    public void setMemoouter(String memoouter) {
        this.memoouter = memoouter;
    }

    public void setMtgcnt(String mtgcnt) {
        this.mtgcnt = mtgcnt;
    }

    public void setMtgtypecdnm(String mtgtypecdnm) {
        this.mtgtypecdnm = mtgtypecdnm;
    }

    public void setOpertflagnm(String opertflagnm) {
        this.opertflagnm = opertflagnm;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgnm(String orgnm) {
        this.orgnm = orgnm;
    }

    public void setPhotofullpath(String photofullpath) {
        this.photofullpath = photofullpath;
    }

    public void setPicmptdtm(String picmptdtm) {
        this.picmptdtm = picmptdtm;
    }

    public void setPiditypecd(String piditypecd) {
        this.piditypecd = piditypecd;
    }

    public void setPifildorgid(String pifildorgid) {
        this.pifildorgid = pifildorgid;
    }

    public void setPimangr(String pimangr) {
        this.pimangr = pimangr;
    }

    public void setPinspt(String pinspt) {
        this.pinspt = pinspt;
    }

    /**
     * No check limits the value to known status codes, so any string, including null, is kept.
     */
    public void setPistat(String pistat) {
        this.pistat = pistat;
    }

    public void setPistatnm(String pistatnm) {
        this.pistatnm = pistatnm;
    }

    public void setPistrtdtm(String pistrtdtm) {
        this.pistrtdtm = pistrtdtm;
    }

    public void setPrimvr(String primvr) {
        this.primvr = primvr;
    }

    public void setPrvucarno(String prvucarno) {
        this.prvucarno = prvucarno;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setSaletypecd(String saletypecd) {
        this.saletypecd = saletypecd;
    }

    public void setSaletypecdnm(String saletypecdnm) {
        this.saletypecdnm = saletypecdnm;
    }

    public void setSelfprimvrcd(String selfprimvrcd) {
        this.selfprimvrcd = selfprimvrcd;
    }

    public void setSelfprimvrcdnm(String selfprimvrcdnm) {
        this.selfprimvrcdnm = selfprimvrcdnm;
    }

    public void setSelftransmcd(String selftransmcd) {
        this.selftransmcd = selftransmcd;
    }

    public void setSelftransmcdnm(String selftransmcdnm) {
        this.selftransmcdnm = selftransmcdnm;
    }

    public void setSitecd(String sitecd) {
        this.sitecd = sitecd;
    }

    public void setSpclmakercdnm(String spclmakercdnm) {
        this.spclmakercdnm = spclmakercdnm;
    }

    public void setSpclnote(String spclnote) {
        this.spclnote = spclnote;
    }

    public void setStrtavaldt(String strtavaldt) {
        this.strtavaldt = strtavaldt;
    }

    public void setStrtavaldt2(String strtavaldt2) {
        this.strtavaldt2 = strtavaldt2;
    }

    public void setStructchg(String structchg) {
        this.structchg = structchg;
    }

    /**
     * Values are not validated, so "1" and "01" are kept as different strings, and an equals check
     * against one misses the other.
     */
    public void setStructchgflag(String structchgflag) {
        this.structchgflag = structchgflag;
    }

    public void setSzrcnt(String szrcnt) {
        this.szrcnt = szrcnt;
    }

    public void setSzrtypecdnm(String szrtypecdnm) {
        this.szrtypecdnm = szrtypecdnm;
    }

    public void setTotchkdstnc(String totchkdstnc) {
        this.totchkdstnc = totchkdstnc;
    }

    public void setTransmcd(String transmcd) {
        this.transmcd = transmcd;
    }

    public void setTransmnm(String transmnm) {
        this.transmnm = transmnm;
    }

    public void setTrformcdnm(String trformcdnm) {
        this.trformcdnm = trformcdnm;
    }

    public void setUsetypecdnm(String usetypecdnm) {
        this.usetypecdnm = usetypecdnm;
    }

    /**
     * vinno is stored exactly as given, with no length or character check, and toString prints it.
     */
    public void setVinno(String vinno) {
        this.vinno = vinno;
    }

    public void setYearmm(String yearmm) {
        this.yearmm = yearmm;
    }

    /**
     * Builds one line by string concatenation: the class name, then name='value' pairs for a fixed
     * subset of fields in a set order, closed by a brace. Unset fields print as 'null', which
     * looks the same as the text "null". Quotes inside values are printed as they are. With only
     * carno set to "ABC123", the output begins NormeTecResultBasicInfo{rsvacptseq='null',
     * carnoseq='null', cartypecd='null', vinno='null', carno='ABC123'.
     */
    @Override
    public String toString() {
        // accdntflag, floodflag, dealerid, memoouter, spclnote, photofullpath, pinspt, picmptdtm
        // and pistrtdtm, among others, are left out, so a logged line cannot show them. A field
        // added to the class appears here only if this expression is edited to include it.
        return "NormeTecResultBasicInfo{rsvacptseq='" + rsvacptseq + "', carnoseq='" + carnoseq + "', cartypecd='"
                + cartypecd + "', vinno='" + vinno + "', carno='" + carno + "', transmnm='" + transmnm + "', colornm='"
                + colornm + "', fuelnm='" + fuelnm + "', displmt='" + displmt + "', saletypecd='" + saletypecd
                + "', mtgcnt='" + mtgcnt + "', szrcnt='" + szrcnt + "', drivdstnc='" + drivdstnc + "', fstregdt='"
                + fstregdt + "', makernm='" + makernm + "', mdlnm='" + mdlnm + "', dtlmdlnm='" + dtlmdlnm
                + "', gradnm='" + gradnm + "', dtlgradnm='" + dtlgradnm + "', domesticflag='" + domesticflag
                + "', trformcdnm='" + trformcdnm + "', dtlformcdnm='" + dtlformcdnm + "', loadcapacdnm='" + loadcapacdnm
                + "', loadstrdnm='" + loadstrdnm + "', spclmakercdnm='" + spclmakercdnm + "', usetypecdnm='"
                + usetypecdnm + "', diagninsptnm='" + diagninsptnm + "', makergurntnm='" + makergurntnm
                + "', saletypecdnm='" + saletypecdnm + "', imptypecdnm='" + imptypecdnm + "', leasetypecd='"
                + leasetypecd + "', leasetypecdnm='" + leasetypecdnm + "', hopsalesamt='" + hopsalesamt
                + "', mtgtypecdnm='" + mtgtypecdnm + "', szrtypecdnm='" + szrtypecdnm + "', itemstatnm1='" + itemstatnm1
                + "', itemstatnm2='" + itemstatnm2 + "', itemstatnm3='" + itemstatnm3 + "', itemstatnm4='" + itemstatnm4
                + "', itemstatnm5='" + itemstatnm5 + "', itemstatnm6='" + itemstatnm6 + "', itemstatnm7='" + itemstatnm7
                + "', itemstatnm8='" + itemstatnm8 + "'}";
    }

    /**
     * Every field is a String with no initializer, so each stays null until its setter runs.
     * Codes, names, amounts, counts and dates are all kept as text.
     */
    private String accdntflag;//사고유무코드
    private String carno;//이카 차량번호
    private String carnoseq;//차량번호(엔카)
    private String cartypecd;//차량유형코드
    private String colorcd;//색상코드
    private String colornm;//색상명 (차량색상)
    private String custmtypecd;//고객유형코드
    private String dealerid;//딜러ID
    private String dealernm;//딜러명
    private String diagninsptnm;//진단성능명
    private String displmt;//배기량 차량배기량
    private String domesticflag;//국산/수입구분명  (국산차/수입차 등등...)
    private String dpsttypecd;//인수형태코드
    private String dpsttypecdnm;//인수형태코드명
    private String drivdstnc;//주행거리(실차종합의견과 약간 다를수 있음)
    private String dtlformcdnm;//세부형식명
    private String dtlgradcd;//세부등급코드
    private String dtlgradnm;//세부등급명
    private String dtlmdlcd;//세부모델코드
    private String dtlmdlnm;//세부 차종명
    private String dtytypecd;//용도코드
    private String dtytypenm;//용도명
    private String endavaldt;//차량유효종료일(기록부)
    private String endavaldt2;//차량유효종료일
    private String exgasco;//배출가스(CO:일산화탄소)
    private String exgashc;//배출가스(HC:탄화수소)
    private String exgassmk;//매연
    private String firmnm;//제조사명
    private String floodflag;//침수유무 코드
    private String formyear;//연식(기록부)
    private String fstregdt;//최초등록일자(신규일)
    private String fstregdt2;//최초등록일
    private String fuelnm;//연료명 (차량연료)
    private String gradcd;//등급코드
    private String gradnm;//등급명(트림명)
    private String gurntypecd;//보증형태코드
    private String gurntypenm;//보증형태명 (성능보증)
    private String hopsalesamt;//희망판매가
    private String identconfmcd;//본인확인여부코드
    private String identconfmnm;//본인확인명 (본인/자기)
    private String imptypecdnm;//수입형태코드명
    private String itemstatnm1;//실내상태-시트 상전 종전 텍스트(상:최상 중:중급 하:하급)
    private String itemstatnm2;//실내상태-헤드 커버 상전 종전 텍스트
    private String itemstatnm3;//실내상태-도어트림 상전 종전 텍스트
    private String itemstatnm4;//실내상태-유리/창틀 상전 종전 텍스트
    private String itemstatnm5;//실내상태-계기판 상전 종전 텍스트
    private String itemstatnm6;//실내상태-룸밀러 상전 종전 텍스트
    private String itemstatnm7;//실내상태-핸들 상전 종전 텍스트
    /**
     * This is the last numbered interior field. A ninth item would need a new field, getter,
     * setter and toString entry.
     */
    private String itemstatnm8;//실내상태-매트 상전 종전 텍스트
    //code 는 상, 중 ,하 숫자로 되어 있다 (100,50,0)
    private String jnpsblflag;//일반재입플래그(?)
    private String jnpsblflagnm;//일반재입 명(?)
    private String leasetypecd;//리스형태코드
    private String leasetypecdnm;//리스형태코드명
    private String loadcapacdnm;//적재정량명
    private String loadstrdnm;//적재함명
    private String makercd;//제조사코드(100000: 기아자동차기준)
    private String makergurntnm;//제조사보증명
    private String makernm;//제조사명
    private String mdlcd;//모델코드(K9: KIA기준)
    private String mdlnm;//모델명
    private String memomaindevc;// 주요장치 메모
    private String memoouter;//진단메모
    /**
     * Counts such as mtgcnt and szrcnt are text. A check for zero must parse the value or match
     * its exact text, and null here means never set, not zero.
     */
    private String mtgcnt;// 저당 건수
    private String mtgtypecdnm;// 저당종류명
    private String opertflagnm;
    private String orgid;//기관ID
    private String orgnm;//기관명
    private String photofullpath;//차량사진 경로(이미지 정보)
    private String picmptdtm;// 진단완료일시
    private String piditypecd;// 신분증유형코드
    private String pifildorgid;
    private String pimangr;// 진단담당자
    private String pinspt;//진단ID
    private String pistat;// 진단상태 (4: 진행중 , 5: 완료)
    private String pistatnm;// 진단상태명 (4: 진행중 , 5: 완료)
    private String pistrtdtm;// 진단시작일시
    private String primvr;
    private String prvucarno;// 종전차량번호
    private String rsvacptseq;//예약번호
    private String saletypecd;// 판매코드
    private String saletypecdnm;// 판매코드이름
    private String selfprimvrcd;// 매출제출자
    private String selfprimvrcdnm;// 매출제출자 (DealerYYGHdiv or LoanSal)
    private String selftransmcd;// 매입제출자
    private String selftransmcdnm;// 매입제출자 (DealerYYGH or LoanBuy)
    private String sitecd;// 사이트코드
    private String spclmakercdnm;// 특수제조사명
    private String spclnote;// 특이사항
    private String strtavaldt;// 차량유효시작일(기록부)
    private String strtavaldt2;// 차량유효시작일
    private String structchg;// 구조변경 및 보증,무보증, 제한보증의 차량
    private String structchgflag;// 구조변경코드 (1: 구조변경유 / 0_구조변경해당사항없음 / 2_구조변경확인불가능)
    private String szrcnt;// 압류 건수
    private String szrtypecdnm;// 압류종류명
    private String totchkdstnc;// 체크 거리
    /**
     * transmcd and transmnm are set independently, and toString prints only transmnm.
     */
    private String transmcd;// 변속기코드(1초수동 2강제변속)
    private String transmnm;// 변속기 (차량변속기)
    private String trformcdnm;// 차종명
    private String usetypecdnm;// 용도 차량용도(일반목적,영업용)
    private String vinno;// 차대번호
    /**
     * formyear and yearmm are separate fields with no link between them, and toString prints
     * neither.
     */
    private String yearmm;// 년식(연식)


}
