/*
 * Holds one vehicle record parsed from a JSON response. Gson binds each field to its JSON key
 * through @SerializedName, and plain getters and setters store and return the values with no
 * checking or conversion. Most values, counts, dates and distances among them, stay as the text
 * that was received; one count is an int and the tab fields are booleans. A nested history list
 * and a nested response object hang off the same record, and toString writes every field into a
 * single string.
 */
package com.normetec.inspect.reservation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 성능점검보험 정보조회 및 더 자세히 보기 전문 응답값에 대한 DTO
 */
public class MolitCarInfo implements Serializable {
    /**
     * Gson fills this list from a JSON array under this key. If the key is absent, the field stays
     * null rather than becoming an empty list, so callers that iterate must check for null first.
     */
    @SerializedName("maintainHistory")
    private List<MaintainHistoryItem> maintainHistory;

    /**
     * Kept beside the list as an independent value. Nothing in this class derives one from the
     * other, so the two can disagree if only one of them is set.
     */
    @SerializedName("maintainHistoryString")
    private String maintainHistoryString;

    /**
     * Like every String field here, this stays null when the key is missing from the JSON and
     * holds an empty string when the JSON sends one. The class never trims or validates it.
     */
    @SerializedName("vinno")
    private String vinno; //차대번호

    @SerializedName("displmt")
    private String displmt; //배기량

    @SerializedName("firmnm")
    private String firmnm; //제조사명

    @SerializedName("mdlcd")
    private String mdlcd; //모델코드

    @SerializedName("makercd")
    private String makercd; //제조사코드

    @SerializedName("sitecd")
    private String sitecd; //지점코드

    @SerializedName("transmcd")
    private String transmcd; //변속기코드

    @SerializedName("fuelcd")
    private String fuelcd; //연료코드

    @SerializedName("cartypecd")
    private String cartypecd; //자동차종류코드

    /**
     * The distance arrives as text, so a value such as "12345" must be parsed by the caller, for
     * example with Integer.parseInt. That call throws NumberFormatException on null, blank or
     * non-numeric input, so a bad value fails where it is parsed, not here.
     */
    @SerializedName("drivdstnc")
    private String drivdstnc; //누적주행거리

    @SerializedName("colorcd")
    private String colorcd;

    @SerializedName("complxnm")
    private String complxnm;
    /**
     * 침수용
     */
    @SerializedName("floodcnt")
    private String floodcnt; //침수확인횟수

    /**
     * Kept as raw text. No date parsing or format check happens in this class, so a malformed
     * value only shows up where a caller parses it.
     */
    @SerializedName("endavaldt")
    private String endavaldt;

    @SerializedName("fstregdt")
    private String fstregdt; //최초등록일

    /**
     * 구조변경
     */
    @SerializedName("structchg")
    private String structchg; //구조변경이력

    /**
     * A nested object, not a string. Gson builds it from a JSON object under this key and leaves
     * it null when the key is missing, so callers must null-check it before reading its members.
     * Java serialization of this record also writes this object, which requires its class to be
     * Serializable whenever the field is non-null.
     */
    @SerializedName("meritzCafInfoResponse")
    private MeritzCafInfoResponse meritzCafInfoResponse;

    /**
     * Flags here, this one included, are Strings rather than booleans. The values they can hold
     * are whatever the JSON sends, and no mapping to true or false happens in this class.
     */
    @SerializedName("molithisflag")
    private String molithisflag;

    @SerializedName("memomaindevc")
    private String memomaindevc;

    @SerializedName("memoouter")
    private String memoouter;

    @SerializedName("gradcd")
    private String gradcd;

    @SerializedName("custmtypecd")
    private String custmtypecd;

    /**
     * The keys dealerid, dealernm, tel, complxnm and custmtypecd also name fields of
     * NonMemberInfo, but no code here copies values between the two classes.
     */
    @SerializedName("dealerid")
    private String dealerid;

    @SerializedName("rnum")
    private String rnum;

    @SerializedName("pifildorgid")
    private String pifildorgid;

    @SerializedName("yearmm")
    private String yearmm;

    @SerializedName("spclnote")
    private String spclnote;

    @SerializedName("usechghisflag")
    private String usechghisflag;

    @SerializedName("dealernm")
    private String dealernm;

    @SerializedName("carno")
    private String carno; //차량번호

    @SerializedName("strtavaldt")
    private String strtavaldt;

    @SerializedName("tel")
    private String tel;

    /**
     * A second distance held as text, separate from drivdstnc. The class keeps both exactly as
     * received and never compares them.
     */
    @SerializedName("totchkdstnc")
    private String totchkdstnc; //개별주행거리/계기판

    @SerializedName("formyear")
    private String formyear; //연식

    @SerializedName("dtlmdlcd")
    private String dtlmdlcd; //상세모델

    @SerializedName("totlosscnt")
    private String totlosscnt; //전손확인횟수

    @SerializedName("tunhisflag")
    private String tunhisflag; //튜닝여부

    @SerializedName("carnoseq")
    private String carnoseq;

    /**
     * Unlike floodcnt, theftcnt and totlosscnt, this count is a primitive int. A missing key
     * leaves it at 0, so an absent value cannot be told apart from a real zero. Gson still reads a
     * quoted number such as "3" as 3, but a non-numeric value makes parsing of the whole record
     * fail.
     */
    @SerializedName("spcusagecnt")
    private int spcusagecnt; //특수용도적용 이력

    @SerializedName("theftcnt")
    private String theftcnt; //도난확인횟수

    @SerializedName("primvr")
    private String primvr;


    /**
     * The tab fields are primitive booleans, so each one is false unless the JSON carries true
     * under its key. After parsing, a missing key and an explicit false look the same.
     */
    @SerializedName("frontTab")
    private boolean frontTab;

    @SerializedName("etcTab")
    private boolean etcTab;

    @SerializedName("motorTab")
    private boolean motorTab;

    @SerializedName("brakingTab")
    private boolean brakingTab;

    @SerializedName("leftTab")
    private boolean leftTab;

    @SerializedName("powerTransmissionTab")
    private boolean powerTransmissionTab;

    /**
     * The only text field among the tab-named fields. It stays null when absent, whereas its
     * boolean neighbours default to false.
     */
    @SerializedName("piverCombo")
    private String piverCombo;

    @SerializedName("rightTab")
    private boolean rightTab;

    @SerializedName("backTab")
    private boolean backTab;

    @SerializedName("after2018")
    private boolean after2018;

    @SerializedName("infoTab")
    private boolean infoTab;

    @SerializedName("selfDiagnosisTab")
    private boolean selfDiagnosisTab;

    /**
     * 정비이력
     * @return
     */
    public List<MaintainHistoryItem> getMaintainHistory() {
        // Returns the stored list itself, not a copy, so adding or removing items through the
        // result changes this record.
        return maintainHistory;
    }

    public String getMaintainHistoryString() {
        return maintainHistoryString;
    }

    /**
     * 차대번호
     * @return
     */
    public String getVinno() {
        return vinno;
    }

    /**
     * 배기량
     * @return
     */
    public String getDisplmt() {
        return displmt;
    }

    /**
     * 제조사명
     * @return
     */
    public String getFirmnm() {
        return firmnm;
    }

    /**
     * 모델코드
     *
     * @return
     */
    public String getMdlcd() {
        return mdlcd;
    }

    /**
     * 제조사코드
     * @return
     */
    public String getMakercd() {
        return makercd;
    }

    /**
     * 지점코드
     * @return
     */
    public String getSitecd() {
        return sitecd;
    }

    /**
     * 변속기코드
     * @return
     */
    public String getTransmcd() {
        return transmcd;
    }

    /**
     * 연료코드
     * @return
     */
    public String getFuelcd() {
        return fuelcd;
    }

    /**
     * 자동차종류코드
     * @return
     */
    public String getCartypecd() {
        return cartypecd;
    }

    /**
     * 누적주행거리
     * @return
     */
    public String getDrivdstnc() {
        return drivdstnc;
    }

    public String getGradcd() {
        return gradcd;
    }

    public String getCarno() {
        return carno;
    }

    /**
     * 연식
     * @return
     */
    public String getFormyear() {
        return formyear;
    }

    /**
     * 상세모델
     * @return
     */
    public String getDtlmdlcd() {
        return dtlmdlcd;
    }

    /**
     * 침수용
     */
    public String getFloodcnt() {
        // Returns the count as text, for example "0" or "2", or null when the key was absent.
        // Turning it into a number is left to the caller.
        return floodcnt;
    }

    public String getEndavaldt() {
        return endavaldt;
    }

    /**
     * 도난확인횟수
     * @return
     */
    public String getTheftcnt() {
        return theftcnt;
    }

    /**
     * 전손확인횟수
     * @return
     */
    public String getTotlosscnt() {
        return totlosscnt;
    }

    /**
     * 튜닝여부
     * @return
     */
    public String getTunhisflag() {
        return tunhisflag;
    }

    /**
     * 특수용도적용이력
     * @return
     */
    public int getSpcusagecnt() {
        // Returns 0 both for a real zero and for a record whose JSON lacked this key.
        return spcusagecnt;
    }

    /**
     * 최초등록일
     * @return
     */
    public String getFstregdt() {
        return fstregdt;
    }

    /**
     * 구조변경이력
     * @return
     */
    public String getStructchg() {
        return structchg;
    }

    public String getComplxnm() {
        return complxnm;
    }

    /**
     * 차종상세-색상
     */
    public String getColorcd() {
        return colorcd;
    }

    /**
     * 개별주행거리/계기판
     * @return
     */
    public String getTotchkdstnc() {
        return totchkdstnc;
    }
    
    public String getMolithisflag() {
		return molithisflag;
	}

	public String getMemomaindevc() {
		return memomaindevc;
	}

	public String getMemoouter() {
		return memoouter;
	}

	/**
	 * Hands back the nested object by reference, so changes made through it appear in this record
	 * and in its toString output.
	 */
	public MeritzCafInfoResponse getMeritzCafInfoResponse() {
		return meritzCafInfoResponse;
	}

	/**
	 * The boolean getters use the is prefix that JavaBeans-style tools recognise for primitive
	 * booleans, and each pairs with a setter of the same property name.
	 */
	public boolean isFrontTab() {
		return frontTab;
	}

	public boolean isEtcTab() {
		return etcTab;
	}

	public boolean isMotorTab() {
		return motorTab;
	}

	public boolean isBrakingTab() {
		return brakingTab;
	}

	public boolean isLeftTab() {
		return leftTab;
	}

	public boolean isPowerTransmissionTab() {
		return powerTransmissionTab;
	}

	public String getPiverCombo() {
		return piverCombo;
	}

	public boolean isRightTab() {
		return rightTab;
	}

	public boolean isBackTab() {
		return backTab;
	}

	public boolean isAfter2018() {
		return after2018;
	}

	public boolean isInfoTab() {
		return infoTab;
	}

	public boolean isSelfDiagnosisTab() {
		return selfDiagnosisTab;
	}

    public String getPrimvr() {
        return primvr;
    }

    public String getRnum() {
        return rnum;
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

    public String getTel() {
        return tel;
    }

    public String getPifildorgid() {
        return pifildorgid;
    }

    public String getCarnoseq() {
        return carnoseq;
    }

    public String getSpclnote() {
        return spclnote;
    }

    public String getStrtavaldt() {
        return strtavaldt;
    }

    public String getUsechghisflag() {
        return usechghisflag;
    }

    public String getYearmm() {
        return yearmm;
    }

	/**
	 * Stores the caller's list reference directly. Later changes the caller makes to that list are
	 * seen through getMaintainHistory, and passing null removes the history.
	 */
	public void setMaintainHistory(List<MaintainHistoryItem> maintainHistory) {
		this.maintainHistory = maintainHistory;
	}

	public void setMaintainHistoryString(String maintainHistoryString) {
		this.maintainHistoryString = maintainHistoryString;
	}

	public void setVinno(String vinno) {
		this.vinno = vinno;
	}

	public void setDisplmt(String displmt) {
		this.displmt = displmt;
	}

	public void setFirmnm(String firmnm) {
		this.firmnm = firmnm;
	}

	public void setMdlcd(String mdlcd) {
		this.mdlcd = mdlcd;
	}

	public void setMakercd(String makercd) {
		this.makercd = makercd;
	}

	public void setSitecd(String sitecd) {
		this.sitecd = sitecd;
	}

	public void setTransmcd(String transmcd) {
		this.transmcd = transmcd;
	}

	public void setFuelcd(String fuelcd) {
		this.fuelcd = fuelcd;
	}

	public void setCartypecd(String cartypecd) {
		this.cartypecd = cartypecd;
	}

	public void setDrivdstnc(String drivdstnc) {
		this.drivdstnc = drivdstnc;
	}

	public void setColorcd(String colorcd) {
		this.colorcd = colorcd;
	}

	public void setComplxnm(String complxnm) {
		this.complxnm = complxnm;
	}

	public void setFloodcnt(String floodcnt) {
		this.floodcnt = floodcnt;
	}

	public void setEndavaldt(String endavaldt) {
		this.endavaldt = endavaldt;
	}

	public void setFstregdt(String fstregdt) {
		this.fstregdt = fstregdt;
	}

	public void setStructchg(String structchg) {
		this.structchg = structchg;
	}

	/**
	 * Stores the object as given. Null is accepted, and toString then prints 'null' in its place.
	 */
	public void setMeritzCafInfoResponse(MeritzCafInfoResponse meritzCafInfoResponse) {
		this.meritzCafInfoResponse = meritzCafInfoResponse;
	}

	public void setMolithisflag(String molithisflag) {
		this.molithisflag = molithisflag;
	}

	public void setMemomaindevc(String memomaindevc) {
		this.memomaindevc = memomaindevc;
	}

	public void setMemoouter(String memoouter) {
		this.memoouter = memoouter;
	}

	public void setGradcd(String gradcd) {
		this.gradcd = gradcd;
	}

	public void setCustmtypecd(String custmtypecd) {
		this.custmtypecd = custmtypecd;
	}

	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}

	public void setRnum(String rnum) {
		this.rnum = rnum;
	}

	public void setPifildorgid(String pifildorgid) {
		this.pifildorgid = pifildorgid;
	}

	public void setYearmm(String yearmm) {
		this.yearmm = yearmm;
	}

	public void setSpclnote(String spclnote) {
		this.spclnote = spclnote;
	}

	public void setUsechghisflag(String usechghisflag) {
		this.usechghisflag = usechghisflag;
	}

	public void setDealernm(String dealernm) {
		this.dealernm = dealernm;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setStrtavaldt(String strtavaldt) {
		this.strtavaldt = strtavaldt;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTotchkdstnc(String totchkdstnc) {
		this.totchkdstnc = totchkdstnc;
	}

	public void setFormyear(String formyear) {
		this.formyear = formyear;
	}

	public void setDtlmdlcd(String dtlmdlcd) {
		this.dtlmdlcd = dtlmdlcd;
	}

	public void setTotlosscnt(String totlosscnt) {
		this.totlosscnt = totlosscnt;
	}

	public void setTunhisflag(String tunhisflag) {
		this.tunhisflag = tunhisflag;
	}

	public void setCarnoseq(String carnoseq) {
		this.carnoseq = carnoseq;
	}

	/**
	 * Takes an int, so a caller that holds this count as text, as the other counts are held, must
	 * parse it before calling.
	 */
	public void setSpcusagecnt(int spcusagecnt) {
		this.spcusagecnt = spcusagecnt;
	}

	public void setTheftcnt(String theftcnt) {
		this.theftcnt = theftcnt;
	}

	public void setPrimvr(String primvr) {
		this.primvr = primvr;
	}

	public void setFrontTab(boolean frontTab) {
		this.frontTab = frontTab;
	}

	public void setEtcTab(boolean etcTab) {
		this.etcTab = etcTab;
	}

	public void setMotorTab(boolean motorTab) {
		this.motorTab = motorTab;
	}

	public void setBrakingTab(boolean brakingTab) {
		this.brakingTab = brakingTab;
	}

	public void setLeftTab(boolean leftTab) {
		this.leftTab = leftTab;
	}

	public void setPowerTransmissionTab(boolean powerTransmissionTab) {
		this.powerTransmissionTab = powerTransmissionTab;
	}

	public void setPiverCombo(String piverCombo) {
		this.piverCombo = piverCombo;
	}

	public void setRightTab(boolean rightTab) {
		this.rightTab = rightTab;
	}

	public void setBackTab(boolean backTab) {
		this.backTab = backTab;
	}

	public void setAfter2018(boolean after2018) {
		this.after2018 = after2018;
	}

	public void setInfoTab(boolean infoTab) {
		this.infoTab = infoTab;
	}

	public void setSelfDiagnosisTab(boolean selfDiagnosisTab) {
		this.selfDiagnosisTab = selfDiagnosisTab;
	}

	/**
	 * Builds one string listing every field as name : 'value', in a fixed order that differs from
	 * the declaration order. Booleans and the int are quoted like text, null prints as 'null', and
	 * the list and the nested object print through their own toString. Quotes inside values are
	 * not escaped, so the result is meant to be read, not parsed back as JSON.
	 */
	@Override
	public String toString() {
		return "{" +
				"makercd : '" + makercd + '\'' +
				",dealerid : '" + dealerid + '\'' +
				",etcTab : '" + etcTab + '\'' +
				",custmtypecd : '" + custmtypecd + '\'' +
				",spclnote : '" + spclnote + '\'' +
				",usechghisflag : '" + usechghisflag + '\'' +
				",displmt : '" + displmt + '\'' +
				",motorTab : '" + motorTab + '\'' +
				",gradcd : '" + gradcd + '\'' +
				",strtavaldt : '" + strtavaldt + '\'' +
				",tel : '" + tel + '\'' +
				",powerTransmissionTab : '" + powerTransmissionTab + '\'' +
				",piverCombo : '" + piverCombo + '\'' +
				",colorcd : '" + colorcd + '\'' +
				",complxnm : '" + complxnm + '\'' +
				",floodcnt : '" + floodcnt + '\'' +
				",endavaldt : '" + endavaldt + '\'' +
				",yearmm : '" + yearmm + '\'' +
				",vinno : '" + vinno + '\'' +
				",carnoseq : '" + carnoseq + '\'' +
				",fstregdt : '" + fstregdt + '\'' +
				",structchg : '" + structchg + '\'' +
				",molithisflag : '" + molithisflag + '\'' +
				",memomaindevc : '" + memomaindevc + '\'' +
				",carno : '" + carno + '\'' +
				",theftcnt : '" + theftcnt + '\'' +
				",dtlmdlcd : '" + dtlmdlcd + '\'' +
				",fuelcd : '" + fuelcd + '\'' +
				",transmcd : '" + transmcd + '\'' +
				",rightTab : '" + rightTab + '\'' +
				",memoouter : '" + memoouter + '\'' +
				",maintainHistoryString : '" + maintainHistoryString + '\'' +
				",frontTab : '" + frontTab + '\'' +
				",maintainHistory : '" + maintainHistory + '\'' +
				",brakingTab : '" + brakingTab + '\'' +
				",leftTab : '" + leftTab + '\'' +
				",spcusagecnt : '" + spcusagecnt + '\'' +
				",totchkdstnc : '" + totchkdstnc + '\'' +
				",formyear : '" + formyear + '\'' +
				",sitecd : '" + sitecd + '\'' +
				",selfDiagnosisTab : '" + selfDiagnosisTab + '\'' +
				",tunhisflag : '" + tunhisflag + '\'' +
				",drivdstnc : '" + drivdstnc + '\'' +
				",rnum : '" + rnum + '\'' +
				",backTab : '" + backTab + '\'' +
				",meritzCafInfoResponse : '" + meritzCafInfoResponse + '\'' +
				",dealernm : '" + dealernm + '\'' +
				",pifildorgid : '" + pifildorgid + '\'' +
				",cartypecd : '" + cartypecd + '\'' +
				",after2018 : '" + after2018 + '\'' +
				",infoTab : '" + infoTab + '\'' +
				",primvr : '" + primvr + '\'' +
				",firmnm : '" + firmnm + '\'' +
				",mdlcd : '" + mdlcd + '\'' +
				",totlosscnt : '" + totlosscnt + '\'' +
				"}";
	}
}
