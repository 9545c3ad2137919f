/*
 * Carries one vehicle record as a flat set of String fields, filled and read through get/set pairs
 * and turned into a single string by toString. No method derives one field from another, so
 * code/name pairs such as fuelcd and fuelnm or transmcd and transmnm are set independently and can
 * disagree. Fields noted as YYYYMMDD are not checked against that layout. toString prints only the
 * fields declared up to and including accdntflag.
 */
package com.normetec.inspect.reservation.model;

public class CarBasicInfo {
	
	/**
	 * rsvacptseq and carnoseq are Strings, so leading zeros and non-digit characters are kept
	 * exactly, and comparing them as text puts "10" before "9".
	 */
	private String 	rsvacptseq;
	private String 	carnoseq;    //차량등록번호일련번호
	private String 	sitecd; 
    private String 	carno; 
    /**
     * prvucarno is a separate String beside carno; setCarno does not move the old carno value into
     * prvucarno.
     */
    private String 	prvucarno; 
    private String 	mdlcd; 
    private String 	mdlnm; 
    private String 	dtlmdlcd; 
    private String 	dtlmdlnm; 
    /**
     * drivdstnc and totchkdstnc are kept as separate Strings, and no method compares them or
     * updates one from the other.
     */
    private String 	drivdstnc; 
    private String 	primvr; 
    private String 	vinno; 
    private String 	yearmm; 
    /**
     * Each code field has a matching name field (mdlcd/mdlnm, dtlmdlcd/dtlmdlnm, fuelcd/fuelnm,
     * transmcd/transmnm, dtytypecd/dtytypenm, gurntypecd/gurntypenm, selfprimvrcd/selfprimvrcdnm,
     * selftransmcd/selftransmcdnm, dpsttypecd/dpsttypecdnm). Setting one does not update the
     * other, so code that changes a code must also set the name if both are read later.
     */
    private String 	fuelcd; 
    private String 	fuelnm; 
    private String 	transmcd; 
    private String 	transmnm; 
    private String 	totchkdstnc; 
    private String 	fstregdt; 
    private String 	strtavaldt; 
    private String 	endavaldt; 
    private String 	structchg; 
    private String 	dtytypecd; 
    private String 	dtytypenm; 
    private String 	gurntypecd; 
    private String 	gurntypenm; 
    private String 	dealernm; 
    private String 	firmnm; 
    /**
     * opertflag, structchgflag, jnpsblflag and accdntflag are Strings rather than booleans, so the
     * class accepts any text, including null. A caller must compare against whatever values its
     * producer uses.
     */
    private String 	opertflag; 
    private String 	structchgflag; 
    private String 	dealerid; 
    private String 	makercd; 
    private String 	cartypecd; 
    private String 	pinspt; 
    private String 	pimangrid; 
    private String 	jnpsblflag; 
    private String 	selfprimvrcd; 
    private String 	selfprimvrcdnm; 
    private String 	selftransmcd; 
    private String 	selftransmcdnm; 
    /**
     * exgasco, exgashc and exgassmk are stored as text; no range or unit is applied to them in
     * this class.
     */
    private String 	exgasco; 
    private String 	exgashc; 
    private String 	exgassmk; 
    private String 	accdntflag;
    
    /**
     * The fields from pistrtdtm down to uptid are not part of the toString output, so they never
     * appear when an instance is printed.
     */
    private String  pistrtdtm;          //	검사시작일시	
    private String  pinsptid;           //	검사자ID	
    private String  pinsptnm;           //	검사자	
    private String  piditypecd;         //	인증타입	
    /**
     * The YYYYMMDD notes are not enforced: setStrtavaldt2, setEndavaldt2 and setFstregdt2 store
     * any text. Comparing two such values as Strings only follows calendar order while both keep
     * exactly eight digits.
     */
    private String  strtavaldt2; 	    //	유효기간(시작일-정비용)	YYYYMMDD
    private String  endavaldt2; 	    //	유효기간(종료일-정비용)	YYYYMMDD
    private String  fstregdt2; 	        //	최초등록일(계출용)	YYYYMMDD
    private String  regid; 	            //	등록자ID	
    private String  rsrgnum;            //	자동차등록증 회원번호
    private String  mobileno;           //	휴대폰번호
    
    private String  dpsttypecd; 	    //	입금타입코드	
    private String  dpsttypecdnm; 	    //	입금타입명	
    private String  uptid; 	            //	수정자ID	
    
    
	/**
	 * Getters return the stored reference with no defaulting, so a field that was never set reads
	 * back as null, and a caller that invokes a method on the result must check it first.
	 */
	public String getAccdntflag() {
		return accdntflag;
	}
	public String getCarno() {
		return carno;
	}
	public String getCarnoseq() {
		return carnoseq;
	}
	public String getCartypecd() {
		return cartypecd;
	}
	public String getDealerid() {
		return dealerid;
	}
	public String getDealernm() {
		return dealernm;
	}
	public String getDpsttypecd() {
        return dpsttypecd;
    }
    public String getDpsttypecdnm() {
        return dpsttypecdnm;
    }
    public String getDrivdstnc() {
		return drivdstnc;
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
	public String getFstregdt() {
		return fstregdt;
	}
	public String getFstregdt2() {
        return fstregdt2;
    }
    public String getFuelcd() {
		return fuelcd;
	}
	public String getFuelnm() {
		return fuelnm;
	}
	public String getGurntypecd() {
		return gurntypecd;
	}
	public String getGurntypenm() {
		return gurntypenm;
	}
	public String getJnpsblflag() {
		return jnpsblflag;
	}
	public String getMakercd() {
		return makercd;
	}
	public String getMdlcd() {
		return mdlcd;
	}
	public String getMdlnm() {
		return mdlnm;
	}
	public String getOpertflag() {
		return opertflag;
	}
	public String getPiditypecd() {
        return piditypecd;
    }
    public String getPimangrid() {
		return pimangrid;
	}
	public String getPinspt() {
		return pinspt;
	}
	public String getPinsptid() {
        return pinsptid;
    }
    public String getPinsptnm() {
        return pinsptnm;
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
	public String getRegid() {
        return regid;
    }
    public String getRsvacptseq() {
		return rsvacptseq;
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
	public String getStrtavaldt() {
		return strtavaldt;
	}
    public String getStrtavaldt2() {
        return strtavaldt2;
    }
    public String getStructchg() {
		return structchg;
	}
	public String getStructchgflag() {
		return structchgflag;
	}
	public String getTotchkdstnc() {
		return totchkdstnc;
	}
	public String getTransmcd() {
		return transmcd;
	}
	public String getTransmnm() {
		return transmnm;
	}
	public String getUptid() {
		return uptid;
	}
	public String getVinno() {
		return vinno;
	}
	public String getYearmm() {
		return yearmm;
	}
	/**
	 * Setters assign without trimming or validation: an empty string is stored as an empty string,
	 * which toString then prints as '' while a field that was never set prints as 'null'.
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
	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}
	public void setDealernm(String dealernm) {
		this.dealernm = dealernm;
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
	public void setFirmnm(String firmnm) {
		this.firmnm = firmnm;
	}
	public void setFstregdt(String fstregdt) {
		this.fstregdt = fstregdt;
	}
	public void setFstregdt2(String fstregdt2) {
        this.fstregdt2 = fstregdt2;
    }
    public void setFuelcd(String fuelcd) {
		this.fuelcd = fuelcd;
	}
	public void setFuelnm(String fuelnm) {
		this.fuelnm = fuelnm;
	}
	public void setGurntypecd(String gurntypecd) {
		this.gurntypecd = gurntypecd;
	}
	public void setGurntypenm(String gurntypenm) {
		this.gurntypenm = gurntypenm;
	}
	public void setJnpsblflag(String jnpsblflag) {
		this.jnpsblflag = jnpsblflag;
	}
	public void setMakercd(String makercd) {
		this.makercd = makercd;
	}
	public void setMdlcd(String mdlcd) {
		this.mdlcd = mdlcd;
	}
	public void setMdlnm(String mdlnm) {
		this.mdlnm = mdlnm;
	}
	public void setOpertflag(String opertflag) {
		this.opertflag = opertflag;
	}
	public void setPiditypecd(String piditypecd) {
        this.piditypecd = piditypecd;
    }
    public void setPimangrid(String pimangrid) {
		this.pimangrid = pimangrid;
	}
	public void setPinspt(String pinspt) {
		this.pinspt = pinspt;
	}
	public void setPinsptid(String pinsptid) {
        this.pinsptid = pinsptid;
    }
    public void setPinsptnm(String pinsptnm) {
        this.pinsptnm = pinsptnm;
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
	/**
	 * regid and uptid are independent fields; setting uptid leaves regid untouched, and nothing
	 * here fills either one automatically.
	 */
	public void setRegid(String regid) {
        this.regid = regid;
    }
    public void setRsvacptseq(String rsvacptseq) {
		this.rsvacptseq = rsvacptseq;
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
	public void setStrtavaldt(String strtavaldt) {
		this.strtavaldt = strtavaldt;
	}
    public void setStrtavaldt2(String strtavaldt2) {
        this.strtavaldt2 = strtavaldt2;
    }
    public void setStructchg(String structchg) {
		this.structchg = structchg;
	}
	public void setStructchgflag(String structchgflag) {
		this.structchgflag = structchgflag;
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
	public void setUptid(String uptid) {
		this.uptid = uptid;
	}
	public void setVinno(String vinno) {
		this.vinno = vinno;
	}
	public void setYearmm(String yearmm) {
		this.yearmm = yearmm;
	}
	/**
	 * Builds the text by plain String concatenation in declaration order, wrapping each value in
	 * single quotes. Java concatenation turns a null field into the four letters null, so a null
	 * carno and a carno set to the text "null" print the same.
	 */
	@Override
	public String toString() {
		// For an object where only carno is set to "A1", the output begins
		// CarBasicInfo{rsvacptseq='null', carnoseq='null', sitecd='null', carno='A1', and every
		// later field up to accdntflag also shows 'null'.
		return "CarBasicInfo{rsvacptseq='" + rsvacptseq + "', carnoseq='"
				+ carnoseq + "', sitecd='" + sitecd + "', carno='" + carno
				+ "', prvucarno='" + prvucarno + "', mdlcd='" + mdlcd + "', mdlnm='"
				+ mdlnm + "', dtlmdlcd='" + dtlmdlcd + "', dtlmdlnm='" + dtlmdlnm
				+ "', drivdstnc='" + drivdstnc + "', primvr='" + primvr
				+ "', vinno='" + vinno + "', yearmm='" + yearmm + "', fuelcd='"
				+ fuelcd + "', fuelnm='" + fuelnm + "', transmcd='" + transmcd
				+ "', transmnm='" + transmnm + "', totchkdstnc='" + totchkdstnc
				+ "', fstregdt='" + fstregdt + "', strtavaldt='" + strtavaldt
				+ "', endavaldt='" + endavaldt + "', structchg='" + structchg
				+ "', dtytypecd='" + dtytypecd + "', dtytypenm='" + dtytypenm
				+ "', gurntypecd='" + gurntypecd + "', gurntypenm='" + gurntypenm
				+ "', dealernm='" + dealernm + "', firmnm='" + firmnm
				+ "', opertflag='" + opertflag + "', structchgflag='"
				+ structchgflag + "', dealerid='" + dealerid + "', makercd='"
				+ makercd + "', cartypecd='" + cartypecd + "', pinspt='" + pinspt
				+ "', pimangrid='" + pimangrid + "', jnpsblflag='" + jnpsblflag
				+ "', selfprimvrcd='" + selfprimvrcd + "', selfprimvrcdnm='"
				+ selfprimvrcdnm + "', selftransmcd='" + selftransmcd
				+ "', selftransmcdnm='" + selftransmcdnm + "', exgasco='" + exgasco
				+ "', exgashc='" + exgashc + "', exgassmk='" + exgassmk
				+ "', accdntflag='" + accdntflag + "'}";
	}
	
}
