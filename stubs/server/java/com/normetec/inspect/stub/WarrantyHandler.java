package com.normetec.inspect.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extended warranties over the shared reservations: table warranty_regs (one registration per
 * rsvacptseq, seeded from stubs/data/warranty_regs.json) with the list, detail, the car search
 * of finished inspections, the registration form's data and its save; the organisation and
 * employee pickers; and the all-vehicle list (getCarList) of the stored reservations.
 */
class WarrantyHandler implements StubServer.Area {

    /** Keys the warranty screens read as text (trimmed), present on every record sent. */
    private static final String[] TEXT_KEYS = {"salesdt", "strtdrvdstnc", "matrtdt", "martdrvdstnc", "salenm", "saletel",
            "saletypecd", "saleid", "saleorgid", "saleorgnm", "salecomplxnm", "salefirmnm", "complxcitystecd", "complxcitystecdnm",
            "salezip", "saleaddr", "saleaddrdtl", "custnm", "custtel", "custzip", "custaddr", "custaddrdtl", "racarno", "jnpsblflag",
            "exttypecd", "exttypenm", "extamt", "gurntterm", "gurntdrvdstnc", "dpsttypecd", "dpsttypecdnm", "gurntdt", "rsvchrg",
            "totlosscnt", "theftcnt", "floodcnt", "acdtuptdtm", "photofullpath"};

    private static final String[][] CAR_STATUS = {{"01", "pistat", "PIST02"}, {"02", "pistat", "PIST01"}, {"03", "pistat", "PIST03"},
            {"04", "diagnstat", "DIAGNST01"}, {"05", "diagnstat", "DIAGNST02"}, {"06", "diagnstat", "DIAGNST03"},
            {"07", "adphotostat", "ADPHTST1"}, {"08", "adphotostat", "ADPHTST2"}};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.on("/inspect/sim/getMbilGurntregList", request -> {
            String from = request.get("fromdt");
            String to = request.get("todt");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reg : store.select("warranty_regs", reg -> true)) {
                Map<String, Object> record = record(Store.text(reg, "rsvacptseq"));
                String day = Store.text(record, "gurntdt");
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && contains(record, "carno", request) && contains(record, "mdlnm", request)
                        && contains(record, "rsvchrg", request) && contains(record, "salenm", request)
                        && (request.get("exttypecd").isEmpty() || request.get("exttypecd").equals(Store.text(record, "exttypecd")))) {
                    rows.add(record);
                }
            }
            return Reply.ok(rows);
        });
        server.on("/inspect/sim/getMbilGurntregDtl", request -> {
            String seq = request.require("rsvacptseq");
            return store.find("warranty_regs", "rsvacptseq", seq) == null ? Reply.error("연장보증 등록 정보가 없습니다.") : Reply.ok(record(seq));
        });
        server.on("/inspect/sim/getMbilChgGurntregCarNo", request -> {
            String carno = request.require("carno");
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Map<String, Object> r : store.select("reservations", r -> "PIST03".equals(Store.text(r, "pistat"))
                    && Store.text(r, "carno").contains(carno))) {
                cars.add(StubServer.record("rsvacptseq", Store.text(r, "rsvacptseq"),
                        "output", Store.text(r, "carno") + " " + Store.text(r, "mdlnm") + " (" + Store.text(r, "picmptdt") + ")"));
            }
            return cars.isEmpty() ? Reply.error("성능점검을 마친 차량이 없습니다.") : Reply.ok(cars);
        });
        server.on("/inspect/sim/getMbilChgGurntregDtl", request -> {
            Map<String, Object> record = record(request.require("rsvacptseq"));
            if (record == null) {
                return Reply.error("예약 정보가 없습니다.");
            }
            Map<String, Object> devices = StubServer.record(
                    "jnpsblflag", items(new String[][]{{"Y", "가능"}, {"N", "불가"}}),
                    "dpsttypecd", codes("DEPST_CD"), "exttypecd", products(Store.text(record, "orgid")));
            return Reply.ok(StubServer.record("carbasinfo", record, "devicecdlist", devices));
        });
        server.on("/inspect/sim/uptMbilChgGurntregDtl", this::save);
        server.on("/common/code/getOrgList", request -> {
            String city = request.require("comcd");
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (Map<String, Object> org : store.select("nonmember_orgs", org -> city.equals(Store.text(org, "citystecd")))) {
                orgs.add(StubServer.record("orgid", org.get("orgid"), "orgnm", org.get("orgnm")));
            }
            return Reply.ok(orgs);
        });
        server.on("/inspect/sim/orgemployee/getEmployeeList", request -> {
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> person : store.select("warranty_employees", p -> request.get("orgid").isEmpty()
                    || request.get("orgid").equals(Store.text(p, "orgid")))) {
                people.add(StubServer.record("userid", person.get("userid"), "usernm", person.get("usernm")));
            }
            return Reply.ok(people);
        });
        server.on("/inspect/pim/getCarList", this::carList);
    }

    private static boolean contains(Map<String, Object> record, String key, Request request) {
        return Store.text(record, key).contains(request.get(key));
    }

    /** The reservation's car with its warranty registration and accident counts, or null. */
    private Map<String, Object> record(String rsvacptseq) {
        Map<String, Object> reservation = store.find("reservations", "rsvacptseq", rsvacptseq);
        if (reservation == null) {
            return null;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        for (String key : TEXT_KEYS) {
            record.put(key, "");
        }
        record.putAll(reservation);
        Map<String, Object> history = store.find("performance_carhist", "carno", Store.text(reservation, "carno"));
        if (history != null) {
            for (String key : new String[]{"totlosscnt", "theftcnt", "floodcnt", "acdtoccrhist"}) {
                record.put(key, history.get(key));
            }
        }
        Map<String, Object> reg = store.find("warranty_regs", "rsvacptseq", rsvacptseq);
        if (reg != null) {
            record.putAll(reg);
        }
        return record;
    }

    private static List<Map<String, Object>> items(String[][] pairs) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] pair : pairs) {
            items.add(StubServer.record("itemcd", pair[0], "itemcdnm", pair[1]));
        }
        return items;
    }

    private List<Map<String, Object>> codes(String group) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> code : store.select("codes", c -> group.equals(Store.text(c, "uprcomcd")))) {
            items.add(StubServer.record("itemcd", code.get("comcd"), "itemcdnm", code.get("comcdnm")));
        }
        return items;
    }

    /** The warranty products (EXT) of the organisation, else of any organisation, once each. */
    private List<Map<String, Object>> products(String orgid) {
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        List<Map<String, Object>> own = store.select("nonmember_pfrmtypes", p -> "EXT".equals(Store.text(p, "pfrmtypedvcd"))
                && orgid.equals(Store.text(p, "orgid")));
        for (Map<String, Object> p : own.isEmpty() ? store.select("nonmember_pfrmtypes", p -> "EXT".equals(Store.text(p, "pfrmtypedvcd"))) : own) {
            products.putIfAbsent(Store.text(p, "pfrmtypecd"), StubServer.record("itemcd", p.get("pfrmtypecd"), "itemcdnm", p.get("pfrmtypenm"),
                    "unpric", Store.text(p, "unpric"), "gurntterm", Store.text(p, "gurntterm"), "gurntdrvdstnc", Store.text(p, "gurntdrvdstnc")));
        }
        return new ArrayList<>(products.values());
    }

    private static String nameOf(List<Map<String, Object>> items, String code) {
        for (Map<String, Object> item : items) {
            if (code.equals(Store.text(item, "itemcd"))) {
                return Store.text(item, "itemcdnm");
            }
        }
        return "";
    }

    /** Creates or changes the registration of dsparam.carbasicinfo's reservation. */
    private Reply save(Request request) {
        JsonObject param = JsonParser.parseString(request.require("dsparam")).getAsJsonObject();
        Map<String, Object> info = StubServer.GSON.fromJson(param.get("carbasicinfo").getAsString(),
                new TypeToken<Map<String, Object>>() {}.getType());
        String seq = Store.text(info, "rsvacptseq");
        Map<String, Object> record = record(seq);
        if (record == null) {
            return Reply.error("예약 정보가 없습니다.");
        }
        if (Store.text(info, "exttypecd").isEmpty()) {
            return Reply.error("연장보증 상품을 선택해주세요.");
        }
        Map<String, Object> reg = StubServer.record("rsvacptseq", seq);
        for (String key : TEXT_KEYS) {
            if (info.containsKey(key) && !"totlosscnt".equals(key) && !"theftcnt".equals(key) && !"floodcnt".equals(key)) {
                reg.put(key, Store.text(info, key));
            }
        }
        List<Map<String, Object>> products = products(Store.text(record, "orgid"));
        reg.put("exttypenm", nameOf(products, Store.text(info, "exttypecd")));
        for (Map<String, Object> product : products) {
            if (Store.text(info, "exttypecd").equals(Store.text(product, "itemcd"))) {
                reg.put("extamt", product.get("unpric"));
            }
        }
        reg.put("dpsttypecdnm", nameOf(codes("DEPST_CD"), Store.text(info, "dpsttypecd")));
        reg.put("jnpsblflagnm", "Y".equals(Store.text(info, "jnpsblflag")) ? "가능" : "불가");
        Map<String, Object> old = store.find("warranty_regs", "rsvacptseq", seq);
        reg.put("gurntdt", old != null ? Store.text(old, "gurntdt") : new SimpleDateFormat("yyyyMMdd").format(new Date()));
        List<Map<String, Object>> table = store.table("warranty_regs");
        synchronized (table) {
            table.removeIf(r -> seq.equals(Store.text(r, "rsvacptseq")));
            table.add(reg);
        }
        return Reply.ok(StubServer.record("resultmsg", old == null ? "연장보증을 등록했습니다." : "연장보증을 변경했습니다."));
    }

    /** The stored reservations as the all-vehicle list reads them, by date basis, period and state. */
    private Reply carList(Request request) {
        String dateKey = "02".equals(request.get("revdtcd")) ? "picmptdt" : "03".equals(request.get("revdtcd")) ? "diagndt" : "rsvdt";
        String from = request.get("fromdt");
        String to = request.get("todt");
        String stat = request.get("stat");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.select("reservations", r -> true)) {
            String day = Store.text(r, dateKey);
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                    || !Store.text(r, "carno").contains(request.get("carno")) || !Store.text(r, "mdlnm").contains(request.get("mdlnm"))
                    || !inState(r, stat)) {
                continue;
            }
            rows.add(StubServer.record("carnoseq", Store.text(r, "carnoseq"), "carno", Store.text(r, "carno"),
                    "custmnm", Store.text(r, "custmnm"), "tel", Store.text(r, "tel"), "dtlmdlnm", Store.text(r, "dtlmdlnm"),
                    "dtytypenm", Store.text(r, "dtytypenm"), "gradeoptnm", Store.text(r, "gradeopt_cdnm"),
                    "rsvacptseq", Store.text(r, "rsvacptseq"), "pinspt", Store.text(r, "pinspt"),
                    "pistatnm", codeName("PISTAT_CD", Store.text(r, "pistat")), "diagnstatnm", Store.text(r, "diagnstatnm"),
                    "encaradstatnm", Store.text(r, "adphotostatnm"),
                    "inspctcnt", String.valueOf(store.select("photos", p -> Store.text(r, "carnoseq").equals(Store.text(p, "carnoseq"))
                            && !"PHOTO03".equals(Store.text(p, "phototypecd"))).size()),
                    "pngmtcnt", String.valueOf(store.select("photos", p -> Store.text(r, "carnoseq").equals(Store.text(p, "carnoseq"))
                            && "PHOTO03".equals(Store.text(p, "phototypecd"))).size())));
        }
        return Reply.page(rows, request, null);
    }

    private boolean inState(Map<String, Object> r, String stat) {
        if (stat.isEmpty() || "All".equals(stat)) {
            return true;
        }
        if ("09".equals(stat)) {
            return store.find("warranty_regs", "rsvacptseq", Store.text(r, "rsvacptseq")) != null;
        }
        for (String[] state : CAR_STATUS) {
            if (state[0].equals(stat)) {
                return state[2].equals(Store.text(r, state[1]));
            }
        }
        return false;
    }

    private String codeName(String group, String code) {
        for (Map<String, Object> c : store.select("codes", c -> group.equals(Store.text(c, "uprcomcd")) && code.equals(Store.text(c, "comcd")))) {
            return Store.text(c, "comcdnm");
        }
        return "";
    }
}
