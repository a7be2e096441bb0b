/*
 * Stand-in for the warehouse back-end (which can't be had here): the put-away (shelving) area.
 * Shelf jobs and their packages (HubJobService.getHubShelfJobList/getHubShelfJobDetailList/getHubShelfJobByPkgid),
 * the bins an accurate put-away may choose (HubBinPackageService.accurateList) and the put-away itself
 * (ReceivingOrderService.putAway), which puts a job's packages into a bin: the job's row and the package's
 * inventory entry ("binPackages", shared with the other areas) then name that bin. Jobs and their packages are the
 * seed's "shelving" lists "shelfJobs" and "shelfJobDetails"; bins, inventory and flow configs are read with
 * BackEnd.all(...).
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class ShelvingApi {

    private final BackEnd backEnd;

    public ShelvingApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", "warehouse/info/action/hubShelfJob", this::hubShelfJob);
        backEnd.route("GET", "warehouse/info/action/hubShelfJobDetail", this::hubShelfJobDetail);
        backEnd.route("GET", "warehouse/info/action/getHubShelfJob", this::getHubShelfJob);
        backEnd.route("GET", "warehouse/info/action/hubBin/accurateList", this::accurateList);
        backEnd.route("PUT", "warehouse/info/action/hubBinPackage/putAway", this::putAway);
    }

    private JsonArray jobs() {
        return BackEnd.list(backEnd.area("shelving"), "shelfJobs");
    }

    private List<JsonObject> details(JsonObject job) {
        return BackEnd.filter(BackEnd.list(backEnd.area("shelving"), "shelfJobDetails"), "shelfJobId", job.get("id").getAsLong());
    }

    private static boolean done(JsonObject entry) {
        return entry.has("status") && entry.get("status").getAsBoolean();
    }

    /** A job as the list shows it: total is the number of its packages. */
    private JsonObject view(JsonObject job) {
        JsonObject out = job.deepCopy();
        out.addProperty("total", details(job).size());
        return out;
    }

    private JsonObject job(long hubId, Long id) throws ApiError {
        JsonObject job = BackEnd.find(jobs(), "id", id);
        if (job == null || !BackEnd.same(job.get("hubId"), hubId)) throw new ApiError("Shelf job " + id + " does not exist");
        return job;
    }

    /** The hub's jobs: status 0 the open ones, else the completed ones; of that operation mode when one is given. */
    private Object hubShelfJob(Request req) throws ApiError {
        long hubId = req.hubId();
        Integer status = req.intParam("status");
        Long mode = req.longParam("operationMode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : jobs()) {
            JsonObject job = e.getAsJsonObject();
            if (!BackEnd.same(job.get("hubId"), hubId)) continue;
            if (status != null && done(job) != (status != 0)) continue;
            if (mode != null && !BackEnd.same(job.get("operationMode"), mode)) continue;
            out.add(view(job));
        }
        return out;
    }

    private Object hubShelfJobDetail(Request req) throws ApiError {
        return details(job(req.hubId(), req.requiredLong("hubShelfJobId")));
    }

    /** The open job a package (or its parent pallet) belongs to. */
    private Object getHubShelfJob(Request req) throws ApiError {
        long hubId = req.hubId();
        String pkgid = req.required("pkgid").trim();
        for (JsonElement e : jobs()) {
            JsonObject job = e.getAsJsonObject();
            if (!BackEnd.same(job.get("hubId"), hubId) || done(job)) continue;
            for (JsonObject d : details(job)) {
                if (pkgid.equalsIgnoreCase(text(d, "pkgid")) || pkgid.equalsIgnoreCase(text(d, "parentPkgid"))) return view(job);
            }
        }
        throw new ApiError("PKGID " + pkgid + " is in no open shelf job");
    }

    /** The hub's bins in the areas the flow config names under "accurateAreaCode" (every bin when it names none). */
    private Object accurateList(Request req) throws ApiError {
        long hubId = req.hubId();
        Long configId = req.longParam("customerFlowConfigId");
        JsonObject config = null;
        for (JsonObject c : backEnd.all("flowConfigs")) if (BackEnd.same(c.get("id"), configId)) config = c;
        if (config == null) throw new ApiError("Customer flow config " + configId + " does not exist");
        JsonObject configs = config.has("configs") && config.get("configs").isJsonObject() ? config.getAsJsonObject("configs") : new JsonObject();
        JsonArray areas = configs.has("accurateAreaCode") ? configs.getAsJsonArray("accurateAreaCode") : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bin : backEnd.onHub("bins", hubId)) {
            if (areas == null || BackEnd.contains(areas, text(bin, "areaCode"))) out.add(bin);
        }
        return out;
    }

    /**
     * Puts the job's packages (each the stock of the given receiving order) into the bin; answers whether every
     * package of the job is now shelved (the job is then complete).
     */
    private Object putAway(Request req) throws ApiError {
        long hubId = req.hubId();
        String code = req.required("hubBinCode").trim();
        JsonObject bin = backEnd.bin(hubId, code);
        if (bin == null) throw new ApiError("Bin " + code + " does not exist");
        JsonObject job = job(hubId, req.requiredLong("jobId"));
        if (done(job)) throw new ApiError("Shelf job " + text(job, "code") + " is already complete");
        Long roId = req.longParam("receivingOrderId");
        List<String> pkgids = req.params("pkgidSet");
        if (pkgids.isEmpty()) throw new ApiError("No PKGID to put away");

        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> stock = new ArrayList<>();
        for (String pkgid : pkgids) {
            JsonObject row = null;
            for (JsonObject d : details(job)) if (pkgid.equalsIgnoreCase(text(d, "pkgid"))) row = d;
            if (row == null) throw new ApiError("PKGID " + pkgid + " is not in shelf job " + text(job, "code"));
            if (done(row)) throw new ApiError("PKGID " + pkgid + " is already in bin " + text(row, "binCode"));
            int found = stock.size();
            for (JsonObject p : backEnd.onHub("binPackages", hubId)) {
                if (pkgid.equalsIgnoreCase(text(p, "pkgid")) && BackEnd.same(p.get("receivingOrderId"), roId)) {
                    stock.add(p);
                }
            }
            if (stock.size() == found) throw new ApiError("PKGID " + pkgid + " of receiving order " + roId + " is not in stock");
            rows.add(row);
        }
        for (JsonObject row : rows) {
            row.addProperty("status", true);
            row.addProperty("binCode", text(bin, "code"));
        }
        for (JsonObject p : stock) {
            p.addProperty("binCode", text(bin, "code"));
            p.add("binId", bin.get("id"));
        }
        boolean complete = true;
        for (JsonObject d : details(job)) complete &= done(d);
        job.addProperty("status", complete);
        return complete;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
