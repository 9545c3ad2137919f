package com.normetec.inspect.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The diagnosis over the shared "reservations" table: its status on the reservation
 * (uptDiagnStat: diagnstat, diagnstatnm, diagnstatnm2 of the list badge, diagndt, diagninsptnm),
 * the car's earlier inspections (getRecentPihist: completed reservations of the car number, iftype
 * DB, and table diagnosis_kacc, iftype KACC) and their import into the car's open reservation
 * (insRecentpi / insRecentKACC), the diagnosis record itself (table diagnosis: rsvacptseq,
 * carnoseq, carbasicinfo, devicecdlist; built from the reservation and the code lists of table
 * diagnosis_codes until the app first saves it), the remarks (uptComments), the read-only result
 * (getDiagnCheckDtlMobile) and the vehicle code cascade of table diagnosis_vehicle_codes (level
 * mdl, dtlmdl, grad, dtlgrad, dtlform, loadcapa, loadstrd, spclmaker with their parent codes).
 */
class DiagnosisHandler implements StubServer.Area {

    private static final String PIM = "/inspect/pim/";

    /** Reservation keys that are the car's own data, as NormeTecBasicInfo names them. */
    private static final String[] CAR_KEYS = {"carno", "cartypecd", "colornm", "displmt", "domesticflag", "drivdstnc",
            "dtlgradcd", "dtlgradnm", "dtlmdlcd", "dtlmdlnm", "formyear", "fstregdt", "fuelcd", "fuelnm", "gradcd",
            "gradnm", "makercd", "makernm", "mdlcd", "mdlnm", "transmcd", "transmnm", "vinno", "yearmm"};

    /** Code lists whose flagged item is the car's: list name, the car's code key, its name key. */
    private static final String[][] CAR_CODES = {{"makercd", "makercd", "makernm"}, {"fuelcd", "fuelcd", "fuelnm"},
            {"transmcd", "transmcd", "transmnm"}, {"colorcd", "colorcd", "colornm"}, {"trformcd", "trformcd", "trformcdnm"}};

    /** The lists behind the result's names: result key, list of devicecdlist. */
    private static final String[][] RESULT_NAMES = {{"colornm", "colorcd"}, {"fuelnm", "fuelcd"},
            {"transmnm", "transmcd"}, {"mtgtypecdnm", "mtgtypecd"}, {"szrtypecdnm", "szrtypecd"},
            {"trformcdnm", "trformcd"}, {"dtlformcdnm", "dtlformcd"}, {"loadcapacdnm", "loadcapacd"},
            {"loadstrdnm", "loadstrd"}, {"spclmakercdnm", "spclmakercd"}, {"usetypecdnm", "usetypecd"},
            {"imptypecdnm", "imptypecd"}, {"makergurntnm", "makergurnt"}, {"saletypecdnm", "saletypecd"},
            {"leasetypecdnm", "leasetypecd"}, {"diagninsptnm", "pinsptcd"}};

    /** The panels of the result's state table, itemstatnm1 to itemstatnm8. */
    private static final String[] STATE_PANELS = {"s037", "s0381", "s0382", "s0391", "s0392", "s0393", "s0394", "s040"};

    private static final String[] LEASE_KEYS = {"acqstcost", "deposit", "endleaseterm", "mleasefe", "rsdlmnth",
            "rsdlval", "strtleaseterm", "totmnth", "unclctprcpl"};

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        server.on(PIM + "uptDiagnStat", request -> {
            Map<String, Object> reservation = reservation(store, request.require("rsvacptseq"));
            String stat = request.require("diagnstat");
            if (reservation == null || statName(stat) == null) {
                return Reply.error("unknown reservation or diagnstat");
            }
            setStat(reservation, stat, null);
            return Reply.ok(ids(reservation));
        });
        server.on(PIM + "getRecentPihist", request -> {
            String carno = request.require("carno");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> earlier : store.select("reservations", r -> carno.equals(Store.text(r, "carno"))
                    && (!Store.text(r, "picmptdt").isEmpty() || "PIST03".equals(Store.text(r, "pistat"))))) {
                items.add(pihist(earlier, "DB"));
            }
            for (Map<String, Object> earlier : store.select("diagnosis_kacc", r -> carno.equals(Store.text(r, "carno")))) {
                items.add(pihist(earlier, "KACC"));
            }
            return Reply.ok(items);
        });
        server.on(PIM + "insRecentpi", request -> importEarlier(store, request,
                reservation(store, request.require("rsvacptseq"))));
        server.on(PIM + "insRecentKACC", request -> importEarlier(store, request,
                store.find("diagnosis_kacc", "rsvacptseq", request.require("rsvacptseq"))));
        server.on(PIM + "getDiagnCheckRegisterMobile", request -> {
            Map<String, Object> diagnosis = diagnosis(store, request.require("rsvacptseq"));
            return diagnosis == null ? Reply.error("unknown reservation")
                    : Reply.ok(StubServer.record("carbasicinfo", diagnosis.get("carbasicinfo"),
                    "devicecdlist", diagnosis.get("devicecdlist")));
        });
        server.on(PIM + "uptDiagnCheckRegisterMobile", request -> {
            JsonObject dsparam = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
            Map<String, Object> basic = map(dsparam.get("carbasicinfo"));
            Map<String, Object> devices = map(dsparam.get("devicecdlist"));
            Map<String, Object> reservation = reservation(store, Store.text(basic, "rsvacptseq"));
            if (reservation == null || devices.isEmpty()) {
                return Reply.error("unknown reservation or no devicecdlist");
            }
            save(store, reservation, basic, devices);
            if (!Store.text(basic, "diagnstat").isEmpty()) {
                setStat(reservation, Store.text(basic, "diagnstat"), flaggedName(devices, "pinsptcd"));
            }
            return Reply.ok(ids(reservation));
        });
        server.on(PIM + "uptComments", request -> {
            Map<String, Object> diagnosis = diagnosis(store, request.require("rsvacptseq"));
            if (diagnosis == null) {
                return Reply.error("unknown reservation");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> devices = (Map<String, Object>) diagnosis.get("devicecdlist");
            for (String key : new String[]{"gnrlrvw", "comments", "diagnspclnote"}) {
                devices.put(key, request.get(key));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> basic = (Map<String, Object>) diagnosis.get("carbasicinfo");
            save(store, reservation(store, request.get("rsvacptseq")), basic, devices);
            return Reply.ok(StubServer.record("rsvacptseq", request.get("rsvacptseq"), "gnrlrvw", request.get("gnrlrvw"),
                    "comments", request.get("comments"), "diagnspclnote", request.get("diagnspclnote")));
        });
        server.on(PIM + "getDiagnCheckDtlMobile", request -> {
            Map<String, Object> saved = store.find("diagnosis", "rsvacptseq", request.require("rsvacptseq"));
            return saved == null ? Reply.error("진단 결과가 없습니다.") : Reply.ok(result(saved, reservation(store,
                    request.get("rsvacptseq"))));
        });
        cascade(server, "getMdl", "mdllist", "mdl", "makercd", "cartypecd?");
        cascade(server, "getDtlMdl", "dtlmdllist", "dtlmdl", "makercd", "mdlcd");
        cascade(server, "getGrad", "gradlist", "grad", "makercd", "dtlmdlcd");
        cascade(server, "getDtlGrad", "dtlgradlist", "dtlgrad", "makercd", "dtlmdlcd", "gradcd");
        cascade(server, "getDtlForm", "dtlformlist", "dtlform", "trformcd");
        cascade(server, "getLoadCapa", "loadcapalist", "loadcapa", "trformcd", "dtlformcd");
        cascade(server, "getLoadStrd", "loadstrdlist", "loadstrd", "trformcd", "dtlformcd");
        cascade(server, "getSpclmaker", "spclmakerlist", "spclmaker", "trformcd");
    }

    /**
     * One step of the vehicle code cascade: the codes of the level under the parents the request
     * names (a parent ending in "?" filters only when sent), answered under listKey.
     */
    private static void cascade(StubServer server, String path, String listKey, String level, String... parents) {
        server.on(PIM + path, request -> {
            Map<String, String> wanted = new LinkedHashMap<>();
            for (String parent : parents) {
                String key = parent.replace("?", "");
                String value = parent.endsWith("?") ? request.get(key) : request.require(key);
                if (!value.isEmpty()) {
                    wanted.put(key, value);
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> code : server.store.select("diagnosis_vehicle_codes", c -> level.equals(Store.text(c, "level")))) {
                boolean match = true;
                for (Map.Entry<String, String> entry : wanted.entrySet()) {
                    match &= entry.getValue().equals(Store.text(code, entry.getKey()));
                }
                if (match) {
                    items.add(StubServer.record("itemcd", code.get("itemcd"), "itemcdnm", code.get("itemcdnm"),
                            "appartstatchk", "N"));
                }
            }
            return Reply.ok(StubServer.record(listKey, items));
        });
    }

    private static Map<String, Object> reservation(Store store, String rsvacptseq) {
        return rsvacptseq.isEmpty() ? null : store.find("reservations", "rsvacptseq", rsvacptseq);
    }

    private static Map<String, Object> ids(Map<String, Object> record) {
        return StubServer.record("rsvacptseq", Store.text(record, "rsvacptseq"), "carnoseq", Store.text(record, "carnoseq"));
    }

    private static String statName(String stat) {
        switch (stat) {
            case "DIAGNST01": return "진단예약";
            case "DIAGNST02": return "진단중";
            case "DIAGNST03": return "진단완료";
            case "DIAGNST04": return "진단불가";
            default: return null;
        }
    }

    /** The status, its name, the list badge and, on completion, the date and the checker. */
    private static void setStat(Map<String, Object> reservation, String stat, String checker) {
        synchronized (reservation) {
            reservation.put("diagnstat", stat);
            reservation.put("diagnstatnm", statName(stat));
            reservation.put("diagnstatnm2", "DIAGNST02".equals(stat) ? "진단중" : "DIAGNST03".equals(stat) ? "점검완료"
                    : "DIAGNST04".equals(stat) ? "예약취소" : "예약차량");
            if ("DIAGNST03".equals(stat)) {
                reservation.put("diagndt", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                reservation.put("diagninsptnm", checker == null ? "" : checker);
            }
        }
    }

    private static Map<String, Object> pihist(Map<String, Object> earlier, String iftype) {
        return StubServer.record("rsvacptseq", Store.text(earlier, "rsvacptseq"), "carnoseq", Store.text(earlier, "carnoseq"),
                "carno", Store.text(earlier, "carno"), "pifildorgnm", Store.text(earlier, "pifildorgnm"),
                "picmptdt", Store.text(earlier, "picmptdt"), "pinsptnm", Store.text(earlier, "pinsptnm"),
                "dtytypenm", Store.text(earlier, "dtytypenm"), "iftype", iftype);
    }

    /**
     * Copies the earlier inspection's car data into the diagnosis of the car number's open
     * reservation (diagnosis not completed, in progress first) and answers that reservation's keys.
     */
    private static Reply importEarlier(Store store, Request request, Map<String, Object> earlier) {
        String carno = request.require("carno");
        if (earlier == null || !carno.equals(Store.text(earlier, "carno"))) {
            return Reply.error("unknown earlier inspection of " + carno);
        }
        Map<String, Object> target = null;
        for (Map<String, Object> open : store.select("reservations", r -> carno.equals(Store.text(r, "carno"))
                && r != earlier && !Store.text(r, "diagnstat").isEmpty()
                && !"DIAGNST03".equals(Store.text(r, "diagnstat")) && !"DIAGNST04".equals(Store.text(r, "diagnstat")))) {
            if (target == null || "DIAGNST02".equals(Store.text(open, "diagnstat"))) {
                target = open;
            }
        }
        if (target == null) {
            return Reply.error("no open diagnosis of " + carno);
        }
        Map<String, Object> merged = new LinkedHashMap<>(target);
        for (String key : CAR_KEYS) {
            if (!Store.text(earlier, key).isEmpty()) {
                merged.put(key, earlier.get(key));
            }
        }
        Map<String, Object> built = build(store, merged);
        @SuppressWarnings("unchecked")
        Map<String, Object> basic = (Map<String, Object>) built.get("carbasicinfo");
        @SuppressWarnings("unchecked")
        Map<String, Object> devices = (Map<String, Object>) built.get("devicecdlist");
        save(store, target, basic, devices);
        return Reply.ok(ids(target));
    }

    /** The stored diagnosis of the reservation, or one built from it; null for an unknown one. */
    private static Map<String, Object> diagnosis(Store store, String rsvacptseq) {
        Map<String, Object> saved = store.find("diagnosis", "rsvacptseq", rsvacptseq);
        if (saved != null) {
            return saved;
        }
        Map<String, Object> reservation = reservation(store, rsvacptseq);
        return reservation == null ? null : build(store, reservation);
    }

    /**
     * A first diagnosis of the reservation: its car data, the maker's domestic flag, and every code
     * list of diagnosis_codes with the car's own codes flagged "Y" (panels start "0").
     */
    private static Map<String, Object> build(Store store, Map<String, Object> reservation) {
        Map<String, Object> basic = ids(reservation);
        for (String key : CAR_KEYS) {
            basic.put(key, Store.text(reservation, key));
        }
        for (String key : new String[]{"sitecd", "piditypecd", "pistat", "diagnstat", "adphotostat", "spclnote",
                "memoouter", "memomaindevc"}) {
            basic.put(key, Store.text(reservation, key));
        }
        basic.put("gradeoptcd", Store.text(reservation, "gradeopt_cd"));
        Map<String, Object> devices = new LinkedHashMap<>();
        for (Map<String, Object> code : store.select("diagnosis_codes", c -> true)) {
            String list = Store.text(code, "list");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) devices.computeIfAbsent(list, k -> new ArrayList<>());
            String flag = list.startsWith("s0") ? "0" : "N";
            for (String[] carCode : CAR_CODES) {
                if (carCode[0].equals(list) && (Store.text(code, "itemcd").equals(Store.text(reservation, carCode[1]))
                        || Store.text(code, "itemcdnm").equals(Store.text(reservation, carCode[2])))) {
                    flag = "Y";
                    if ("makercd".equals(list) && !Store.text(code, "domesticflag").isEmpty()) {
                        basic.put("domesticflag", Store.text(code, "domesticflag"));
                    }
                }
            }
            items.add(StubServer.record("itemcd", code.get("itemcd"), "itemcdnm", code.get("itemcdnm"),
                    "domesticflag", Store.text(code, "domesticflag"), "appartstatchk", flag));
        }
        String trform = flagged(devices.get("trformcd"), Store.text(reservation, "trformcd"));
        devices.put("dtlformcd", vanList(store, "dtlform", trform, null, Store.text(reservation, "dtlformcd")));
        String dtlform = flagged(devices.get("dtlformcd"), Store.text(reservation, "dtlformcd"));
        devices.put("loadcapacd", vanList(store, "loadcapa", trform, dtlform, Store.text(reservation, "loadcapacd")));
        devices.put("loadstrd", vanList(store, "loadstrd", trform, dtlform, Store.text(reservation, "loadstrd")));
        devices.put("spclmakercd", vanList(store, "spclmaker", trform, null, Store.text(reservation, "spclmakercd")));
        if ("T".equals(Store.text(reservation, "cartypecd"))) {
            // a van's body type and detail form, which its code lists are asked with
            basic.put("trformcd", trform);
            basic.put("dtlformcd", dtlform);
        }
        return StubServer.record("rsvacptseq", Store.text(reservation, "rsvacptseq"),
                "carnoseq", Store.text(reservation, "carnoseq"), "carbasicinfo", basic, "devicecdlist", devices);
    }

    /** The car's code in a code list: the given one, else the flagged item's, else the first item's. */
    @SuppressWarnings("unchecked")
    private static String flagged(Object list, String given) {
        List<Map<String, Object>> items = list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
        for (Map<String, Object> item : items) {
            if ("Y".equals(Store.text(item, "appartstatchk"))) {
                return Store.text(item, "itemcd");
            }
        }
        return !given.isEmpty() || items.isEmpty() ? given : Store.text(items.get(0), "itemcd");
    }

    /** A van's code list of the vehicle codes under its body type (and detail form), the car's own flagged. */
    private static List<Map<String, Object>> vanList(Store store, String level, String trform, String dtlform, String own) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> code : store.select("diagnosis_vehicle_codes", c -> level.equals(Store.text(c, "level"))
                && trform.equals(Store.text(c, "trformcd")) && (dtlform == null || dtlform.equals(Store.text(c, "dtlformcd"))))) {
            items.add(StubServer.record("itemcd", code.get("itemcd"), "itemcdnm", code.get("itemcdnm"),
                    "appartstatchk", own.equals(Store.text(code, "itemcd")) ? "Y" : "N"));
        }
        return items;
    }

    private static void save(Store store, Map<String, Object> reservation, Map<String, Object> basic, Map<String, Object> devices) {
        String rsvacptseq = Store.text(reservation, "rsvacptseq");
        basic.put("rsvacptseq", rsvacptseq);
        basic.put("carnoseq", Store.text(reservation, "carnoseq"));
        List<Map<String, Object>> table = store.table("diagnosis");
        synchronized (table) {
            table.removeIf(saved -> rsvacptseq.equals(Store.text(saved, "rsvacptseq")));
            table.add(StubServer.record("rsvacptseq", rsvacptseq, "carnoseq", Store.text(reservation, "carnoseq"),
                    "carbasicinfo", basic, "devicecdlist", devices));
        }
    }

    /** The stored diagnosis as the result viewer reads it: names of the flagged codes, dates as yyyyMMdd. */
    private static Map<String, Object> result(Map<String, Object> saved, Map<String, Object> reservation) {
        @SuppressWarnings("unchecked")
        Map<String, Object> basic = new LinkedHashMap<>((Map<String, Object>) saved.get("carbasicinfo"));
        @SuppressWarnings("unchecked")
        Map<String, Object> devices = (Map<String, Object>) saved.get("devicecdlist");
        basic.put("fstregdt", Store.text(basic, "fstregdt").replace("-", ""));
        basic.put("hopsalesamt", Store.text(devices, "hopsalesamt"));
        for (String[] name : RESULT_NAMES) {
            basic.put(name[0], flaggedName(devices, name[1]));
        }
        basic.put("saletypecd", flaggedCode(devices, "saletypecd"));
        basic.put("leasetypecd", flaggedCode(devices, "leasetypecd"));
        for (int i = 0; i < STATE_PANELS.length; i++) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> panel = (List<Map<String, Object>>) devices.get(STATE_PANELS[i]);
            boolean exchanged = panel != null && !panel.isEmpty() && "1".equals(Store.text(panel.get(0), "appartstatchk"));
            basic.put("itemstatnm" + (i + 1), exchanged ? "교환" : "양호");
        }
        Map<String, Object> lease = new LinkedHashMap<>();
        for (String key : LEASE_KEYS) {
            lease.put(key, Store.text(devices, key));
        }
        Map<String, Object> diagnreg = StubServer.record("carnoseq", Store.text(saved, "carnoseq"),
                "gnrlrvw", Store.text(devices, "gnrlrvw"), "comments", Store.text(devices, "comments"),
                "spclnote", Store.text(devices, "diagnspclnote"), "diagninsptnm", flaggedName(devices, "pinsptcd"),
                "diagndt", reservation == null ? "" : Store.text(reservation, "diagndt"),
                "makercd", Store.text(basic, "makercd"), "mdlcd", Store.text(basic, "mdlcd"));
        return StubServer.record("carbasicinfo", basic, "carleaseinfo", lease, "diagnreg", diagnreg);
    }

    private static String flaggedName(Map<String, Object> devices, String list) {
        Map<String, Object> item = flagged(devices, list);
        return item == null ? "" : Store.text(item, "itemcdnm");
    }

    private static String flaggedCode(Map<String, Object> devices, String list) {
        Map<String, Object> item = flagged(devices, list);
        return item == null ? "" : Store.text(item, "itemcd");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> flagged(Map<String, Object> devices, String list) {
        Object items = devices.get(list);
        if (items instanceof List) {
            for (Object item : (List<Object>) items) {
                if (item instanceof Map && "Y".equalsIgnoreCase(Store.text((Map<String, Object>) item, "appartstatchk"))) {
                    return (Map<String, Object>) item;
                }
            }
        }
        return null;
    }

    /** A dsparam part: a JSON object, or a JSON text holding one (as the app sends it). */
    private static Map<String, Object> map(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new LinkedHashMap<>();
        }
        JsonElement object = element.isJsonPrimitive() ? JsonParser.parseString(element.getAsString()) : element;
        Type type = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
        return StubServer.GSON.fromJson(object, type);
    }
}
