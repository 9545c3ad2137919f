/*
 * Holds filter values as strings and turns them into maps of request parameters, and defines two
 * inner row types that copy named keys out of a JSONObject. Callers fill the filter fields through
 * the setters, then call getWhereAdPhotoList with a type from 1 to 4 to get a filter map, or
 * getWhereAdPhotoDtl for a fixed two-entry map. AdPhotoCarList reads a JSON row into its fields
 * and can turn those fields back into a map keyed by field name, while AdPhotoListItems only
 * reads. Both row types are inner rather than static classes, so each instance is created through
 * an AdPhotoData instance, although their shown code reads none of its fields. The static arrays
 * hold twenty labels and several fixed orderings of the numbers 1 to 20.
 */
package com.normetec.inspect.reservation.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts as null, and getters return whatever was last set, null included;
 * getWhereAdPhotoList copies these values straight into its map without checking or trimming them.
 */
public class AdPhotoData {

    private String adphotostat;
    private String advcmplflag;
    private String car_color;
    private String car_year;
    private String carno;
    private String carstatecd;
    private String carstatenm;
    private String countperpage;
    private String currentpage;
    private String dtllevel;
    private String dtlmdl;

    private String fromdt;
    private String level;
    private String maker;
    private String mdl;
    private String orgid;
    private String rsvacptseq;
    private String searchdtflag;
    private String todt;
    private String usernm;
    /**
     * Twenty labels, the same length as each ordering array below; the last ten share one prefix
     * followed by 1 to 10.
     */
    public static final String[] AD_CAR_PHOTO = {"앞측면", "뒷측면", "전면", "후면", "휠/타이어", "엔진", "실내", "계기판", "변속기", "차량시트", "옵션1", "옵션2", "옵션3", "옵션4", "옵션5", "옵션6", "옵션7", "옵션8", "옵션9", "옵션10"};
    /**
     * Identity order 1 to 20. Each Integer array AD_CAR_PHOTO_n is paired with the String array
     * AD_NORMETEC_PHOTO_n, which holds the same numbers at the same indexes, zero padded to three
     * digits.
     */
    public static final Integer[] AD_CAR_PHOTO_0= {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
    public static final String[] AD_NORMETEC_PHOTO_0 = {"001", "002", "003", "004", "005", "006", "007", "008", "009", "010", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020"};
    /**
     * Holds every number from 1 to 20 exactly once, only reordered. For example, index 0 holds 10
     * here and "010" in AD_NORMETEC_PHOTO_1.
     */
    public static final Integer[] AD_CAR_PHOTO_1= {10,6,5,7,9,11,12,13,14,15,16,17,18,19,20,8,4,2,3,1};
    public static final String[] AD_NORMETEC_PHOTO_1 = {"010", "006", "005", "007", "009", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "008", "004", "002", "003", "001"};
    /**
     * Shares its first four entries, 4, 2, 3, 1, with AD_CAR_PHOTO_4 but differs from index 4 on,
     * where it holds 5 and that array holds 8; it still covers every number from 1 to 20 once.
     */
    public static final Integer[] AD_CAR_PHOTO_2= {4,2,3,1,5,6,11,12,8,13,14,9,16,10,15,7,17,18,19,20};
    /**
     * Mirrors AD_CAR_PHOTO_2 index for index as three-digit text; index 8 holds 8 there and "008"
     * here, so editing one array without the other breaks the pairing.
     */
    public static final String[] AD_NORMETEC_PHOTO_2 = {"004", "002", "003", "001", "005", "006", "011", "012", "008", "013", "014", "009", "016", "010", "015", "007", "017", "018", "019", "020"};
    /**
     * Another reordering of 1 to 20, starting with 19, 18, 20, 17. It is mirrored index for index
     * by AD_NORMETEC_PHOTO_3.
     */
    public static final Integer[] AD_CAR_PHOTO_3= {19,18,20,17,9,2,7,6,5,8,1,3,4,10,11,12,13,14,15,16};
    public static final String[] AD_NORMETEC_PHOTO_3 = {"019", "018", "020", "017", "009", "002", "007", "006", "005", "008", "001", "003", "004", "010", "011", "012", "013", "014", "015", "016"};
    /**
     * Another reordering of 1 to 20, ending with 7, 10, 5, 6. It is mirrored by AD_NORMETEC_PHOTO_4.
     */
    public static final Integer[] AD_CAR_PHOTO_4= {4,2,3,1,8,9,11,12,13,14,15,16,17,18,19,20,7,10,5,6};
    public static final String[] AD_NORMETEC_PHOTO_4 = {"004", "002", "003", "001", "008", "009", "011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "007", "010", "005", "006"};


    public String getAdphotostat() {
        return adphotostat;
    }

    public String getAdvcmplflag() {
        return advcmplflag;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_year() {
        return car_year;
    }

    public String getCarno() {
        return carno;
    }

    public String getCarstatecd() {
        return carstatecd;
    }

    public String getCarstatenm() {
        return carstatenm;
    }

    public String getCountperpage() {
        return countperpage;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public String getDtllevel() {
        return dtllevel;
    }

    public String getDtlmdl() {
        return dtlmdl;
    }

    public String getFromdt() {
        return fromdt;
    }

    public String getLevel() {
        return level;
    }

    public String getMaker() {
        return maker;
    }

    public String getMdl() {
        return mdl;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getRsvacptseq() {
        return rsvacptseq;
    }

    public String getSearchdtflag() {
        return searchdtflag;
    }

    public String getTodt() {
        return todt;
    }

    public String getUsernm() {
        return usernm;
    }


    public void setAdphotostat(String adphotostat) {
        this.adphotostat = adphotostat;
    }

    public void setAdvcmplflag(String advcmplflag) {
        this.advcmplflag = advcmplflag;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCarstatecd(String carstatecd) {
        this.carstatecd = carstatecd;
    }

    public void setCarstatenm(String carstatenm) {
        this.carstatenm = carstatenm;
    }

    public void setCountperpage(String countperpage) {
        this.countperpage = countperpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public void setDtllevel(String dtllevel) {
        this.dtllevel = dtllevel;
    }

    public void setDtlmdl(String dtlmdl) {
        this.dtlmdl = dtlmdl;
    }

    public void setFromdt(String fromdt) {
        this.fromdt = fromdt;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setMdl(String mdl) {
        this.mdl = mdl;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setRsvacptseq(String rsvacptseq) {
        this.rsvacptseq = rsvacptseq;
    }

    public void setSearchdtflag(String searchdtflag) {
        this.searchdtflag = searchdtflag;
    }

    public void setTodt(String todt) {
        this.todt = todt;
    }

    public void setUsernm(String usernm) {
        this.usernm = usernm;
    }


    /**
     * Builds the filter map for one of four request shapes chosen by type; cases 1 and 2 set
     * advcmplflag to "R", cases 3 and 4 set it to "C", and the list cases 1 and 3 also add paging
     * keys.
     */
    public HashMap<String, String> getWhereAdPhotoList(int type){
        HashMap<String, String> data = new HashMap<>();
        // The ten keys seeded here are present in every result, left as empty strings when the
        // chosen case does not fill them, and sitecd is the same fixed text for every call.
        data.put("sitecd", "KAIWA");
        data.put("advcmplflag", "");
        data.put("adphotostat","");
        data.put("fromdt","");
        data.put("todt","");
        data.put("orgid","");
        data.put("rsvacptseq","");
        data.put("mdlnm","");
        data.put("carno","");
        data.put("usernm","");

        // There is no default branch, so a type outside 1 to 4 returns only the seeded empty
        // values plus orgid, with no advcmplflag filter and no paging keys.
        switch (type) {
            case 1:
                // Case 1 fills adphotostat, fromdt and carno from the fields but leaves todt
                // empty, and asks for the first page of 100 rows; these page values are fixed and
                // do not come from the currentpage or countperpage fields.
                data.put("advcmplflag", "R");
                data.put("adphotostat", getAdphotostat());
                data.put("fromdt", getFromdt());
                data.put("carno", getCarno());
                data.put("currentpage", "1");
                data.put("countperpage", "100");
                break;
            case 2:
                // Case 2 narrows the request to a single rsvacptseq and adds no paging keys, so
                // the map keeps exactly the ten seeded keys.
                data.put("advcmplflag", "R");
                data.put("rsvacptseq", getRsvacptseq());
                break;
            case 3:
                // Case 3 is the only case that adds searchdtflag and fills todt and usernm; the
                // mdlnm key takes its value from the mdl field.
                data.put("advcmplflag", "C");
                data.put("searchdtflag", getSearchdtflag());
                data.put("fromdt", getFromdt());
                data.put("todt", getTodt());
                data.put("mdlnm", getMdl());
                data.put("carno", getCarno());
                data.put("usernm", getUsernm());
                data.put("currentpage","1");
                data.put("countperpage","100");
                break;
            case 4:
                // Same shape as case 2, but with advcmplflag "C" instead of "R".
                data.put("advcmplflag", "C");
                data.put("rsvacptseq", getRsvacptseq());
                break;
        }
        // Runs after the switch for every type, including an out-of-range one, so orgid always
        // comes from the field; a null orgid is stored as a null value, which HashMap allows.
        data.put("orgid",getOrgid());

        // For example, type 2 with rsvacptseq "77" and orgid "A1" gives ten entries: sitecd,
        // advcmplflag "R", rsvacptseq "77", orgid "A1", and six empty strings. Type 1 gives twelve
        // entries and type 3 gives thirteen.
        return data;
    }

    /**
     * Returns a new map on each call, built from two constants and none of the fields, so callers
     * may change it without affecting later calls.
     */
    public HashMap<String, String> getWhereAdPhotoDtl(){
        HashMap<String, String> values = new HashMap<>();
        values.put("sitecd", "KAIWA");
        values.put("device","001");
        return values;
    }
    /**
     * Only four of the nineteen fields are filled from JSON, through setValus; the rest change
     * only through their setters and stay null otherwise.
     */
    public class AdPhotoListItems{

        private String carId;
        private String carnoseq;
        private String claimacptno;
        private String imgSrc;
        private String lavelText;
        private String photoPath;
        private String photoType;
        private String photoTypeCd;
        private String photoViewPath;
        private String photoViewType;
        private String photodesc;
        private String photonm;
        /**
         * A separate field from photoPath, differing only in case; setValus fills photoPath and
         * leaves this one unchanged.
         */
        private String photopath;
        private String photoseq;
        /**
         * A separate field from photoTypeCd; neither one is filled by setValus.
         */
        private String phototypecd;
        private String regid;
        private String sitecd;
        private String stiecd;
        private String useflag;

        /**
         * Copies carId, photoType, photoPath and photoViewPath in that order using org.json get,
         * which throws on a missing key. Fields read before the missing key keep their new values,
         * and the rest keep their old ones; for example, a missing "photoPath" sets only carId and
         * photoType. A JSON null becomes the text "null".
         */
        public void setValus(JSONObject object) {
            try {
                carId = object.get("carId").toString();
                photoType = object.get("photoType").toString();
                photoPath = object.get("photoPath").toString();
                photoViewPath = object.get("photoViewPath").toString();
            }catch (JSONException e){
                // The exception is only printed and never reaches the caller, so the caller cannot
                // tell a partial fill from a complete one.
                e.printStackTrace();
            }
        }

        public String getCarId() {
            return carId;
        }

        public String getCarnoseq() {
            return carnoseq;
        }

        public String getClaimacptno() {
            return claimacptno;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getLavelText() {
            return lavelText;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public String getPhotoType() {
            return photoType;
        }

        public String getPhotoTypeCd() {
            return photoTypeCd;
        }

        public String getPhotoViewPath() {
            return photoViewPath;
        }

        public String getPhotoViewType() {
            return photoViewType;
        }

        public String getPhotodesc() {
            return photodesc;
        }

        public String getPhotonm() {
            return photonm;
        }

        public String getPhotopath() {
            return photopath;
        }

        public String getPhotoseq() {
            return photoseq;
        }

        public String getPhototypecd() {
            return phototypecd;
        }

        public String getRegid() {
            return regid;
        }

        public String getSitecd() {
            return sitecd;
        }

        public String getStiecd() {
            return stiecd;
        }

        public String getUseflag() {
            return useflag;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setCarnoseq(String carnoseq) {
            this.carnoseq = carnoseq;
        }

        public void setClaimacptno(String claimacptno) {
            this.claimacptno = claimacptno;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public void setLavelText(String lavelText) {
            this.lavelText = lavelText;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public void setPhotoType(String photoType) {
            this.photoType = photoType;
        }

        public void setPhotoTypeCd(String photoTypeCd) {
            this.photoTypeCd = photoTypeCd;
        }

        public void setPhotoViewPath(String photoViewPath) {
            this.photoViewPath = photoViewPath;
        }

        public void setPhotoViewType(String photoViewType) {
            this.photoViewType = photoViewType;
        }

        public void setPhotodesc(String photodesc) {
            this.photodesc = photodesc;
        }

        public void setPhotonm(String photonm) {
            this.photonm = photonm;
        }

        public void setPhotopath(String photopath) {
            this.photopath = photopath;
        }

        public void setPhotoseq(String photoseq) {
            this.photoseq = photoseq;
        }

        public void setPhototypecd(String phototypecd) {
            this.phototypecd = phototypecd;
        }

        public void setRegid(String regid) {
            this.regid = regid;
        }

        public void setSitecd(String sitecd) {
            this.sitecd = sitecd;
        }

        public void setStiecd(String stiecd) {
            this.stiecd = stiecd;
        }

        public void setUseflag(String useflag) {
            this.useflag = useflag;
        }
    }

    /**
     * One row of a car list. setValus reads 27 named keys into string fields, and getValus writes
     * all 28 fields back out under keys equal to the field names.
     */
    public class AdPhotoCarList {

        private String rsvacptseq;
        private String carnoseq;
        private String pifildorgid;
        private String acptdtm;
        private String adphotostatnm;
        private String adphotocnt;
        private String adphototakecnt;
        private String adphotorsvcnt;
        private String totalcount;
        private String custmtypecd;
        private String dealerid;
        private String tel;
        private String carno;
        private String yearmm;
        private String colorcd;
        private String colornm;
        private String makernm;
        private String mdlnm;
        private String dtlmdlnm;
        private String gradenm;
        private String dtlgradnm;
        private String dtytypecd;
        private String dtytypenm;
        private String dealernm;
        private String diarsvchrgid;
        private String rsvchrg;
        private String acptdtmdate;
        private String rsvdtime;

        /**
         * Returns a new map each call with all 28 fields, null values included, so a row read by
         * setValus comes back under the same keys it was read from, plus custmtypecd.
         */
        public HashMap<String, String> getValus(){
            HashMap<String, String> values = new HashMap<>();
            values.put("rsvacptseq", getRsvacptseq());
            values.put("carnoseq", getCarnoseq());
            values.put("pifildorgid", getPifildorgid());
            values.put("acptdtm", getAcptdtm());
            // setValus never reads this key, so its value comes only from setCustmtypecd and is
            // null otherwise.
            values.put("custmtypecd", getCustmtypecd());
            values.put("dealerid", getDealerid());
            values.put("tel", getTel());
            values.put("carno", getCarno());
            values.put("yearmm", getYearmm());
            values.put("colorcd", getColorcd());
            values.put("colornm", getColornm());
            values.put("makernm", getMakernm());
            values.put("mdlnm", getMdlnm());
            values.put("dtlmdlnm", getDtlmdlnm());
            values.put("gradenm", getGradenm());
            values.put("dtlgradnm", getDtlgradnm());
            values.put("dtytypecd", getDtytypecd());
            values.put("dtytypenm", getDtytypenm());
            values.put("dealernm", getDealernm());
            values.put("adphotostatnm", getAdphotostatnm());
            values.put("diarsvchrgid", getDiarsvchrgid());
            values.put("rsvchrg", getRsvchrg());
            // The count values are strings, not numbers; a JSON number 5 read by setValus comes
            // back here as the text "5".
            values.put("adphotocnt", getAdphotocnt());
            values.put("totalcount", getTotalcount());
            values.put("acptdtmdate", getAcptdtmdate());
            values.put("rsvdtime", getRsvdtime());
            values.put("adphototakecnt", getAdphototakecnt());
            values.put("adphotorsvcnt", getAdphotorsvcnt());
            return values;
        }

        /**
         * Reads keys in the order below and stops at the first missing one, because org.json get
         * throws JSONException. For example, if "tel" is absent, the first five fields are set,
         * while tel and the 21 keys after it keep their previous values. Values are turned into
         * text with toString, so a JSON null becomes "null" and numbers become their decimal text.
         */
        public void setValus(JSONObject object){
            try {
                rsvacptseq = object.get("rsvacptseq").toString();
                carnoseq = object.get("carnoseq").toString();
                pifildorgid = object.get("pifildorgid").toString();
                acptdtm = object.get("acptdtm").toString();
                dealerid = object.get("dealerid").toString();
                tel = object.get("tel").toString();
                carno = object.get("carno").toString();
                yearmm = object.get("yearmm").toString();
                colorcd = object.get("colorcd").toString();
                colornm = object.get("colornm").toString();
                makernm = object.get("makernm").toString();
                mdlnm = object.get("mdlnm").toString();
                dtlmdlnm = object.get("dtlmdlnm").toString();
                gradenm = object.get("gradenm").toString();
                dtlgradnm = object.get("dtlgradnm").toString();
                dtytypecd = object.get("dtytypecd").toString();
                dtytypenm = object.get("dtytypenm").toString();
                dealernm = object.get("dealernm").toString();
                adphotostatnm = object.get("adphotostatnm").toString();
                diarsvchrgid = object.get("diarsvchrgid").toString();
                rsvchrg = object.get("rsvchrg").toString();
                adphotocnt = object.get("adphotocnt").toString();
                totalcount = object.get("totalcount").toString();
                acptdtmdate = object.get("acptdtmdate").toString();
                rsvdtime = object.get("rsvdtime").toString();
                adphototakecnt = object.get("adphototakecnt").toString();
                adphotorsvcnt = object.get("adphotorsvcnt").toString();
            }catch (JSONException e){
                // As in AdPhotoListItems, the failure is only printed, so the caller gets a row
                // that may be partly filled with no sign that a key was missing.
                e.printStackTrace();
            }
        }


        public String getRsvacptseq() {
            return rsvacptseq;
        }

        public String getCarnoseq() {
            return carnoseq;
        }

        public String getPifildorgid() {
            return pifildorgid;
        }

        public String getAcptdtm() {
            return acptdtm;
        }

        public String getAdphotostatnm() {
            return adphotostatnm;
        }

        public String getAdphotocnt() {
            return adphotocnt;
        }

        public String getAdphototakecnt() {
            return adphototakecnt;
        }

        public String getAdphotorsvcnt() {
            return adphotorsvcnt;
        }

        public String getTotalcount() {
            return totalcount;
        }

        public String getCustmtypecd() {
            return custmtypecd;
        }

        public String getDealerid() {
            return dealerid;
        }

        public String getTel() {
            return tel;
        }

        public String getCarno() {
            return carno;
        }

        public String getYearmm() {
            return yearmm;
        }

        public String getColorcd() {
            return colorcd;
        }

        public String getColornm() {
            return colornm;
        }

        public String getMakernm() {
            return makernm;
        }

        public String getMdlnm() {
            return mdlnm;
        }

        public String getDtlmdlnm() {
            return dtlmdlnm;
        }

        public String getGradenm() {
            return gradenm;
        }

        public String getDtlgradnm() {
            return dtlgradnm;
        }

        public String getDtytypecd() {
            return dtytypecd;
        }

        public String getDtytypenm() {
            return dtytypenm;
        }

        public String getDealernm() {
            return dealernm;
        }

        public String getDiarsvchrgid() {
            return diarsvchrgid;
        }

        public String getRsvchrg() {
            return rsvchrg;
        }

        public String getAcptdtmdate() {
            return acptdtmdate;
        }

        public String getRsvdtime() {
            return rsvdtime;
        }

        public void setRsvacptseq(String rsvacptseq) {
            this.rsvacptseq = rsvacptseq;
        }

        public void setCarnoseq(String carnoseq) {
            this.carnoseq = carnoseq;
        }

        public void setPifildorgid(String pifildorgid) {
            this.pifildorgid = pifildorgid;
        }

        public void setAcptdtm(String acptdtm) {
            this.acptdtm = acptdtm;
        }

        public void setAdphotostatnm(String adphotostatnm) {
            this.adphotostatnm = adphotostatnm;
        }

        public void setAdphotocnt(String adphotocnt) {
            this.adphotocnt = adphotocnt;
        }

        public void setAdphototakecnt(String adphototakecnt) {
            this.adphototakecnt = adphototakecnt;
        }

        public void setAdphotorsvcnt(String adphotorsvcnt) {
            this.adphotorsvcnt = adphotorsvcnt;
        }

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }

        public void setCustmtypecd(String custmtypecd) {
            this.custmtypecd = custmtypecd;
        }

        public void setDealerid(String dealerid) {
            this.dealerid = dealerid;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public void setYearmm(String yearmm) {
            this.yearmm = yearmm;
        }

        public void setColorcd(String colorcd) {
            this.colorcd = colorcd;
        }

        public void setColornm(String colornm) {
            this.colornm = colornm;
        }

        public void setMakernm(String makernm) {
            this.makernm = makernm;
        }

        public void setMdlnm(String mdlnm) {
            this.mdlnm = mdlnm;
        }

        public void setDtlmdlnm(String dtlmdlnm) {
            this.dtlmdlnm = dtlmdlnm;
        }

        public void setGradenm(String gradenm) {
            this.gradenm = gradenm;
        }

        public void setDtlgradnm(String dtlgradnm) {
            this.dtlgradnm = dtlgradnm;
        }

        public void setDtytypecd(String dtytypecd) {
            this.dtytypecd = dtytypecd;
        }

        public void setDtytypenm(String dtytypenm) {
            this.dtytypenm = dtytypenm;
        }

        public void setDealernm(String dealernm) {
            this.dealernm = dealernm;
        }

        public void setDiarsvchrgid(String diarsvchrgid) {
            this.diarsvchrgid = diarsvchrgid;
        }

        public void setRsvchrg(String rsvchrg) {
            this.rsvchrg = rsvchrg;
        }

        public void setAcptdtmdate(String acptdtmdate) {
            this.acptdtmdate = acptdtmdate;
        }

        public void setRsvdtime(String rsvdtime) {
            this.rsvdtime = rsvdtime;
        }
    }

}
