/*
 * Stand-in for the warehouse back-end (which can't be had here): the receiving area.
 * Receiving orders per transport mode with their invoices ("orders", each with receivingInvoiceDtoList), the
 * invoices' part lines ("invoicePackages"), the orders' packages ("packages", ReceivingPackageDto JSON), the
 * registration-fee check, the label-printer PCs of each hub ("ipAddresses"), and the receiving configuration
 * ("decodeUserConfigs", "cargoPackagingConfigs", "cargos": what a cargo id's packaging is known to be), all
 * from the seed's "receiving" key. A received package enters the inventory ("binPackages") in the bin given.
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class ReceivingApi {

    static final long PALLET = 1310820106577776641L;
    static final long CARTON = 1310820191747313665L;
    /** Order status: receiving (listed), checked in (received). Receive result: none yet, complete, short. */
    static final int RECEIVING = 200, CHECKED_IN = 300, RESULT_NONE = 0, RESULT_COMPLETE = 200, RESULT_SHORT = 300;
    /** Package status: pending, received (the list shows its qty). */
    static final int PENDING = 0, RECEIVED = 100;
    /** The package is not one of the order's pending packages: the app restarts at the pkgid scan. */
    static final int NOT_IN_ORDER = 60033;

    private static final String R = "warehouse/manager/action/receiving/";

    private final BackEnd backEnd;

    public ReceivingApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", R + "receivingOrder", this::orders);
        backEnd.route("GET", R + "receivingOrder/{receivingOrderId}", req -> packagesOf(order(req, "receivingOrderId")));
        backEnd.route("GET", R + "getReceivingOrder", this::orderByPkgid);
        backEnd.route("GET", "transport/action/verifyRegistrationFee/{orderNo}", this::verifyRegistrationFee);
        backEnd.route("POST", R + "package/generatePackage", this::generatePackage);
        backEnd.route("GET", R + "package/getInvoicePackage", this::invoicePackages);
        backEnd.route("PUT", R + "receivingInvoice/{id}", this::editInvoice);
        backEnd.route("PUT", R + "receivingOrder/{id}", this::editHawb);
        backEnd.route("PUT", R + "receivingOrder/package/qty", this::pkgQty);
        backEnd.route("POST", R + "collection/package/{receivingPackageId}/collect/complete/getPackagingInfo", this::packagingInfo);
        backEnd.route("POST", R + "receivingOrder/package/receiveData", this::receiveData);
        backEnd.route("PUT", R + "receivingOrder/finish", this::finish);
        backEnd.route("GET", "basic/info/action/ipAddress", req -> BackEnd.filter(list("ipAddresses"), "hubId", req.hubId()));
        backEnd.route("POST", "basic/info/action/ipAddress", this::addIp);
        backEnd.route("GET", "label/action/decodeUserConfig",
                req -> matching("decodeUserConfigs", req, "endCustomerId", "supplierId"));
        backEnd.route("GET", "warehouse/manager/action/basic/cargoPackagingConfig",
                req -> matching("cargoPackagingConfigs", req, "endCustomerId"));
    }

    private JsonArray list(String name) {
        return BackEnd.list(backEnd.area("receiving"), name);
    }

    /** Entries of the hub whose fields equal the request's values (an entry leaving a field out fits any value). */
    private List<JsonObject> matching(String name, Request req, String... fields) throws ApiError {
        long hubId = req.hubId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : backEnd.all(name)) {
            boolean match = !e.has("hubId") || BackEnd.same(e.get("hubId"), hubId);
            for (String f : fields) {
                if (req.param(f) != null && e.has(f) && !e.get(f).isJsonNull() && !BackEnd.same(e.get(f), req.param(f))) match = false;
            }
            if (match) out.add(e);
        }
        return out;
    }

    /** The hub's order of the id in the named parameter. */
    private JsonObject order(Request req, String idParam) throws ApiError {
        long id = req.requiredLong(idParam);
        JsonObject order = BackEnd.find(list("orders"), "id", id);
        if (order == null || !BackEnd.same(order.get("hubId"), req.hubId())) throw new ApiError("Receiving order " + id + " does not exist");
        return order;
    }

    private List<JsonObject> packagesOf(JsonObject order) {
        return BackEnd.filter(list("packages"), "receivingOrderId", order.get("id").getAsLong());
    }

    private Object orders(Request req) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : BackEnd.filter(list("orders"), "hubId", req.hubId())) {
            if (fits(o, "transMode", req.longParam("transMode")) && fits(o, "status", req.longParam("status"))
                    && fits(o, "receiveResult", req.longParam("receiveResult"))) out.add(o);
        }
        return out;
    }

    private static boolean fits(JsonObject o, String field, Long value) {
        return value == null || BackEnd.same(o.get(field), value);
    }

    /** The open order of the hub that holds the package. */
    private Object orderByPkgid(Request req) throws ApiError {
        String pkgid = req.required("pkgid").trim();
        for (JsonObject p : BackEnd.filter(list("packages"), "pkgid", pkgid)) {
            JsonObject o = BackEnd.find(list("orders"), "id", p.get("receivingOrderId").getAsLong());
            if (o != null && BackEnd.same(o.get("hubId"), req.hubId()) && BackEnd.same(o.get("status"), RECEIVING)) return o;
        }
        throw new ApiError("No receiving order holds PKGID " + pkgid);
    }

    /** Where the hub checks registration, the truck of the order must have paid its registration fee. */
    private Object verifyRegistrationFee(Request req) throws ApiError {
        String no = req.required("orderNo");
        JsonObject order = null;
        for (JsonObject o : BackEnd.filter(list("orders"), "hubId", req.hubId())) if (o.get("no").getAsString().equalsIgnoreCase(no)) order = o;
        if (order == null) throw new ApiError("Receiving order " + no + " does not exist");
        JsonElement need = req.hub().get("isNeedRegistration");
        JsonElement paid = order.get("registrationFeePaid");
        if (need != null && need.getAsBoolean() && (paid == null || !paid.getAsBoolean())) {
            throw new ApiError("The registration fee of the truck of " + no + " has not been paid");
        }
        return true;
    }

    /**
     * Makes the order's packages once: per invoice, one pallet package per pallet and one carton package per bulk
     * carton, pkgid = order no + "-" + a running number. Later calls answer the packages made.
     */
    private Object generatePackage(Request req) throws ApiError {
        JsonObject order = order(req, "receivingOrderId");
        if (packagesOf(order).isEmpty()) {
            JsonArray packages = list("packages");
            int n = 0;
            for (JsonElement inv : BackEnd.list(order, "receivingInvoiceDtoList")) {
                JsonObject invoice = inv.getAsJsonObject();
                for (int i = 0; i < count(invoice, "palletNum") + count(invoice, "bulkCartonNum"); i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", BackEnd.nextId(packages));
                    p.addProperty("pkgid", String.format("%s-%03d", order.get("no").getAsString(), ++n));
                    p.add("receivingOrderId", order.get("id"));
                    p.add("receivingOrderNo", order.get("no"));
                    p.addProperty("packageType", i < count(invoice, "palletNum") ? PALLET : CARTON);
                    p.add("receivingInvoiceId", invoice.get("id"));
                    p.addProperty("status", PENDING);
                    packages.add(p);
                }
            }
            if (n == 0) throw new ApiError("The invoices of " + order.get("no").getAsString() + " have no pallets or cartons");
            order.addProperty("generatePackageFlag", true);
        }
        return packagesOf(order);
    }

    private static int count(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    /** The part lines of each invoice of the order, by invoice id. */
    private Object invoicePackages(Request req) throws ApiError {
        JsonObject order = order(req, "receivingOrderId");
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonElement inv : BackEnd.list(order, "receivingInvoiceDtoList")) {
            long id = inv.getAsJsonObject().get("id").getAsLong();
            out.put(String.valueOf(id), BackEnd.filter(list("invoicePackages"), "receivingInvoiceId", id));
        }
        return out;
    }

    private Object editInvoice(Request req) throws ApiError {
        long id = req.requiredLong("id");
        for (JsonObject o : BackEnd.filter(list("orders"), "hubId", req.hubId())) {
            JsonObject invoice = BackEnd.find(BackEnd.list(o, "receivingInvoiceDtoList"), "id", id);
            if (invoice == null) continue;
            for (String f : new String[]{"palletNum", "cartonNum", "bulkCartonNum"}) {
                Integer v = req.intParam(f);
                if (v == null || v < 0) throw new ApiError(f + " must be 0 or more");
                invoice.addProperty(f, v);
            }
            return null;
        }
        throw new ApiError("Invoice " + id + " does not exist");
    }

    private Object editHawb(Request req) throws ApiError {
        order(req, "id").addProperty("hawb", req.required("hawb").trim());
        return null;
    }

    private JsonObject packageOf(JsonObject order, String pkgid) {
        for (JsonObject p : packagesOf(order)) if (BackEnd.same(p.get("pkgid"), pkgid)) return p;
        return null;
    }

    /** The counted quantity (cartons) of a package of the order. */
    private Object pkgQty(Request req) throws ApiError {
        JsonObject order = order(req, "receivingOrderId");
        String pkgid = req.required("pkgid");
        JsonObject p = packageOf(order, pkgid);
        if (p == null) throw new ApiError(NOT_IN_ORDER, "PKGID " + pkgid + " is not of " + order.get("no").getAsString());
        Integer qty = req.intParam("qty");
        if (qty == null || qty < 1) throw new ApiError("The quantity must be 1 or more");
        p.addProperty("qty", qty);
        return null;
    }

    /** What is known of the package's packaging once its cargo and quantity are collected (from "cargos"). */
    private Object packagingInfo(Request req) throws ApiError {
        long id = req.requiredLong("receivingPackageId");
        JsonObject p = BackEnd.find(list("packages"), "id", id);
        if (p == null) throw new ApiError("Package " + id + " does not exist");
        JsonObject info = new JsonObject();
        info.addProperty("receivingPackageId", id);
        info.add("packageType", p.get("packageType"));
        JsonObject cargo = BackEnd.find(list("cargos"), "cargoId", req.param("cargoId"));
        if (cargo != null) {
            if (cargo.has("unitGw") && req.param("qty") != null) {
                info.addProperty("gw", cargo.get("unitGw").getAsBigDecimal().multiply(new BigDecimal(req.param("qty").trim())));
            }
            for (String f : new String[]{"dim", "cbm", "height", "material"}) if (cargo.has(f)) info.add(f, cargo.get(f));
        }
        p.add("packagingInfo", info);
        return info;
    }

    /**
     * Receives the package into the bin: it keeps the decoded label values and the packaging entered, is in stock in
     * that bin, and the answer says whether the order is now fully received (then it is checked in).
     */
    private Object receiveData(Request req) throws ApiError {
        JsonObject user = req.user();
        long hubId = req.hubId();
        JsonObject order = order(req, "receivingOrderId");
        String pkgid = req.required("pkgid");
        JsonObject p = packageOf(order, pkgid);
        if (p == null) throw new ApiError(NOT_IN_ORDER, "PKGID " + pkgid + " is not of " + order.get("no").getAsString());
        String code = req.required("hubBinCode").trim();
        JsonObject bin = null;
        for (JsonObject b : backEnd.onHub("bins", hubId)) if (BackEnd.same(b.get("code"), code)) bin = b;
        if (bin == null) throw new ApiError("Bin " + code + " does not exist");

        p.addProperty("status", RECEIVED);
        p.add("flowId", JsonParser.parseString(String.valueOf(req.longParam("flowId"))));
        if (req.param("receivingPackageDetail") != null) p.add("receivingPackageDetail", JsonParser.parseString(req.param("receivingPackageDetail")));
        if (req.param("packagingInfo") != null) p.add("packaging", JsonParser.parseString(req.param("packagingInfo")));
        JsonArray stock = list("binPackages");
        List<JsonObject> held = backEnd.stock(hubId, pkgid);
        JsonObject entry = held.isEmpty() ? null : held.get(held.size() - 1);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", BackEnd.nextId(stock));
            entry.addProperty("hubId", hubId);
            entry.addProperty("pkgid", pkgid);
            stock.add(entry);
        }
        entry.add("receivingOrderId", order.get("id"));
        entry.add("receivingOrderNo", order.get("no"));
        entry.add("binId", bin.get("id"));
        entry.addProperty("binCode", code);
        entry.addProperty("status", 200);
        entry.add("createdBy", user.get("id"));
        entry.add("createdByUserName", user.get("nickname"));
        entry.addProperty("createdAt", BackEnd.now());

        for (JsonObject other : packagesOf(order)) if (BackEnd.same(other.get("status"), PENDING)) return false;
        checkIn(order);
        return true;
    }

    /** Finishes receiving the order as it stands (packages left pending make it a short receipt). */
    private Object finish(Request req) throws ApiError {
        JsonObject order = order(req, "receivingOrderId");
        if (!BackEnd.same(order.get("status"), RECEIVING)) throw new ApiError(order.get("no").getAsString() + " is not being received");
        checkIn(order);
        return null;
    }

    private void checkIn(JsonObject order) {
        boolean complete = true;
        for (JsonObject p : packagesOf(order)) if (BackEnd.same(p.get("status"), PENDING)) complete = false;
        order.addProperty("status", CHECKED_IN);
        order.addProperty("receiveResult", complete ? RESULT_COMPLETE : RESULT_SHORT);
    }

    /** A label-printer PC the app connected to: the hub learns it. */
    private Object addIp(Request req) throws ApiError {
        long hubId = req.hubId();
        String ip = req.required("ip").trim();
        for (JsonObject a : BackEnd.filter(list("ipAddresses"), "hubId", hubId)) if (BackEnd.same(a.get("ip"), ip)) return a;
        JsonObject a = new JsonObject();
        a.addProperty("id", BackEnd.nextId(list("ipAddresses")));
        a.addProperty("hubId", hubId);
        a.addProperty("ip", ip);
        a.addProperty("port", req.intParam("port"));
        a.add("createdBy", req.user().get("id"));
        list("ipAddresses").add(a);
        return a;
    }
}
