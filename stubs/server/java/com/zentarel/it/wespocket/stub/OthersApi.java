/*
 * Stand-in for the warehouse back-end (which can't be had here): the "other jobs" area.
 * Abnormal feedback and its types, special tasks with their actions, recent order numbers and integral rows,
 * borrowing and returning equipment, the hub's lines and the remainder packages, second-eye checks, and battery
 * equipment bound to bins (OtherService, HubBinPackageService.getHubLineList/getRemainderPkgid/getBatteryHubBin).
 * State: the seed's "others" area ("abnormalFeedbackTypes", "abnormalFeedbacks", "specialTaskOrders",
 * "specialTaskActions", "specialTasks", "specialTaskItems", "equipment", "borrowLogs", "secondEye"), plus the
 * shared "hubLines", "bins", "binPackages" and "customers" of every area.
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

public class OthersApi {

    /** The server's answer when a borrowed piece of equipment is scanned to borrow again. */
    static final int ALREADY_BORROWED = 70012;
    private static final String OTHER = "warehouse/manager/action/other/";

    private final BackEnd backEnd;

    public OthersApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", OTHER + "abnormalFeedbackType", req -> list("abnormalFeedbackTypes"));
        backEnd.route("GET", OTHER + "abnormalFeedback", req -> hubEntries(req, "abnormalFeedbacks"));
        backEnd.route("GET", OTHER + "abnormalFeedback/{id}", req -> feedbackView(feedback(req)));
        backEnd.route("POST", OTHER + "abnormalFeedback", this::addFeedback);
        backEnd.route("PUT", OTHER + "abnormalFeedback/{id}", this::editFeedback);
        backEnd.route("GET", OTHER + "specialTask", req -> hubEntries(req, "specialTasks"));
        backEnd.route("POST", OTHER + "specialTask", this::addTask);
        backEnd.route("PUT", OTHER + "specialTask/{taskId}", this::editTask);
        backEnd.route("DELETE", OTHER + "specialTask/{taskId}", this::deleteTask);
        backEnd.route("GET", OTHER + "firstFiveNo", this::firstFiveNo);
        backEnd.route("GET", OTHER + "specialTaskAction", this::taskActions);
        backEnd.route("GET", OTHER + "specialTaskIntegral", req -> BackEnd.filter(list("specialTaskItems"), "specialTaskId", task(req, "taskId").get("id").getAsLong()));
        backEnd.route("POST", OTHER + "specialTaskIntegral", this::addTaskItem);
        backEnd.route("PUT", OTHER + "specialTaskIntegral/{id}", this::editTaskItem);
        backEnd.route("DELETE", OTHER + "specialTaskIntegral/{id}", this::deleteTaskItem);
        backEnd.route("GET", "warehouse/info/action/equipmentConfig", this::borrowList);
        backEnd.route("PUT", "warehouse/info/action/equipmentConfig/{code}", this::borrow);
        backEnd.route("GET", "warehouse/info/action/hubLine", req -> backEnd.onHub("hubLines", req.hubId()));
        backEnd.route("GET", OTHER + "remainderPkgid", this::remainderPkgid);
        backEnd.route("GET", "warehouse/manager/action/secondEye", this::secondEyeOrders);
        backEnd.route("GET", "warehouse/manager/action/secondEye/detail", req -> secondEyeRows(req, req.required("orderNo")));
        backEnd.route("PUT", "warehouse/manager/action/secondEye/scan", this::secondEyeScan);
        backEnd.route("GET", "warehouse/info/action/equipment", req -> equipment(req, req.required("fullCode")));
        backEnd.route("GET", "warehouse/info/action/hubBin/battery", req -> bin(req, req.required("hubBinCode")));
        backEnd.route("GET", "warehouse/info/action/bindingEquipment", this::bindEquipment);
    }

    private JsonArray list(String name) {
        return BackEnd.list(backEnd.area("others"), name);
    }

    private List<JsonObject> hubEntries(Request req, String name) throws ApiError {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list(name)) all.add(e.getAsJsonObject());
        return hubEntries(req, all);
    }

    private static List<JsonObject> hubEntries(Request req, List<JsonObject> entries) throws ApiError {
        long hubId = req.hubId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : entries) if (BackEnd.same(e.get("hubId"), hubId)) out.add(e);
        return out;
    }

    /** The hub's entry of the list whose field has the value, or an error naming what was asked. */
    private JsonObject hubEntry(Request req, String name, String field, Object value, String what) throws ApiError {
        for (JsonObject e : hubEntries(req, name)) if (BackEnd.same(e.get(field), value)) return e;
        throw new ApiError(BackEnd.NOT_FOUND, what + " " + value + " does not exist");
    }

    // ---------------------------------------------------------------- abnormal feedback

    private JsonObject feedback(Request req) throws ApiError {
        return hubEntry(req, "abnormalFeedbacks", "id", req.requiredLong("id"), "Abnormal feedback");
    }

    /** The feedback with its pictures as a list (imgUrl is the ';'-joined list the app sends). */
    private static JsonObject feedbackView(JsonObject feedback) {
        JsonObject view = feedback.deepCopy();
        JsonArray urls = new JsonArray();
        if (feedback.has("imgUrl") && !feedback.get("imgUrl").isJsonNull()) {
            for (String url : feedback.get("imgUrl").getAsString().split(";")) if (!url.isEmpty()) urls.add(url);
        }
        view.add("imgShowUrlArr", urls);
        return view;
    }

    private Object addFeedback(Request req) throws ApiError {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", BackEnd.nextId(list("abnormalFeedbacks")));
        feedback.addProperty("hubId", req.hubId());
        feedback.addProperty("status", 100);
        feedback.addProperty("createdBy", req.user().get("id").getAsLong());
        feedback.addProperty("createdAt", BackEnd.now());
        setFeedback(req, feedback);
        list("abnormalFeedbacks").add(feedback);
        return feedbackView(feedback);
    }

    /** Either the pictures alone (imgUrl) or the report's fields. */
    private Object editFeedback(Request req) throws ApiError {
        JsonObject feedback = feedback(req);
        if (req.param("imgUrl") != null) {
            feedback.addProperty("imgUrl", req.param("imgUrl"));
        } else {
            setFeedback(req, feedback);
        }
        feedback.addProperty("updatedAt", BackEnd.now());
        return null;
    }

    /**
     * Flow, type and item are required on adding; an edit changes the fields sent (Retrofit drops null ones).
     * The item must be one of the type's; the pkgid gives the end customer.
     */
    private void setFeedback(Request req, JsonObject saved) throws ApiError {
        JsonObject feedback = saved.deepCopy();
        for (String field : new String[]{"flowId", "typeId", "itemId", "pkgid", "referenceNo", "remarks"}) {
            if (req.param(field) != null) feedback.addProperty(field, req.param(field));
        }
        for (String field : new String[]{"flowId", "typeId", "itemId"}) {
            if (!feedback.has(field) || feedback.get(field).getAsLong() <= 0) throw new ApiError("Flow, type and item are required");
            feedback.addProperty(field, feedback.get(field).getAsLong());
        }
        long typeId = feedback.get("typeId").getAsLong();
        long itemId = feedback.get("itemId").getAsLong();
        JsonObject type = BackEnd.find(list("abnormalFeedbackTypes"), "id", typeId);
        JsonObject item = type == null ? null : BackEnd.find(BackEnd.list(type, "abnormalFeedbackItemDtoList"), "id", itemId);
        if (item == null) throw new ApiError("Item " + itemId + " is not of type " + typeId);
        feedback.add("type", type.get("name"));
        feedback.add("item", item.get("name"));
        if (feedback.has("pkgid")) {
            for (JsonObject p : backEnd.stock(feedback.get("hubId").getAsLong(), feedback.get("pkgid").getAsString())) {
                JsonObject customer = p.has("endCustomerId") ? findIn(backEnd.all("customers"), "id", p.get("endCustomerId").getAsLong()) : null;
                feedback.add("endCustomerId", p.get("endCustomerId"));
                feedback.add("endCustomerName", customer == null ? null : customer.get("name"));
            }
        }
        for (Map.Entry<String, JsonElement> e : feedback.entrySet()) saved.add(e.getKey(), e.getValue());
    }

    private static JsonObject findIn(List<JsonObject> entries, String field, Object value) {
        for (JsonObject e : entries) if (BackEnd.same(e.get(field), value)) return e;
        return null;
    }

    // ---------------------------------------------------------------- special tasks

    private static final Map<Integer, String> TASK_STATUS = Map.of(0, "New", 100, "Started", 300, "Finished");

    private JsonObject task(Request req, String idName) throws ApiError {
        return hubEntry(req, "specialTasks", "id", req.requiredLong(idName), "Special task");
    }

    /** The five latest orders the operator worked on at the hub: {id, no}. */
    private Object firstFiveNo(Request req) throws ApiError {
        long operatorId = req.requiredLong("operatorId");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : hubEntries(req, "specialTaskOrders")) if (BackEnd.same(o.get("operatorId"), operatorId)) orders.add(0, o);
        JsonArray out = new JsonArray();
        for (JsonObject o : orders.subList(0, Math.min(5, orders.size()))) {
            JsonObject no = new JsonObject();
            no.add("id", o.get("id"));
            no.add("no", o.get("no"));
            out.add(no);
        }
        return out;
    }

    /** The actions of the order's end customer for the event, each with that customer's name. */
    private Object taskActions(Request req) throws ApiError {
        JsonObject order = hubEntry(req, "specialTaskOrders", "no", req.required("orderNo"), "Order");
        int eventId = (int) req.requiredLong("eventId");
        JsonArray out = new JsonArray();
        for (JsonObject a : BackEnd.filter(list("specialTaskActions"), "endCustomerId", order.get("endCustomerId").getAsLong())) {
            if (BackEnd.same(a.get("eventId"), eventId)) {
                JsonObject action = a.deepCopy();
                action.add("endCustomerName", order.get("endCustomerName"));
                out.add(action);
            }
        }
        return out;
    }

    private Object addTask(Request req) throws ApiError {
        JsonArray tasks = list("specialTasks");
        JsonObject task = new JsonObject();
        long id = BackEnd.nextId(tasks);
        task.addProperty("id", id);
        task.addProperty("hubId", req.hubId());
        task.addProperty("no", String.format("ST%05d", id));
        task.addProperty("qty", 0);
        task.addProperty("integral", 0);
        task.addProperty("createdAt", BackEnd.now());
        setStatus(task, 0);
        setTask(req, task);
        tasks.add(task);
        return task;
    }

    /** A status (100 begin, 300 finish) alone, or the task's fields; a finished task takes neither. */
    private Object editTask(Request req) throws ApiError {
        JsonObject task = task(req, "taskId");
        if (task.get("status").getAsInt() == 300) throw new ApiError("Task " + task.get("no").getAsString() + " is finished");
        Integer status = req.intParam("status");
        if (status == null) {
            setTask(req, task);
        } else if (status == 100 && task.get("status").getAsInt() == 0) {
            task.addProperty("startTime", BackEnd.now());
            setStatus(task, 100);
        } else if (status == 300) {
            task.addProperty("finishTime", BackEnd.now());
            setStatus(task, 300);
        } else {
            throw new ApiError("Task " + task.get("no").getAsString() + " can't go from status " + task.get("status") + " to " + status);
        }
        return task;
    }

    private static void setStatus(JsonObject task, int status) {
        task.addProperty("status", status);
        task.addProperty("statusName", TASK_STATUS.get(status));
    }

    /** Operator, order and event, and the action unless the event is 300; the action must fit the order's customer. */
    private void setTask(Request req, JsonObject task) throws ApiError {
        Long operatorId = req.longParam("operatorId");
        Integer eventId = req.intParam("eventId");
        Long actionId = req.longParam("actionId");
        String orderNo = req.param("orderNo");
        if (eventId == null || (eventId != 300 && (operatorId == null || orderNo == null || orderNo.isEmpty() || actionId == null || actionId <= 0))) {
            throw new ApiError("Operator, order, event and action are required");
        }
        JsonObject action = null;
        if (actionId != null && actionId > 0) {
            action = BackEnd.find(list("specialTaskActions"), "id", actionId);
            JsonObject order = BackEnd.find(list("specialTaskOrders"), "no", orderNo);
            if (action == null || order == null || !BackEnd.same(action.get("eventId"), eventId)
                    || !BackEnd.same(action.get("endCustomerId"), order.get("endCustomerId").getAsLong())) {
                throw new ApiError("Action " + actionId + " does not fit order " + orderNo + " and event " + eventId);
            }
            task.add("endCustomerName", order.get("endCustomerName"));
        }
        task.addProperty("operatorId", operatorId);
        task.addProperty("orderNo", orderNo);
        task.addProperty("eventId", eventId);
        task.addProperty("actionId", action == null ? null : actionId);
        task.add("actionName", action == null ? null : action.get("name"));
        total(task);
    }

    private Object deleteTask(Request req) throws ApiError {
        JsonObject task = task(req, "taskId");
        if (task.get("status").getAsInt() == 300) throw new ApiError("Task " + task.get("no").getAsString() + " is finished");
        list("specialTasks").remove(task);
        for (JsonObject item : BackEnd.filter(list("specialTaskItems"), "specialTaskId", task.get("id").getAsLong())) {
            list("specialTaskItems").remove(item);
        }
        return null;
    }

    /** The task's qty is its items' qty; its integral is that times the action's integral. */
    private void total(JsonObject task) {
        int qty = 0;
        for (JsonObject item : BackEnd.filter(list("specialTaskItems"), "specialTaskId", task.get("id").getAsLong())) {
            qty += item.get("qty").getAsInt();
        }
        JsonElement actionId = task.get("actionId");
        JsonObject action = actionId == null || actionId.isJsonNull() ? null : BackEnd.find(list("specialTaskActions"), "id", actionId.getAsLong());
        task.addProperty("qty", qty);
        task.addProperty("integral", action == null ? 0 : qty * action.get("integral").getAsInt());
    }

    /** The item's task, which must not be finished. */
    private JsonObject openTask(Request req, long taskId) throws ApiError {
        JsonObject task = hubEntry(req, "specialTasks", "id", taskId, "Special task");
        if (task.get("status").getAsInt() == 300) throw new ApiError("Task " + task.get("no").getAsString() + " is finished");
        return task;
    }

    private JsonObject taskItem(Request req) throws ApiError {
        JsonObject item = BackEnd.find(list("specialTaskItems"), "id", req.requiredLong("id"));
        if (item == null) throw new ApiError(BackEnd.NOT_FOUND, "Item " + req.param("id") + " does not exist");
        return item;
    }

    private Object addTaskItem(Request req) throws ApiError {
        JsonObject task = openTask(req, req.requiredLong("taskId"));
        String pkgid = req.required("pkgid").trim();
        Integer qty = req.intParam("qty");
        if (qty == null || qty < 1) throw new ApiError("The quantity must be at least 1");
        JsonObject item = new JsonObject();
        item.addProperty("id", BackEnd.nextId(list("specialTaskItems")));
        item.add("specialTaskId", task.get("id"));
        item.addProperty("pkgid", pkgid);
        item.addProperty("qty", qty);
        item.addProperty("createdAt", BackEnd.now());
        list("specialTaskItems").add(item);
        total(task);
        return item;
    }

    private Object editTaskItem(Request req) throws ApiError {
        JsonObject item = taskItem(req);
        JsonObject task = openTask(req, item.get("specialTaskId").getAsLong());
        Integer qty = req.intParam("qty");
        if (qty == null || qty < 1) throw new ApiError("The quantity must be at least 1");
        item.addProperty("qty", qty);
        total(task);
        return null;
    }

    private Object deleteTaskItem(Request req) throws ApiError {
        JsonObject item = taskItem(req);
        JsonObject task = openTask(req, item.get("specialTaskId").getAsLong());
        list("specialTaskItems").remove(item);
        total(task);
        return BackEnd.filter(list("specialTaskItems"), "specialTaskId", task.get("id").getAsLong());
    }

    // ---------------------------------------------------------------- borrowing equipment

    /** The caller's borrow records, those still out (status=true) or returned (false). */
    private Object borrowList(Request req) throws ApiError {
        Boolean status = req.boolParam("status");
        long userId = req.user().get("id").getAsLong();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : hubEntries(req, "borrowLogs")) {
            if (BackEnd.same(log.get("userId"), userId) && (status == null || BackEnd.same(log.get("status"), status))) out.add(log);
        }
        return out;
    }

    /** status=true borrows the equipment (70012 when it is out already); status=false returns it. */
    private Object borrow(Request req) throws ApiError {
        JsonObject equipment = hubEntry(req, "equipment", "fullCode", req.required("code").trim(), "Equipment");
        JsonObject out = null;
        for (JsonObject log : hubEntries(req, "borrowLogs")) {
            if (BackEnd.same(log.get("equipmentId"), equipment.get("id").getAsLong()) && BackEnd.same(log.get("status"), true)) out = log;
        }
        if (Boolean.TRUE.equals(req.boolParam("status"))) {
            if (out != null) throw new ApiError(ALREADY_BORROWED, equipment.get("fullCode").getAsString() + " is borrowed; scan it again to return it");
            JsonObject log = new JsonObject();
            log.addProperty("id", BackEnd.nextId(list("borrowLogs")));
            log.addProperty("hubId", req.hubId());
            log.add("equipmentId", equipment.get("id"));
            log.add("equipmentCode", equipment.get("fullCode"));
            log.addProperty("status", true);
            log.add("userId", req.user().get("id"));
            log.addProperty("borrowTime", BackEnd.now());
            log.addProperty("createdAt", BackEnd.now());
            list("borrowLogs").add(log);
            return log;
        }
        if (out == null) throw new ApiError(equipment.get("fullCode").getAsString() + " is not borrowed");
        out.addProperty("status", false);
        out.addProperty("returnTime", BackEnd.now());
        return out;
    }

    // ---------------------------------------------------------------- remainder merging

    /**
     * The hub's packages of the end customer (and supplier) in bins of the lines (and floor) whose remainder
     * (percent still in the package) is at most the one asked.
     */
    private Object remainderPkgid(Request req) throws ApiError {
        long endCustomerId = req.requiredLong("endCustomerId");
        Long supplierId = req.longParam("supplierId");
        List<Long> lineIds = req.longParams("lineId");
        Integer floor = req.intParam("floorId");
        Integer remainder = req.intParam("remainder");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : backEnd.onHub("binPackages", req.hubId())) {
            JsonObject bin = p.has("binId") ? findIn(backEnd.all("bins"), "id", p.get("binId").getAsLong()) : null;
            if (bin == null || !BackEnd.same(p.get("endCustomerId"), endCustomerId)) continue;
            if (supplierId != null && supplierId != 0 && !BackEnd.same(p.get("supplierId"), supplierId)) continue;
            if (!lineIds.isEmpty() && (!bin.has("lineId") || !lineIds.contains(bin.get("lineId").getAsLong()))) continue;
            if (floor != null && !BackEnd.same(bin.get("shelfFloor"), floor)) continue;
            if (remainder != null && (!p.has("remainder") || p.get("remainder").getAsInt() > remainder)) continue;
            out.add(p);
        }
        return out;
    }

    // ---------------------------------------------------------------- second eye

    private List<JsonObject> secondEyeRows(Request req, String orderNo) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : hubEntries(req, "secondEye")) if (BackEnd.same(row.get("orderNo"), orderNo)) out.add(row);
        return out;
    }

    /** The orders with rows still to check: {orderNo, countPkgid, countLot}. */
    private Object secondEyeOrders(Request req) throws ApiError {
        Map<String, Set<String>> pkgids = new LinkedHashMap<>();
        Map<String, Integer> lots = new LinkedHashMap<>();
        Set<String> open = new LinkedHashSet<>();
        for (JsonObject row : hubEntries(req, "secondEye")) {
            String orderNo = row.get("orderNo").getAsString();
            pkgids.computeIfAbsent(orderNo, k -> new LinkedHashSet<>()).add(row.get("pkgid").getAsString());
            lots.merge(orderNo, 1, Integer::sum);
            if (!row.get("status2").getAsBoolean()) open.add(orderNo);
        }
        JsonArray out = new JsonArray();
        for (String orderNo : open) {
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("countPkgid", pkgids.get(orderNo).size());
            order.addProperty("countLot", lots.get(orderNo));
            out.add(order);
        }
        return out;
    }

    /** Marks the order's row of that pkgid and LOT checked; answers whether every row of the order is. */
    private Object secondEyeScan(Request req) throws ApiError {
        String orderNo = req.required("orderNo");
        String pkgid = req.required("pkgid");
        String lot = req.required("lot");
        List<JsonObject> rows = secondEyeRows(req, orderNo);
        JsonObject hit = null;
        for (JsonObject row : rows) {
            if (BackEnd.same(row.get("pkgid"), pkgid) && row.get("lot").getAsString().equalsIgnoreCase(lot)) hit = row;
        }
        if (hit == null) throw new ApiError("LOT " + lot + " is not in " + pkgid + " of " + orderNo);
        hit.addProperty("status", true);
        hit.addProperty("status2", true);
        hit.add("updatedBy", req.user().get("id"));
        for (JsonObject row : rows) if (!row.get("status2").getAsBoolean()) return false;
        return true;
    }

    // ---------------------------------------------------------------- batteries

    private Object equipment(Request req, String fullCode) throws ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : hubEntries(req, "equipment")) if (BackEnd.same(e.get("fullCode"), fullCode.trim())) out.add(e);
        return out;
    }

    /** The hub's bin of that code, or none. */
    private Object bin(Request req, String code) throws ApiError {
        for (JsonObject b : backEnd.onHub("bins", req.hubId())) if (BackEnd.same(b.get("code"), code.trim())) return b;
        return null;
    }

    private Object bindEquipment(Request req) throws ApiError {
        String fullCode = req.required("fullCode");
        long binId = req.requiredLong("hubBinId");
        JsonObject bin = findIn(backEnd.onHub("bins", req.hubId()), "id", binId);
        if (bin == null) throw new ApiError(BackEnd.NOT_FOUND, "Bin " + binId + " does not exist");
        @SuppressWarnings("unchecked")
        List<JsonObject> equipment = (List<JsonObject>) equipment(req, fullCode);
        if (equipment.isEmpty()) throw new ApiError(BackEnd.NOT_FOUND, "Equipment " + fullCode + " does not exist");
        for (JsonObject e : equipment) {
            e.addProperty("binId", binId);
            e.add("binCode", bin.get("code"));
        }
        return null;
    }
}
