/*
 * Answers the non-member routes from Store tables: lookups filter a table and copy chosen keys as
 * text, where given lets an empty request parameter match every record. Reservations are maps kept
 * in table reservations; insertReceipt numbers rsvacptseq and carnoseq above any numeric value
 * already there, and both it and updateReceipt copy only the SAVED keys, with rsvdt and rsvtime
 * reduced to digits. detail builds the view that the list, detail and report share: a text copy
 * without pw whose empty or missing name keys are filled from the reference tables and code
 * groups, with prices parsed into whole numbers (commas dropped, anything else unreadable counted
 * as 0) and summed into a total. The list keeps the reservations of the same customer that fall
 * inside the date range and pass the filters, highest rsvacptseq first, each row carrying the row
 * count. register must run first, since it sets the store every helper reads.
 */
package com.normetec.inspect.stub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Non-member reservations: the common codes (table codes: uprcomcd, comcd, comcdnm; CTS and FUE
 * hold the transmissions and fuels), the reference data of stubs/data/nonmember_*.json
 * (organisations, complexes, firms, dealers, makers, models, detail models, products and fees, and
 * the cars of the vehicle registry), the customer checks, and the reservations themselves, kept in
 * the shared table reservations: insRcpt creates one (with its car), uptRcptCarbsc saves the
 * customer, car, product, payment, date and time on it, the list and detail read it back with the
 * names of its codes, and the report page shows a finished inspection.
 */
class NonMemberHandler implements StubServer.Area {

    private static final DateTimeFormatter DIGITS = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** Keys of a reservation that a request may set through insRcpt and uptRcptCarbsc. */
    private static final String[] SAVED = {"custmtypecd", "custmnm", "compynm", "bzprno", "dealerid", "dealernm",
            "firmid", "firmnm", "complxid", "complxnm", "smartmId", "tel", "pifildorgid", "carno", "cartypecd",
            "makercd", "mdlcd", "dtlmdlcd", "drivdstnc", "transmcd", "fuelcd", "amtestuseflag", "dtytypecd", "dtyamt",
            "exttypecd", "extamt", "insureBaseSeq", "insurePrice", "dpsttypecd", "rsvdt", "rsvtime", "formyear",
            "fstregdt", "vinno", "primvr", "displmt", "importflag"};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on("/common/code/getCmCodeList", request -> Reply.ok(codes(request.require("uprcomcd"))));
        server.on("/common/code/getInspectList", request -> Reply.ok(pick("nonmember_orgs",
                r -> request.get("citystecd").equals(Store.text(r, "citystecd")), "orgid", "orgnm", "citystecd")));
        server.on("/common/code/getNormetecOrgList", request -> Reply.ok(pick("nonmember_orgs",
                r -> given(request, "orglvlcd", r, "orglvlcd") && given(request, "comcd", r, "citystecd"), "orgid", "orgnm", "citystecd")));
        server.on("/common/code/getSiteOrgList", request -> Reply.ok(pick("nonmember_orgs", r -> true, "orgid", "orgnm", "citystecd")));
        server.on("/common/code/getComplxList", request -> Reply.ok(pick("nonmember_complexes",
                r -> given(request, "citystecd", r, "citystecd") && given(request, "orgid", r, "orgid"), "complxid", "complxnm", "citystecd")));
        server.on("/common/code/getFirmOrgList", request -> Reply.ok(pick("nonmember_firms",
                r -> request.get("complxid").equals(Store.text(r, "complxid")), "firmid", "firmnm", "complxid")));
        server.on("/common/code/getCarMaker", request -> Reply.ok(pick("nonmember_makers", r -> "C".equals(Store.text(r, "cartypecd")), "mnfccd", "mnfcnm")));
        server.on("/common/code/getTrMaker", request -> Reply.ok(pick("nonmember_makers", r -> "T".equals(Store.text(r, "cartypecd")), "mnfccd", "mnfcnm")));
        server.on("/common/code/getCarModel", request -> Reply.ok(models(request, "C")));
        server.on("/common/code/getTrModel", request -> Reply.ok(models(request, "T")));
        server.on("/common/code/getCarModelDtl", request -> Reply.ok(pick("nonmember_model_details",
                r -> request.get("mnfccd").equals(Store.text(r, "mnfccd")) && request.get("mdlgrpcd").equals(Store.text(r, "mdlgrpcd")), "mdlcd", "mdlnm")));
        server.on("/common/code/getCarTransMission", request -> Reply.ok(StubServer.record("CTS", shortCodes("CTS"), "FUE", shortCodes("FUE"))));
        server.on("/common/code/getCarNormetec", request -> Reply.ok(shortCodes(request.require("topcd"))));
        server.on("/common/code/gurnt", request -> {
            String orgid = request.require("orgid");
            if (store.find("nonmember_orgs", "orgid", orgid) == null) {
                return Reply.error("등록되지 않은 성능장입니다.");
            }
            return Reply.ok(StubServer.record("dty", products(orgid, "dty"), "insure", products(orgid, "insure")));
        });
        server.on("/common/code/getPfrmtypeuprcList", request -> {
            String kind = request.require("pfrmtypedvcd");
            return Reply.ok(pick("nonmember_pfrmtypes", r -> kind.equals(Store.text(r, "pfrmtypedvcd")) && given(request, "orgid", r, "orgid"),
                    "orgid", "pfrmtypecd", "pfrmtypedvcd", "pfrmtypenm", "insurobjflag", "gurntterm", "unpric"));
        });
        server.on("/inspect/smartm/complx", request -> {
            Map<String, Object> complex = store.find("nonmember_complexes", "complxid", request.require("complxid"));
            return complex != null && "Y".equals(Store.text(complex, "smartm"))
                    ? Reply.ok(StubServer.record("complxid", Store.text(complex, "complxid"), "smartm", "Y"))
                    : Reply.error("스마트M 단지가 아닙니다.");
        });
        server.on("/inspect/pim/smartm/car", request -> smartmCar(request.require("carno"), request.get("dealerid")));
        server.on("/inspect/pim/getSearchRcptUser", request -> Reply.ok(pick("nonmember_dealers",
                r -> given(request, "citystecd", r, "citystecd") && given(request, "complxid", r, "complxid")
                        && given(request, "firmid", r, "firmid") && given(request, "tel", r, "tel")
                        && Store.text(r, "dealernm").contains(request.get("dealernm")),
                "dealerid", "dealernm", "citystecd", "complxid", "complxnm", "firmid", "firmnm", "tel", "telout", "smartmId")));
        server.on("/inspect/pim/getNonMemberPreloadChk", this::preloadCheck);
        server.on("/inspect/pim/insRcpt", this::insertReceipt);
        server.on("/inspect/pim/getCarInfo", request -> {
            Map<String, Object> car = store.find("nonmember_registry", "carno", request.require("carno"));
            return car == null ? Reply.error("등록원부에 없는 차량번호입니다.") : Reply.json(car);
        });
        server.on("/inspect/pim/uptRcptCarbsc", this::updateReceipt);
        server.on("/inspect/pim/getNonMemberRcptList", this::receiptList);
        server.on("/inspect/pim/getNonMemberRcptDtl", request -> {
            Map<String, Object> reservation = reservation(request);
            if (reservation == null || !sameCustomer(request, reservation)) {
                return Reply.error("예약 정보를 찾을 수 없습니다.");
            }
            return Reply.ok(detail(reservation));
        });
        server.on("/inspect/pim/getRgstReportRgstMobileV180701", request -> {
            Map<String, Object> reservation = reservation(request);
            if (reservation == null) {
                return Reply.status(404, "unknown reservation");
            }
            Map<String, Object> d = detail(reservation);
            if (!"PIST03".equals(d.get("pistat"))) {
                return Reply.html("성능점검 기록부", "<p>차량번호 " + d.get("carno") + "의 성능점검이 아직 끝나지 않았습니다.</p>");
            }
            return Reply.html("성능점검 기록부", "<p>차량번호 " + d.get("carno") + "</p><p>차명 " + d.get("makernm") + " " + d.get("mdlnm")
                    + "</p><p>성능장 " + d.get("orgnm") + "</p><p>성능유형 " + d.get("dtytypenm") + "</p><p>점검 완료일 " + d.get("picmptdt") + "</p>");
        });
    }

    /** True when the request leaves the parameter out or the record holds the same value. */
    private static boolean given(Request request, String param, Map<String, Object> record, String key) {
        return request.get(param).isEmpty() || request.get(param).equals(Store.text(record, key));
    }

    /** The table's records that pass the filter, each with the given keys only (as text). */
    private List<Map<String, Object>> pick(String table, Predicate<Map<String, Object>> filter, String... keys) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : store.select(table, filter)) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String key : keys) {
                if (record.containsKey(key)) {
                    copy.put(key, Store.text(record, key));
                }
            }
            result.add(copy);
        }
        return result;
    }

    private List<Map<String, Object>> codes(String upper) {
        return pick("codes", r -> upper.equals(Store.text(r, "uprcomcd")), "uprcomcd", "comcd", "comcdnm");
    }

    /** Codes of a group as {cd, nm}, the form the car code lists use. */
    private List<Map<String, Object>> shortCodes(String upper) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> code : codes(upper)) {
            result.add(StubServer.record("cd", code.get("comcd"), "nm", code.get("comcdnm")));
        }
        return result;
    }

    private String codeName(String upper, String code) {
        for (Map<String, Object> c : codes(upper)) {
            if (c.get("comcd").equals(code)) {
                return (String) c.get("comcdnm");
            }
        }
        return "";
    }

    private List<Map<String, Object>> models(Request request, String carType) {
        return pick("nonmember_models", r -> carType.equals(Store.text(r, "cartypecd"))
                && request.get("mnfccd").equals(Store.text(r, "mnfccd")), "mdlgrpcd", "mdlgrpnm");
    }

    /** The performance (dty) or insurance (insure) products of an organisation, without orgid and kind. */
    private List<Map<String, Object>> products(String orgid, String kind) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> p : store.select("nonmember_products",
                r -> orgid.equals(Store.text(r, "orgid")) && kind.equals(Store.text(r, "kind")))) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String key : p.keySet()) {
                if (!"orgid".equals(key) && !"kind".equals(key)) {
                    copy.put(key, Store.text(p, key));
                }
            }
            result.add(copy);
        }
        return result;
    }

    private Map<String, Object> product(String orgid, String kind, String key, String value) {
        for (Map<String, Object> p : products(orgid, kind)) {
            if (value.equals(p.get(key))) {
                return p;
            }
        }
        return null;
    }

    /** The dealer's earlier record of this car (carnoseq and its data), or an empty carnoseq. */
    private Reply smartmCar(String carno, String dealerid) {
        List<Map<String, Object>> found = store.select("reservations", r -> carno.equals(Store.text(r, "carno"))
                && !Store.text(r, "makercd").isEmpty()
                && (dealerid.equals(Store.text(r, "dealerid")) || dealerid.equals(Store.text(r, "smartmId"))));
        if (found.isEmpty()) {
            return Reply.ok(StubServer.record("carnoseq", "", "carno", carno));
        }
        Map<String, Object> car = found.get(found.size() - 1);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : new String[]{"carnoseq", "carno", "cartypecd", "makercd", "mdlcd", "dtlmdlcd", "drivdstnc", "transmcd", "fuelcd"}) {
            result.put(key, Store.text(car, key));
        }
        return Reply.ok(result);
    }

    /**
     * The customer's password and phone against the earlier reservations of the same dealer (a
     * hand-typed dealer name without dealerid has none); a Smart-M user against the Smart-M
     * account (answering its dealer as dealerInfo).
     */
    private Reply preloadCheck(Request request) {
        String pw = request.require("pw");
        List<Map<String, Object>> dealerInfo = new ArrayList<>();
        String message = "";
        if ("Y".equals(request.get("smartmFlag"))) {
            Map<String, Object> dealer = store.find("nonmember_dealers", "smartmId", request.require("smartmId"));
            if (dealer == null) {
                message = "스마트M 아이디를 찾을 수 없습니다.";
            } else if (!pw.equals(Store.text(dealer, "smartmPw"))) {
                message = "스마트M 비밀번호가 일치하지 않습니다.";
            } else {
                dealerInfo = pick("nonmember_dealers", r -> r == dealer, "dealerid", "dealernm", "firmnm", "tel");
            }
        } else {
            String dealerid = request.get("dealerid");
            String tel = request.require("tel");
            List<Map<String, Object>> earlier = store.select("reservations",
                    r -> "D".equals(Store.text(r, "custmtypecd")) && !dealerid.isEmpty() && dealerid.equals(Store.text(r, "dealerid")));
            for (Map<String, Object> r : earlier) {
                if (!Store.text(r, "tel").isEmpty() && !tel.equals(Store.text(r, "tel"))) {
                    message = "이전 예약의 휴대폰번호와 일치하지 않습니다.";
                } else if (!Store.text(r, "pw").isEmpty() && !pw.equals(Store.text(r, "pw"))) {
                    message = "이전 예약의 비밀번호와 일치하지 않습니다.";
                }
            }
        }
        Map<String, Object> root = StubServer.record(
                "resultMsg", StubServer.record("resultcode", "0", "resultmsg", ""),
                "resultSet", StubServer.record("resultcode", message.isEmpty() ? "PASS" : "FAIL", "resultmsg", message),
                "dealerInfo", dealerInfo);
        return Reply.json(root);
    }

    /** Next number of a reservation key, above every number the table already holds. */
    private String next(String key) {
        long max = 0;
        for (Map<String, Object> r : store.select("reservations", r -> true)) {
            try {
                max = Math.max(max, Long.parseLong(Store.text(r, key)));
            } catch (NumberFormatException ignored) {
                // keys that are not numbers do not count
            }
        }
        return String.valueOf(store.next("nonmember_" + key, max));
    }

    private Reply insertReceipt(Request request) {
        String type = request.require("custmtypecd");
        request.require("pw");
        if ("N".equals(type)) {
            request.require("custmnm");
        } else if ("B".equals(type)) {
            request.require("compynm");
            request.require("bzprno");
        } else if ("D".equals(type)) {
            request.require(request.get("dealerid").isEmpty() ? "dealernm" : "dealerid");
        } else {
            return Reply.error("알 수 없는 고객 유형입니다.");
        }
        Map<String, Object> reservation = new LinkedHashMap<>();
        reservation.put("rsvacptseq", next("rsvacptseq"));
        reservation.put("carnoseq", next("carnoseq"));
        reservation.put("sitecd", request.get("sitecd"));
        reservation.put("pw", request.get("pw"));
        save(reservation, request);
        Map<String, Object> dealer = store.find("nonmember_dealers", "dealerid", request.get("dealerid"));
        if ("D".equals(type) && dealer != null) {
            reservation.putIfAbsent("complxid", Store.text(dealer, "complxid"));
            reservation.put("complxcitystecd", Store.text(dealer, "citystecd"));
        }
        reservation.put("pistat", "PIST00");
        reservation.put("acptdt", LocalDate.now().format(DIGITS));
        store.table("reservations").add(reservation);
        return Reply.ok(StubServer.record("rsvacptseq", reservation.get("rsvacptseq"), "carnoseq", reservation.get("carnoseq"),
                "actdtmdate", LocalDate.now().toString(), "depstCd", codes("DEPST_CD")));
    }

    /** Copies the saved keys the request sends (dates and times as digits) onto the reservation. */
    private static void save(Map<String, Object> reservation, Request request) {
        for (String key : SAVED) {
            if (request.params.containsKey(key)) {
                String value = request.get(key);
                reservation.put(key, key.equals("rsvdt") || key.equals("rsvtime") ? value.replaceAll("[^0-9]", "") : value);
            }
        }
    }

    private Reply updateReceipt(Request request) {
        Map<String, Object> reservation = store.find("reservations", "rsvacptseq", request.require("rsvacptseq"));
        if (reservation == null) {
            return Reply.error("예약 정보를 찾을 수 없습니다.");
        }
        synchronized (store.table("reservations")) {
            save(reservation, request);
            if (!request.get("carnoseq").isEmpty()) {
                reservation.put("carnoseq", request.get("carnoseq"));
            }
        }
        return Reply.ok(detail(reservation));
    }

    /** The reservation named by rsvacptseq (and carnoseq when sent), or null. */
    private Map<String, Object> reservation(Request request) {
        Map<String, Object> reservation = store.find("reservations", "rsvacptseq", request.require("rsvacptseq"));
        return reservation == null || !given(request, "carnoseq", reservation, "carnoseq") ? null : reservation;
    }

    /** The request names this reservation's customer: type, identity, phone and password, when sent. */
    private static boolean sameCustomer(Request request, Map<String, Object> r) {
        String type = request.get("custmtypecd");
        boolean identity = "D".equals(type) ? given(request, "dealerid", r, "dealerid")
                : "N".equals(type) ? given(request, "custmnm", r, "custmnm")
                : given(request, "compynm", r, "compynm") && given(request, "bzprno", r, "bzprno");
        return given(request, "custmtypecd", r, "custmtypecd") && identity && given(request, "tel", r, "tel")
                && (Store.text(r, "pw").isEmpty() || given(request, "pw", r, "pw"));
    }

    private Reply receiptList(Request request) {
        request.require("custmtypecd");
        String dateKey = "PICMPTDTM".equals(request.get("acptcombox")) ? "picmptdt" : "acptdt";
        String from = request.get("fromdt");
        String to = request.get("todt");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.select("reservations", r -> sameCustomer(request, r))) {
            Map<String, Object> d = detail(r);
            String date = String.valueOf(d.get(dateKey));
            if ((!from.isEmpty() && (date.isEmpty() || date.compareTo(from) < 0)) || (!to.isEmpty() && (date.isEmpty() || date.compareTo(to) > 0))
                    || !given(request, "chkstatus", r, "pistat")
                    || !String.valueOf(d.get("carno")).contains(request.get("carno"))
                    || !String.valueOf(d.get("mdlnm")).contains(request.get("mdlnm"))) {
                continue;
            }
            rows.add(d);
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> d) -> number(String.valueOf(d.get("rsvacptseq")))).reversed());
        for (Map<String, Object> d : rows) {
            d.put("totalcount", String.valueOf(rows.size()));
        }
        return Reply.page(rows, request, null);
    }

    /**
     * The reservation as the list and detail read it: every plain value as text (the password left out),
     * the names of its codes, prices as whole numbers and the keys the readers expect.
     */
    private Map<String, Object> detail(Map<String, Object> r) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : r.keySet()) {
            if (!"pw".equals(key)) {
                Object value = r.get(key);
                d.put(key, value instanceof Map || value instanceof List ? value : Store.text(r, key));
            }
        }
        Map<String, Object> org = store.find("nonmember_orgs", "orgid", Store.text(r, "pifildorgid"));
        Map<String, Object> complex = store.find("nonmember_complexes", "complxid", Store.text(r, "complxid"));
        Map<String, Object> maker = store.find("nonmember_makers", "mnfccd", Store.text(r, "makercd"));
        Map<String, Object> model = store.find("nonmember_models", "mdlgrpcd", Store.text(r, "mdlcd"));
        Map<String, Object> detailModel = store.find("nonmember_model_details", "mdlcd", Store.text(r, "dtlmdlcd"));
        String orgid = Store.text(r, "pifildorgid");
        Map<String, Object> dty = product(orgid, "dty", "pfrmtypecd", Store.text(r, "dtytypecd"));
        Map<String, Object> insure = product(orgid, "insure", "baseSeq", Store.text(r, "insureBaseSeq"));
        String citystecd = org == null ? "" : Store.text(org, "citystecd");
        String complexCity = complex == null ? Store.text(r, "complxcitystecd") : Store.text(complex, "citystecd");
        String deposit = Store.text(r, "dpsttypecd");
        name(d, "complxnm", complex == null ? "" : Store.text(complex, "complxnm"));
        name(d, "complxcitystecd", complexCity);
        name(d, "complxcitystenm", codeName("CITYSTE_CD", complexCity));
        name(d, "citystecd", citystecd);
        name(d, "citystenm", codeName("CITYSTE_CD", citystecd));
        name(d, "orgnm", org == null ? Store.text(r, "pifildorgnm") : Store.text(org, "orgnm"));
        name(d, "orgTel", org == null ? "" : Store.text(org, "tel"));
        name(d, "cartypenm", codeName("CARTYPE_CD", Store.text(r, "cartypecd")));
        name(d, "makernm", maker == null ? "" : Store.text(maker, "mnfcnm"));
        name(d, "mdlnm", model == null ? "" : Store.text(model, "mdlgrpnm"));
        name(d, "dtlmdlnm", detailModel == null ? "" : Store.text(detailModel, "mdlnm"));
        name(d, "transmnm", codeName("CTS", Store.text(r, "transmcd")));
        name(d, "fuelnm", codeName("FUE", Store.text(r, "fuelcd")));
        name(d, "dtytypenm", dty == null ? "" : String.valueOf(dty.get("pfrmtypenm")));
        name(d, "pfrmtypenm", String.valueOf(d.get("dtytypenm")));
        name(d, "insuranceProdNm", insure == null ? "" : String.valueOf(insure.get("categoryName")));
        name(d, "dpsttypenm", deposit.startsWith("DEPST") ? codeName("DEPST_CD", deposit) : Store.text(r, "dpsttypecdnm"));
        name(d, "paymtTypeNm", String.valueOf(d.get("dpsttypenm")));
        name(d, "pistatnm", codeName("PISTAT_CD", Store.text(r, "pistat")));
        int dtyamt = number(Store.text(r, "dtyamt"));
        int insurePrice = number(Store.text(r, "insurePrice"));
        d.put("dtyamt", String.valueOf(dtyamt));
        d.put("insurancePirce", String.valueOf(insurePrice));
        d.put("extamt", String.valueOf(number(Store.text(r, "extamt"))));
        name(d, "paymtPrice", String.valueOf(dtyamt + insurePrice + number(Store.text(r, "extamt"))));
        name(d, "paymtStatCdNm", "DEPST08".equals(deposit) || "DEPST09".equals(deposit) ? "결제대기" : deposit.isEmpty() ? "" : "현장결제");
        String time = Store.text(r, "rsvtime");
        name(d, "rsvdtime", time.length() == 4 ? time.substring(0, 2) + ":" + time.substring(2) : time);
        String acptdt = Store.text(r, "acptdt");
        name(d, "acptdtmdate", acptdt.length() == 8 ? acptdt.substring(0, 4) + "-" + acptdt.substring(4, 6) + "-" + acptdt.substring(6) : acptdt);
        name(d, "maskedtel", mask(Store.text(r, "tel")));
        for (String key : new String[]{"custmtypecd", "complxid", "dealerid", "dealernm", "firmid", "firmnm", "custmnm", "compynm",
                "bzprno", "tel", "carno", "cartypecd", "makercd", "mdlcd", "dtlmdlcd", "drivdstnc", "transmcd", "fuelcd",
                "pifildorgid", "dtytypecd", "exttypecd", "exttypenm", "dpsttypecd", "rsvdt", "rsvtime", "smartmId", "pistat",
                "picmptdt", "picmptdtm", "completedate", "trformnm", "dtlformnm", "loadcapanm", "usetypecdnm"}) {
            d.putIfAbsent(key, "");
        }
        name(d, "picmptdtm", String.valueOf(d.get("picmptdt")));
        name(d, "completedate", String.valueOf(d.get("picmptdt")));
        return d;
    }

    /** Puts the computed value unless the record already names it. */
    private static void name(Map<String, Object> d, String key, String value) {
        if (d.get(key) == null || String.valueOf(d.get(key)).isEmpty()) {
            d.put(key, value);
        }
    }

    private static int number(String text) {
        try {
            return text.isEmpty() ? 0 : Integer.parseInt(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mask(String tel) {
        return tel.length() < 8 ? tel : tel.substring(0, 3) + "-****-" + tel.substring(tel.length() - 4);
    }
}
