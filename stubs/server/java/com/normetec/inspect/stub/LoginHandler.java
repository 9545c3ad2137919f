package com.normetec.inspect.stub;

import java.util.Map;

/**
 * Member sign-in: a plain stand-in for the backend's sign-in service, which is not rebuilt. It
 * answers the user of table "users" (stubs/data/users.json, the keys UserInfoData.setAll reads)
 * whose userid and userpw match the request, and refuses every other pair.
 */
class LoginHandler implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.on("/common/login/login", request -> {
            Map<String, Object> user = server.store.find("users", "userid", request.get("userid"));
            if (user == null || !Store.text(user, "userpw").equals(request.get("userpw"))) {
                return Reply.error("아이디 또는 비밀번호가 일치하지 않습니다.");
            }
            return Reply.ok(user);
        });
    }
}
