package com.normetec.inspect.stub;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Start of the app: the notices of MobileApiInterface.getAppIntro (table "notices", seeded from
 * stubs/data/notices.json, replaced through /stub/notices) and the plain agreement pages.
 */
class IntroHandler implements StubServer.Area {

    private static final String[][] AGREEMENTS = {
            {"terms", "이용약관", "검사 예약 서비스 이용에 관한 약관입니다."},
            {"privacy1", "개인정보 수집 및 이용 동의", "예약과 검사에 필요한 개인정보를 수집하고 이용합니다."},
            {"privacy2", "개인정보 제3자 제공 동의", "검사 결과를 검사소와 보증 기관에 제공합니다."},
            {"privacy3", "고유식별정보 처리 동의", "차량 등록 조회에 필요한 정보를 처리합니다."},
            {"inspect", "성능점검 안내", "성능점검의 범위와 책임에 관한 안내입니다."},
    };

    @Override
    public void register(StubServer server) {
        server.on("/mobile/app/intro", request -> {
            List<Map<String, Object>> notices = server.store.select("notices",
                    notice -> request.get("targetOs").equals(Store.text(notice, "targetOs"))
                            && request.get("appName").equals(Store.text(notice, "appName")));
            return notices.isEmpty() ? Reply.noContent() : Reply.json(StubServer.record("notices", notices));
        });
        // Sets up the notices: the body is a JSON array of notices (appName, targetOs, noticeType,
        // version, title, contents, url).
        server.on("/stub/notices", request -> {
            Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
            List<Map<String, Object>> notices = StubServer.GSON.fromJson(request.body, type);
            server.store.replace("notices", notices);
            return Reply.ok(notices.size());
        });
        for (final String[] page : AGREEMENTS) {
            server.on("/agreement/" + page[0], request -> Reply.html(page[1], "<p>" + page[2] + "</p>"));
        }
    }
}
