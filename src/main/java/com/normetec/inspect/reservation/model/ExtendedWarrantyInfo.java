/*
 * Holds one vehicle's performance-insurance inspection record as a mutable bean. Its text fields
 * cover receipt, customer, vehicle specification, sale, diagnosis and warranty data, and it also
 * carries a list of accident history entries. Callers fill the object through the setters and read
 * it back through the getters; no method checks, converts or links one field to another. Every
 * scalar value, including dates, amounts, counts and distances, is a String, so the format and
 * numeric meaning are whatever the filler supplied. With no declared constructor, a new instance
 * starts with every field null.
 */
package com.normetec.inspect.reservation.model;

import java.util.List;

/**
 * 성능보험 3대eks 점검정보 DTO
 */
public class ExtendedWarrantyInfo {
    /**
     * The receipt date and the receipt timestamp are separate strings and nothing keeps them
     * consistent, so a caller that updates one must update the other if both are read later.
     */
    private String acptdt; // 접수일
    private String acptdtm; // 접수일시
    private String acptid; // 접수자ID
    private String acptnm; // 접수자명
    /**
     * carno and carnoseq are independent values; the class never derives the sequence from the
     * number, so two instances may hold the same carno with different carnoseq values.
     */
    private String carno; // 차량번호
    private String carnoseq; // 차량번호 시퀀스
    /**
     * Many fields come in code/name pairs such as cartypecd and cartypenm, each with its own
     * setter. No lookup fills the name from the code, so changing only the code leaves the pair
     * out of step until the name is also set.
     */
    private String cartypecd; // 차종 코드
    private String cartypenm; // 차종명
    /**
     * chkbox is kept as text rather than a boolean, so any string, empty text or null can be
     * stored and readers must decide what each means.
     */
    private String chkbox; // 선택박스
    private String colorcd; // 색상 코드
    private String colornm; // 색상명
    private String complxcitystecd; // 복합시시군구 코드
    private String complxcitystecdnm; // 복합시시군구 명
    private String complxnm; // 복합명
    /**
     * The customer address, detail, name, phone and zip are stored and returned verbatim; no
     * formatting, trimming or masking happens in this class.
     */
    private String custaddr; // 고객 주소
    private String custaddrdtl; // 고객 주소 상세
    private String custnm; // 고객명
    private String custtel; // 고객 전화번호
    private String custzip; // 고객 우편번호
    private String dealerid; // 딜러 ID
    /**
     * Date fields such as diagndt hold text with no enforced pattern. Ordering them with
     * String.compareTo matches time order only when both values use the same fixed-width digit
     * layout; values with different lengths or separators sort character by character instead.
     */
    private String diagndt; // 진단일
    private String diagninspt; // 진단검차 사업소
    private String diagninsptnm; // 진단검차 사업소명
    /**
     * The displacement is text, so arithmetic needs parsing first; Integer.parseInt throws
     * NumberFormatException when the value is empty, null or contains non-digits.
     */
    private String displmt; // 배기량
    /**
     * Flags such as domesticflag, jnpsblflag, opertflag and temppiflag are Strings, not booleans,
     * so readers must compare against the expected text themselves and choose how to treat null.
     */
    private String domesticflag; // 수입/국산 플래그
    private String dpsttypecd; // 전시장형태 코드
    private String dpsttypecdnm; // 전시장 형태명
    /**
     * The distance fields drivdstnc, gurntdrvdstnc, martdrvdstnc, strtdrvdstnc and totchkdstnc are
     * unrelated text values; nothing checks that a start distance lies below a maturity distance.
     * Compared as text, "50000" sorts before "9000" because '5' precedes '9', so compare them
     * numerically.
     */
    private String drivdstnc; // 점검 주행거리
    private String dtlgradcd; // 상세등급 코드
    private String dtlgradnm; // 상세등급명
    private String dtlmdlcd; // 상세모델 코드
    private String dtlmdlnm; // 상세모델명

    private String dtytypecd;       //복륜 구분 코드

    private String dtytypenm;       //복륜 구분명
    /**
     * The start and end warranty dates are set separately; nothing checks that the end follows the
     * start or that gurntterm matches the gap between them.
     */
    private String endavaldt; // 종료보증일자
    /**
     * The extension amount is text and may hold grouped or decimal forms as given; new
     * BigDecimal("1,000") throws NumberFormatException, so separators must be removed before any
     * calculation.
     */
    private String extamt; // 연장보증금
    private String extamtflag; // 연장보증금차 선불후불
    private String exttypecd;       //연장 형태 코드
    private String exttypenm;       //연장 형태 명
    /**
     * Count fields such as floodcnt, mtgcnt, szrcnt, theftcnt and totlosscnt stay null until set;
     * treating null as zero is the reader's choice, because this class supplies no default.
     */
    private String floodcnt; // 침수 수리 횟수
    private String fstregdt; // 최초등록일
    private String fuelcd; // 연료 코드
    private String fuelnm; // 연료명
    private String gradcd; // 등급 코드
    private String gradnm; // 등급명
    /**
     * The warranty sequence, distance, date, term and type code are independent strings; setting
     * one does not touch the others.
     */
    private String gurntcarseq; // 보증차량 시퀀스
    private String gurntdrvdstnc; // 보증 주행거리
    private String gurntdt; // 보증일자
    private String gurntterm; // 보증기간
    private String gurntypecd; // 보증형태 코드
    /**
     * inspctcnt is kept as text, so incrementing it means parsing, adding and storing the new text
     * back through setInspctcnt.
     */
    private String inspctcnt; // 검사 횟수
    private String jnpsblflag; // 입고 가능 여부
    private String jnpsblflagnm; // 입고 가능 명
    private String makercd; // 제조사 코드
    private String makergurntnm; // 메이커 보증명
    private String makernm; // 메이커명
    private String martdrvdstnc; // 만기 주행거리
    private String matrtdt; // 만기일자
    private String mdlcd; // 모델 코드
    private String mdlnm; // 모델명
    /**
     * Both memo fields take free text of any length, including line breaks, since nothing here
     * limits or cleans the content.
     */
    private String memomaindevc; // 메모(본사)
    private String memoouter; // 메모(외부)
    private String mtgcnt; // 유찰 횟수
    private String opertflag; // 운행자 플래그
    private String opertflagnm; // 운행자 플래그 명
    /**
     * The photo path is stored as given; the class neither checks that the path exists nor
     * normalises its separators.
     */
    private String photofullpath; // 사진 전체 경로
    private String pifildorgid; // 성능정보 관리부서 코드
    private String pifildorgnm; // 성능 보험 입력 부서
    private String pigiatypecd; // 성능보험 형태 코드
    /**
     * pino, piseq and pinoreuse are held side by side with no rule tying them together; the reuse
     * value is text, not a boolean, so any string can be stored.
     */
    private String pino; // 성능보험번호
    private String pinoreuse; // 성능보험 재사용 가능여부
    private String pinspt; // 성능보험 진단 사업소
    private String pinsptnm; // 성능보험 진단 사업소명
    private String piseq; // 성능보험 시퀀스
    /**
     * pngmtcnt is stored and returned like the other text fields; within this class only its
     * getter and setter touch it.
     */
    private String pngmtcnt;
    private String primvr; // 주운전자
    /**
     * prvucarno and racarno are separate car-number strings; setCarno does not update them, so all
     * three must be set explicitly to stay aligned.
     */
    private String prvucarno; // 차량번호 확인용
    private String racarno; // 원표시용 차량 번호
    private String regid; // 등록자 ID
    private String rsvacptseq; // 예약 접수 시퀀스
    private String rsvchrg; // 예약 담당자
    private String saleaddr; // 판매자 주소
    private String saleaddrdtl; // 판매자 주소 상세
    /**
     * The sale company, firm, person and branch each carry an id field and a name field that are
     * set independently, like the other code/name pairs.
     */
    private String salecomplxid; // 판매 복합 ID
    private String salecomplxnm; // 판매 복합명
    private String salefirmid; // 판매 업체 ID
    private String salefirmnm; // 판매 업체명
    private String saleid; // 판매자 ID
    private String salenm; // 판매자명
    private String saleorgid; // 판매 지점 ID
    private String saleorgnm; // 판매 지점명
    private String salesdt; // 판매 개시일
    private String saletel; // 판매 전화번호
    private String saletypecd; // 판매 형태 코드
    private String salezip; // 판매자 우편번호
    /**
     * screennm and sitecd are ordinary text fields with the same null-until-set behaviour as the
     * rest.
     */
    private String screennm; // 화면명
    private String sitecd; // 사이트 코드
    private String spclnote; // 특이사항
    private String strtavaldt; // 시작보증일자
    private String strtdrvdstnc; // 시작 주행거리
    private String structchg; // 구조변경 여부
    private String structchgcnt; // 구조변경 횟수
    private String szrcnt; // 압류 횟수
    private String tel; // 전화번호
    private String temppiflag; // 임시성능 여부
    private String theftcnt; // 도난 횟수
    /**
     * totalcount is held on each instance like any other field; the class computes no count
     * itself, so the value is only what a caller stored there.
     */
    private String totalcount; // 전체 카운트
    private String totchkdstnc; // 총 점검 거리
    private String totlosscnt; // 전손 횟수
    private String transmcd; // 변속기 코드
    private String transmnm; // 변속기명
    private String uptid; // 수정자 ID
    /**
     * The chassis number is plain text; no length or character check applies.
     */
    private String vinno; // 차대번호
    private String yearmm; // 연식년월

    /**
     * The accident history list is kept by reference: the setter stores the caller's list object
     * and the getter returns that same object. Adding to the returned list therefore changes this
     * record, and the field stays null rather than becoming an empty list until set.
     */
    private List<ExtendedWarrantyAcdHist> acdtoccrhist; // 사고 발생 이력
    /**
     * The history sequence and update timestamp are scalars beside the list; they are not computed
     * from its entries, so changing the list does not change them.
     */
    private String acdthistseq; // 사고 이력 시퀀스
    private String acdtuptdtm; // 사고 UP 날짜

    /**
     * Each getter returns the stored value unchanged, so a field that was never set reads as null
     * and callers that format output must handle that case.
     */
    public String getAcdthistseq() {return acdthistseq;}
    public List<ExtendedWarrantyAcdHist> getAcdtoccrhist() {return acdtoccrhist;}
    public String getAcdtuptdtm() {return acdtuptdtm;}
    public String getAcptdt() {return acptdt;}
    public String getAcptdtm() {return acptdtm;}
    public String getAcptid() {return acptid;}
    public String getAcptnm() {return acptnm;}
    public String getCarno() {return carno;}
    public String getCarnoseq() {return carnoseq;}
    public String getCartypecd() {return cartypecd;}
    public String getCartypenm() {return cartypenm;}
    public String getChkbox() {return chkbox;}
    public String getColorcd() {return colorcd;}
    public String getColornm() {return colornm;}
    public String getComplxcitystecd() {return complxcitystecd;}
    public String getComplxcitystecdnm() {return complxcitystecdnm;}
    public String getComplxnm() {return complxnm;}
    public String getCustaddr() {return custaddr;}
    public String getCustaddrdtl() {return custaddrdtl;}
    public String getCustnm() {return custnm;}
    public String getCusttel() {return custtel;}
    public String getCustzip() {return custzip;}
    public String getDealerid() {return dealerid;}
    public String getDiagndt() {return diagndt;}
    public String getDiagninspt() {return diagninspt;}
    public String getDiagninsptnm() {return diagninsptnm;}
    public String getDisplmt() {return displmt;}
    public String getDomesticflag() {return domesticflag;}
    public String getDpsttypecd() {return dpsttypecd;}
    public String getDpsttypecdnm() {return dpsttypecdnm;}
    /**
     * The getter returns the distance text as stored; for example, "12,000" comes back with its
     * comma, so callers must parse it before comparing.
     */
    public String getDrivdstnc() {return drivdstnc;}
    public String getDtlgradcd() {return dtlgradcd;}
    public String getDtlgradnm() {return dtlgradnm;}
    public String getDtlmdlcd() {return dtlmdlcd;}
    public String getDtlmdlnm() {return dtlmdlnm;}
    public String getDtytypecd() {return dtytypecd;}
    public String getDtytypenm() {return dtytypenm;}
    public String getEndavaldt() {return endavaldt;}
    /**
     * The amount comes back as raw text, so any rounding or currency formatting happens in the
     * caller.
     */
    public String getExtamt() {return extamt;}
    public String getExtamtflag() {return extamtflag;}
    public String getExttypecd() {return exttypecd;}
    public String getExttypenm() {return exttypenm;}
    public String getFloodcnt() {return floodcnt;}
    public String getFstregdt() {return fstregdt;}
    public String getFuelcd() {return fuelcd;}
    public String getFuelnm() {return fuelnm;}
    public String getGradcd() {return gradcd;}
    public String getGradnm() {return gradnm;}
    public String getGurntcarseq() {return gurntcarseq;}
    public String getGurntdrvdstnc() {return gurntdrvdstnc;}
    public String getGurntdt() {return gurntdt;}
    public String getGurntterm() {return gurntterm;}
    public String getGurntypecd() {return gurntypecd;}
    public String getInspctcnt() {return inspctcnt;}
    public String getJnpsblflag() {return jnpsblflag;}
    public String getJnpsblflagnm() {return jnpsblflagnm;}
    public String getMakercd() {return makercd;}
    public String getMakergurntnm() {return makergurntnm;}
    public String getMakernm() {return makernm;}
    public String getMartdrvdstnc() {return martdrvdstnc;}
    public String getMatrtdt() {return matrtdt;}
    public String getMdlcd() {return mdlcd;}
    public String getMdlnm() {return mdlnm;}
    public String getMemomaindevc() {return memomaindevc;}
    public String getMemoouter() {return memoouter;}
    public String getMtgcnt() {return mtgcnt;}
    public String getOpertflag() {return opertflag;}
    public String getOpertflagnm() {return opertflagnm;}
    public String getPhotofullpath() {return photofullpath;}
    public String getPifildorgid() {return pifildorgid;}
    public String getPifildorgnm() {return pifildorgnm;}
    public String getPigiatypecd() {return pigiatypecd;}
    /**
     * pino is returned unchanged; lookups that compare it with another value must trim the text
     * themselves, because the setter does not.
     */
    public String getPino() {return pino;}
    public String getPinoreuse() {return pinoreuse;}
    public String getPinspt() {return pinspt;}
    public String getPinsptnm() {return pinsptnm;}
    public String getPiseq() {return piseq;}
    public String getPngmtcnt() {return pngmtcnt;}
    public String getPrimvr() {return primvr;}
    public String getPrvucarno() {return prvucarno;}
    public String getRacarno() {return racarno;}
    public String getRegid() {return regid;}
    public String getRsvacptseq() {return rsvacptseq;}
    public String getRsvchrg() {return rsvchrg;}
    public String getSaleaddr() {return saleaddr;}
    public String getSaleaddrdtl() {return saleaddrdtl;}
    public String getSalecomplxid() {return salecomplxid;}
    public String getSalecomplxnm() {return salecomplxnm;}
    public String getSalefirmid() {return salefirmid;}
    public String getSalefirmnm() {return salefirmnm;}
    public String getSaleid() {return saleid;}
    public String getSalenm() {return salenm;}
    public String getSaleorgid() {return saleorgid;}
    public String getSaleorgnm() {return saleorgnm;}
    public String getSalesdt() {return salesdt;}
    public String getSaletel() {return saletel;}
    public String getSaletypecd() {return saletypecd;}
    public String getSalezip() {return salezip;}
    public String getScreennm() {return screennm;}
    public String getSitecd() {return sitecd;}
    public String getSpclnote() {return spclnote;}
    public String getStrtavaldt() {return strtavaldt;}
    public String getStrtdrvdstnc() {return strtdrvdstnc;}
    public String getStructchg() {return structchg;}
    public String getStructchgcnt() {return structchgcnt;}
    public String getSzrcnt() {return szrcnt;}
    public String getTel() {return tel;}
    public String getTemppiflag() {return temppiflag;}
    public String getTheftcnt() {return theftcnt;}
    public String getTotalcount() {return totalcount;}
    public String getTotchkdstnc() {return totchkdstnc;}
    public String getTotlosscnt() {return totlosscnt;}
    public String getTransmcd() {return transmcd;}
    public String getTransmnm() {return transmnm;}
    public String getUptid() {return uptid;}
    public String getVinno() {return vinno;}
    public String getYearmm() {return yearmm;}

    /**
     * Each setter assigns its argument directly without trimming or validation. Passing null
     * clears the field and passing empty text stores empty text, so readers can still tell the two
     * apart.
     */
    public void setAcdthistseq(String acdthistseq) {this.acdthistseq = acdthistseq;}
    /**
     * The list argument is stored as the same object, so later changes the caller makes to that
     * list are visible through getAcdtoccrhist.
     */
    public void setAcdtoccrhist(List<ExtendedWarrantyAcdHist> acdtoccrhist) {this.acdtoccrhist = acdtoccrhist;}
    public void setAcdtuptdtm(String acdtuptdtm) {this.acdtuptdtm = acdtuptdtm;}
    public void setAcptdt(String acptdt) {this.acptdt = acptdt;}
    public void setAcptdtm(String acptdtm) {this.acptdtm = acptdtm;}
    public void setAcptid(String acptid) {this.acptid = acptid;}
    public void setAcptnm(String acptnm) {this.acptnm = acptnm;}
    public void setCarno(String carno) {this.carno = carno;}
    public void setCarnoseq(String carnoseq) {this.carnoseq = carnoseq;}
    public void setCartypecd(String cartypecd) {this.cartypecd = cartypecd;}
    public void setCartypenm(String cartypenm) {this.cartypenm = cartypenm;}
    public void setChkbox(String chkbox) {this.chkbox = chkbox;}
    public void setColorcd(String colorcd) {this.colorcd = colorcd;}
    public void setColornm(String colornm) {this.colornm = colornm;}
    public void setComplxcitystecd(String complxcitystecd) {this.complxcitystecd = complxcitystecd;}
    public void setComplxcitystecdnm(String complxcitystecdnm) {this.complxcitystecdnm = complxcitystecdnm;}
    public void setComplxnm(String complxnm) {this.complxnm = complxnm;}
    public void setCustaddr(String custaddr) {this.custaddr = custaddr;}
    public void setCustaddrdtl(String custaddrdtl) {this.custaddrdtl = custaddrdtl;}
    public void setCustnm(String custnm) {this.custnm = custnm;}
    public void setCusttel(String custtel) {this.custtel = custtel;}
    public void setCustzip(String custzip) {this.custzip = custzip;}
    public void setDealerid(String dealerid) {this.dealerid = dealerid;}
    public void setDiagndt(String diagndt) {this.diagndt = diagndt;}
    public void setDiagninspt(String diagninspt) {this.diagninspt = diagninspt;}
    public void setDiagninsptnm(String diagninsptnm) {this.diagninsptnm = diagninsptnm;}
    public void setDisplmt(String displmt) {this.displmt = displmt;}
    public void setDomesticflag(String domesticflag) {this.domesticflag = domesticflag;}
    public void setDpsttypecd(String dpsttypecd) {this.dpsttypecd = dpsttypecd;}
    public void setDpsttypecdnm(String dpsttypecdnm) {this.dpsttypecdnm = dpsttypecdnm;}
    public void setDrivdstnc(String drivdstnc) {this.drivdstnc = drivdstnc;}
    public void setDtlgradcd(String dtlgradcd) {this.dtlgradcd = dtlgradcd;}
    public void setDtlgradnm(String dtlgradnm) {this.dtlgradnm = dtlgradnm;}
    public void setDtlmdlcd(String dtlmdlcd) {this.dtlmdlcd = dtlmdlcd;}
    public void setDtlmdlnm(String dtlmdlnm) {this.dtlmdlnm = dtlmdlnm;}
    public void setDtytypecd(String dtytypecd) {this.dtytypecd = dtytypecd;}
    public void setDtytypenm(String dtytypenm) {this.dtytypenm = dtytypenm;}
    public void setEndavaldt(String endavaldt) {this.endavaldt = endavaldt;}
    public void setExtamt(String extamt) {this.extamt = extamt;}
    public void setExtamtflag(String extamtflag) {this.extamtflag = extamtflag;}
    public void setExttypecd(String exttypecd) {this.exttypecd = exttypecd;}
    public void setExttypenm(String exttypenm) {this.exttypenm = exttypenm;}
    public void setFloodcnt(String floodcnt) {this.floodcnt = floodcnt;}
    public void setFstregdt(String fstregdt) {this.fstregdt = fstregdt;}
    public void setFuelcd(String fuelcd) {this.fuelcd = fuelcd;}
    public void setFuelnm(String fuelnm) {this.fuelnm = fuelnm;}
    public void setGradcd(String gradcd) {this.gradcd = gradcd;}
    public void setGradnm(String gradnm) {this.gradnm = gradnm;}
    public void setGurntcarseq(String gurntcarseq) {this.gurntcarseq = gurntcarseq;}
    public void setGurntdrvdstnc(String gurntdrvdstnc) {this.gurntdrvdstnc = gurntdrvdstnc;}
    public void setGurntdt(String gurntdt) {this.gurntdt = gurntdt;}
    /**
     * The warranty term is stored as text; no unit is attached, so the reader must know whether it
     * counts months or years.
     */
    public void setGurntterm(String gurntterm) {this.gurntterm = gurntterm;}
    public void setGurntypecd(String gurntypecd) {this.gurntypecd = gurntypecd;}
    public void setInspctcnt(String inspctcnt) {this.inspctcnt = inspctcnt;}
    public void setJnpsblflag(String jnpsblflag) {this.jnpsblflag = jnpsblflag;}
    public void setJnpsblflagnm(String jnpsblflagnm) {this.jnpsblflagnm = jnpsblflagnm;}
    public void setMakercd(String makercd) {this.makercd = makercd;}
    public void setMakergurntnm(String makergurntnm) {this.makergurntnm = makergurntnm;}
    public void setMakernm(String makernm) {this.makernm = makernm;}
    public void setMartdrvdstnc(String martdrvdstnc) {this.martdrvdstnc = martdrvdstnc;}
    public void setMatrtdt(String matrtdt) {this.matrtdt = matrtdt;}
    public void setMdlcd(String mdlcd) {this.mdlcd = mdlcd;}
    public void setMdlnm(String mdlnm) {this.mdlnm = mdlnm;}
    public void setMemomaindevc(String memomaindevc) {this.memomaindevc = memomaindevc;}
    public void setMemoouter(String memoouter) {this.memoouter = memoouter;}
    public void setMtgcnt(String mtgcnt) {this.mtgcnt = mtgcnt;}
    public void setOpertflag(String opertflag) {this.opertflag = opertflag;}
    public void setOpertflagnm(String opertflagnm) {this.opertflagnm = opertflagnm;}
    public void setPhotofullpath(String photofullpath) {this.photofullpath = photofullpath;}
    public void setPifildorgid(String pifildorgid) {this.pifildorgid = pifildorgid;}
    public void setPifildorgnm(String pifildorgnm) {this.pifildorgnm = pifildorgnm;}
    public void setPigiatypecd(String pigiatypecd) {this.pigiatypecd = pigiatypecd;}
    /**
     * Replacing pino does not reset piseq or pinoreuse; set those too when the insurance number
     * changes.
     */
    public void setPino(String pino) {this.pino = pino;}
    public void setPinoreuse(String pinoreuse) {this.pinoreuse = pinoreuse;}
    public void setPinspt(String pinspt) {this.pinspt = pinspt;}
    public void setPinsptnm(String pinsptnm) {this.pinsptnm = pinsptnm;}
    public void setPiseq(String piseq) {this.piseq = piseq;}
    public void setPngmtcnt(String pngmtcnt) {this.pngmtcnt = pngmtcnt;}
    public void setPrimvr(String primvr) {this.primvr = primvr;}
    public void setPrvucarno(String prvucarno) {this.prvucarno = prvucarno;}
    public void setRacarno(String racarno) {this.racarno = racarno;}
    public void setRegid(String regid) {this.regid = regid;}
    public void setRsvacptseq(String rsvacptseq) {this.rsvacptseq = rsvacptseq;}
    public void setRsvchrg(String rsvchrg) {this.rsvchrg = rsvchrg;}
    public void setSaleaddr(String saleaddr) {this.saleaddr = saleaddr;}
    public void setSaleaddrdtl(String saleaddrdtl) {this.saleaddrdtl = saleaddrdtl;}
    public void setSalecomplxid(String salecomplxid) {this.salecomplxid = salecomplxid;}
    public void setSalecomplxnm(String salecomplxnm) {this.salecomplxnm = salecomplxnm;}
    public void setSalefirmid(String salefirmid) {this.salefirmid = salefirmid;}
    public void setSalefirmnm(String salefirmnm) {this.salefirmnm = salefirmnm;}
    public void setSaleid(String saleid) {this.saleid = saleid;}
    public void setSalenm(String salenm) {this.salenm = salenm;}
    public void setSaleorgid(String saleorgid) {this.saleorgid = saleorgid;}
    public void setSaleorgnm(String saleorgnm) {this.saleorgnm = saleorgnm;}
    public void setSalesdt(String salesdt) {this.salesdt = salesdt;}
    public void setSaletel(String saletel) {this.saletel = saletel;}
    public void setSaletypecd(String saletypecd) {this.saletypecd = saletypecd;}
    public void setSalezip(String salezip) {this.salezip = salezip;}
    public void setScreennm(String screennm) {this.screennm = screennm;}
    public void setSitecd(String sitecd) {this.sitecd = sitecd;}
    public void setSpclnote(String spclnote) {this.spclnote = spclnote;}
    public void setStrtavaldt(String strtavaldt) {this.strtavaldt = strtavaldt;}
    public void setStrtdrvdstnc(String strtdrvdstnc) {this.strtdrvdstnc = strtdrvdstnc;}
    public void setStructchg(String structchg) {this.structchg = structchg;}
    public void setStructchgcnt(String structchgcnt) {this.structchgcnt = structchgcnt;}
    public void setSzrcnt(String szrcnt) {this.szrcnt = szrcnt;}
    public void setTel(String tel) {this.tel = tel;}
    public void setTemppiflag(String temppiflag) {this.temppiflag = temppiflag;}
    public void setTheftcnt(String theftcnt) {this.theftcnt = theftcnt;}
    public void setTotalcount(String totalcount) {this.totalcount = totalcount;}
    public void setTotchkdstnc(String totchkdstnc) {this.totchkdstnc = totchkdstnc;}
    public void setTotlosscnt(String totlosscnt) {this.totlosscnt = totlosscnt;}
    public void setTransmcd(String transmcd) {this.transmcd = transmcd;}
    public void setTransmnm(String transmnm) {this.transmnm = transmnm;}
    public void setUptid(String uptid) {this.uptid = uptid;}
    public void setVinno(String vinno) {this.vinno = vinno;}
    /**
     * Setters return void, so they cannot be chained and each field needs its own call.
     */
    public void setYearmm(String yearmm) {this.yearmm = yearmm;}
}
