package com.normetec.inspect.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Ad photos: the day's ad-photo reservations and the finished ones (getAdvPhotoReserveList over the
 * shared reservations), a car's ad photos from the photo store (getNormetecAdv, delAdvFile: the
 * photos of type PHOTO03, slot photoType = the photo sequence as three digits) and the car's
 * ad-photo status (uptAdPhotoStatus).
 */
class AdPhotoHandler implements StubServer.Area {

    private static final String[][] STATUS = {
            {"ADPHTST1", "예약"}, {"ADPHTST2", "촬영중"}, {"ADPHTST3", "촬영완료"}, {"ADPHTST4", "취소"}};

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        server.on("/inspect/pim/getAdvPhotoReserveList", request -> "C".equals(request.get("advcmplflag"))
                ? finished(store, request) : reserved(store, request));
        server.on("/inspect/common/getNormetecAdv", request -> {
            String carnoseq = request.require("carNoSeq");
            List<Map<String, Object>> photos = adPhotos(store, carnoseq, request.get("photoTypeCd").isEmpty() ? "PHOTO03" : request.get("photoTypeCd"));
            int limit = request.get("rnum").isEmpty() ? photos.size() : Math.min(photos.size(), Integer.parseInt(request.get("rnum")));
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> photo : photos.subList(0, limit)) {
                String file = Store.text(photo, "file");
                result.add(StubServer.record("carId", carnoseq, "photoType", slot(photo), "photoPath", file,
                        "photoViewPath", request.fileUrl(file)));
            }
            return Reply.ok(result);
        });
        server.on("/inspect/common/delAdvFile", request -> {
            String carnoseq = request.require("normetecCarId");
            String slot = request.require("photoSeq");
            List<Map<String, Object>> table = store.table("photos");
            boolean removed;
            synchronized (table) {
                removed = table.removeIf(photo -> carnoseq.equals(Store.text(photo, "carnoseq"))
                        && "PHOTO03".equals(Store.text(photo, "phototypecd")) && slot.equals(slot(photo)));
            }
            return removed ? Reply.ok(StubServer.record("resultmsg", "사진을 삭제했습니다.")) : Reply.error("삭제할 사진이 없습니다.");
        });
        server.on("/inspect/common/uptAdPhotoStatus", request -> {
            Map<String, Object> reservation = store.find("reservations", "carnoseq", request.require("carnoseq"));
            String status = request.require("adphotostat");
            if (reservation == null || statusName(status).isEmpty()) {
                return Reply.error("광고사진 대상 차량이 아닙니다.");
            }
            reservation.put("adphotostat", status);
            reservation.put("adphotostatnm", statusName(status));
            return Reply.ok(StubServer.record("resultmsg", "광고사진 상태를 변경했습니다."));
        });
    }

    private static List<Map<String, Object>> adPhotos(Store store, String carnoseq, String type) {
        List<Map<String, Object>> photos = store.select("photos", photo -> carnoseq.equals(Store.text(photo, "carnoseq"))
                && type.equals(Store.text(photo, "phototypecd")));
        photos.sort(Comparator.comparingLong(photo -> Long.parseLong(Store.text(photo, "photoseq"))));
        return photos;
    }

    private static String slot(Map<String, Object> photo) {
        return String.format("%03d", Long.parseLong(Store.text(photo, "photoseq")));
    }

    private static String statusName(String status) {
        for (String[] pair : STATUS) {
            if (pair[0].equals(status)) {
                return pair[1];
            }
        }
        return "";
    }

    private static String date(String text) {
        return text.replace("-", "").replace(".", "");
    }

    /** Type 1: the ad-photo reservations of the day fromdt, by status and car number, with the day's counts. */
    private static Reply reserved(Store store, Request request) {
        String day = date(request.require("fromdt"));
        String status = request.get("adphotostat");
        List<Map<String, Object>> ofDay = store.select("reservations", r -> day.equals(Store.text(r, "rsvdt"))
                && !statusName(Store.text(r, "adphotostat")).isEmpty() && !"ADPHTST3".equals(Store.text(r, "adphotostat")));
        long taking = ofDay.stream().filter(r -> "ADPHTST2".equals(Store.text(r, "adphotostat"))).count();
        long reserved = ofDay.stream().filter(r -> "ADPHTST1".equals(Store.text(r, "adphotostat"))).count();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : ofDay) {
            if ((status.isEmpty() || status.equals(Store.text(r, "adphotostat"))) && Store.text(r, "carno").contains(request.get("carno"))) {
                rows.add(row(store, r));
            }
        }
        for (Map<String, Object> row : rows) {
            row.put("totalcount", String.valueOf(rows.size()));
            row.put("adphototakecnt", String.valueOf(taking));
            row.put("adphotorsvcnt", String.valueOf(reserved));
        }
        return Reply.ok(rows);
    }

    /** Type 3: finished ad photos by reservation (R) or acceptance (A) date, model, car and user. */
    private static Reply finished(Store store, Request request) {
        String dateKey = "A".equals(request.get("searchdtflag")) ? "acptdt" : "rsvdt";
        String from = date(request.get("fromdt"));
        String to = date(request.get("todt"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.select("reservations", r -> "ADPHTST3".equals(Store.text(r, "adphotostat")))) {
            String day = Store.text(r, dateKey);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                    && Store.text(r, "mdlnm").contains(request.get("mdlnm")) && Store.text(r, "carno").contains(request.get("carno"))
                    && Store.text(r, "rsvchrg").contains(request.get("usernm"))) {
                rows.add(row(store, r));
            }
        }
        for (Map<String, Object> row : rows) {
            row.put("totalcount", String.valueOf(rows.size()));
        }
        return Reply.ok(rows);
    }

    /** A reservation as AdPhotoCarList reads it: every key present. */
    private static Map<String, Object> row(Store store, Map<String, Object> r) {
        Map<String, Object> row = StubServer.record();
        for (String key : new String[]{"rsvacptseq", "carnoseq", "pifildorgid", "dealerid", "tel", "carno", "yearmm", "colorcd",
                "colornm", "makernm", "mdlnm", "dtlmdlnm", "dtlgradnm", "dtytypecd", "dtytypenm", "dealernm", "diarsvchrgid", "rsvchrg"}) {
            row.put(key, Store.text(r, key));
        }
        row.put("gradenm", Store.text(r, "gradnm"));
        row.put("acptdtm", Store.text(r, "acptdt"));
        row.put("acptdtmdate", Store.text(r, "acptdt"));
        row.put("rsvdtime", Store.text(r, "rsvdt") + Store.text(r, "rsvtime"));
        row.put("adphotostatnm", statusName(Store.text(r, "adphotostat")));
        row.put("adphotocnt", String.valueOf(adPhotos(store, Store.text(r, "carnoseq"), "PHOTO03").size()));
        row.put("adphototakecnt", "0");
        row.put("adphotorsvcnt", "0");
        row.put("totalcount", "0");
        return row;
    }
}
