package com.normetec.inspect.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Claims: table claim_claims (one record per claim, ClaimData keys, tied to a record of the shared
 * reservations table by rsvacptseq / carnoseq / carno; a seed record's accptago gives its
 * acceptance date as days before the server's start), claim_parts (the part catalogue:
 * claimpartcd, claimpartnm), claim_partsel (the parts chosen for a claim per content type
 * CLAIMACPR01 acceptance / CLAIMACPR02 handling, with the handling amounts), claim_contents (the
 * entries: claimacptno, claimacpttype, acprdtm, claimcontents, regid, regnm) and claim_areas (the
 * areas of each city: custcitystecd, itemcd, itemcdnm); the cities are the common codes CITYSTE_CD
 * of the shared codes table. Claim photos are the camera's photos table records with a
 * claimacptno.
 */
class ClaimHandler implements StubServer.Area {

    static final String ACCEPT = "CLAIMACPR01";
    static final String HANDLING = "CLAIMACPR02";

    private static final String[][] STATUS = {{"CLAIMPRC01", "접수"}, {"CLAIMPRC02", "처리중"}, {"CLAIMPRC03", "처리완료"}};

    /** Car keys a claim shows from its reservation when the reservation holds them. */
    private static final String[] CAR_KEYS = {"carno", "carnoseq", "makernm", "mdlnm", "dtlmdlnm", "gradnm", "dtlgradnm",
            "fstregdt", "pino", "pinspt", "dtytypecd", "dtytypenm"};

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        for (Map<String, Object> claim : store.table("claim_claims")) {
            if (!Store.text(claim, "accptago").isEmpty()) {
                claim.put("accptdt", daysAgo(Integer.parseInt(Store.text(claim, "accptago"))));
                claim.remove("accptago");
            }
        }
        server.on("/inspect/pim/getClaimAcptList", request -> {
            List<Map<String, Object>> claims = store.select("claim_claims", claim ->
                    matches(request.get("sitecd"), claim, "sitecd") && matches(request.get("orgid"), claim, "orgid")
                            && (request.get("fromdt").isEmpty() || Store.text(claim, "accptdt").compareTo(request.get("fromdt")) >= 0)
                            && (request.get("todt").isEmpty() || Store.text(claim, "accptdt").compareTo(request.get("todt")) <= 0)
                            && matches(request.get("procsstat"), claim, "procsstat"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> claim : claims) {
                Map<String, Object> row = view(store, claim);
                if (Store.text(row, "carno").contains(request.get("carno"))
                        && Store.text(row, "custmnm").contains(request.get("custmnm"))) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> Store.text(row, "accptdt"))
                    .thenComparing(row -> Store.text(row, "claimacptno")).reversed());
            return Reply.page(rows, request, null);
        });
        server.on("/inspect/pim/getClaimDtl", request -> {
            Map<String, Object> claim = claim(store, request.require("claimacptno"));
            Map<String, Object> result = StubServer.record("claiminfo", view(store, claim),
                    "claimContents", contents(store, claim, ACCEPT), "claimContents2", contents(store, claim, HANDLING),
                    "claimPart", chosenParts(store, claim, ACCEPT), "claimPart2", chosenParts(store, claim, HANDLING));
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> city : cities(store)) {
                cities.add(code(city, Store.text(claim, "custcitystecd")));
            }
            result.put("custcitystecd", cities);
            result.put("custareacd", areas(store, Store.text(claim, "custcitystecd"), Store.text(claim, "custareacd")));
            return Reply.ok(result);
        });
        server.on("/inspect/pim/getCustareacd", request -> {
            String city = request.require("custcitystecd");
            if (!isCity(store, city)) {
                return Reply.error("unknown custcitystecd " + city);
            }
            return Reply.ok(StubServer.record("custareacdlist", areas(store, city, "")));
        });
        server.on("/inspect/pim/uptClaimInfo", request -> {
            Map<String, Object> claim = claim(store, request.require("claimacptno"));
            String status = request.require("procsstat");
            if (statusName(status).isEmpty()) {
                return Reply.error("unknown procsstat " + status);
            }
            String city = request.get("custcitystecd");
            if (!city.isEmpty() && !isCity(store, city)) {
                return Reply.error("unknown custcitystecd " + city);
            }
            synchronized (store.table("claim_claims")) {
                claim.put("procsstat", status);
                for (String key : new String[]{"salesdt", "claimdrivdstnc", "custmnm", "custtel", "custcitystecd", "custareacd"}) {
                    if (request.params.containsKey(key)) {
                        claim.put(key, request.get(key));
                    }
                }
                if ("CLAIMPRC03".equals(status)) {
                    claim.put("procsdt", daysAgo(0));
                }
            }
            return Reply.ok(StubServer.record("resultcode", "0", "resultmsg", "저장되었습니다."));
        });
        server.on("/inspect/pim/getClaimPart", request -> {
            Map<String, Object> claim = claim(store, request.require("claimacptno"));
            String type = type(request.require("claimacpttype"));
            List<Map<String, Object>> parts = new ArrayList<>();
            for (Map<String, Object> part : store.table("claim_parts")) {
                Map<String, Object> chosen = chosen(store, claim, type, Store.text(part, "claimpartcd"));
                parts.add(part(claim, type, part, chosen == null ? "N" : "Y", chosen == null ? "0" : Store.text(chosen, "claimpartamt")));
            }
            return Reply.ok(StubServer.record("claimPart", parts));
        });
        server.on("/inspect/pim/uptClaimAcptMobile", request -> saveEntry(store, request, ACCEPT, "CLAIMPART01"));
        server.on("/inspect/pim/uptClaimProcMobile", request -> saveEntry(store, request, HANDLING, "CLAIMPART02"));
        server.on("/inspect/pim/delClaimContents", request -> {
            Map<String, Object> claim = claim(store, request.require("claimacptno"));
            String type = type(request.require("claimacpttype"));
            String acprdtm = request.require("acprdtm");
            List<Map<String, Object>> table = store.table("claim_contents");
            synchronized (table) {
                for (Map<String, Object> entry : table) {
                    if (Store.text(claim, "claimacptno").equals(Store.text(entry, "claimacptno"))
                            && type.equals(Store.text(entry, "claimacpttype")) && acprdtm.equals(Store.text(entry, "acprdtm"))) {
                        table.remove(entry);
                        return Reply.ok(StubServer.record("resultcode", "0", "resultmsg", "삭제되었습니다."));
                    }
                }
            }
            return Reply.error("삭제할 내용이 없습니다.");
        });
        server.on("/inspect/common/getClaimPhotoList", request -> {
            Map<String, Object> claim = claim(store, request.require("claimAcptNo"));
            List<Map<String, Object>> photos = photos(store, Store.text(claim, "claimacptno"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> photo : photos) {
                list.add(StubServer.record("photoSeq", Store.text(photo, "photoseq"),
                        "photopullpath", request.fileUrl(Store.text(photo, "file")),
                        "claimAcptNo", Store.text(photo, "claimacptno"), "siteCd", Store.text(photo, "sitecd"),
                        "photodesc", Store.text(photo, "desc")));
            }
            return Reply.ok(StubServer.record("photolist", list));
        });
        server.on("/inspect/common/delClaimFile", request -> {
            String claimacptno = request.require("claimacptno");
            String photoseq = request.require("photoseq");
            String sitecd = request.get("sitecd");
            List<Map<String, Object>> table = store.table("photos");
            boolean removed;
            synchronized (table) {
                removed = table.removeIf(photo -> claimacptno.equals(Store.text(photo, "claimacptno"))
                        && photoseq.equals(Store.text(photo, "photoseq"))
                        && (sitecd.isEmpty() || sitecd.equals(Store.text(photo, "sitecd"))));
            }
            return removed ? Reply.ok(StubServer.record("resultcode", "0", "resultmsg", "사진을 삭제했습니다."))
                    : Reply.error("삭제할 사진이 없습니다.");
        });
    }

    /**
     * uptClaimAcptMobile / uptClaimProcMobile: dsparam holds claiminfo and devicecdlist as JSON
     * strings; the ticked parts of devicecdlist[partKey] become the claim's parts of the type (with
     * their amounts) and claiminfo a new entry.
     */
    private static Reply saveEntry(Store store, Request request, String type, String partKey) {
        JsonObject dsparam = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
        JsonObject info = JsonParser.parseString(dsparam.get("claiminfo").getAsString()).getAsJsonObject();
        JsonObject devices = JsonParser.parseString(dsparam.get("devicecdlist").getAsString()).getAsJsonObject();
        Map<String, Object> claim = claim(store, text(info, "claimacptno"));
        if (!type.equals(text(info, "claimacpttype")) || !devices.has(partKey)) {
            return Reply.error("claimacpttype must be " + type + " with " + partKey);
        }
        String claimacptno = Store.text(claim, "claimacptno");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (JsonElement element : devices.getAsJsonArray(partKey)) {
            JsonObject part = element.getAsJsonObject();
            if ("Y".equalsIgnoreCase(text(part, "chkflag"))) {
                if (store.find("claim_parts", "claimpartcd", text(part, "claimpartcd")) == null) {
                    return Reply.error("unknown claimpartcd " + text(part, "claimpartcd"));
                }
                String amount = text(part, "claimpartamt").replaceAll("[^0-9]", "");
                chosen.add(StubServer.record("claimacptno", claimacptno, "claimacpttype", type,
                        "claimpartcd", text(part, "claimpartcd"), "claimpartamt", amount.isEmpty() ? "0" : amount));
            }
        }
        String acprdtm = text(info, "acprdtm").isEmpty() ? daysAgo(0) : text(info, "acprdtm");
        List<Map<String, Object>> selection = store.table("claim_partsel");
        synchronized (selection) {
            selection.removeIf(part -> claimacptno.equals(Store.text(part, "claimacptno")) && type.equals(Store.text(part, "claimacpttype")));
            selection.addAll(chosen);
        }
        store.table("claim_contents").add(StubServer.record("claimacptno", claimacptno, "claimacpttype", type,
                "acprdtm", acprdtm, "claimcontents", text(info, "claimcontents"),
                "regid", text(info, "regid"), "regnm", text(info, "regid")));
        return Reply.ok(StubServer.record("resultcode", "0", "resultmsg", "저장되었습니다.", "claimacptno", claimacptno));
    }

    private static Map<String, Object> claim(Store store, String claimacptno) {
        Map<String, Object> claim = store.find("claim_claims", "claimacptno", claimacptno);
        if (claim == null) {
            throw new IllegalArgumentException("unknown claimacptno " + claimacptno);
        }
        return claim;
    }

    private static String type(String type) {
        if (!ACCEPT.equals(type) && !HANDLING.equals(type)) {
            throw new IllegalArgumentException("unknown claimacpttype " + type);
        }
        return type;
    }

    /** The claim as ClaimData: its record, the car of its reservation, status name, totals. */
    private static Map<String, Object> view(Store store, Map<String, Object> claim) {
        Map<String, Object> view;
        synchronized (store.table("claim_claims")) {
            view = new LinkedHashMap<>(claim);
        }
        Map<String, Object> reservation = store.find("reservations", "rsvacptseq", Store.text(claim, "rsvacptseq"));
        if (reservation != null) {
            for (String key : CAR_KEYS) {
                if (!Store.text(reservation, key).isEmpty()) {
                    view.put(key, Store.text(reservation, key));
                }
            }
        }
        view.put("procsstatnm", statusName(Store.text(claim, "procsstat")));
        long total = 0;
        for (Map<String, Object> part : store.select("claim_partsel", part -> Store.text(claim, "claimacptno").equals(Store.text(part, "claimacptno"))
                && HANDLING.equals(Store.text(part, "claimacpttype")))) {
            total += Long.parseLong(Store.text(part, "claimpartamt"));
        }
        view.put("totalprocsamt", String.valueOf(total));
        view.put("piccnt", String.valueOf(photos(store, Store.text(claim, "claimacptno")).size()));
        return view;
    }

    private static List<Map<String, Object>> contents(Store store, Map<String, Object> claim, String type) {
        List<Map<String, Object>> entries = store.select("claim_contents", entry -> Store.text(claim, "claimacptno").equals(Store.text(entry, "claimacptno"))
                && type.equals(Store.text(entry, "claimacpttype")));
        entries.sort(Comparator.comparing(entry -> Store.text(entry, "acprdtm")));
        return entries;
    }

    private static Map<String, Object> chosen(Store store, Map<String, Object> claim, String type, String partcd) {
        List<Map<String, Object>> found = store.select("claim_partsel", part -> Store.text(claim, "claimacptno").equals(Store.text(part, "claimacptno"))
                && type.equals(Store.text(part, "claimacpttype")) && partcd.equals(Store.text(part, "claimpartcd")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The claim's parts of the type, in catalogue order, ticked, with their amounts. */
    private static List<Map<String, Object>> chosenParts(Store store, Map<String, Object> claim, String type) {
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Map<String, Object> part : store.select("claim_parts", part -> true)) {
            Map<String, Object> chosen = chosen(store, claim, type, Store.text(part, "claimpartcd"));
            if (chosen != null) {
                parts.add(part(claim, type, part, "Y", Store.text(chosen, "claimpartamt")));
            }
        }
        return parts;
    }

    private static Map<String, Object> part(Map<String, Object> claim, String type, Map<String, Object> part, String chkflag, String amount) {
        return StubServer.record("claimacptno", Store.text(claim, "claimacptno"), "claimacpttype", type,
                "claimpartcd", Store.text(part, "claimpartcd"), "claimpartnm", Store.text(part, "claimpartnm"),
                "chkflag", chkflag, "claimpartamt", amount);
    }

    /** The cities as codes (itemcd, itemcdnm). */
    private static List<Map<String, Object>> cities(Store store) {
        List<Map<String, Object>> cities = new ArrayList<>();
        for (Map<String, Object> code : store.select("codes", code -> "CITYSTE_CD".equals(Store.text(code, "uprcomcd")))) {
            cities.add(StubServer.record("itemcd", Store.text(code, "comcd"), "itemcdnm", Store.text(code, "comcdnm")));
        }
        return cities;
    }

    private static boolean isCity(Store store, String city) {
        for (Map<String, Object> code : cities(store)) {
            if (city.equals(Store.text(code, "itemcd"))) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> areas(Store store, String city, String chosen) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> area : store.select("claim_areas", area -> city.equals(Store.text(area, "custcitystecd")))) {
            areas.add(code(area, chosen));
        }
        return areas;
    }

    private static Map<String, Object> code(Map<String, Object> code, String chosen) {
        return StubServer.record("itemcd", Store.text(code, "itemcd"), "itemcdnm", Store.text(code, "itemcdnm"),
                "appartstatchk", Store.text(code, "itemcd").equals(chosen) ? "Y" : "N");
    }

    private static List<Map<String, Object>> photos(Store store, String claimacptno) {
        List<Map<String, Object>> photos = store.select("photos", photo -> claimacptno.equals(Store.text(photo, "claimacptno")));
        photos.sort(Comparator.comparingLong(photo -> Long.parseLong(Store.text(photo, "photoseq"))));
        return photos;
    }

    private static boolean matches(String wanted, Map<String, Object> record, String key) {
        return wanted.isEmpty() || wanted.equals(Store.text(record, key));
    }

    private static String statusName(String status) {
        for (String[] entry : STATUS) {
            if (entry[0].equals(status)) {
                return entry[1];
            }
        }
        return "";
    }

    private static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(calendar.getTime());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
