/*
 * Stand-in for the warehouse back-end (which can't be had here): what many jobs share.
 * Customer flow configs, job tips, alarms, picture uploads, bin moves of the inventory, customers, suppliers,
 * transport companies and basic info. Each list is read with BackEnd.all(name): the top-level list of that name
 * and the list of that name in every area of the seed ("flowConfigs", "jobNotifyConfigs", "bins", "binPackages",
 * "customers", "customerRelationships", "transportCompanies", "basicInfos"). Alarms are kept in the top-level "alarms".
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Part;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class BasicApi {

    private final BackEnd backEnd;

    public BasicApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", "warehouse/manager/action/basic/getFlow/{endCustomerId}",
                req -> matching("flowConfigs", req, "endCustomerId", "mainFlow"));
        backEnd.route("GET", "warehouse/manager/action/basic/jobNotify",
                req -> matching("jobNotifyConfigs", req, "endCustomerId", "supplierId", "consigneeId", "flowId"));
        backEnd.route("GET", "warehouse/manager/action/basic/ringTheAlarm", req -> alarm(req, "ring", "ipAddress"));
        backEnd.route("POST", "notify/alarm/save", req -> alarm(req, "notify", "actionType", "alarmType", "orderNo",
                "pkgId", "endCustomerId", "supplierId", "consigneeId", "deviceNo"));
        backEnd.route("POST", "basic/info/upload", this::upload);
        backEnd.route("PUT", "warehouse/info/action/hubBin/binMove", this::binMove);
        backEnd.route("GET", "customer/action/customer", req -> matching("customers", req, "type"));
        backEnd.route("GET", "customer/action/customerRelationship", req -> matching("customerRelationships", req, "role"));
        backEnd.route("GET", "transport/action/transportCompany", req -> matching("transportCompanies", req));
        backEnd.route("GET", "basic/info/basicInfo", req -> matching("basicInfos", req, "type"));
    }

    /**
     * The entries of the list whose fields equal the request's values of those names. A value the request leaves out,
     * or a field the entry leaves out (a config for every supplier, say), doesn't narrow the answer. Entries with a
     * "hubId" belong to that hub only.
     */
    private List<JsonObject> matching(String list, Request req, String... fields) throws ApiError {
        Long hubId = req.token == null ? null : req.hubId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject entry : backEnd.all(list)) {
            boolean match = hubId == null || !entry.has("hubId") || BackEnd.same(entry.get("hubId"), hubId);
            for (String field : fields) {
                String value = req.param(field);
                if (value != null && !value.isEmpty() && entry.has(field) && !entry.get(field).isJsonNull()
                        && !entry.get(field).getAsString().equals(value)) {
                    match = false;
                }
            }
            if (match) out.add(entry);
        }
        return out;
    }

    /** An alarm raised by the app: kept with what it said, for the supervisors (and the tests). */
    private Object alarm(Request req, String kind, String... fields) throws ApiError {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("kind", kind);
        for (String field : fields) alarm.addProperty(field, req.param(field));
        alarm.addProperty("userId", req.user().get("id").getAsLong());
        alarm.addProperty("createdAt", BackEnd.now());
        backEnd.list("alarms").add(alarm);
        return null;
    }

    /** A picture: stored and served by the stand-in; the answer is its URL. */
    private Object upload(Request req) throws ApiError {
        req.user();
        Part file = req.part("file");
        if (file == null || file.bytes.length == 0) throw new ApiError("No file uploaded");
        String name = req.required("typeId") + "_" + UUID.randomUUID().toString().replace("-", "") + "_"
                + (file.filename == null ? "upload" : file.filename);
        return backEnd.storeFile(name, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
    }

    /**
     * As the app calls it: input a package code looks it up (answers its rows, one per receiving order; none when
     * unknown; pkgidSet may be empty). input a bin code moves the packages of pkgidSet into it (for a package in
     * several receiving orders, the one of roId) and answers [{binCode: "SUCCESS"}] (BinMoveActivity resets on it).
     */
    private Object binMove(Request req) throws ApiError {
        long hubId = req.hubId();
        String code = req.required("input").trim();
        JsonObject bin = backEnd.bin(hubId, code);
        if (bin == null) return backEnd.stock(hubId, code);
        List<String> pkgids = req.params("pkgidSet");
        if (pkgids.isEmpty()) throw new ApiError("Please scan the PKGIDs to move first");
        Long roId = req.longParam("roId");
        List<JsonObject> moved = new ArrayList<>();
        for (String pkgid : pkgids) {
            List<JsonObject> stock = backEnd.stock(hubId, pkgid);
            if (stock.size() > 1 && roId != null) stock.removeIf(p -> !BackEnd.same(p.get("receivingOrderId"), roId));
            if (stock.isEmpty()) throw new ApiError("PKGID " + pkgid + " is not in stock");
            moved.addAll(stock);
        }
        for (JsonObject p : moved) {
            p.add("binCode", bin.get("code"));
            p.add("binId", bin.get("id"));
            p.add("createdByUserName", req.user().get("nickname"));
            p.addProperty("createdAt", BackEnd.now());
        }
        JsonObject done = new JsonObject();
        done.addProperty("binCode", "SUCCESS");
        return Collections.singletonList(done);
    }
}
