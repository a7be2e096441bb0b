/*
 * Stand-in for the warehouse back-end (which can't be had here): the delivery area (DeliveryOrderService).
 * Delivery orders of the seed's "delivery"."orders" (DeliveryOrderDto JSON with transportInfoDto, its "packages"
 * (DeliveryPackageDto JSON) and its quantity "check" (DeliveryCheckDto JSON)): the loading list, one order, the order
 * of a pkgid, its packages and loading them (status 300 = loaded; the last one finishes the order: 400 waiting for
 * confirmation when ready-to-load photos are asked, else 900 okay to go), parking binding, the quantity and invoice
 * checks, the shipment orders of a truck and the driver's signature and photos.
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class DeliveryApi {

    static final int LOADED = 300;
    static final int WAITING_FOR_CONFIRM = 400;
    static final int OKAY_TO_GO = 900;

    private final BackEnd backEnd;

    public DeliveryApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        String base = "warehouse/manager/action/delivery/";
        backEnd.route("GET", base + "loadDo", this::list);
        backEnd.route("GET", base + "loadDo/{deliveryOrderId}", req -> view(order(req)));
        backEnd.route("GET", base + "getLoadDoByPkgid", this::byPkgid);
        backEnd.route("GET", base + "loadDo/{deliveryOrderId}/detail", req -> BackEnd.list(order(req), "packages"));
        backEnd.route("PUT", base + "loadDo/{deliveryOrderId}/detail/{id}", this::load);
        backEnd.route("PUT", base + "signature/{deliveryOrderId}", this::signature);
        backEnd.route("GET", base + "spoItem", this::spoItems);
        backEnd.route("PUT", "transport/action/bindingParkNo", this::bindParking);
        backEnd.route("GET", base + "checkQty", req -> check(order(req)));
        backEnd.route("GET", base + "checkInvoiceQty", req -> check(order(req)));
        backEnd.route("PUT", base + "checkQty", this::commitCheck);
        backEnd.route("PUT", base + "checkInvoiceQty", this::commitCheck);
    }

    private List<JsonObject> orders(Request req) throws ApiError {
        return BackEnd.filter(BackEnd.list(backEnd.area("delivery"), "orders"), "hubId", req.hubId());
    }

    /** The order of the request's deliveryOrderId on the user's hub. */
    private JsonObject order(Request req) throws ApiError {
        long id = req.requiredLong("deliveryOrderId");
        for (JsonObject o : orders(req)) if (BackEnd.same(o.get("id"), id)) return o;
        throw new ApiError("Delivery order " + id + " does not exist");
    }

    /** DeliveryOrderDto: the order less its packages and check. */
    private static JsonObject view(JsonObject order) {
        JsonObject dto = order.deepCopy();
        dto.remove("packages");
        dto.remove("check");
        return dto;
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    /** The orders of that shipping mode from that status on (status as a lower bound: loading, waiting, okay to go). */
    private Object list(Request req) throws ApiError {
        Integer status = req.intParam("status");
        Long shippingMode = req.longParam("shippingMode");
        JsonArray out = new JsonArray();
        for (JsonObject o : orders(req)) {
            if (status != null && status(o) < status) continue;
            if (shippingMode != null && !BackEnd.same(o.get("shippingMode"), shippingMode)) continue;
            out.add(view(o));
        }
        return out;
    }

    private Object byPkgid(Request req) throws ApiError {
        String pkgid = req.required("pkgid").trim();
        for (JsonObject o : orders(req)) {
            if (BackEnd.find(BackEnd.list(o, "packages"), "pkgid", pkgid) != null) return view(o);
        }
        throw new ApiError("PKGID " + pkgid + " is in no delivery order");
    }

    /** Loads one package on the truck; answers whether the order is now fully loaded. */
    private Object load(Request req) throws ApiError {
        JsonObject order = order(req);
        JsonObject pkg = BackEnd.find(BackEnd.list(order, "packages"), "id", req.requiredLong("id"));
        if (pkg == null) throw new ApiError("The package is not in delivery order " + order.get("no").getAsString());
        if (status(pkg) >= LOADED) throw new ApiError("PKGID " + pkg.get("pkgid").getAsString() + " is already loaded");
        pkg.addProperty("status", LOADED);
        String qr = req.param("qrCodeContent");
        if (qr != null && !qr.isEmpty()) {
            pkg.addProperty("qrCodeContent", qr);
            pkg.addProperty("materialInfoId", req.param("materialInfoId"));
        }
        for (JsonElement p : BackEnd.list(order, "packages")) {
            if (status(p.getAsJsonObject()) < LOADED) return false;
        }
        boolean ydqr = Boolean.TRUE.equals(req.boolParam("ydqr"));
        order.addProperty("ydqr", ydqr);
        order.addProperty("status", ydqr ? WAITING_FOR_CONFIRM : OKAY_TO_GO);
        return true;
    }

    /** Keeps the driver's photo and signature, and adds a ready-to-load photo to the order's list. */
    private Object signature(Request req) throws ApiError {
        JsonObject order = order(req);
        String picture = req.param("pictureUrl");
        String signature = req.param("signatureUrl");
        String photo = req.param("ydqrPhotos");
        if (picture != null) order.addProperty("pictureUrl", picture);
        if (signature != null) {
            order.addProperty("signatureUrl", signature);
            order.addProperty("signedAt", BackEnd.now());
        }
        if (photo != null && !photo.isEmpty()) {
            JsonElement photos = order.get("ydqrPhotos");
            boolean none = photos == null || photos.isJsonNull() || photos.getAsString().isEmpty();
            order.addProperty("ydqrPhotos", none ? photo : photos.getAsString() + ";" + photo);
        }
        return null;
    }

    /** The loaded, not yet signed orders of the truck, as its transport rows. */
    private Object spoItems(Request req) throws ApiError {
        Long customer = req.longParam("endCustomerId");
        Long company = req.longParam("transportCompanyId");
        String plate = req.param("licensePlate");
        JsonArray out = new JsonArray();
        for (JsonObject o : orders(req)) {
            JsonObject transport = o.getAsJsonObject("transportInfoDto");
            if (status(o) < WAITING_FOR_CONFIRM || o.has("signatureUrl") || transport == null) continue;
            if (customer != null && !BackEnd.same(o.get("endCustomerId"), customer)) continue;
            if (company != null && !BackEnd.same(transport.get("transportCompanyId"), company)) continue;
            if (plate != null && !BackEnd.same(transport.get("licensePlate"), plate)
                    && !BackEnd.same(transport.get("licensePlate2"), plate)) continue;
            out.add(transportRow(o));
        }
        return out;
    }

    private static JsonObject transportRow(JsonObject order) {
        JsonObject row = order.getAsJsonObject("transportInfoDto").deepCopy();
        row.add("deliveryOrderId", order.get("id"));
        row.add("deliveryOrderNo", order.get("no"));
        return row;
    }

    /** Looks up (lock absent), binds (lock true) or unbinds (lock false) the order's parking no. */
    private Object bindParking(Request req) throws ApiError {
        String no = req.required("deliveryOrderNo").trim();
        JsonObject order = null;
        for (JsonObject o : orders(req)) if (o.get("no").getAsString().equalsIgnoreCase(no)) order = o;
        if (order == null) throw new ApiError("Delivery order " + no + " does not exist");
        JsonObject transport = order.getAsJsonObject("transportInfoDto");
        if (transport == null) order.add("transportInfoDto", transport = new JsonObject());
        Boolean lock = req.boolParam("lock");
        if (Boolean.TRUE.equals(lock)) {
            String parkingNo = req.required("parkingRecordNo").trim();
            for (JsonObject o : orders(req)) {
                JsonObject t = o.getAsJsonObject("transportInfoDto");
                if (o != order && t != null && BackEnd.same(t.get("parkingNo"), parkingNo)) {
                    throw new ApiError("Parking " + parkingNo + " is bound to " + o.get("no").getAsString());
                }
            }
            transport.addProperty("parkingNo", parkingNo);
            order.addProperty("isBindingNo", true);
        } else if (Boolean.FALSE.equals(lock)) {
            transport.remove("parkingNo");
            order.addProperty("isBindingNo", false);
        }
        return transportRow(order);
    }

    private static JsonObject check(JsonObject order) {
        JsonObject check = order.has("check") ? order.getAsJsonObject("check").deepCopy() : new JsonObject();
        check.add("deliveryOrderId", order.get("id"));
        return check;
    }

    /** Keeps the counted quantities of the committed check (lines matched by deliveryPickingPackageId). */
    private Object commitCheck(Request req) throws ApiError {
        JsonObject order = order(req);
        JsonObject committed = JsonParser.parseString(req.required("deliveryCheckDto")).getAsJsonObject();
        JsonObject check = order.getAsJsonObject("check");
        if (check == null) throw new ApiError("Delivery order " + order.get("no").getAsString() + " has nothing to check");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement invoice : BackEnd.list(check, "deliveryCheckInvoiceDtoList")) {
            for (JsonElement l : BackEnd.list(invoice.getAsJsonObject(), "pnQtyList")) lines.add(l.getAsJsonObject());
            for (JsonElement l : BackEnd.list(invoice.getAsJsonObject(), "invoiceInfoList")) lines.add(l.getAsJsonObject());
        }
        for (JsonElement invoice : BackEnd.list(committed, "deliveryCheckInvoiceDtoList")) {
            List<JsonElement> sent = new ArrayList<>();
            BackEnd.list(invoice.getAsJsonObject(), "pnQtyList").forEach(sent::add);
            BackEnd.list(invoice.getAsJsonObject(), "invoiceInfoList").forEach(sent::add);
            for (JsonElement s : sent) {
                JsonObject line = s.getAsJsonObject();
                for (JsonObject stored : lines) {
                    if (!BackEnd.same(stored.get("deliveryPickingPackageId"), line.get("deliveryPickingPackageId").getAsLong())) continue;
                    for (String field : new String[]{"checkQty", "times", "finish"}) {
                        if (line.has(field) && stored.has(field)) stored.add(field, line.get(field));
                    }
                }
            }
        }
        boolean checked = true; // an invoice line when finished, a PN when counted
        for (JsonObject stored : lines) checked &= stored.has("finish") ? stored.get("finish").getAsBoolean() : stored.get("checkQty").getAsInt() > 0;
        if (checked) order.addProperty("checkQtyFirst", false);
        check.addProperty("checkedAt", BackEnd.now());
        check.add("checkedBy", req.user().get("id"));
        return null;
    }
}
