/*
 * Stand-in for the warehouse back-end (which can't be had here): the bins area.
 * Bin check (the packages of a bin, one package looked up), the accurate move config of a package's customer with the
 * bins it allows, the mobile shelves' area/line sequence and the line-shelf bindings (HubBinPackageService). Reads the
 * shared "bins" and "binPackages" (BackEnd.all) and the seed's "bins" area: "accurateMoveConfigs", "areaSequences",
 * "lineShelves". (binMove, which moves the packages, is BasicApi's.)
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class BinsApi {

    /** Refusals of a line-shelf binding: the line (focus goes to the line field) or the shelf (the shelf field). */
    static final int LINE_REFUSED = 70017;
    static final int SHELF_REFUSED = 70016;

    private final BackEnd backEnd;

    public BinsApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", "warehouse/info/action/hubBin/binPackage", this::binPackages);
        backEnd.route("GET", "warehouse/info/action/hubBin/binPackage/{pkgid}", this::binPackage);
        backEnd.route("GET", "warehouse/info/action/accurateMoveConfig", this::accurateMoveConfig);
        backEnd.route("GET", "warehouse/info/action/areaSequence", this::areaSequence);
        backEnd.route("PUT", "warehouse/info/action/areaSequence", this::updateAreaSequence);
        backEnd.route("GET", "warehouse/info/action/lineShelf", this::lineShelves);
        backEnd.route("POST", "warehouse/info/action/lineShelf", this::bindLineShelf);
        backEnd.route("DELETE", "warehouse/info/action/lineShelf/{id}", this::unbindLineShelf);
    }

    private JsonObject area() {
        return backEnd.area("bins");
    }

    /** The packages in the bin, each as expected (status 200). */
    private Object binPackages(Request req) throws ApiError {
        long hubId = req.hubId();
        String code = req.required("hubBinCode").trim();
        if (backEnd.bin(hubId, code) == null) throw new ApiError("Bin " + code + " does not exist");
        JsonArray out = new JsonArray();
        for (JsonObject p : backEnd.onHub("binPackages", hubId)) {
            if (code.equalsIgnoreCase(p.get("binCode").getAsString())) {
                JsonObject row = p.deepCopy();
                row.addProperty("status", 200);
                out.add(row);
            }
        }
        return out;
    }

    /** A package found while checking a bin: its row (of receiving order roId, when given). */
    private Object binPackage(Request req) throws ApiError {
        String pkgid = req.required("pkgid").trim();
        Long roId = req.longParam("roId");
        for (JsonObject p : backEnd.stock(req.hubId(), pkgid)) {
            if (roId == null || BackEnd.same(p.get("receivingOrderId"), roId)) return p.deepCopy();
        }
        throw new ApiError("PKGID " + pkgid + " is not in stock");
    }

    /** The move config of the package's end customer with the bins it allows (less the package's own bin). */
    private Object accurateMoveConfig(Request req) throws ApiError {
        long hubId = req.hubId();
        String pkgid = req.required("pkgid").trim();
        List<JsonObject> rows = backEnd.stock(hubId, pkgid);
        if (rows.isEmpty()) throw new ApiError("PKGID " + pkgid + " is not in stock");
        JsonObject pkg = rows.get(0);
        JsonObject config = null;
        for (JsonObject c : BackEnd.filter(BackEnd.list(area(), "accurateMoveConfigs"), "hubId", hubId)) {
            if (BackEnd.same(c.get("endCustomerId"), pkg.has("endCustomerId") ? pkg.get("endCustomerId").getAsLong() : null)) config = c;
        }
        if (config == null) throw new ApiError("No accurate move config for the customer of " + pkgid);
        JsonArray bins = new JsonArray();
        for (JsonObject b : backEnd.onHub("bins", hubId)) {
            if (allows(config, "areaId2", b.get("areaId")) && allows(config, "lineId2", b.get("lineId"))
                    && allows(config, "shelfId2", b.get("shelfId")) && allows(config, "shelfStorey2", b.get("shelfFloor"))
                    && !BackEnd.same(b.get("code"), pkg.get("binCode").getAsString())) {
                bins.add(b.deepCopy());
            }
        }
        JsonObject answer = config.deepCopy();
        answer.addProperty("pkgid", pkgid);
        answer.add("binCode", pkg.get("binCode"));
        answer.add("hubBinDtoList", bins);
        return answer;
    }

    /** An empty or missing list of the config allows every value. */
    private static boolean allows(JsonObject config, String field, JsonElement value) {
        JsonElement allowed = config.get(field);
        if (allowed == null || !allowed.isJsonArray() || allowed.getAsJsonArray().size() == 0) return true;
        return value != null && !value.isJsonNull() && BackEnd.contains(allowed.getAsJsonArray(), value.getAsString());
    }

    private List<JsonObject> sequences(long hubId) {
        List<JsonObject> rows = BackEnd.filter(BackEnd.list(area(), "areaSequences"), "hubId", hubId);
        rows.sort(Comparator.comparingInt(r -> r.get("sequenceNo").getAsInt()));
        return rows;
    }

    private Object areaSequence(Request req) throws ApiError {
        return sequences(req.hubId());
    }

    /** list: the rows' sequence numbers in their new order; the rows are numbered 1, 2, ... in that order. */
    private Object updateAreaSequence(Request req) throws ApiError {
        List<JsonObject> rows = sequences(req.hubId());
        List<Long> order = req.longParams("list");
        if (order.isEmpty()) return null;
        List<JsonObject> reordered = new ArrayList<>();
        for (Long no : order) {
            JsonObject row = BackEnd.find(toArray(rows), "sequenceNo", no);
            if (row == null || reordered.contains(row)) throw new ApiError("Bad sequence: " + order);
            reordered.add(row);
        }
        if (reordered.size() != rows.size()) throw new ApiError("Bad sequence: " + order);
        for (int i = 0; i < reordered.size(); i++) reordered.get(i).addProperty("sequenceNo", i + 1);
        return null;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private Object lineShelves(Request req) throws ApiError {
        return BackEnd.filter(BackEnd.list(area(), "lineShelves"), "hubId", req.hubId());
    }

    /** Binds a mobile shelf to a line of the hub's area/line sequence; a shelf stands on one line at a time. */
    private Object bindLineShelf(Request req) throws ApiError {
        long hubId = req.hubId();
        String lineCode = req.required("lineCode").trim();
        String shelfCode = req.required("shelfCode").trim();
        JsonObject line = BackEnd.find(toArray(sequences(hubId)), "lineCode", lineCode);
        if (line == null) throw new ApiError(LINE_REFUSED, "Line " + lineCode + " does not exist");
        JsonArray bindings = BackEnd.list(area(), "lineShelves");
        for (JsonObject b : BackEnd.filter(bindings, "hubId", hubId)) {
            if (BackEnd.same(b.get("shelfCode"), shelfCode)) {
                throw new ApiError(SHELF_REFUSED, "Shelf " + shelfCode + " is already on line " + b.get("lineCode").getAsString());
            }
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("id", BackEnd.nextId(bindings));
        binding.addProperty("hubId", hubId);
        binding.add("areaCode", line.get("areaCode"));
        binding.add("lineId", line.get("lineId"));
        binding.addProperty("lineCode", lineCode);
        binding.addProperty("shelfCode", shelfCode);
        bindings.add(binding);
        return binding;
    }

    /** Removes the binding; answers the hub's remaining ones. */
    private Object unbindLineShelf(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonArray bindings = BackEnd.list(area(), "lineShelves");
        JsonObject binding = BackEnd.find(bindings, "id", req.requiredLong("id"));
        if (binding == null || !BackEnd.same(binding.get("hubId"), hubId)) throw new ApiError("No such binding");
        bindings.remove(binding);
        return BackEnd.filter(bindings, "hubId", hubId);
    }
}
