/*
 * Answers the inspection endpoints from in-memory store tables: register binds each path to a
 * lambda or method, and most of them first resolve a reservation through reservation(), which
 * throws for an unknown one. Status endpoints go through move(), which refuses the listed statuses
 * and then sets pistat and its time stamps while holding the reservations table's lock, the same
 * lock update() takes. check() builds the car data from the reservation, overlays any stored
 * check, and feeds both the check screen and report(); saveCheck replaces the car's stored check
 * with the items marked Y. accidentHistory takes a new acdthistseq on every call but writes it
 * onto the reservation only when reyn is Y or none is there yet, and detail() lists accidents only
 * once it is set.
 */
package com.normetec.inspect.stub;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Performance check. The shared table "reservations" (seed stubs/data/reservations.json) holds
 * one record per reservation with the keys of RcpListData and RcpListDetailData; its pistat moves
 * PIST02 reserved (PIST00 for a received non-member one) -> PIST01 in check -> PIST03 complete,
 * PIST04 cancelled. Reference data: performance_codes (the choices of every check list, one record
 * per group of lists: lists, items), performance_models (detail models), performance_pitycodes
 * (remark codes) and performance_carhist (accident and use-change history by car number). A car's
 * check is kept in performance_checks (carnoseq, rsvacptseq, carbasicinfo, marks: the chosen item
 * code of each list); a car without one starts from its reservation.
 */
class PerformanceHandler implements StubServer.Area {

    private static final DateTimeFormatter DIGITS = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Keys of a reservation copied into a fresh check's carbasicinfo. */
    private static final String[] CAR_KEYS = {"rsvacptseq", "carnoseq", "sitecd", "carno", "prvucarno", "mdlcd", "mdlnm",
            "dtlmdlcd", "dtlmdlnm", "drivdstnc", "primvr", "vinno", "yearmm", "fuelcd", "fuelnm", "transmcd", "transmnm",
            "totchkdstnc", "fstregdt", "strtavaldt", "endavaldt", "structchg", "dtytypecd", "dtytypenm", "gurntypecd",
            "gurntypenm", "dealerid", "dealernm", "firmnm", "opertflag", "structchgflag", "makercd", "cartypecd", "pinspt",
            "pistrtdtm", "piditypecd", "dpsttypecd", "dpsttypecdnm", "exgasco", "exgashc", "exgassmk", "regid", "mobileno"};
    /** Lists of a fresh check marked from the reservation's value of the same key. */
    private static final String[] MARKED_KEYS = {"opertflag", "transmcd", "dtytypecd", "structchgflag", "structchg", "fuelcd",
            "gurntypecd", "dealerid", "mdlcd", "dpsttypecd"};
    /** Car values of a saved check copied back onto the reservation. */
    private static final String[] SAVED_KEYS = {"vinno", "drivdstnc", "totchkdstnc", "mdlcd", "mdlnm", "dtlmdlcd", "dtlmdlnm",
            "yearmm", "fuelcd", "fuelnm", "transmcd", "transmnm", "primvr", "exgasco", "exgashc", "exgassmk"};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on("/inspect/pim/getRcptList", this::list);
        server.on("/inspect/pim/getRcptListDtl", request -> Reply.ok(detail(reservation(request))));
        server.on("/inspect/pim/uptMbilRgstStart", request -> move(request, "PIST01", "PIST03"));
        server.on("/inspect/pim/uptMbilRgstCancel", request -> move(request, "PIST02", "PIST03"));
        server.on("/inspect/pim/uptMbilRcptCancel", request -> move(request, "PIST04", "PIST01", "PIST03", "PIST04"));
        server.on("/inspect/pim/uptMbilRgstCmpt", request -> move(request, "PIST03", "PIST04"));
        server.on("/inspect/pim/getPerformanceCheckRegisterMobile", request -> {
            Map<String, Object> check = check(request.require("carnoseq"));
            return Reply.ok(StubServer.record("devicecdlist", deviceLists(marks(check)), "carbasicinfo", check.get("carbasicinfo")));
        });
        server.on("/inspect/pim/uptPerformanceCheckRegisterMobile", this::saveCheck);
        server.on("/inspect/pim/getRgstReportRgstMobile", this::report);
        server.on("/inspect/pim/uptPrintFlagToN", request -> {
            Map<String, Object> reservation = reservation(request);
            update(reservation, "prtflag", "N");
            return Reply.ok(StubServer.record("rsvacptseq", reservation.get("rsvacptseq"), "prtflag", "N"));
        });
        server.on("/inspect/pim/getCarDtlModel", request -> {
            String model = request.require("mdlgrpcd");
            String maker = request.get("mnfccd");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> m : store.select("performance_models", m -> model.equals(Store.text(m, "mdlcd"))
                    && (maker.isEmpty() || maker.equals(Store.text(m, "mnfccd"))))) {
                result.add(StubServer.record("itemcd", m.get("dtlmdlcd"), "itemcdnm", m.get("dtlmdlnm"), "appartstatchk", "N"));
            }
            return Reply.ok(result);
        });
        server.on("/inspect/pim/getMbilPity", request -> {
            Map<String, Object> reservation = reservation(request);
            return Reply.ok(StubServer.record("spclnote", Store.text(reservation, "spclnote"),
                    "memoouter", Store.text(reservation, "memoouter"), "memomaindevc", Store.text(reservation, "memomaindevc")));
        });
        server.on("/inspect/pim/uptMbilPity", request -> {
            Map<String, Object> reservation = reservation(request);
            for (String key : new String[]{"spclnote", "memoouter", "memomaindevc"}) {
                update(reservation, key, request.get(key));
            }
            return Reply.ok(StubServer.record("rsvacptseq", reservation.get("rsvacptseq")));
        });
        server.on("/inspect/pim/getPityCodeList", request -> {
            String upper = request.require("uprcomcd");
            return Reply.ok(store.select("performance_pitycodes", c -> upper.equals(Store.text(c, "uprcomcd"))));
        });
        server.on("/inspect/pim/getAcdthist", this::accidentHistory);
        server.on("/inspect/pim/uptMbilDscr", request -> {
            Map<String, Object> reservation = reservation(request);
            String date = request.require("dscrdt");
            String reason = request.require("dscrrsn");
            if (date.compareTo(LocalDate.now().format(DIGITS)) > 0) {
                return Reply.error("서손일자는 오늘 이후일 수 없습니다.");
            }
            update(reservation, "dscrdt", date);
            update(reservation, "dscrrsn", reason);
            update(reservation, "dscrid", request.get("uptid"));
            return Reply.ok(StubServer.record("rsvacptseq", reservation.get("rsvacptseq")));
        });
    }

    /** The reservation named by rsvacptseq, else by carnoseq; an unknown one is refused. */
    private Map<String, Object> reservation(Request request) {
        String seq = request.get("rsvacptseq");
        Map<String, Object> reservation = seq.isEmpty() ? store.find("reservations", "carnoseq", request.require("carnoseq"))
                : store.find("reservations", "rsvacptseq", seq);
        if (reservation == null) {
            throw new IllegalArgumentException("예약 정보가 없습니다.");
        }
        return reservation;
    }

    private void update(Map<String, Object> record, String key, Object value) {
        synchronized (store.table("reservations")) {
            record.put(key, value);
        }
    }

    /** The list's status group of a reservation: pistat, or diagnstat for the diagnosis lists. */
    private static String group(Map<String, Object> r, boolean diagnosis) {
        String stat = Store.text(r, diagnosis ? "diagnstat" : "pistat");
        switch (stat) {
            case "PIST00": case "PIST02": case "DIAGNST01": return "PNGMT";
            case "PIST01": case "DIAGNST02": return "INSPCT";
            case "PIST03": case "DIAGNST03": return "COMPL";
            case "PIST04": case "DIAGNST04": return "PNGCNL";
            default: return "";
        }
    }

    private static String[] names(String group) {
        switch (group) {
            case "PNGMT": return new String[]{"예약", "예약차량"};
            case "INSPCT": return new String[]{"점검중", "점검중"};
            case "COMPL": return new String[]{"점검완료", "점검완료"};
            case "PNGCNL": return new String[]{"예약취소", "예약취소"};
            default: return new String[]{"", ""};
        }
    }

    /**
     * getRcptList: the reservations of the site and organisation whose date of the basis revdtcd
     * (REVLISTDT or REVDT: rsvdt and rsvtime, ACPDT: acptdt, CMPDT: picmptdt) lies in fromdt..todt
     * (times fromtm..totm for the reservation date), filtered by car number, model, inspector and
     * status group carcd, ordered by date; pageSet counts the reserved and in-check ones.
     */
    private Reply list(Request request) {
        boolean diagnosis = !request.get("diagnflag").isEmpty();
        String basis = request.get("revdtcd");
        String dateKey = "ACPDT".equals(basis) ? "acptdt" : "CMPDT".equals(basis) ? (diagnosis ? "diagndt" : "picmptdt") : "rsvdt";
        String from = request.require("fromdt") + ("rsvdt".equals(dateKey) ? time(request.get("fromtm"), "0000") : "");
        String to = request.require("todt") + ("rsvdt".equals(dateKey) ? time(request.get("totm"), "2359") : "");
        String carcd = request.get("carcd").isEmpty() ? "ALL" : request.get("carcd");
        List<Map<String, Object>> day = store.select("reservations", r -> {
            String date = Store.text(r, dateKey).replace("-", "");
            date = date.length() >= 8 ? date.substring(0, 8) : date;
            String when = date + ("rsvdt".equals(dateKey) ? time(Store.text(r, "rsvtime"), "0000") : "");
            return !group(r, diagnosis).isEmpty() && !date.isEmpty() && when.compareTo(from) >= 0 && when.compareTo(to) <= 0
                    && matches(request, "sitecd", r, "sitecd") && matches(request, "orgid", r, "orgid")
                    && contains(request, "carno", r, "carno") && contains(request, "modelnm", r, "mdlnm")
                    && contains(request, "pinspt", r, diagnosis ? "diagninsptnm" : "pinspt");
        });
        day.sort((a, b) -> (Store.text(a, dateKey) + Store.text(a, "rsvtime")).compareTo(Store.text(b, dateKey) + Store.text(b, "rsvtime")));
        int reserved = 0;
        int inCheck = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : day) {
            String group = group(r, diagnosis);
            reserved += "PNGMT".equals(group) ? 1 : 0;
            inCheck += "INSPCT".equals(group) ? 1 : 0;
            if ("ALL".equals(carcd) || carcd.equals(group)) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.remove("rsvAdList");
                String[] names = names(group);
                row.put(diagnosis ? "diagnstatnm2" : "pistatnm2", diagnosis && "INSPCT".equals(group) ? "진단중" : names[1]);
                row.put("pistatnm", names(group(r, false))[0]);
                row.put("completedate", r.get("picmptdt"));
                rows.add(row);
            }
        }
        return Reply.page(rows, request, StubServer.record("pngmtcnt", String.valueOf(reserved), "inspctcnt", String.valueOf(inCheck)));
    }

    private static String time(String value, String absent) {
        return value.length() >= 4 ? value.substring(0, 4) : absent;
    }

    private static boolean matches(Request request, String param, Map<String, Object> r, String key) {
        return request.get(param).isEmpty() || request.get(param).equals(Store.text(r, key));
    }

    private static boolean contains(Request request, String param, Map<String, Object> r, String key) {
        return request.get(param).isEmpty() || Store.text(r, key).contains(request.get(param));
    }

    /**
     * getRcptListDtl: the reservation with its status name, products (rsvAdList) and, once the
     * accident history was inquired (getAcdthist), the car's accidents (acdtoccrhist).
     */
    private Map<String, Object> detail(Map<String, Object> reservation) {
        Map<String, Object> detail = new LinkedHashMap<>(reservation);
        detail.put("pistatnm", names(group(reservation, false))[0]);
        if (!(detail.get("rsvAdList") instanceof List)) {
            detail.put("rsvAdList", new ArrayList<>());
        }
        List<Object> accidents = new ArrayList<>();
        Map<String, Object> history = store.find("performance_carhist", "carno", Store.text(reservation, "carno"));
        if (!Store.text(reservation, "acdthistseq").isEmpty() && history != null) {
            for (Object accident : (List<?>) history.get("acdtoccrhist")) {
                Map<?, ?> a = (Map<?, ?>) accident;
                accidents.add(StubServer.record("acdtoccrdt", a.get("acdtoccrdt"), "insuramt", a.get("insuramt"),
                        "partamt", a.get("partamt"), "wageamt", a.get("wageamt"), "pantamt", a.get("pantamt")));
            }
        }
        detail.put("acdtoccrhist", accidents);
        return detail;
    }

    /** Moves the reservation's pistat to the target, refusing the statuses listed after it. */
    private Reply move(Request request, String target, String... refused) {
        Map<String, Object> reservation = reservation(request);
        String pistat = Store.text(reservation, "pistat");
        for (String refuse : refused) {
            if (refuse.equals(pistat)) {
                return Reply.error("현재 상태(" + names(group(reservation, false))[0] + ")에서는 처리할 수 없습니다.");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        synchronized (store.table("reservations")) {
            reservation.put("pistat", target);
            if ("PIST01".equals(target)) {
                reservation.put("pistrtdtm", now.format(SHOWN));
                reservation.put("pinspt", Store.text(reservation, "pifildorgnm"));
            } else if ("PIST03".equals(target)) {
                reservation.put("picmptdt", now.toLocalDate().format(DIGITS));
                reservation.put("picmptdtm", now.format(SHOWN));
            }
            reservation.put("uptid", request.get("uptid"));
        }
        return Reply.ok(StubServer.record("rsvacptseq", reservation.get("rsvacptseq"), "pistat", target));
    }

    /** The stored check of the car, or a fresh one from its reservation. */
    private Map<String, Object> check(String carnoseq) {
        Map<String, Object> stored = store.find("performance_checks", "carnoseq", carnoseq);
        Map<String, Object> reservation = store.find("reservations", "carnoseq", carnoseq);
        if (reservation == null) {
            throw new IllegalArgumentException("차량 정보가 없습니다.");
        }
        Map<String, Object> car = new LinkedHashMap<>();
        for (String key : CAR_KEYS) {
            car.put(key, Store.text(reservation, key));
        }
        for (String key : new String[]{"fstregdt", "strtavaldt", "endavaldt"}) {
            car.put(key + "2", Store.text(reservation, key).replace("-", ""));
        }
        car.put("pinsptnm", Store.text(reservation, "pinspt"));
        Map<String, Object> check = StubServer.record("carnoseq", carnoseq, "rsvacptseq", reservation.get("rsvacptseq"));
        Map<String, Object> marks = new LinkedHashMap<>();
        if (stored != null && stored.get("carbasicinfo") instanceof Map) {
            car.putAll(castMap(stored.get("carbasicinfo")));
        }
        if (stored != null && stored.get("marks") instanceof Map) {
            marks.putAll(castMap(stored.get("marks")));
        } else {
            for (String key : MARKED_KEYS) {
                marks.put(key, Store.text(reservation, key));
            }
            marks.put("accdntflag", "N");
            marks.put("accdntflagr", "N");
            marks.put("floodflag", "N");
        }
        check.put("carbasicinfo", car);
        check.put("marks", marks);
        return check;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> marks(Map<String, Object> check) {
        return (Map<String, Object>) check.get("marks");
    }

    /** Every check list of performance_codes, each item marked Y when it is the list's mark. */
    private Map<String, Object> deviceLists(Map<String, Object> marks) {
        Map<String, Object> lists = new LinkedHashMap<>();
        for (Map<String, Object> group : store.select("performance_codes", g -> true)) {
            for (String list : Store.text(group, "lists").split(",")) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) group.get("items")) {
                    Map<?, ?> i = (Map<?, ?>) item;
                    String code = String.valueOf(i.get("itemcd"));
                    items.add(StubServer.record("itemcd", code, "itemcdnm", i.get("itemcdnm"), "appartcd", list,
                            "appartstatchk", code.equals(String.valueOf(marks.get(list))) ? "Y" : "N"));
                }
                lists.put(list, items);
            }
        }
        return lists;
    }

    /** The name of the list's marked item, or "". */
    private String markName(Map<String, Object> marks, String list) {
        for (Object item : (List<?>) deviceLists(marks).getOrDefault(list, new ArrayList<>())) {
            Map<?, ?> i = (Map<?, ?>) item;
            if ("Y".equals(i.get("appartstatchk"))) {
                return String.valueOf(i.get("itemcdnm"));
            }
        }
        return "";
    }

    /**
     * uptPerformanceCheckRegisterMobile: dsparam {carbasicinfo, devicecdlist (both JSON text),
     * tabid}; keeps the car data and the marked item of each list, and copies the car values onto
     * the reservation.
     */
    private Reply saveCheck(Request request) {
        Map<String, Object> param = StubServer.GSON.fromJson(request.require("dsparam"), new TypeToken<Map<String, Object>>() {}.getType());
        Map<String, Object> car = StubServer.GSON.fromJson(String.valueOf(param.get("carbasicinfo")), new TypeToken<Map<String, Object>>() {}.getType());
        Map<String, Object> lists = StubServer.GSON.fromJson(String.valueOf(param.get("devicecdlist")), new TypeToken<Map<String, Object>>() {}.getType());
        String carnoseq = car == null ? "" : Store.text(car, "carnoseq");
        Map<String, Object> reservation = store.find("reservations", "carnoseq", carnoseq);
        if (reservation == null || lists == null) {
            return Reply.error("차량 정보가 없습니다.");
        }
        Map<String, Object> marks = new LinkedHashMap<>();
        for (Map.Entry<String, Object> list : lists.entrySet()) {
            if (list.getValue() instanceof List) {
                for (Object item : (List<?>) list.getValue()) {
                    if (item instanceof Map && "Y".equals(((Map<?, ?>) item).get("appartstatchk"))) {
                        marks.put(list.getKey(), String.valueOf(((Map<?, ?>) item).get("itemcd")));
                        break;
                    }
                }
            }
        }
        List<Map<String, Object>> checks = store.table("performance_checks");
        synchronized (checks) {
            checks.removeIf(c -> carnoseq.equals(Store.text(c, "carnoseq")));
            checks.add(StubServer.record("carnoseq", carnoseq, "rsvacptseq", reservation.get("rsvacptseq"),
                    "carbasicinfo", car, "marks", marks, "tabid", Store.text(param, "tabid")));
        }
        for (String key : SAVED_KEYS) {
            if (car.get(key) != null) {
                update(reservation, key, Store.text(car, key));
            }
        }
        return Reply.ok(StubServer.record("carnoseq", carnoseq, "tabid", Store.text(param, "tabid")));
    }

    /**
     * getRgstReportRgstMobile: the record sheet of the car's check: carbasicinfo with the names of
     * its marked items, the remarks and the registration photo (PHOTO02), and devicecdmap with the
     * marked item of every list.
     */
    private Reply report(Request request) {
        String carnoseq = request.require("carnoseq");
        Map<String, Object> check = check(carnoseq);
        Map<String, Object> marks = marks(check);
        Map<String, Object> reservation = store.find("reservations", "carnoseq", carnoseq);
        Map<String, Object> info = new LinkedHashMap<>(castMap(check.get("carbasicinfo")));
        String[][] named = {{"opertflagnm", "opertflag"}, {"transmnm", "transmcd"}, {"fuelnm", "fuelcd"}, {"structchg", "structchg"},
                {"structchgflag", "structchgflag"}, {"gurntypenm", "gurntypecd"}, {"dtytypenm", "dtytypecd"}, {"dpsttypecdnm", "dpsttypecd"},
                {"identconfmnm", "identconfmcd"}, {"jnpsblflagnm", "jnpsblflag"}, {"selfprimvrcdnm", "selfprimvrcd"},
                {"selftransmcdnm", "selftransmcd"}, {"pimangr", "pimangrid"}, {"dealernm", "dealerid"}};
        for (String[] pair : named) {
            String name = markName(marks, pair[1]);
            if (!name.isEmpty() || !info.containsKey(pair[0])) {
                info.put(pair[0], name);
            }
        }
        for (String key : new String[]{"spclnote", "memoouter", "memomaindevc", "picmptdtm", "pistat"}) {
            info.put(key, Store.text(reservation, key));
        }
        info.put("pinspt", Store.text(reservation, "pifildorgnm"));
        List<Map<String, Object>> photos = store.select("photos", p -> carnoseq.equals(Store.text(p, "carnoseq"))
                && "PHOTO02".equals(Store.text(p, "phototypecd")));
        info.put("photofullpath", photos.isEmpty() ? "" : request.fileUrl(Store.text(photos.get(0), "file")));
        Map<String, Object> map = new LinkedHashMap<>();
        for (String list : deviceLists(marks).keySet()) {
            map.put(list, StubServer.record("itemcd", Store.text(marks, list), "appartstatchknm", markName(marks, list)));
        }
        return Reply.ok(StubServer.record("carbasicinfo", info, "devicecdmap", map));
    }

    /**
     * getAcdthist: the accident and use-change history of the car number (none when the inquiry
     * finds nothing); it is recorded on the reservation (acdthistseq, acdtuptdtm and the counts),
     * so the reservation detail lists the accidents from then on.
     */
    private Reply accidentHistory(Request request) {
        String carno = request.require("carno");
        Map<String, Object> history = store.find("performance_carhist", "carno", carno);
        Map<String, Object> data = history == null ? StubServer.record("carno", carno) : new LinkedHashMap<>(history);
        List<?> accidents = data.get("acdtoccrhist") instanceof List ? (List<?>) data.get("acdtoccrhist") : new ArrayList<>();
        List<?> changes = data.get("usechghist") instanceof List ? (List<?>) data.get("usechghist") : new ArrayList<>();
        data.put("acdtoccrhist", accidents);
        data.put("usechghist", changes);
        int numberChanges = 0;
        for (Object change : changes) {
            numberChanges += "번호변경".equals(((Map<?, ?>) change).get("chgtypenm")) ? 1 : 0;
        }
        for (String key : new String[]{"totlosscnt", "theftcnt", "floodcnt", "spcusagecnt", "ownchgcnt", "othprotycnt"}) {
            data.put(key, Store.text(data, key).isEmpty() ? "0" : Store.text(data, key));
        }
        data.put("damgacdtcnt", String.valueOf(accidents.size()));
        data.put("carchgcnt", String.valueOf(numberChanges));
        data.put("inqdtnm", LocalDate.now().toString());
        data.put("acdthistseq", String.valueOf(store.next("performance_acdthist", 1)));
        Map<String, Object> reservation = request.get("rsvacptseq").isEmpty() ? null
                : store.find("reservations", "rsvacptseq", request.get("rsvacptseq"));
        if (reservation != null && ("Y".equals(request.get("reyn")) || Store.text(reservation, "acdthistseq").isEmpty())) {
            synchronized (store.table("reservations")) {
                reservation.put("acdthistseq", data.get("acdthistseq"));
                reservation.put("acdtuptdtm", LocalDate.now().toString());
                for (String key : new String[]{"totlosscnt", "theftcnt", "floodcnt"}) {
                    reservation.put(key, data.get(key));
                }
            }
        }
        return Reply.ok(data);
    }
}
