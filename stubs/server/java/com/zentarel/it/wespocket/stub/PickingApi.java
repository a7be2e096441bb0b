/*
 * Stand-in for the warehouse back-end (which can't be had here): picking and sowing (HubJobService's picking calls,
 * CustomerFlowConfigService.getDecodeUserConfigDto). Its state is the seed's "picking" area:
 *  - "deliveryOrders" {id, hubId, no, endCustomerId/Name, consigneeId, requiredDeliveryTimeStr};
 *  - "pickingJobs" {id, hubId, code, deliveryOrderId, type (pickType 1-4), genre, branchFlow, configs, status};
 *  - "pickingJobDetails" {id, pickingJobId, pkgid, status (0 open, 200 done), binNo, combinePkgid} (normal picking);
 *  - "deliveryPackages" {id, deliveryOrderId, pkgid, packageType, serialNum, status} (the order's new cartons);
 *  - "dpps" (delivery picking packages: a stock line of a source pkgid for the order) {id, deliveryOrderId,
 *    pickingJobId, pkgid, supplierId, deliveryPackageId, pn, lot, qty, pickedQty, sowedQty, serialNum, templateId,
 *    scanContent, decodeContent};
 *  - "sows" (what was sown from which line into which carton) {id, deliveryOrderId, pickingJobId, packageId, dppId, qty};
 *  - "decodeUserConfigs" (label configs for findForPDA).
 * Where a source package is comes from the shared inventory (all("binPackages"), all("bins"), all("hubLines")).
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class PickingApi {

    private static final String DELIVERY = "warehouse/manager/action/delivery/";
    /** A pick or sow that empties a source package needs the bin its rest goes back to; an unknown bin. */
    static final int NEED_BIN = 60110;
    static final int BAD_BIN = 60037;

    private final BackEnd backEnd;

    public PickingApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", DELIVERY + "pickingJob", this::jobs);
        backEnd.route("GET", DELIVERY + "pickingJobDetail", this::details);
        backEnd.route("POST", DELIVERY + "combine", this::combine);
        backEnd.route("GET", DELIVERY + "hubLine", this::lines);
        backEnd.route("GET", DELIVERY + "pickWay", this::pickWay);
        backEnd.route("GET", "label/action/findForPDA", this::decodeConfigs);
        backEnd.route("PUT", DELIVERY + "pickQty", req -> take(req, "pickQtyList", "pickedQty", null));
        backEnd.route("GET", DELIVERY + "npkgid", req -> BackEnd.filter(list("deliveryPackages"), "deliveryOrderId",
                order(req, req.requiredLong("deliveryOrderId")).get("id").getAsLong()));
        backEnd.route("GET", DELIVERY + "pickCombine", this::pickCombine);
        backEnd.route("PUT", DELIVERY + "sowedCombineQty", req -> take(req, "sowedQtyList", "sowedQty", req.requiredLong("packageId")));
        backEnd.route("GET", DELIVERY + "sowWay", this::sowWay);
        backEnd.route("PUT", DELIVERY + "sowedQty", this::sowedQty);
        backEnd.route("GET", DELIVERY + "historySowPackage", this::history);
    }

    private JsonArray list(String name) {
        return BackEnd.list(backEnd.area("picking"), name);
    }

    private JsonObject order(Request req, long id) throws ApiError {
        JsonObject order = BackEnd.find(list("deliveryOrders"), "id", id);
        if (order == null || !BackEnd.same(order.get("hubId"), req.hubId())) throw new ApiError("Delivery order " + id + " does not exist");
        return order;
    }

    private JsonObject job(Request req, long id) throws ApiError {
        JsonObject job = BackEnd.find(list("pickingJobs"), "id", id);
        if (job == null || !BackEnd.same(job.get("hubId"), req.hubId())) throw new ApiError("Picking job " + id + " does not exist");
        return job;
    }

    private static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The inventory entry of a pkgid in the hub (null: not in stock). */
    private JsonObject stock(long hubId, String pkgid) {
        List<JsonObject> stock = backEnd.stock(hubId, pkgid);
        return stock.isEmpty() ? null : stock.get(0);
    }

    private String binOf(long hubId, String pkgid) {
        JsonObject stock = stock(hubId, pkgid);
        return stock == null ? null : text(stock, "binCode");
    }

    // ---------------------------------------------------------------- normal picking

    /** The hub's open jobs of the pick type, with their order's fields and package count. */
    private Object jobs(Request req) throws ApiError {
        long hubId = req.hubId();
        Integer type = req.intParam("pickType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : BackEnd.filter(list("pickingJobs"), "hubId", hubId)) {
            if (num(job, "status") == 200 || (type != null && num(job, "type") != type)) continue;
            JsonObject dto = job.deepCopy();
            JsonObject order = BackEnd.find(list("deliveryOrders"), "id", job.get("deliveryOrderId").getAsLong());
            for (String f : new String[]{"endCustomerId", "endCustomerName", "consigneeId", "consigneeName", "requiredDeliveryTimeStr"}) {
                if (order.has(f)) dto.add(f, order.get(f));
            }
            dto.add("deliveryOrderNo", order.get("no"));
            Set<String> pkgids = new LinkedHashSet<>();
            for (JsonObject d : BackEnd.filter(list("pickingJobDetails"), "pickingJobId", job.get("id").getAsLong())) pkgids.add(text(d, "pkgid"));
            for (JsonObject d : BackEnd.filter(list("dpps"), "pickingJobId", job.get("id").getAsLong())) pkgids.add(text(d, "pkgid"));
            dto.addProperty("pkgidCount", pkgids.size());
            out.add(dto);
        }
        return out;
    }

    /**
     * The job's packages, each with the bin it is in now (binNo_). With a bin code: empty when the hub has no such bin.
     */
    private Object details(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        String binNo = req.param("binNo");
        if (binNo != null && !binNo.trim().isEmpty() && backEnd.bin(hubId, binNo.trim()) == null) return new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : BackEnd.filter(list("pickingJobDetails"), "pickingJobId", job.get("id").getAsLong())) {
            JsonObject dto = d.deepCopy();
            String now = binOf(hubId, text(d, "pkgid"));
            if (!dto.has("binNo") || dto.get("binNo").isJsonNull()) dto.addProperty("binNo", now);
            dto.addProperty("binNo_", now == null ? "" : now);
            out.add(dto);
        }
        return out;
    }

    /** Puts the scanned open packages of the job onto the target: a bin of the hub, or a pallet/cart pkgid. */
    private Object combine(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        String target = req.required("binCode").trim();
        List<String> pkgids = req.params("pkgidSet");
        if (pkgids.isEmpty()) throw new ApiError("pkgidSet is required");
        JsonObject bin = backEnd.bin(hubId, target);
        if (Boolean.TRUE.equals(req.boolParam("waitingCombine")) && bin == null) throw new ApiError("Bin " + target + " does not exist");
        List<JsonObject> details = BackEnd.filter(list("pickingJobDetails"), "pickingJobId", job.get("id").getAsLong());
        if (bin == null && BackEnd.find(toArray(details), "pkgid", target) != null) throw new ApiError(target + " is a package of this job");
        List<JsonObject> picked = new ArrayList<>();
        for (String pkgid : pkgids) {
            JsonObject d = BackEnd.find(toArray(details), "pkgid", pkgid);
            if (d == null || num(d, "status") == 200) throw new ApiError("PKGID " + pkgid + " is not open in job " + text(job, "code"));
            picked.add(d);
        }
        for (JsonObject d : picked) {
            d.addProperty("status", 200);
            if (bin != null) {
                d.addProperty("binNo", text(bin, "code"));
                JsonObject stock = stock(hubId, text(d, "pkgid"));
                if (stock != null) {
                    stock.add("binCode", bin.get("code"));
                    stock.add("binId", bin.get("id"));
                }
            } else {
                d.addProperty("combinePkgid", target);
            }
        }
        boolean done = true;
        for (JsonObject d : details) done &= num(d, "status") == 200;
        if (done) job.addProperty("status", 200);
        return null;
    }

    private static JsonArray toArray(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject o : objects) array.add(o);
        return array;
    }

    // ---------------------------------------------------------------- pick by aisle

    /** The line (aisle) of the bin a pkgid is in, or null. */
    private Long lineOf(long hubId, String pkgid) {
        JsonObject bin = backEnd.bin(hubId, binOf(hubId, pkgid));
        return bin == null || !bin.has("lineId") ? null : bin.get("lineId").getAsLong();
    }

    /** The lines where the job's source packages are. */
    private Object lines(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject d : BackEnd.filter(list("dpps"), "pickingJobId", job.get("id").getAsLong())) ids.add(lineOf(hubId, text(d, "pkgid")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : backEnd.all("hubLines")) {
            if (BackEnd.same(line.get("hubId"), hubId) && ids.contains(line.get("id").getAsLong())) out.add(line);
        }
        return out;
    }

    /** The job's source packages on the chosen lines that still have something to pick. */
    private Object pickWay(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        List<Long> lineIds = req.longParams("lineIdList");
        Map<String, List<JsonObject>> byPkgid = new LinkedHashMap<>();
        for (JsonObject d : BackEnd.filter(list("dpps"), "pickingJobId", job.get("id").getAsLong())) {
            if (lineIds.contains(lineOf(hubId, text(d, "pkgid")))) byPkgid.computeIfAbsent(text(d, "pkgid"), k -> new ArrayList<>()).add(d);
        }
        return packages(hubId, byPkgid, "pickedQty");
    }

    /** SowPackageDto per source package, its lines as pnQtyList; only packages with a line still open for the count. */
    private List<JsonObject> packages(long hubId, Map<String, List<JsonObject>> byPkgid, String count) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byPkgid.entrySet()) {
            boolean open = false;
            JsonArray pnQtyList = new JsonArray();
            for (JsonObject d : e.getValue()) {
                open |= num(d, count) < num(d, "qty");
                pnQtyList.add(pnQty(d));
            }
            if (!open) continue;
            JsonObject dto = new JsonObject();
            dto.addProperty("pkgid", e.getKey());
            dto.add("supplierId", e.getValue().get(0).get("supplierId"));
            dto.addProperty("binNo", binOf(hubId, e.getKey()));
            dto.add("pnQtyList", pnQtyList);
            out.add(dto);
        }
        return out;
    }

    private static JsonObject pnQty(JsonObject d) {
        JsonObject p = new JsonObject();
        p.add("dppId", d.get("id"));
        for (String f : new String[]{"pn", "lot", "dc", "qty", "pickedQty", "sowedQty", "serialNum"}) {
            if (d.has(f)) p.add(f, d.get(f));
        }
        return p;
    }

    /** The label configs of the end customer (and supplier, where the config names one) for the flow. */
    private Object decodeConfigs(Request req) throws ApiError {
        long hubId = req.hubId();
        Long endCustomerId = req.longParam("endCustomerId");
        Long supplierId = req.longParam("supplierId");
        Long flowId = req.longParam("flowId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : backEnd.all("decodeUserConfigs")) {
            if (c.has("hubId") && !BackEnd.same(c.get("hubId"), hubId)) continue;
            if (!BackEnd.same(c.get("endCustomerId"), endCustomerId)) continue;
            if (c.has("supplierId") && supplierId != null && !BackEnd.same(c.get("supplierId"), supplierId)) continue;
            if (flowId != null && !BackEnd.contains(c.getAsJsonArray("branchFlowIdList"), flowId)) continue;
            out.add(c);
        }
        return out;
    }

    /**
     * Picks (count pickedQty) or sows into a carton of the order (count sowedQty, packageId given) the quantities of
     * the lines. A take that leaves a source package with nothing open needs the bin its rest goes back to (60110);
     * an unknown bin is 60037. Answers 1 when the source package is done, 2 when the lines taken are, else 3.
     */
    private Object take(Request req, String qtyField, String count, Long packageId) throws ApiError {
        long hubId = req.hubId();
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        List<JsonObject> lines = lines(req, job, qtyField, count);
        if (packageId != null) carton(req, lines.get(0), packageId);
        List<Integer> qtys = intList(req, qtyField);
        Set<String> emptied = new LinkedHashSet<>();
        for (String pkgid : pkgids(lines)) {
            boolean open = false;
            for (JsonObject d : BackEnd.filter(list("dpps"), "pickingJobId", job.get("id").getAsLong())) {
                if (!pkgid.equals(text(d, "pkgid"))) continue;
                int after = num(d, count) + (lines.contains(d) ? qtys.get(lines.indexOf(d)) : 0);
                open |= after < num(d, "qty");
            }
            if (!open) emptied.add(pkgid);
        }
        String binCode = req.param("binCode");
        JsonObject bin = null;
        if (!emptied.isEmpty()) {
            if (binCode == null || binCode.trim().isEmpty()) throw new ApiError(NEED_BIN, "Scan the bin for the rest of " + String.join(", ", emptied));
            bin = backEnd.bin(hubId, binCode.trim());
            if (bin == null) throw new ApiError(BAD_BIN, "Bin " + binCode + " does not exist");
        }
        for (int i = 0; i < lines.size(); i++) {
            JsonObject d = lines.get(i);
            d.addProperty(count, num(d, count) + qtys.get(i));
            if (req.param("templateId") != null) d.addProperty("templateId", req.longParam("templateId"));
            d.add("scanContent", backEnd.gson().toJsonTree(LabelApi.parseMap(req.param("scanContent"))));
            d.add("decodeContent", backEnd.gson().toJsonTree(LabelApi.parseMap(req.param("decodeContent"))));
            if (packageId != null) sown(job, d, packageId, qtys.get(i));
        }
        for (String pkgid : emptied) {
            JsonObject stock = stock(hubId, pkgid);
            if (stock != null) {
                stock.add("binCode", bin.get("code"));
                stock.add("binId", bin.get("id"));
            }
        }
        return result(lines, emptied, count);
    }

    private static int result(List<JsonObject> lines, Set<String> emptied, String count) {
        if (!emptied.isEmpty()) return 1;
        boolean done = true;
        for (JsonObject d : lines) done &= num(d, count) >= num(d, "qty");
        return done ? 2 : 3;
    }

    private static Set<String> pkgids(List<JsonObject> lines) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject d : lines) out.add(text(d, "pkgid"));
        return out;
    }

    private List<Integer> intList(Request req, String name) throws ApiError {
        List<Integer> out = new ArrayList<>();
        for (Long v : req.longParams(name)) out.add(v.intValue());
        return out;
    }

    /** The lines of the request (dppIdList) with their quantities (qtyField), each within what is still open. */
    private List<JsonObject> lines(Request req, JsonObject job, String qtyField, String count) throws ApiError {
        List<Long> ids = req.longParams("dppIdList");
        List<Integer> qtys = intList(req, qtyField);
        if (ids.isEmpty() || ids.size() != qtys.size()) throw new ApiError("dppIdList and " + qtyField + " must pair up");
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject d = BackEnd.find(list("dpps"), "id", ids.get(i));
            if (d == null || !BackEnd.same(d.get("deliveryOrderId"), job.get("deliveryOrderId").getAsLong()) || lines.contains(d)) {
                throw new ApiError("Line " + ids.get(i) + " is not in job " + text(job, "code"));
            }
            int qty = qtys.get(i);
            if (qty < 1 || num(d, count) + qty > num(d, "qty")) {
                throw new ApiError("Quantity " + qty + " of " + text(d, "pn") + " is more than the " + (num(d, "qty") - num(d, count)) + " open");
            }
            lines.add(d);
        }
        return lines;
    }

    /** The carton of the line's order that is sown into. */
    private JsonObject carton(Request req, JsonObject line, long packageId) throws ApiError {
        JsonObject carton = BackEnd.find(list("deliveryPackages"), "id", packageId);
        if (carton == null || !BackEnd.same(carton.get("deliveryOrderId"), line.get("deliveryOrderId").getAsLong())) {
            throw new ApiError("Package " + packageId + " is not a package of this delivery order");
        }
        return carton;
    }

    private void sown(JsonObject job, JsonObject line, long packageId, int qty) {
        JsonObject sow = new JsonObject();
        sow.addProperty("id", BackEnd.nextId(list("sows")));
        sow.add("deliveryOrderId", line.get("deliveryOrderId"));
        sow.add("pickingJobId", job.get("id"));
        sow.addProperty("packageId", packageId);
        sow.add("dppId", line.get("id"));
        sow.addProperty("qty", qty);
        sow.addProperty("createdAt", BackEnd.now());
        list("sows").add(sow);
    }

    // ---------------------------------------------------------------- sow-pick, sow, history

    /** The source packages with lines still to sow, of the orders of the chosen cartons. */
    private Object pickCombine(Request req) throws ApiError {
        long hubId = req.hubId();
        Set<Long> orders = new LinkedHashSet<>();
        for (Long id : req.longParams("dpIdList")) {
            JsonObject carton = BackEnd.find(list("deliveryPackages"), "id", id);
            if (carton == null) throw new ApiError("Package " + id + " does not exist");
            orders.add(order(req, carton.get("deliveryOrderId").getAsLong()).get("id").getAsLong());
        }
        Map<String, List<JsonObject>> byPkgid = new LinkedHashMap<>();
        for (JsonElement e : list("dpps")) {
            JsonObject d = e.getAsJsonObject();
            if (orders.contains(d.get("deliveryOrderId").getAsLong())) byPkgid.computeIfAbsent(text(d, "pkgid"), k -> new ArrayList<>()).add(d);
        }
        return packages(hubId, byPkgid, "sowedQty");
    }

    /** The order's cartons that have lines still to sow, each with its lines and what was scanned when they were picked. */
    private Object sowWay(Request req) throws ApiError {
        JsonObject order = order(req, req.requiredLong("deliveryOrderId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject carton : BackEnd.filter(list("deliveryPackages"), "deliveryOrderId", order.get("id").getAsLong())) {
            List<JsonObject> lines = BackEnd.filter(list("dpps"), "deliveryPackageId", carton.get("id").getAsLong());
            boolean open = false;
            JsonArray pnQtyList = new JsonArray();
            JsonArray details = new JsonArray();
            for (JsonObject d : lines) {
                open |= num(d, "sowedQty") < num(d, "qty");
                pnQtyList.add(pnQty(d));
                if (d.has("scanContent")) {
                    JsonObject detail = new JsonObject();
                    detail.add("dppId", d.get("id"));
                    detail.add("templateId", d.get("templateId"));
                    detail.add("supplierId", d.get("supplierId"));
                    detail.add("scanContent", d.get("scanContent"));
                    detail.add("decodeContent", d.has("decodeContent") ? d.get("decodeContent") : new JsonObject());
                    details.add(detail);
                }
            }
            if (!open) continue;
            JsonObject dto = new JsonObject();
            dto.add("pkgid", carton.get("pkgid"));
            dto.add("packageId", carton.get("id"));
            dto.add("serialNum", carton.get("serialNum"));
            dto.add("supplierId", lines.get(0).get("supplierId"));
            dto.add("pnQtyList", pnQtyList);
            dto.add("dppDetailList", details);
            out.add(dto);
        }
        return out;
    }

    /** Sows the lines into their carton (packageId): a line meant for another carton is refused. */
    private Object sowedQty(Request req) throws ApiError {
        JsonObject job = job(req, req.requiredLong("pickingJobId"));
        long packageId = req.requiredLong("packageId");
        List<JsonObject> lines = lines(req, job, "sowedQtyList", "sowedQty");
        JsonObject carton = carton(req, lines.get(0), packageId);
        List<Integer> qtys = intList(req, "sowedQtyList");
        for (JsonObject d : lines) {
            if (!BackEnd.same(d.get("deliveryPackageId"), packageId)) {
                throw new ApiError(text(d, "pn") + " does not go into " + text(carton, "pkgid"));
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).addProperty("sowedQty", num(lines.get(i), "sowedQty") + qtys.get(i));
            sown(job, lines.get(i), packageId, qtys.get(i));
        }
        boolean cartonDone = true;
        for (JsonObject d : BackEnd.filter(list("dpps"), "deliveryPackageId", packageId)) cartonDone &= num(d, "sowedQty") >= num(d, "qty");
        return cartonDone ? 1 : result(lines, new LinkedHashSet<>(), "sowedQty");
    }

    /** What was sown into which carton, of an order (by id, or by its no or a job's code). */
    private Object history(Request req) throws ApiError {
        long hubId = req.hubId();
        Long orderId = req.longParam("deliveryOrderId");
        String no = req.param("orderNo");
        if (orderId == null) {
            JsonObject order = no == null ? null : BackEnd.find(list("deliveryOrders"), "no", no.trim());
            JsonObject job = no == null ? null : BackEnd.find(list("pickingJobs"), "code", no.trim());
            if (order == null && job != null) order = BackEnd.find(list("deliveryOrders"), "id", job.get("deliveryOrderId").getAsLong());
            if (order == null || !BackEnd.same(order.get("hubId"), hubId)) throw new ApiError("No delivery order or picking job " + no);
            orderId = order.get("id").getAsLong();
        }
        long id = order(req, orderId).get("id").getAsLong();
        Map<Long, Map<String, List<JsonObject>>> byCarton = new LinkedHashMap<>();
        for (JsonObject sow : BackEnd.filter(list("sows"), "deliveryOrderId", id)) {
            JsonObject d = BackEnd.find(list("dpps"), "id", sow.get("dppId").getAsLong());
            JsonObject p = pnQty(d);
            p.add("qty", sow.get("qty"));
            p.add("inventoryQty", d.get("qty"));
            byCarton.computeIfAbsent(sow.get("packageId").getAsLong(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(text(d, "pkgid"), k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, Map<String, List<JsonObject>>> c : byCarton.entrySet()) {
            JsonObject dto = new JsonObject();
            dto.add("newPkgid", BackEnd.find(list("deliveryPackages"), "id", c.getKey()).get("pkgid"));
            JsonArray sources = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> s : c.getValue().entrySet()) {
                JsonObject source = new JsonObject();
                source.addProperty("pkgid", s.getKey());
                source.addProperty("binNo", binOf(hubId, s.getKey()));
                source.add("pnQtyList", toArray(s.getValue()));
                sources.add(source);
            }
            dto.add("sowPackageDtoList", sources);
            out.add(dto);
        }
        return out;
    }
}
