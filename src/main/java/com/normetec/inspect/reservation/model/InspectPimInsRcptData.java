/*
 * Holds one inspection-reservation receipt as flat String fields and converts it to and from
 * HashMap<String, String> parameter maps. It also has two inner classes that fill themselves from
 * org.json objects. Data comes in through setAllRcpt, setAllRcptMore or setWhereNonMemberRcptDtl,
 * which copy chosen map keys into fields. It goes out through the get... map builders, each of
 * which emits the key set for one kind of request. Every bulk method branches on custmtypecd, so
 * that value must be non-null before any of them runs: D, N and B each carry their own identity
 * fields, and any other value carries none.
 */
package com.normetec.inspect.reservation.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 엔카 점검예약 관련 Data Model
 */
public class InspectPimInsRcptData{
	
	/**
	 * Only setAllRcpt fills this, and only getAllRcpt and getUptRcptCarbscDate send it. The two
	 * non-member map builders write a fixed site code literal instead of this field.
	 */
	private String sitecd; 					//사이트코드
	/**
	 * Filled only through setDevice. The map builders that send a device key use a fixed literal,
	 * so changing this field does not change their output.
	 */
	private String device; 					//디바이스 구분
	/**
	 * Sent only by getWhereNonMemberRcptList, together with fromdt, todt and chkstatus, as list
	 * query filters.
	 */
	private String acptcombox; 				//접수조회 처리상태
	
	/**
	 * Each bulk setter assigns this first and then branches on it with
	 * getCustmtypecd().equals(...). Every map builder branches the same way, so a null value
	 * throws NullPointerException in all of them.
	 */
	private String custmtypecd; 			//고객구분(D:딜러, N:개인, B:사업자)
	private String custmnm; 				//고객명
	private String compynm; 				//상호명
	private String bzprno; 					//사업자번호
	
	private String complxAreaid; 			//단지지역ID
	private String complxAreaNm; 			//단지지역명
	private String complxid; 				//단지ID
	private String complxnm; 				//단지명
	private String dealerid; 				//딜러ID
	private String dealernm; 				//딜러명
	private String firmid; 					//법인ID
	private String firmnm; 					//법인명
	
	private String tel; 					//전화번호
	/**
	 * Read only by setAllRcpt and sent only by getAllRcpt and getUptRcptCarbscDate. The non-member
	 * detail and list maps never include it.
	 */
	private String pw; 						//비밀번호
	private String carno; 					//차량번호
	/**
	 * Together with rsvacptseq this identifies one receipt in the detail and update maps. Only
	 * setWhereNonMemberRcptDtl and setCarnoseq fill it.
	 */
	private String carnoseq; 				//차량번호순번
	
	/**
	 * fromdt and todt are filled only by their setters and sent only by the list query map. No
	 * format check or ordering check is done on them here.
	 */
	private String fromdt; 					//시작일자
	private String todt; 					//종료일자
	private String chkstatus; 				//선택상태값
	
	private String rsvacptseq; 				//예약접수순번
	private String mdlcd; 					//모델코드
	private String mdlnm; 					//모델명
	private String dtlmdlcd; 				//세부모델코드
	private String dtlmdlnm; 				//세부모델명
	private String cartypecd; 				//차량구분코드
	private String cartypenm; 				//차량구분코드명
	private String dtyamt; 					//본세차감액
	private String dtytypecd; 				//본세차감액구분코드
	private String dtytypenm; 				//본세차감액구분코드명
	
	private String exttypecd; 				//등록지역 추가비용구분
	private String exttypenm; 				//등록지역 추가비용구분명
	private String extamt; 					//등록지역 추가비용
	private String dpsttypecd; 				//예약금 결제수단
	private String dpsttypenm; 				//예약금 결제수단명
	/**
	 * setAllRcptMore reads rsvdt under its own key, but reads rsvtime from the map key "rsvdtime".
	 * getUptRcptCarbscDate then sends the value back under "rsvtime".
	 */
	private String rsvdt; 					//예약일자
	private String rsvtime; 				//예약시간
	private String pistat; 					//상태
	private String pistatnm; 				//상태명
	
	private String makercd; 				//제조사코드
	private String makernm; 				//제조사명
	private String transmcd; 				//변속기코드
	private String loadcapanm; 				//용량명
	
	private String transmnm; 				//변속기명
	private String fuelcd; 					//연료코드
	private String fuelnm; 					//연료명
	
	/**
	 * setAllRcptMore fills this id from the map key "pifildorgid" and its name from "citystenm".
	 * No map builder sends either value.
	 */
	private String pifildorgareaid;
	private String pifildorgareanm; 			//수행평가편의조직명(지점명)
	/**
	 * This is the only organization value that getUptRcptCarbscDate sends. setAllRcptMore fills it
	 * from "pifildorgid" and its name from "orgnm".
	 */
	private String pifildorgid;
	private String pifildorgnm; 			//수행평가편의조직명(지역명)
	private String drivdstnc;  				//주행거리
	
	
	//차량진단 평가센터 정보
	private String joindt; 					//입력일자
	private String trformnm; 				//변속기형태명
	private String dtlformnm; 				//세부연료명
	private String citystecd; 				//접수센터번호
	private String paymtPrice; 				// 컨설팅 비용
	private String orgTel; 				// 평가센터 전화번호
	private String paymtTypeNm; 				// 결제타입
	private String paymtStatCdNm; 				// 결제여부 .
	private String insuranceProdNm; 				// 보험 상품
	
	private String usetypecdnm; 				// 활용명.
	/**
	 * Filled only by setAllRcptMore, next to the unmasked tel. None of the map builders sends it.
	 */
	private String maskedtel; 				// 전화번호 가리기.
	
	//차량진단 평가보험
	private String smartmId; 				//보험코드
	private String insurancePirce; 				//평가무보험 비용
	
	/**
	 * Filled only through setRsvNonMemberRcpt. None of the bulk setters or map builders here read
	 * or write it.
	 */
	private RsvNonMemberRcpt rsvNonMemberRcpt;


/*____________________setter___________________*/
	public void setAllRcpt(HashMap<String, String> data){
		// Copies the basic receipt form from a parameter map. Keys that are absent become null
		// fields, because HashMap.get returns null. Fields for the other customer types are not
		// cleared, so values left from an earlier call stay in place.
		setSitecd(data.get("sitecd"));
		setCustmtypecd(data.get("custmtypecd"));
		// The identity block depends on the type. For example, with custmtypecd "N" only custmnm
		// is copied, and complex, dealer and firm fields keep whatever they held before. A code
		// other than D, N or B copies no identity field at all.
		if(getCustmtypecd().equals("D")){
			setComplxAreaid(data.get("complxareaid"));
			setComplxAreaNm(data.get("complxareanm"));
			setComplxid(data.get("complxid"));
			setComplxnm(data.get("complxnm"));
			setDealerid(data.get("dealerid"));
			setDealernm(data.get("dealernm"));
			setFirmid(data.get("firmid"));
			setFirmnm(data.get("firmnm"));
		}else if(getCustmtypecd().equals("N")){
			setCustmnm(data.get("custmnm"));
		}else if(getCustmtypecd().equals("B")){
			setCompynm(data.get("compynm"));
			setBzprno(data.get("bzprno"));
		}
		// tel and pw are copied for every customer type, after the type-specific block.
		setTel(data.get("tel"));
		setPw(data.get("pw"));
	}
	
	/**
	 * Loads a full receipt detail: customer identity, vehicle, organization, fees, reservation,
	 * insurance and payment. Unlike setAllRcpt it reads neither sitecd nor pw, so those keep their
	 * previous values.
	 */
	public void setAllRcptMore(HashMap<String, String> data){
		setCustmtypecd(data.get("custmtypecd"));
		// For dealers the complex area id and name come from "complxcitystecd" and
		// "complxcitystenm". setAllRcpt reads "complxareaid" and "complxareanm" instead, so the
		// two setters expect differently shaped maps.
		if(getCustmtypecd().equals("D")){
			setComplxAreaid(data.get("complxcitystecd"));
			setComplxAreaNm(data.get("complxcitystenm"));
			setComplxid(data.get("complxid"));
			setComplxnm(data.get("complxnm"));
			setDealerid(data.get("dealerid"));
			setDealernm(data.get("dealernm"));
			setFirmid(data.get("firmid"));
			setFirmnm(data.get("firmnm"));
		}else if(getCustmtypecd().equals("N")){
			setCustmnm(data.get("custmnm"));
		}else if(getCustmtypecd().equals("B")){
			setCompynm(data.get("compynm"));
			setBzprno(data.get("bzprno"));
		}
		setTel(data.get("tel"));
		// Both the masked and the plain phone number are taken, each from its own key.
		setMaskedtel(data.get("maskedtel"));
		
		// Vehicle fields are copied as both codes and display names. getUptRcptCarbscDate later
		// sends only the codes back.
		setCarno(data.get("carno"));
		setCartypecd(data.get("cartypecd"));
		setCartypenm(data.get("cartypenm"));
		setMakercd(data.get("makercd"));
		setMakernm(data.get("makernm"));
		setMdlcd(data.get("mdlcd"));
		setMdlnm(data.get("mdlnm"));
		setDtlmdlcd(data.get("dtlmdlcd"));
		setDtlmdlnm(data.get("dtlmdlnm"));
		setDrivdstnc(data.get("drivdstnc"));
		setTransmcd(data.get("transmcd"));
		setTransmnm(data.get("transmnm"));
		setFuelcd(data.get("fuelcd"));
		setFuelnm(data.get("fuelnm"));
		setCitystecd(data.get("citystecd"));
		// The organization area id and the organization id are both read from "pifildorgid". Their
		// names come from "citystenm" and "orgnm".
		setPifildorgareaid(data.get("pifildorgid"));
		setPifildorgareanm(data.get("citystenm"));
		setPifildorgid(data.get("pifildorgid"));
		setPifildorgnm(data.get("orgnm"));
		
		// Fee and deposit values stay Strings exactly as received. Nothing here parses, sums or
		// validates amounts.
		setDtytypecd(data.get("dtytypecd"));
		setDtytypenm(data.get("dtytypenm"));
		setDtyamt(data.get("dtyamt"));
		setExttypecd(data.get("exttypecd"));
		setExttypenm(data.get("exttypenm"));
		setExtamt(data.get("extamt"));
		setDpsttypecd(data.get("dpsttypecd"));
		setDpsttypenm(data.get("dpsttypenm"));
		setRsvdt(data.get("rsvdt"));
		setRsvtime(data.get("rsvdtime"));
		setJoindt(data.get("acptdtmdate"));
		setTrformnm(data.get("trformnm"));
		setDtlformnm(data.get("dtlformnm"));
		setLoadcapanm(data.get("loadcapanm"));
		setUsetypecdnm(data.get("usetypecdnm"));
		
		// The insurance and payment keys use camel case, unlike the lower-case keys above. The
		// "insurancePirce" spelling must match the producer of the map.
		setSmartmId(data.get("smartmId"));
		setInsuranceProdNm(data.get("insuranceProdNm"));
		setInsurancePirce(data.get("insurancePirce"));
		setPaymtTypeNm(data.get("paymtTypeNm"));
		setPaymtPrice(data.get("paymtPrice"));
		setPaymtStatCdNm(data.get("paymtStatCdNm"));
		setOrgTel(data.get("orgTel"));
		
		// The status name and code are copied last. Order does not matter here because the setters
		// are independent assignments.
		setPistatnm(data.get("pistatnm"));
		setPistat(data.get("pistat"));
	}
	
	/**
	 * Takes only the keys needed to look up one non-member receipt: customer identity, tel,
	 * carnoseq and rsvacptseq. These are the fields that getWhereNonMemberRcptDtl sends back.
	 */
	public void setWhereNonMemberRcptDtl(HashMap<String, String> data){
		setCustmtypecd(data.get("custmtypecd"));
		// Dealers are identified only by dealer id and name in this path. Complex and firm fields
		// are not read.
		if(getCustmtypecd().equals("D")){
			setDealerid(data.get("dealerid"));
			setDealernm(data.get("dealernm"));
		}else if(getCustmtypecd().equals("N")){
			setCustmnm(data.get("custmnm"));
		}else if(getCustmtypecd().equals("B")){
			setCompynm(data.get("compynm"));
			setBzprno(data.get("bzprno"));
		}
		setTel(data.get("tel"));
		// carnoseq and rsvacptseq are copied for every customer type. An absent key leaves the
		// field null.
		setCarnoseq(data.get("carnoseq"));
		setRsvacptseq(data.get("rsvacptseq"));
	}
	
	
/*____________________getter___________________*/
	public HashMap<String, String> getAllRcpt(){
		// Builds the mirror map of setAllRcpt with the same key names. A call after setAllRcpt
		// reproduces that input's keys for the matching type. Null fields are put as null values,
		// not left out.
		HashMap<String, String> data = new HashMap<>();
		data.put("sitecd", getSitecd());
		data.put("custmtypecd", getCustmtypecd());
		// Only the keys of the matching type branch are put. For example, type "B" yields sitecd,
		// custmtypecd, compynm, bzprno, tel and pw: six keys.
		if(getCustmtypecd().equals("D")){
			data.put("complxareaid", getComplxAreaid());
			data.put("complxareanm", getComplxAreaNm());
			data.put("complxid", getComplxid());
			data.put("complxnm", getComplxnm());
			data.put("dealerid", getDealerid());
			data.put("dealernm", getDealernm());
			data.put("firmid", getFirmid());
			data.put("firmnm", getFirmnm());
		}else if(getCustmtypecd().equals("N")){
			data.put("custmnm", getCustmnm());
		}else if(getCustmtypecd().equals("B")){
			data.put("compynm", getCompynm());
			data.put("bzprno", getBzprno());
		}
		data.put("tel", getTel());
		data.put("pw", getPw());
		return data;
	}
	
	public HashMap<String, String> getWhereNonMemberRcptDtl(){
		// Detail lookup map. The site and device entries are fixed literals, not sitecd or device,
		// so setSitecd and setDevice have no effect on it.
		HashMap<String, String> data = new HashMap<>();
		data.put("sitecd", "KAIWA");
		data.put("device", "001");
		data.put("custmtypecd", getCustmtypecd());
		// The dealer branch sends only dealerid and dealernm, matching what
		// setWhereNonMemberRcptDtl reads.
		if(getCustmtypecd().equals("D")){
			data.put("dealerid", getDealerid());
			data.put("dealernm", getDealernm());
		}else if(getCustmtypecd().equals("N")){
			data.put("custmnm", getCustmnm());
		}else if(getCustmtypecd().equals("B")){
			data.put("compynm", getCompynm());
			data.put("bzprno", getBzprno());
		}
		data.put("tel", getTel());
		
		// carnoseq and rsvacptseq select the single receipt. They are sent even when null, as null
		// map values.
		data.put("carnoseq",	 getCarnoseq());
		data.put("rsvacptseq",	 getRsvacptseq());
		return data;
	}
	
	//카이와 신청현황 - 리스트용
	public HashMap<String, String> getWhereNonMemberRcptList(){
		// Builds the list query. It shares the fixed site and device literals and the identity
		// branches with the detail map, then adds filters and paging.
		HashMap<String, String> data = new HashMap<>();
		data.put("sitecd", "KAIWA");
		data.put("device", "001");
		data.put("custmtypecd", getCustmtypecd());
		if(getCustmtypecd().equals("D")){
			data.put("dealerid", getDealerid());
			data.put("dealernm", getDealernm());
		}else if(getCustmtypecd().equals("N")){
			data.put("custmnm", getCustmnm());
		}else if(getCustmtypecd().equals("B")){
			data.put("compynm", getCompynm());
			data.put("bzprno", getBzprno());
		}
		
		// acptcombox, fromdt, todt, mdlnm, carno and chkstatus are sent as they stand, including
		// null. Any filtering on them happens wherever the map is consumed.
		data.put("acptcombox", getAcptcombox());
		data.put("fromdt",	getFromdt());
		data.put("todt",		getTodt());
		data.put("tel",			getTel());
		data.put("mdlnm",		getMdlnm());
		data.put("carno",		getCarno());
		data.put("chkstatus",		getChkstatus());
		// Paging is fixed at page 1 with 100 rows per page, whatever the field values. The values
		// are String literals, not numbers.
		data.put("currentpage", "1");
		data.put("countperpage", "100");
		
		return data;
	}
	
	public HashMap<String, String> getUptRcptCarbscDate(){
		// Builds the update map for a receipt's vehicle and reservation data. It takes sitecd and
		// pw from fields that setAllRcptMore does not fill, so they must come from setAllRcpt or
		// the setters.
		HashMap<String, String> data = new HashMap<>();
		data.put("sitecd", getSitecd());
		data.put("custmtypecd", getCustmtypecd());
		// The dealer branch sends complxnm, dealerid, dealernm and firmnm, but not complex or firm
		// ids. This is a smaller set than getAllRcpt sends.
		if(getCustmtypecd().equals("D")){
			data.put("complxnm", getComplxnm());
			data.put("dealerid", getDealerid());
			data.put("dealernm", getDealernm());
			data.put("firmnm", getFirmnm());
		}else if(getCustmtypecd().equals("N")){
			data.put("custmnm", getCustmnm());
		}else if(getCustmtypecd().equals("B")){
			data.put("compynm", getCompynm());
			data.put("bzprno", getBzprno());
		}
		data.put("tel", getTel());
		data.put("pw", getPw());
		
		// carnoseq and rsvacptseq identify the receipt to update. After them only codes follow,
		// such as cartypecd, makercd and fuelcd, never display names.
		data.put("carnoseq",	 getCarnoseq());
		data.put("rsvacptseq",	 getRsvacptseq());
		data.put("carno",	 getCarno());
		data.put("cartypecd",	 getCartypecd());
		data.put("makercd",	 getMakercd());
		data.put("mdlcd",	 getMdlcd());
		data.put("dtlmdlcd",	 getDtlmdlcd());
		data.put("drivdstnc",	 getDrivdstnc());
		data.put("transmcd",	 getTransmcd());
		data.put("fuelcd",	 getFuelcd());
		// pifildorgid is the only organization key sent. The organization area id and both names
		// stay out of this map.
		data.put("pifildorgid",	 getPifildorgid());
		
		// Fee codes and amounts go out as Strings, unchanged from how they were set.
		data.put("dtytypecd",	 getDtytypecd());
		data.put("dtyamt",	 getDtyamt());
		data.put("exttypecd",	 getExttypecd());
		data.put("extamt",	 getExtamt());
		data.put("dpsttypecd",	 getDpsttypecd());
		
		// rsvdt and rsvtime are sent under their own names. rsvtime may have come in under
		// "rsvdtime".
		data.put("rsvdt",	 getRsvdt());
		data.put("rsvtime",	 getRsvtime());
		
		return data;
	}
	
	/**
	 * Dealer record with its own copies of the identity fields, filled from a JSONObject. It is a
	 * non-static inner class, so it can only be created through an enclosing instance, for example
	 * outer.new DealerMember().
	 */
	public class DealerMember {

		private String custmtypecd; 			//고객구분(D:딜러, N:개인, B:사업자)
		private String tel; 					//전화번호
		private String dealerid; 				//딜러ID
		private String dealernm; 				//딜러명
		
		private String complxid; 				//단지ID
		private String complxnm; 				//단지명
		private String complxAreaid; 			//단지지역ID
		private String complxAreanm; 			//단지지역명
		
		private String firmid; 					//법인ID
		private String firmnm; 					//법인명
		
		private String bzprno; 					//사업자번호
		
		/**
		 * setAllList never fills this; only setChecked does.
		 */
		private String checked; 				//체크값
		
		/*____________________setter___________________*/
		public void setAllList(JSONObject obj){
			// Each value is read with JSONObject.get and toString. A JSON null is therefore stored
			// as the text "null", not as Java null, and numbers become their decimal text.
			try {
				setCustmtypecd(obj.get("custmtypecd").toString());
				setDealerid(obj.get("dealerid").toString());
				setDealernm(obj.get("dealernm").toString());
				// The complex area id comes from the JSON key "citystecd". complxAreanm is never
				// filled by this method.
				setComplxAreaid(obj.get("citystecd").toString());
				setComplxid(obj.get("complxid").toString());
				setComplxnm(obj.get("complxnm").toString());
				setFirmid(obj.get("firmid").toString());
				setFirmnm(obj.get("firmnm").toString());
				setBzprno(obj.get("bzprno").toString());
				setTel(obj.get("tel").toString());				
			} catch (JSONException e) {
				// A missing key throws JSONException at that line, which stops the remaining
				// assignments. Fields assigned before it keep their new values, later ones keep
				// their old ones. The exception is only printed, so the caller cannot tell that
				// the load was partial.
				e.printStackTrace();
			}
		}
		
		
		/*____________________getter___________________*/
		public String getCustmtypecd() {
			return custmtypecd;
		}
		public String getTel() {
			return tel;
		}
		public String getDealerid() {
			return dealerid;
		}
		public String getDealernm() {
			return dealernm;
		}
		public String getComplxid() {
			return complxid;
		}
		/**
		 * 복합단지 지역 번호
		 * 
		 * @return
		 */
		public String getComplxAreaid() {
			return complxAreaid;
		}
		/**
		 * 복합단지 지역 명
		 * 
		 * @return
		 */
		public String getComplxAreanm() {
			return complxAreanm;
		}
		public String getComplxnm() {
			return complxnm;
		}
		public String getFirmid() {
			return firmid;
		}
		public String getFirmnm() {
			return firmnm;
		}
		
		public String getBzprno() {
			return bzprno;
		}
		public String getChecked() {
			return checked;
		}
		
		/*____________________setter___________________*/
		public void setCustmtypecd(String custmtypecd) {
			this.custmtypecd = custmtypecd;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public void setDealerid(String dealerid) {
			this.dealerid = dealerid;
		}
		public void setDealernm(String dealernm) {
			this.dealernm = dealernm;
		}
		public void setComplxid(String complxid) {
			this.complxid = complxid;
		}
		public void setComplxnm(String complxnm) {
			this.complxnm = complxnm;
		}
		public void setComplxAreaid(String complxAreaid) {
			this.complxAreaid = complxAreaid;
		}
		public void setComplxAreanm(String complxAreanm) {
			this.complxAreanm = complxAreanm;
		}
		public void setFirmid(String firmid) {
			this.firmid = firmid;
		}
		public void setFirmnm(String firmnm) {
			this.firmnm = firmnm;
		}
		public void setBzprno(String bzprno) {
			this.bzprno = bzprno;
		}
		public void setChecked(String checked) {
			this.checked = checked;
		}
		
	}
	
	/**
	 * One row of a non-member receipt list, filled from a JSONObject. It is non-static like
	 * DealerMember and needs an enclosing instance to be created.
	 */
	public class RsvNonMemberRcpt {
		private String rsvacptseq;
		private String carnoseq;
		
		private String pistatnm;
		private String cartypecd;
		
		private String carno;
		private String mdlnm;
		
		/**
		 * totalcount is read from every row object, so each row carries the list total as a
		 * String.
		 */
		private String totalcount;
		private String pfrmtypenm;
		
		private String completedate;
		private String picmptdtm;
		
		
		/**
		 * 접수순번
		 * @return
		 */
		public String getRsvacptseq() {
			return rsvacptseq;
		}
		/**
		 * 차량순번
		 * @return
		 */
		public String getCarnoseq() {
			return carnoseq;
		}
		/**
		 * 상태분류명
		 * @return
		 */
		public String getPistatnm() {
			return pistatnm;
		}
		/**
		 * 차량구분코드
		 * @return
		 */
		public String getCartypecd() {
			return cartypecd;
		}
		/**
		 * 차량번호
		 * @return
		 */
		public String getCarno() {
			return carno;
		}
		/**
		 * 모델명
		 * @return
		 */
		public String getMdlnm() {
			return mdlnm;
		}
		/**
		 * 총건수
		 * @return
		 */
		public String getTotalcount() {
			return totalcount;
		}
		/**
		 * 수행평가구분명
		 * @return
		 */
		public String getPfrmtypenm() {
			return pfrmtypenm;
		}
		/**
		 * 완료예정일자
		 * @return
		 */
		public String getCompletedate() {
			return completedate;
		}
		/**
		 * 검사완료일시
		 * @return
		 */
		public String getPicmptdtm() {
			return picmptdtm;
		}
		/**
		 * 접수순번
		 * @param rsvacptseq
		 */
		public void setRsvacptseq(String rsvacptseq) {
			this.rsvacptseq = rsvacptseq;
		}
		/**
		 * 차량순번
		 * @param carnoseq
		 */
		public void setCarnoseq(String carnoseq) {
			this.carnoseq = carnoseq;
		}
		/**
		 * 상태분류명
		 * @param pistatnm
		 */
		public void setPistatnm(String pistatnm) {
			this.pistatnm = pistatnm;
		}
		/**
		 * 차량구분코드
		 * @param cartypecd
		 */
		public void setCartypecd(String cartypecd) {
			this.cartypecd = cartypecd;
		}
		/**
		 * 차량번호
		 * @param carno
		 */
		public void setCarno(String carno) {
			this.carno = carno;
		}
		/**
		 * 모델명
		 * @param mdlnm
		 */
		public void setMdlnm(String mdlnm) {
			this.mdlnm = mdlnm;
		}
		/**
		 * 총건수
		 * @param totalcount
		 */
		public void setTotalcount(String totalcount) {
			this.totalcount = totalcount;
		}
		/**
		 * 수행평가구분명
		 * @param pfrmtypenm
		 */
		public void setPfrmtypenm(String pfrmtypenm) {
			this.pfrmtypenm = pfrmtypenm;
		}
		
		/**
		 * 완료예정일자
		 * @param completedate
		 */
		public void setCompletedate(String completedate) {
			this.completedate = completedate;
		}
		/**
		 * 검사완료일시
		 * @param picmptdtm
		 */
		public void setPicmptdtm(String picmptdtm) {
			this.picmptdtm = picmptdtm;
		}
		
		/*____________________setter___________________*/
		public void setAllList(JSONObject obj){
			// This follows the same get/toString pattern as DealerMember.setAllList. JSON null
			// becomes "null", and a missing key stops the remaining assignments with only a
			// printed trace.
			try {
				// The whole incoming JSON object is written to standard output before any field is
				// read, once per row.
				System.out.println("setAllList :: "+obj.toString());
				setRsvacptseq(obj.get("rsvacptseq").toString());
				setCarnoseq(obj.get("carnoseq").toString());
				setPistatnm(obj.get("pistatnm").toString());
				setCartypecd(obj.get("cartypecd").toString());
				setCarno(obj.get("carno").toString());
				setMdlnm(obj.get("mdlnm").toString());
				setTotalcount(obj.get("totalcount").toString());
				setPfrmtypenm(obj.get("pfrmtypenm").toString());
				setCompletedate(obj.get("completedate").toString());
				setPicmptdtm(obj.get("picmptdtm").toString());
			} catch (JSONException e) {
				// The caught exception is printed and swallowed, so rows with missing keys come
				// back partly filled instead of failing.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 복합단지 지역 명
	 * @return
	 */
	public String getComplxAreaNm() {
		return complxAreaNm;
	}


	/**
	 * 복합단지 지역 명
	 * @param complxAreaNm
	 */
	public void setComplxAreaNm(String complxAreaNm) {
		// This field is spelled complxAreaNm, while the inner DealerMember uses complxAreanm.
		// Accessor names differ in case between the two classes.
		this.complxAreaNm = complxAreaNm;
	}


	/**
	 * 복합단지 지역 번호
	 * @param complxAreaid
	 */
	public void setComplxAreaid(String complxAreaid) {
		this.complxAreaid = complxAreaid;
	}


	public void setSitecd(String sitecd) {
		this.sitecd = sitecd;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public void setAcptcombox(String acptcombox) {
		this.acptcombox = acptcombox;
	}
	/**
	 * Set this before calling any map builder. Every builder reads the field back and calls equals
	 * on it.
	 */
	public void setCustmtypecd(String custmtypecd) {
		this.custmtypecd = custmtypecd;
	}
	public void setCustmnm(String custmnm) {
		this.custmnm = custmnm;
	}
	public void setCompynm(String compynm) {
		this.compynm = compynm;
	}
	public void setBzprno(String bzprno) {
		this.bzprno = bzprno;
	}
	public void setComplxid(String complxid) {
		this.complxid = complxid;
	}
	public void setComplxnm(String complxnm) {
		this.complxnm = complxnm;
	}
	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}
	public void setDealernm(String dealernm) {
		this.dealernm = dealernm;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public void setFirmnm(String firmnm) {
		this.firmnm = firmnm;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	/**
	 * pw is sent by getAllRcpt and getUptRcptCarbscDate. No other code path here reads it.
	 */
	public void setPw(String pw) {
		this.pw = pw;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public void setCarnoseq(String carnoseq) {
		this.carnoseq = carnoseq;
	}
	public void setFromdt(String fromdt) {
		this.fromdt = fromdt;
	}
	public void setTodt(String todt) {
		this.todt = todt;
	}
	
	/**
	 * 접수순번 setter
	 * 
	 * @param rsvacptseq
	 */
	public void setRsvacptseq(String rsvacptseq) {
		this.rsvacptseq = rsvacptseq;
	}
	/**
	 * 모델코드
	 * 
	 * @param mdlcd
	 */
	public void setMdlcd(String mdlcd) {
		this.mdlcd = mdlcd;
	}
	/**
	 * 모델네임
	 * 
	 * @param mdlnm
	 */
	public void setMdlnm(String mdlnm) {
		this.mdlnm = mdlnm;
	}
	/**
	 * 상세 모델코드
	 * 
	 * @param dtlmdlcd
	 */
	public void setDtlmdlcd(String dtlmdlcd) {
		this.dtlmdlcd = dtlmdlcd;
	}
	/**
	 * 상세 모델
	 * 
	 * @param dtlmdlnm
	 */
	public void setDtlmdlnm(String dtlmdlnm) {
		this.dtlmdlnm = dtlmdlnm;
	}
	/**
	 * 차량 구분 코드
	 * 
	 * @param cartypecd
	 */
	public void setCartypecd(String cartypecd) {
		this.cartypecd = cartypecd;
	}
	/**
	 * 차량구분코드명
	 * @param cartypenm
	 */
	public void setCartypenm(String cartypenm) {
		this.cartypenm = cartypenm;
	}
	/**
	 * 본세 차감액
	 * 
	 * @param dtyamt
	 */
	public void setDtyamt(String dtyamt) {
		this.dtyamt = dtyamt;
	}
	/**
	 * 본세 차감액 구분
	 * 
	 * @param dtytypecd
	 */
	public void setDtytypecd(String dtytypecd) {
		this.dtytypecd = dtytypecd;
	}
	
	/**
	 * 유형코드(본세차감액구분)_명
	 * @param dtytypenm
	 */
	public void setDtytypenm(String dtytypenm) {
		this.dtytypenm = dtytypenm;
	}
	
	/**
	 * 추가 비용
	 * 
	 * @param extamt
	 */
	public void setExtamt(String extamt) {
		this.extamt = extamt;
	}
	/**
	 * 추가 비용 구분
	 * 
	 * @param exttypecd
	 */
	public void setExttypecd(String exttypecd) {
		this.exttypecd = exttypecd;
	}
	
	/**
	 * 유형코드(차량지역지점)_명
	 * @param exttypenm
	 */
	public void setExttypenm(String exttypenm) {
		this.exttypenm = exttypenm;
	}
	
	public void setDpsttypecd(String dpsttypecd) {
		this.dpsttypecd = dpsttypecd;
	}
	/**
	 * 결제 방식_명
	 * @param dpsttypenm
	 */
	public void setDpsttypenm(String dpsttypenm) {
		this.dpsttypenm = dpsttypenm;
	}
	/**
	 * 예약일자
	 * 
	 * @param rsvdt
	 */
	public void setRsvdt(String rsvdt) {
		this.rsvdt = rsvdt;
	}
	
	/**
	 * 예약시간
	 * 
	 * @param rsvtime
	 */
	public void setRsvtime(String rsvtime) {
		this.rsvtime = rsvtime;
	}
	/**
	 * 상태코드
	 * 
	 * @param pistat
	 */
	public void setPistat(String pistat) {
		this.pistat = pistat;
	}
	/**
	 * 상태코드_명
	 * 
	 * @param pistatnm
	 */
	public void setPistatnm(String pistatnm) {
		this.pistatnm = pistatnm;
	}
	
	public void setChkstatus(String chkstatus) {
		this.chkstatus = chkstatus;
	}

	/**
	 * 제조사코드
	 * @param makercd
	 */
	public void setMakercd(String makercd) {
		this.makercd = makercd;
	}
	/**
	 * 제조사명
	 * @param makernm
	 */
	public void setMakernm(String makernm) {
		this.makernm = makernm;
	}
	
	/**
	 * 변속기코드
	 * @param transmcd
	 */
	public void setTransmcd(String transmcd) {
		this.transmcd = transmcd;
	}
	/**
	 * 변속기 유형코드명
	 * @param transmnm
	 */
	public void setTransmnm(String transmnm) {
		this.transmnm = transmnm;
	}
	/**
	 * 연료코드
	 * @param fuelcd
	 */
	public void setFuelcd(String fuelcd) {
		this.fuelcd = fuelcd;
	}
	/**
	 * 연료명
	 * @param fuelnm
	 */
	public void setFuelnm(String fuelnm) {
		this.fuelnm = fuelnm;
	}
	/**
	 * 수행평가편의조직ID(지역번호)
	 * @param pifildorgid
	 */
	public void setPifildorgid(String pifildorgid) {
		this.pifildorgid = pifildorgid;
	}
	/**
	 * 수행평가편의조직명(지역명)
	 * @param pifildorgnm
	 */
	public void setPifildorgnm(String pifildorgnm) {
		this.pifildorgnm = pifildorgnm;
	}
	
	/**
	 * 수행평가편의조직ID(지점번호)
	 * @param pifildorgareaid
	 */
	public void setPifildorgareaid(String pifildorgareaid) {
		this.pifildorgareaid = pifildorgareaid;
	}
	
	/**
	 * 수행평가편의조직명(지점명)
	 * @param pifildorgareanm
	 */
	public void setPifildorgareanm(String pifildorgareanm) {
		this.pifildorgareanm = pifildorgareanm;
	}
	/**
	 * 주행거리
	 * @param drivdstnc
	 */
	public void setDrivdstnc(String drivdstnc) {
		this.drivdstnc = drivdstnc;
	}


	/**
	 * 접수 시간
	 * @param joindt
	 */
	public void setJoindt(String joindt) {
		this.joindt = joindt;
	}


	/**
	 * 등록지역
	 * @param citystecd
	 */
	public void setCitystecd(String citystecd) {
		this.citystecd = citystecd;
	}


	/**
	 * 변속기형태명
	 * @param trformnm
	 */
	public void setTrformnm(String trformnm) {
		this.trformnm = trformnm;
	}


	/**
	 * 세부연료명
	 * @param dtlformnm
	 */
	public void setDtlformnm(String dtlformnm) {
		this.dtlformnm = dtlformnm;
	}

	/**
	 * 용량명
	 * @param loadcapanm
	 */
	public void setLoadcapanm(String loadcapanm) {
		this.loadcapanm = loadcapanm;
	}


	/**
	 * 용도명
	 * @param usetypecdnm
	 */
	public void setUsetypecdnm(String usetypecdnm) {
		this.usetypecdnm = usetypecdnm;
	}


	/**
	 * 사이트 코드
	 * 
	 * @return
	 */
	public String getSitecd() {
		return sitecd;
	}
	public String getDevice() {
		return device;
	}
	public String getAcptcombox() {
		return acptcombox;
	}
	/**
	 * Returns the raw field. The bulk methods call equals directly on this result, so they need it
	 * non-null.
	 */
	public String getCustmtypecd() {
		return custmtypecd;
	}
	public String getCustmnm() {
		return custmnm;
	}
	public String getCompynm() {
		return compynm;
	}
	public String getBzprno() {
		return bzprno;
	}
	public String getComplxnm() {
		return complxnm;
	}
	public String getDealerid() {
		return dealerid;
	}
	public String getDealernm() {
		return dealernm;
	}
	public String getFirmid() {
		return firmid;
	}
	public String getFirmnm() {
		return firmnm;
	}
	public String getTel() {
		return tel;
	}
	public String getPw() {
		return pw;
	}
	public String getCarno() {
		return carno;
	}
	public String getCarnoseq() {
		return carnoseq;
	}
	public String getFromdt() {
		return fromdt;
	}
	public String getTodt() {
		return todt;
	}
	public String getChkstatus() {
		return chkstatus;
	}
	public String getComplxid() {
		return complxid;
	}
	
	public String getRsvacptseq() {
		return rsvacptseq;
	}
	public String getMdlcd() {
		return mdlcd;
	}
	public String getMdlnm() {
		return mdlnm;
	}
	public String getDtlmdlcd() {
		return dtlmdlcd;
	}
	public String getDtlmdlnm() {
		return dtlmdlnm;
	}
	public String getCartypecd() {
		return cartypecd;
	}
	public String getCartypenm() {
		return cartypenm;
	}
	public String getDtyamt() {
		return dtyamt;
	}
	public String getDtytypecd() {
		return dtytypecd;
	}
	public String getDtytypenm() {
		return dtytypenm;
	}
	public String getExtamt() {
		return extamt;
	}
	public String getExttypecd() {
		return exttypecd;
	}
	public String getExttypenm() {
		return exttypenm;
	}
	public String getDpsttypecd() {
		return dpsttypecd;
	}
	public String getDpsttypenm() {
		return dpsttypenm;
	}
	public String getRsvdt() {
		return rsvdt;
	}
	public String getRsvtime() {
		return rsvtime;
	}
	public String getPistat() {
		return pistat;
	}
	public String getPistatnm() {
		return pistatnm;
	}
	/**
	 * 제조사코드
	 * @return
	 */
	public String getMakercd() {
		return makercd;
	}
	
	public String getMakernm() {
		return makernm;
	}
	/**
	 * 변속기코드
	 * @return
	 */
	public String getTransmcd() {
		return transmcd;
	}
	/**
	 * 변속기코드명
	 * @return
	 */
	public String getTransmnm() {
		return transmnm;
	}
	/**
	 * 연료코드
	 * @return
	 */
	public String getFuelcd() {
		return fuelcd;
	}
	/**
	 * 연료명
	 * @return
	 */
	public String getFuelnm() {
		return fuelnm;
	}
	/**
	 * 수행평가편의조직ID(지역번호)
	 * @return
	 */
	public String getPifildorgid() {
		return pifildorgid;
	}
	
	/**
	 * 수행평가편의조직명(지역이름)
	 * @return
	 */
	public String getPifildorgnm() {
		return pifildorgnm;
	}
	
	
	/**
	 * 수행평가편의조직ID(지점번호)
	 * @return
	 */
	public String getPifildorgareaid() {
		return pifildorgareaid;
	}
	
	/**
	 * 수행평가편의조직명(지점명)
	 * @return
	 */
	public String getPifildorgareanm() {
		return pifildorgareanm;
	}
	/**
	 * 주행거리
	 * @return
	 */
	public String getDrivdstnc() {
		return drivdstnc;
	}
	
	/**
	 * 접수일시
	 * @return
	 */
	public String getJoindt() {
		return joindt;
	}
	
	/**
	 * 등록지역
	 * @return
	 */
	public String getCitystecd() {
		return citystecd;
	}
	
	public String getTrformnm() {
		return trformnm;
	}
	public String getDtlformnm() {
		return dtlformnm;
	}
	/**
	 * Returns null until setRsvNonMemberRcpt has been called, because nothing else in this class
	 * assigns the field.
	 */
	public RsvNonMemberRcpt getRsvNonMemberRcpt() {
		return rsvNonMemberRcpt;
	}
	public void setRsvNonMemberRcpt(RsvNonMemberRcpt rsvNonMemberRcpt) {
		this.rsvNonMemberRcpt = rsvNonMemberRcpt;
	}


	/**
	 * Filled from "complxareaid" by setAllRcpt but from "complxcitystecd" by setAllRcptMore.
	 * getAllRcpt always sends it under "complxareaid".
	 */
	public String getComplxAreaid() {
		return complxAreaid;
	}

	public String getLoadcapanm() {
		return loadcapanm;
	}
	public String getUsetypecdnm() {
		return usetypecdnm;
	}


	/**
	 * 결제금액
	 * @param paymtPrice
	 */
	public void setPaymtPrice(String paymtPrice) {
		this.paymtPrice = paymtPrice;
	}


	/**
	 * 평가센터 전화번호
	 * @param orgTel
	 */
	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
	}
	
	/**
	 * 결제구분명
	 * @param paymtTypeNm
	 */
	public void setPaymtTypeNm(String paymtTypeNm) {
		this.paymtTypeNm = paymtTypeNm;
	}


	/**
	 * 결제상태명
	 * @param paymtStatCdNm
	 */
	public void setPaymtStatCdNm(String paymtStatCdNm) {
		this.paymtStatCdNm = paymtStatCdNm;
	}


	
	/**
	 * 보험 상품명
	 * @param insuranceProdNm
	 */
	public void setInsuranceProdNm(String insuranceProdNm) {
		this.insuranceProdNm = insuranceProdNm;
	}
	/**
	 * 결제금액
	 * @return
	 */
	public String getPaymtPrice() {
		return paymtPrice;
	}


	/**
	 * 평가센터 전화번호
	 * @return
	 */
	public String getOrgTel() {
		return orgTel;
	}
	/**
	 * 결제구분명
	 * @return
	 */
	public String getPaymtTypeNm() {
		return paymtTypeNm;
	}


	/**
	 * 결제상태명
	 * @return
	 */
	public String getPaymtStatCdNm() {
		return paymtStatCdNm;
	}
	
	
	/**
	 * 보험 상품명
	 * @return
	 */
	public String getInsuranceProdNm() {
		return insuranceProdNm;
	}


	public void setMaskedtel(String maskedtel) {
		this.maskedtel = maskedtel;
	}


	/**
	 * Only setAllRcptMore or setMaskedtel fill this. None of the map builders includes it.
	 */
	public String getMaskedtel() {
		return maskedtel;
	}

	/**
	 * 보험코드
	 * @return the smartmId
	 */
	public String getSmartmId() {
		return smartmId;
	}

	/**
	 * 보험 비용.
	 * @return the insurancePirce
	 */
	public String getInsurancePirce() {
		// The "insurancePirce" spelling matches the map key read in setAllRcptMore. Renaming one
		// without the other makes that setter store null.
		return insurancePirce;
	}

	/**
	 * 보험코드 setter
	 * @param smartmId the smartmId to set
	 */
	public void setSmartmId(String smartmId) {
		this.smartmId = smartmId;
	}

	/**
	 * 보험 비용. setter
	 * @param insurancePirce the insurancePirce to set
	 */
	public void setInsurancePirce(String insurancePirce) {
		this.insurancePirce = insurancePirce;
	}


}
