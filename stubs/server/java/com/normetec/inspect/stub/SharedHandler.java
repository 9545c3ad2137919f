package com.normetec.inspect.stub;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared screens: the push flag of each user (table shared_push: userid, pushflag; getPushFlag
 * answers "N" for a user who never set one), the device records of refreshed push tokens
 * (NormetecApiInterface.putPushInfo, table shared_devices, one record per deviceId) and the payment
 * page of a reservation. The payment page is a billing stand-in: it shows the reservation and
 * never reports paid by itself; only its close button calls the app's WebBridge (closeWeb).
 */
class SharedHandler implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        server.on("/common/env/getPushFlag", request -> {
            Map<String, Object> push = store.find("shared_push", "userid", request.get("userid"));
            return Reply.ok(StubServer.record("userid", request.get("userid"),
                    "pushflag", push == null ? "N" : Store.text(push, "pushflag")));
        });
        server.on("/common/env/uptPush", request -> {
            String pushflag = request.require("pushflag");
            if (!"Y".equals(pushflag) && !"N".equals(pushflag)) {
                return Reply.error("pushflag must be Y or N");
            }
            Map<String, Object> push = StubServer.record("userid", request.get("userid"), "pushflag", pushflag);
            List<Map<String, Object>> table = store.table("shared_push");
            synchronized (table) {
                table.removeIf(record -> request.get("userid").equals(Store.text(record, "userid")));
                table.add(push);
            }
            return Reply.ok(push);
        });
        server.on("/push/device", request -> {
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> body = StubServer.GSON.fromJson(request.body, type);
            if (body == null || body.get("deviceId") == null || String.valueOf(body.get("deviceId")).isEmpty()) {
                return Reply.error("missing deviceId");
            }
            final Map<String, Object> device = new LinkedHashMap<>(body);
            List<Map<String, Object>> table = store.table("shared_devices");
            synchronized (table) {
                table.removeIf(record -> Store.text(device, "deviceId").equals(Store.text(record, "deviceId")));
                table.add(device);
            }
            return Reply.ok(device);
        });
        server.on("/payment/page", request -> {
            Map<String, Object> reservation = store.find("reservations", "rsvacptseq", request.require("rsvacptseq"));
            if (reservation == null) {
                return Reply.error("unknown reservation");
            }
            return Reply.html("결제", "<p>예약번호 " + Store.text(reservation, "rsvacptseq") + " · 차량번호 "
                    + Store.text(reservation, "carno") + "</p>"
                    + "<p>결제 대기 중입니다. 이 페이지는 결제 대행 서비스를 대신하는 시험용 화면으로, 결제를 진행하지 않습니다.</p>"
                    + "<button onclick=\"WebBridge.closeWeb()\">닫기</button>");
        });
    }
}
