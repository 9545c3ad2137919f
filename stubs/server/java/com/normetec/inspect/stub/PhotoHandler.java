/*
 * Keeps photos in the in-memory store: uploadPhotos records only the first sent file in
 * camera_uploads, and registerPhotos accepts an entry only if its file was recorded there,
 * returning an error at the first unknown file after the earlier entries are already registered.
 * The next sequence number and the replacement of an equal one are computed while holding the
 * photos table's lock. getPiphoto sorts by photoseq as a number, so every stored photoseq must
 * parse as a long.
 */
package com.normetec.inspect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The photo store, shared by the photo lists: table "photos" (photoseq, sitecd, carnoseq,
 * claimacptno, phototypecd, file: the stored name, desc). uploadPhotos keeps a file (table
 * camera_uploads: file, sitecd, carnoseq, type); insPiphoto, uptAdvPhoto and insClaimphoto register
 * uploaded files as photos of a car or a claim; getPiphoto lists a car's photos with their URL on
 * this server; delFile deletes one.
 */
class PhotoHandler implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        final Store store = server.store;
        server.on("/inspect/common/uploadPhotos", request -> {
            String type = request.require("type");
            if (request.files.isEmpty()) {
                return Reply.error("no file");
            }
            String file = request.files.get(0);
            store.table("camera_uploads").add(StubServer.record("file", file, "sitecd", request.get("sitecd"),
                    "carnoseq", request.get("carnoseq"), "type", type));
            return Reply.ok(Arrays.asList(StubServer.record("path", file), StubServer.record("resultcode", "00")));
        });
        server.on("/inspect/common/insPiphoto", request -> registerPhotos(store, request, "carNoSeq"));
        server.on("/inspect/common/uptAdvPhoto", request -> registerPhotos(store, request, "carNoSeq"));
        server.on("/inspect/common/insClaimphoto", request -> registerPhotos(store, request, "claimAcptNo"));
        server.on("/inspect/common/getPiphoto", request -> {
            String carnoseq = request.require("carNoSeq");
            String type = request.require("photoTypeCd");
            String sitecd = request.get("siteCd");
            List<Map<String, Object>> photos = store.select("photos", photo -> carnoseq.equals(Store.text(photo, "carnoseq"))
                    && type.equals(Store.text(photo, "phototypecd"))
                    && (sitecd.isEmpty() || sitecd.equals(Store.text(photo, "sitecd"))));
            photos.sort(Comparator.comparingLong(photo -> Long.parseLong(Store.text(photo, "photoseq"))));
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> photo : photos) {
                result.add(StubServer.record("imgSrc", request.fileUrl(Store.text(photo, "file")),
                        "sitecd", photo.get("sitecd"), "carnoseq", photo.get("carnoseq"),
                        "phototypecd", photo.get("phototypecd"), "photoseq", photo.get("photoseq"),
                        "photodesc", photo.get("desc")));
            }
            return Reply.ok(result);
        });
        server.on("/inspect/common/delFile", request -> {
            String carnoseq = request.require("carnoseq");
            String type = request.require("phototypecd");
            String photoseq = request.require("photoseq");
            String sitecd = request.get("sitecd");
            List<Map<String, Object>> table = store.table("photos");
            boolean removed;
            synchronized (table) {
                removed = table.removeIf(photo -> carnoseq.equals(Store.text(photo, "carnoseq"))
                        && type.equals(Store.text(photo, "phototypecd")) && photoseq.equals(Store.text(photo, "photoseq"))
                        && (sitecd.isEmpty() || sitecd.equals(Store.text(photo, "sitecd"))));
            }
            return removed ? Reply.ok(StubServer.record("resultcode", "0", "resultmsg", "사진을 삭제했습니다."))
                    : Reply.error("삭제할 사진이 없습니다.");
        });
    }

    /**
     * Registers each entry of the form field result's files (tempFilePath or photopath: an uploaded
     * file) as a photo of the car or claim named by ownerKey; an entry with a photoSeq replaces the
     * photo there, one without takes the next sequence of that car or claim and type.
     */
    private static Reply registerPhotos(Store store, Request request, String ownerKey) {
        JsonObject result = JsonParser.parseString(request.require("result")).getAsJsonObject();
        String owner = text(result, ownerKey);
        String type = text(result, "photoTypeCd");
        if (owner.isEmpty() || type.isEmpty() || !result.has("files")) {
            return Reply.error("missing " + ownerKey + ", photoTypeCd or files");
        }
        String ownerColumn = ownerKey.toLowerCase();
        List<Map<String, Object>> table = store.table("photos");
        List<Map<String, Object>> registered = new ArrayList<>();
        for (JsonElement element : result.getAsJsonArray("files")) {
            JsonObject entry = element.getAsJsonObject();
            String file = text(entry, "tempFilePath").isEmpty() ? text(entry, "photopath") : text(entry, "tempFilePath");
            Map<String, Object> upload = store.find("camera_uploads", "file", file);
            if (upload == null) {
                return Reply.error("unknown file " + file);
            }
            String sitecd = text(result, "siteCd").isEmpty() ? text(entry, "siteCd") : text(result, "siteCd");
            String carnoseq = "carnoseq".equals(ownerColumn) ? owner : Store.text(upload, "carnoseq");
            Map<String, Object> photo;
            synchronized (table) {
                String photoseq = text(entry, "photoSeq");
                if (photoseq.isEmpty()) {
                    long last = 0;
                    for (Map<String, Object> other : table) {
                        if (owner.equals(Store.text(other, ownerColumn)) && type.equals(Store.text(other, "phototypecd"))) {
                            last = Math.max(last, Long.parseLong(Store.text(other, "photoseq")));
                        }
                    }
                    photoseq = String.valueOf(last + 1);
                }
                final String seq = photoseq;
                table.removeIf(other -> owner.equals(Store.text(other, ownerColumn))
                        && type.equals(Store.text(other, "phototypecd")) && seq.equals(Store.text(other, "photoseq")));
                photo = StubServer.record("photoseq", photoseq,
                        "sitecd", sitecd.isEmpty() ? Store.text(upload, "sitecd") : sitecd,
                        "carnoseq", carnoseq, "claimacptno", "claimacptno".equals(ownerColumn) ? owner : "",
                        "phototypecd", type, "file", file, "desc", text(entry, "desc"));
                table.add(photo);
            }
            registered.add(photo);
        }
        return Reply.ok(registered);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
