package com.normetec.inspect.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An answer of the stub server: most endpoints answer the app's envelope
 * {"resultMsg":{"resultcode","resultmsg"},"resultSet":...,"pageSet":{...}}.
 */
public class Reply {
    final int statusCode;
    final String contentType;
    final byte[] body;

    private Reply(int statusCode, String contentType, byte[] body) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object resultSet) {
        return ok(resultSet, null);
    }

    public static Reply ok(Object resultSet, Map<String, Object> pageSet) {
        return envelope("0", "", resultSet, pageSet);
    }

    /** A non-zero resultcode with its message, which the app shows. */
    public static Reply error(String message) {
        return envelope("-1", message, null, null);
    }

    static Reply status(int statusCode, String message) {
        Reply reply = envelope("-1", message, null, null);
        return new Reply(statusCode, reply.contentType, reply.body);
    }

    private static Reply envelope(String code, String message, Object resultSet, Map<String, Object> pageSet) {
        Map<String, Object> root = StubServer.record(
                "resultMsg", StubServer.record("resultcode", code, "resultmsg", message),
                "resultSet", resultSet,
                "pageSet", pageSet == null ? StubServer.record() : pageSet);
        return json(root);
    }

    /** A JSON body without the envelope. */
    public static Reply json(Object body) {
        return raw(200, "application/json; charset=utf-8", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + bodyHtml + "</body></html>";
        return raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply noContent() {
        return new Reply(204, "text/plain", new byte[0]);
    }

    public static Reply raw(int statusCode, String contentType, byte[] body) {
        return new Reply(statusCode, contentType, body);
    }

    /**
     * One page of the records by the request's currentpage (from 1) and countperpage (all when
     * absent), with pageSet.totalcount.
     */
    public static Reply page(List<Map<String, Object>> records, Request request, Map<String, Object> pageSet) {
        int size = request.get("countperpage").isEmpty() ? Math.max(records.size(), 1) : Integer.parseInt(request.get("countperpage"));
        int pageNo = request.get("currentpage").isEmpty() ? 1 : Integer.parseInt(request.get("currentpage"));
        int from = Math.min((pageNo - 1) * size, records.size());
        List<Map<String, Object>> page = new ArrayList<>(records.subList(from, Math.min(from + size, records.size())));
        Map<String, Object> set = pageSet == null ? StubServer.record() : pageSet;
        set.put("totalcount", records.size());
        set.put("currentpage", pageNo);
        set.put("countperpage", size);
        return ok(page, set);
    }
}
