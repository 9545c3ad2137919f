/*
 * Registers handlers for the grade-and-option endpoints on a StubServer and answers them from
 * in-memory tables of the shared Store, so register must run before any handler because it sets
 * store. A reservation's gradeopt_cd holds its grade status: saveSteps moves a car still at
 * GROPTST01 to GROPTST02, and the completion endpoint stores the picked grade in grade_results and
 * sets GROPTST03 with today's yyyyMMdd date. carInfo starts from the reservation's fields, then
 * overlays the details saved in diagnosis, then the completed grade. It compares the options
 * chosen in grade_steps with the grade's optcds to list the added and the missing options. replace
 * swaps a table's record for a key while holding a lock on that table's list.
 */
package com.normetec.inspect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grade and options. The grade status of a reservation lives on its record of the shared table
 * "reservations" (gradeopt_cd GROPTST01 reserved, 02 in check, 03 complete, 04 cancelled, with
 * gradeopt_cdnm, gradeoptcmpldt, gradeoptusernm); a reservation without gradeopt_cd has no grade
 * product. Reference data: grade_options (the representative options, optcd, optnm, stepseqcd
 * STEP01..STEP05, opttype, opttypenm) and grade_jato (the grades of each maker and detail model
 * with the optcds they come with). Per car: grade_steps (carnoseq, optcd, optyesno: the chosen
 * representative options), grade_addopts (carnoseq, addoptnm, caraddesc), grade_results (the
 * grade picked at completion) and grade_opinions (the opinions sent). The car details are the
 * diagnosis handler's (getDiagnCheckRegisterMobile, table diagnosis, the vehicle code lists);
 * uptGrdOptCarDtl saves them there.
 */
class GradeHandler implements StubServer.Area {

    static final String[] STEPS = {"STEP01", "STEP02", "STEP03", "STEP04", "STEP05"};
    static final String[][] STATUS = {{"GROPTST01", "예약접수"}, {"GROPTST02", "점검중"}, {"GROPTST03", "완료"},
            {"GROPTST04", "예약취소"}};
    /** Keys of a list row (GradeRcpListData) copied from the reservation record. */
    static final String[] ROW_KEYS = {"rsvacptseq", "carnoseq", "carno", "makernm", "mdlnm", "yearmm", "colorcd",
            "colornm", "custmtypecd", "dealerid", "dealernm", "dtytypecd", "dtytypenm", "tel", "adphotocnt",
            "adphotostat", "pifildorgid"};
    /** Keys of a car's grade data (GradeOptionCarInfo) read from the reservation record. */
    static final String[] CAR_KEYS = {"carno", "carnoseq", "makercd", "makernm", "mdlcd", "mdlnm", "dtlmdlcd",
            "dtlmdlnm", "gradcd", "gradnm", "dtlgradcd", "dtlgradnm", "yearmm", "orgid", "orgnm", "regid"};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on("/inspect/pim/getGradeOptList", this::list);
        server.on("/inspect/pim/getGradeOptListDtl", request -> {
            Map<String, Object> reservation = reservation("rsvacptseq", request.require("rsvacptseq"));
            Map<String, Object> detail = new LinkedHashMap<>(reservation);
            detail.put("rsvAdList", detail.get("rsvAdList") instanceof List ? detail.get("rsvAdList") : new ArrayList<>());
            // the car's accidents once the history was inquired (getAcdthist), as getRcptListDtl lists them
            List<Object> accidents = new ArrayList<>();
            Map<String, Object> history = store.find("performance_carhist", "carno", Store.text(reservation, "carno"));
            if (!Store.text(reservation, "acdthistseq").isEmpty() && history != null && history.get("acdtoccrhist") instanceof List) {
                for (Object accident : (List<?>) history.get("acdtoccrhist")) {
                    Map<?, ?> a = (Map<?, ?>) accident;
                    accidents.add(StubServer.record("acdtoccrdt", a.get("acdtoccrdt"), "insuramt", a.get("insuramt"),
                            "partamt", a.get("partamt"), "wageamt", a.get("wageamt"), "pantamt", a.get("pantamt")));
                }
            }
            detail.put("acdtoccrhist", accidents);
            return Reply.ok(detail);
        });
        server.on("/inspect/pim/uptGrdOptCarDtl", this::saveCarDetails);
        server.on("/inspect/pim/getGradeOptRepresentStep", this::representSteps);
        server.on("/inspect/pim/uptOptRepresentStep", this::saveSteps);
        server.on("/inspect/pim/getAddSelectedOpt", request -> {
            Map<String, Object> added = store.find("grade_addopts", "carnoseq", request.require("carnoseq"));
            return Reply.ok(StubServer.record("addSelectOpt", StubServer.record(
                    "addoptnm", added == null ? "" : Store.text(added, "addoptnm"),
                    "caraddesc", added == null ? "" : Store.text(added, "caraddesc"),
                    "actflag", added == null ? "I" : "U")));
        });
        server.on("/inspect/pim/uptAddSelectedOpt", request -> {
            JsonObject param = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
            String carnoseq = text(param, "carnoseq");
            if (carnoseq.isEmpty()) {
                return Reply.error("차량 정보가 없습니다.");
            }
            saveAddOption(carnoseq, text(param, "addoptnm"), param.has("caraddesc") ? text(param, "caraddesc") : null);
            return Reply.ok(StubServer.record("carnoseq", carnoseq));
        });
        server.on("/inspect/pim/getCarBasicGrdOpt", request -> Reply.ok(carInfo(request.require("carnoseq"))));
        server.on("/inspect/pim/getJatoGrdMobile", request -> {
            List<Map<String, Object>> grades = grades(request);
            String gradcd = request.get("gradcd");
            String dtlgradcd = request.get("dtlgradcd");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> grade : grades) {
                if ((gradcd.isEmpty() || gradcd.equals(Store.text(grade, "gradcd")))
                        && (dtlgradcd.isEmpty() || dtlgradcd.equals(Store.text(grade, "dtlgradcd")))) {
                    result.add(gradeRow(grade));
                }
            }
            return Reply.ok(result);
        });
        server.on("/inspect/pim/getJatoGrdSearchOpt", request -> {
            String optnm = request.get("optnm");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> grade : grades(request)) {
                boolean match = optnm.isEmpty();
                for (String optcd : optcds(grade)) {
                    Map<String, Object> option = store.find("grade_options", "optcd", optcd);
                    match |= option != null && Store.text(option, "optnm").contains(optnm);
                }
                if (match) {
                    result.add(gradeRow(grade));
                }
            }
            return Reply.ok(result);
        });
        server.on("/inspect/pim/getJatoOptDtl", request -> {
            String carnoseq = request.require("carnoseq");
            Map<String, Object> grade = grade(request.require("makercd"), request.require("dtlmdlcd"),
                    request.require("gradcd"), request.get("dtlgradcd"));
            if (grade == null) {
                return Reply.error("등급 정보가 없습니다.");
            }
            List<String> included = optcds(grade);
            Map<String, Object> resultSet = new LinkedHashMap<>();
            for (String step : STEPS) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> option : options(step)) {
                    items.add(item(option, carnoseq, included.contains(Store.text(option, "optcd")) ? "Y" : "N"));
                }
                resultSet.put(step, items);
            }
            resultSet.put("carbscinfo", gradeRow(grade));
            return Reply.ok(resultSet);
        });
        server.on("/inspect/pim/uptJatoGrdMobileComplete", request -> {
            String carnoseq = request.require("carnoseq");
            Map<String, Object> reservation = reservation("carnoseq", carnoseq);
            if (request.get("gradcd").isEmpty()) {
                return Reply.error("등급을 선택하세요.");
            }
            Map<String, Object> grade = grade(request.require("makercd"), request.require("dtlmdlcd"),
                    request.get("gradcd"), request.get("dtlgradcd"));
            if (grade == null) {
                return Reply.error("선택한 등급이 없습니다.");
            }
            Map<String, Object> result = StubServer.record("carnoseq", carnoseq);
            result.putAll(gradeRow(grade));
            result.put("carnoseq", carnoseq);
            replace("grade_results", "carnoseq", carnoseq, result);
            synchronized (store.table("reservations")) {
                setStatus(reservation, "GROPTST03");
                reservation.put("gradeoptcmpldt", new SimpleDateFormat("yyyyMMdd").format(new Date()));
                reservation.put("gradeoptusernm", request.get("uptid"));
            }
            return Reply.ok(StubServer.record("carnoseq", carnoseq, "gradeopt_cd", "GROPTST03"));
        });
        server.on("/inspect/pim/insOptOpinion", request -> {
            JsonObject param = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
            JsonObject opinion = JsonParser.parseString(text(param, "resultSet")).getAsJsonObject();
            String carnoseq = text(opinion, "carnoseq");
            if (carnoseq.isEmpty()) {
                return Reply.error("차량 정보가 없습니다.");
            }
            Map<String, Object> record = StubServer.record("opinionseq", store.next("grade_opinion", 0));
            for (Map.Entry<String, JsonElement> entry : opinion.entrySet()) {
                record.put(entry.getKey(), text(opinion, entry.getKey()));
            }
            store.table("grade_opinions").add(record);
            return Reply.ok(StubServer.record("opinionseq", record.get("opinionseq")));
        });
    }

    /** getGradeOptList: R, the grade reservations of the day fromdt; C, the completed ones of a period. */
    private Reply list(Request request) {
        final boolean completed = "C".equals(request.require("grdoptcmplflag"));
        final String from = request.require("fromdt");
        final String to = completed ? request.require("todt") : from;
        final String dateKey = !completed ? "rsvdt" : "R".equals(request.get("searchdtflag")) ? "rsvdt"
                : "A".equals(request.get("searchdtflag")) ? "acptdt" : "gradeoptcmpldt";
        final String status = request.get("gradeoptstat");
        List<Map<String, Object>> grade = store.select("reservations", r -> !Store.text(r, "gradeopt_cd").isEmpty()
                && matches(r, request, "sitecd") && matches(r, request, "orgid"));
        // the counts of the day fromdt: taken (all but cancelled) and still reserved
        int reserved = 0;
        int taken = 0;
        for (Map<String, Object> r : grade) {
            if (between(Store.text(r, "rsvdt"), from, from)) {
                reserved += "GROPTST01".equals(Store.text(r, "gradeopt_cd")) ? 1 : 0;
                taken += "GROPTST04".equals(Store.text(r, "gradeopt_cd")) ? 0 : 1;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : grade) {
            if (completed == "GROPTST03".equals(Store.text(r, "gradeopt_cd")) && between(Store.text(r, dateKey), from, to)
                    && (status.isEmpty() || status.equals(Store.text(r, "gradeopt_cd")))
                    && contains(r, "carno", request.get("carno")) && contains(r, "mdlnm", request.get("modelnm"))
                    && (contains(r, "gradeoptusernm", request.get("usernm")) || contains(r, "dealernm", request.get("usernm")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : ROW_KEYS) {
                    row.put(key, Store.text(r, key));
                }
                row.put("gradenm", Store.text(r, "gradnm"));
                row.put("gradeoptcd", Store.text(r, "gradeopt_cd"));
                row.put("gradeoptnm", Store.text(r, "gradeopt_cdnm"));
                row.put("rsvdtime", Store.text(r, "rsvtime"));
                row.put("acptdtm", Store.text(r, "acptdt"));
                row.put("acptdtmdate", dashed(Store.text(r, dateKey)));
                row.put("gradeopttakecnt", String.valueOf(taken));
                row.put("gradeoptrsvcnt", String.valueOf(reserved));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> (Store.text(a, "acptdtmdate") + Store.text(a, "rsvdtime"))
                .compareTo(Store.text(b, "acptdtmdate") + Store.text(b, "rsvdtime")));
        int size = request.get("countperpage").isEmpty() ? Math.max(rows.size(), 1) : Integer.parseInt(request.get("countperpage"));
        int page = request.get("currentpage").isEmpty() ? 1 : Integer.parseInt(request.get("currentpage"));
        int start = Math.min((page - 1) * size, rows.size());
        List<Map<String, Object>> shown = new ArrayList<>(rows.subList(start, Math.min(start + size, rows.size())));
        for (Map<String, Object> row : shown) {
            row.put("totalcount", String.valueOf(rows.size()));
        }
        return Reply.ok(StubServer.record("grdoptlist", shown),
                StubServer.record("totalcount", rows.size(), "currentpage", page, "countperpage", size));
    }

    /**
     * getGradeOptRepresentStep: the representative options by step with the car's choices; with
     * optreadflag R (the result) also the car (carinfo), the ad text (optadv) and always one ADDOPT.
     */
    private Reply representSteps(Request request) {
        String carnoseq = request.require("carnoseq");
        Map<String, Object> resultSet = new LinkedHashMap<>();
        for (String step : STEPS) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> option : options(step)) {
                items.add(item(option, carnoseq, chosen(carnoseq, Store.text(option, "optcd"))));
            }
            resultSet.put(step, items);
        }
        Map<String, Object> added = store.find("grade_addopts", "carnoseq", carnoseq);
        List<Map<String, Object>> addopt = new ArrayList<>();
        boolean result = "R".equals(request.get("optreadflag"));
        if (added != null || result) {
            addopt.add(StubServer.record("actflag", added == null ? "I" : "U", "carnoseq", carnoseq,
                    "addoptnm", added == null ? "" : Store.text(added, "addoptnm"),
                    "caraddesc", added == null ? "" : Store.text(added, "caraddesc"), "optyesno", "Y"));
        }
        resultSet.put("ADDOPT", addopt);
        if (result) {
            resultSet.put("carinfo", carInfo(carnoseq));
            resultSet.put("optadv", StubServer.record("carnoseq", carnoseq, "optyesno", "Y",
                    "caraddesc", added == null ? "" : Store.text(added, "caraddesc")));
        }
        return Reply.ok(resultSet);
    }

    /**
     * uptOptRepresentStep: dsparam holds STEP01..STEP05 (and ADDOPT) as JSON text of option
     * lists; the car is the one the items name. The first save puts a reserved car in check.
     */
    private Reply saveSteps(Request request) {
        JsonObject param = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
        String carnoseq = "";
        List<JsonObject> items = new ArrayList<>();
        JsonArray addopt = new JsonArray();
        for (String key : new String[]{"STEP01", "STEP02", "STEP03", "STEP04", "STEP05", "ADDOPT"}) {
            if (!param.has(key)) {
                continue;
            }
            JsonElement list = param.get(key).isJsonPrimitive() ? JsonParser.parseString(param.get(key).getAsString()) : param.get(key);
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                carnoseq = carnoseq.isEmpty() ? text(item, "carnoseq") : carnoseq;
                if ("ADDOPT".equals(key)) {
                    addopt.add(item);
                } else {
                    items.add(item);
                }
            }
        }
        if (carnoseq.isEmpty()) {
            return Reply.error("차량 정보가 없습니다.");
        }
        for (JsonObject item : items) {
            if (store.find("grade_options", "optcd", text(item, "optcd")) == null) {
                return Reply.error("알 수 없는 옵션입니다: " + text(item, "optcd"));
            }
        }
        final String car = carnoseq;
        List<Map<String, Object>> steps = store.table("grade_steps");
        synchronized (steps) {
            for (JsonObject item : items) {
                steps.removeIf(r -> car.equals(Store.text(r, "carnoseq")) && text(item, "optcd").equals(Store.text(r, "optcd")));
                steps.add(StubServer.record("carnoseq", car, "optcd", text(item, "optcd"),
                        "optyesno", "Y".equals(text(item, "optyesno")) ? "Y" : "N"));
            }
        }
        if (addopt.size() > 0) {
            saveAddOption(car, text(addopt.get(0).getAsJsonObject(), "addoptnm"), null);
        }
        Map<String, Object> reservation = store.find("reservations", "carnoseq", car);
        if (reservation != null && "GROPTST01".equals(Store.text(reservation, "gradeopt_cd"))) {
            synchronized (store.table("reservations")) {
                setStatus(reservation, "GROPTST02");
            }
        }
        return Reply.ok(StubServer.record("carnoseq", car));
    }

    /**
     * uptGrdOptCarDtl: the car details (dsparam carbasicinfo and devicecdlist, JSON text) become the
     * reservation's record of table diagnosis, which getDiagnCheckRegisterMobile answers from then on.
     */
    private Reply saveCarDetails(Request request) {
        JsonObject param = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
        Map<String, Object> basic = map(param.get("carbasicinfo"));
        Map<String, Object> devices = map(param.get("devicecdlist"));
        String rsvacptseq = Store.text(basic, "rsvacptseq");
        Map<String, Object> reservation = rsvacptseq.isEmpty() ? store.find("reservations", "carnoseq", Store.text(basic, "carnoseq"))
                : store.find("reservations", "rsvacptseq", rsvacptseq);
        if (reservation == null || devices.isEmpty()) {
            return Reply.error("차량 정보가 없습니다.");
        }
        String seq = Store.text(reservation, "rsvacptseq");
        basic.put("rsvacptseq", seq);
        basic.put("carnoseq", Store.text(reservation, "carnoseq"));
        replace("diagnosis", "rsvacptseq", seq, StubServer.record("rsvacptseq", seq, "carnoseq", Store.text(reservation, "carnoseq"),
                "carbasicinfo", basic, "devicecdlist", devices));
        return Reply.ok(StubServer.record("rsvacptseq", seq, "carnoseq", Store.text(reservation, "carnoseq")));
    }

    /**
     * The car's grade data: the reservation's car (with the car details saved through
     * uptGrdOptCarDtl or the diagnosis), the grade picked at completion and the option texts.
     */
    private Map<String, Object> carInfo(String carnoseq) {
        Map<String, Object> reservation = reservation("carnoseq", carnoseq);
        Map<String, Object> car = new LinkedHashMap<>();
        for (String key : CAR_KEYS) {
            car.put(key, Store.text(reservation, key));
        }
        Map<String, Object> saved = store.find("diagnosis", "rsvacptseq", Store.text(reservation, "rsvacptseq"));
        if (saved != null && saved.get("carbasicinfo") instanceof Map) {
            Map<?, ?> basic = (Map<?, ?>) saved.get("carbasicinfo");
            for (String key : CAR_KEYS) {
                if (basic.get(key) != null) {
                    car.put(key, String.valueOf(basic.get(key)));
                }
            }
        }
        Map<String, Object> picked = store.find("grade_results", "carnoseq", carnoseq);
        if (picked != null) {
            for (String key : new String[]{"makercd", "makernm", "mdlcd", "mdlnm", "dtlmdlcd", "dtlmdlnm", "gradcd",
                    "gradnm", "dtlgradcd", "dtlgradnm"}) {
                car.put(key, Store.text(picked, key));
            }
        }
        Map<String, Object> grade = grade(Store.text(car, "makercd"), Store.text(car, "dtlmdlcd"), Store.text(car, "gradcd"),
                Store.text(car, "dtlgradcd"));
        List<String> included = grade == null ? new ArrayList<>() : optcds(grade);
        List<String> main = new ArrayList<>();
        List<String> normal = new ArrayList<>();
        List<String> more = new ArrayList<>();
        List<String> less = new ArrayList<>();
        for (Map<String, Object> option : store.table("grade_options")) {
            String optcd = Store.text(option, "optcd");
            boolean yes = "Y".equals(chosen(carnoseq, optcd));
            if (yes) {
                (Arrays.asList("STEP01", "STEP02").contains(Store.text(option, "stepseqcd")) ? main : normal)
                        .add(Store.text(option, "optnm"));
            }
            if (grade != null && yes != included.contains(optcd)) {
                (yes ? more : less).add(Store.text(option, "optnm"));
            }
        }
        Map<String, Object> added = store.find("grade_addopts", "carnoseq", carnoseq);
        car.put("mainoptnm", String.join(",", main));
        car.put("nloptnm", String.join(",", normal));
        car.put("selectoptnm", added == null ? "" : Store.text(added, "addoptnm"));
        car.put("optaddnm", String.join(",", more));
        car.put("optsubnm", String.join(",", less));
        car.put("memo", "");
        return car;
    }

    private Map<String, Object> reservation(String key, String value) {
        Map<String, Object> reservation = store.find("reservations", key, value);
        if (reservation == null || Store.text(reservation, "gradeopt_cd").isEmpty()) {
            throw new IllegalArgumentException("등급 및 옵션 예약이 없습니다.");
        }
        return reservation;
    }

    private void setStatus(Map<String, Object> reservation, String code) {
        for (String[] status : STATUS) {
            if (status[0].equals(code)) {
                reservation.put("gradeopt_cd", code);
                reservation.put("gradeopt_cdnm", status[1]);
            }
        }
    }

    private void saveAddOption(String carnoseq, String addoptnm, String caraddesc) {
        Map<String, Object> added = store.find("grade_addopts", "carnoseq", carnoseq);
        Map<String, Object> record = StubServer.record("carnoseq", carnoseq, "addoptnm", addoptnm,
                "caraddesc", caraddesc != null ? caraddesc : added == null ? "" : Store.text(added, "caraddesc"));
        replace("grade_addopts", "carnoseq", carnoseq, record);
    }

    private void replace(String table, String key, String value, Map<String, Object> record) {
        List<Map<String, Object>> records = store.table(table);
        synchronized (records) {
            records.removeIf(r -> value.equals(Store.text(r, key)));
            records.add(record);
        }
    }

    private String chosen(String carnoseq, String optcd) {
        List<Map<String, Object>> found = store.select("grade_steps",
                r -> carnoseq.equals(Store.text(r, "carnoseq")) && optcd.equals(Store.text(r, "optcd")));
        return found.isEmpty() ? "N" : Store.text(found.get(0), "optyesno");
    }

    private List<Map<String, Object>> options(String step) {
        return store.select("grade_options", option -> step.equals(Store.text(option, "stepseqcd")));
    }

    private static Map<String, Object> item(Map<String, Object> option, String carnoseq, String optyesno) {
        return StubServer.record("optcd", Store.text(option, "optcd"), "optnm", Store.text(option, "optnm"),
                "opttype", Store.text(option, "opttype"), "opttypenm", Store.text(option, "opttypenm"),
                "stepseqcd", Store.text(option, "stepseqcd"), "carnoseq", carnoseq, "optyesno", optyesno);
    }

    /** The grades of the request's maker and detail model (both required). */
    private List<Map<String, Object>> grades(Request request) {
        String makercd = request.require("makercd");
        String dtlmdlcd = request.require("dtlmdlcd");
        return store.select("grade_jato", grade -> makercd.equals(Store.text(grade, "makercd"))
                && dtlmdlcd.equals(Store.text(grade, "dtlmdlcd")));
    }

    private Map<String, Object> grade(String makercd, String dtlmdlcd, String gradcd, String dtlgradcd) {
        List<Map<String, Object>> found = store.select("grade_jato", grade -> makercd.equals(Store.text(grade, "makercd"))
                && dtlmdlcd.equals(Store.text(grade, "dtlmdlcd")) && gradcd.equals(Store.text(grade, "gradcd"))
                && (dtlgradcd.isEmpty() || dtlgradcd.equals(Store.text(grade, "dtlgradcd"))));
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> gradeRow(Map<String, Object> grade) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"makercd", "makernm", "mdlcd", "mdlnm", "dtlmdlcd", "dtlmdlnm", "gradcd", "gradnm",
                "dtlgradcd", "dtlgradnm", "yearmm"}) {
            row.put(key, Store.text(grade, key));
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<String> optcds(Map<String, Object> grade) {
        List<String> optcds = new ArrayList<>();
        if (grade.get("options") instanceof List) {
            for (Object optcd : (List<Object>) grade.get("options")) {
                optcds.add(String.valueOf(optcd));
            }
        }
        return optcds;
    }

    private static boolean matches(Map<String, Object> record, Request request, String key) {
        return request.get(key).isEmpty() || request.get(key).equals(Store.text(record, key));
    }

    private static boolean contains(Map<String, Object> record, String key, String part) {
        return part.isEmpty() || Store.text(record, key).contains(part);
    }

    /** Whether the date (yyyyMMdd, dashes ignored) lies in from..to. */
    private static boolean between(String date, String from, String to) {
        String day = date.replace("-", "");
        return day.length() >= 8 && day.substring(0, 8).compareTo(from) >= 0 && day.substring(0, 8).compareTo(to) <= 0;
    }

    private static String dashed(String date) {
        String day = date.replace("-", "");
        return day.length() < 8 ? date : day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
    }

    private static Map<String, Object> map(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new LinkedHashMap<>();
        }
        JsonElement object = element.isJsonPrimitive() ? JsonParser.parseString(element.getAsString()) : element;
        return StubServer.GSON.fromJson(object, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
