package com.normetec.inspect.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stub server: its query and form fields merged in params, a JSON or text body,
 * and the files of a multipart upload as stored in the Store.
 */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> headers = new HashMap<>();
    /** Stored names (see Store.saveFile) of the uploaded files, in order. */
    public final List<String> files = new ArrayList<>();
    public String body = "";
    private final StubServer server;

    Request(String method, String path, StubServer server) {
        this.method = method;
        this.path = path;
        this.server = server;
    }

    /** The parameter, or "" when it was not sent. */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The parameter; a missing or empty one is refused with an error reply. */
    public String require(String key) {
        String value = get(key);
        if (value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    /** The URL of a stored file on this server, as the app later loads it. */
    public String fileUrl(String storedName) {
        return server.url() + "/files/" + storedName;
    }
}
