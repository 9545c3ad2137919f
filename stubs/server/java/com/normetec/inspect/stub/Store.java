package com.normetec.inspect.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The stub server's memory: named tables of records (maps), sequence counters and uploaded files.
 * Each stubs/data/NAME.json (a JSON array of objects) seeds the table NAME.
 */
public class Store {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> sequences = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** A store with the seed data of the folder in the property stub.data, else stubs/data. */
    static Store seeded() throws IOException {
        Store store = new Store();
        File dir = new File(System.getProperty("stub.data", "stubs/data"));
        File[] seeds = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
                List<Map<String, Object>> records = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
                store.table(seed.getName().replace(".json", "")).addAll(records);
            }
        }
        return store;
    }

    /** The table's records (created empty on first use); synchronize on it to change it. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, key -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A copy of the table's records that pass the filter. */
    public List<Map<String, Object>> select(String name, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> table = table(name);
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (table) {
            for (Map<String, Object> record : table) {
                if (filter.test(record)) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    /** The first record whose key holds the value (compared as text), or null. */
    public Map<String, Object> find(String name, String key, String value) {
        List<Map<String, Object>> found = select(name, record -> value.equals(text(record, key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Replaces the table's records. */
    public void replace(String name, List<Map<String, Object>> records) {
        List<Map<String, Object>> table = table(name);
        synchronized (table) {
            table.clear();
            table.addAll(records);
        }
    }

    /** The next number of the named sequence, starting above every seeded number. */
    public long next(String sequence, long start) {
        return sequences.computeIfAbsent(sequence, key -> new AtomicLong(start)).incrementAndGet();
    }

    /** The record's value as text ("" when absent; whole numbers without ".0"). */
    public static String text(Map<String, Object> record, String key) {
        Object value = record.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** Keeps an uploaded file and answers its stored name. */
    public String saveFile(String originalName, byte[] data) {
        String extension = originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String stored = "f" + next("file", 0) + extension;
        files.put(stored, data);
        return stored;
    }

    public byte[] file(String storedName) {
        return files.get(storedName);
    }

    static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
