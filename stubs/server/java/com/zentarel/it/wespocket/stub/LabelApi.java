/*
 * Stand-in for the warehouse back-end (which can't be had here): the label decoder (POST label/decode).
 * A label template (seed "labelTemplates" of any area: {id, separator, keys[], numericKeys[]}) says how a
 * scanned label's text splits into keys: a text without the separator is the one value of the key it was
 * scanned under (the step code); a text of exactly as many parts as the template has keys is a full label
 * (the QR code) giving every key in the template's order. Anything else does not fit and decodes to nothing.
 * The values decoded so far come along as "outputResult" (Java Map.toString form "{K=V, ...}"): a label whose
 * values contradict them belongs to another item and decodes to nothing too. The answer also carries "input",
 * the scanned values as a JSON string, with QR_CODE set when a full label was scanned.
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class LabelApi {

    /** The form fields of label/decode that are not the scanned value. */
    private static final List<String> FIXED = Arrays.asList("templateId", "endCustomerId", "supplierId", "orderId",
            "orderType", "outputResult");

    private final BackEnd backEnd;

    public LabelApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("POST", "label/decode", this::decode);
    }

    private Object decode(Request req) throws ApiError {
        req.user();
        long templateId = req.requiredLong("templateId");
        JsonObject template = null;
        for (JsonObject t : backEnd.all("labelTemplates")) {
            if (BackEnd.same(t.get("id"), templateId)) template = t;
        }
        if (template == null) throw new ApiError("Label template " + templateId + " does not exist");
        String stepCode = null;
        for (String name : req.form.keySet()) if (!FIXED.contains(name)) stepCode = name;
        if (stepCode == null) throw new ApiError("Nothing scanned");
        String text = req.param(stepCode).trim();

        List<String> keys = strings(template, "keys");
        String[] parts = text.split(Pattern.quote(template.get("separator").getAsString()), -1);
        Map<String, String> decoded = new LinkedHashMap<>();
        JsonObject input = new JsonObject();
        input.addProperty(stepCode, text);
        if (parts.length == 1 && !text.isEmpty()) {
            decoded.put(stepCode, text);
        } else if (parts.length == keys.size()) {
            for (int i = 0; i < parts.length; i++) decoded.put(keys.get(i), parts[i].trim());
            input.addProperty("QR_CODE", text);
        } else {
            return new LinkedHashMap<String, String>();
        }

        Map<String, String> known = parseMap(req.param("outputResult"));
        for (Map.Entry<String, String> e : decoded.entrySet()) {
            String before = known.get(e.getKey());
            boolean wrongNumber = strings(template, "numericKeys").contains(e.getKey()) && !e.getValue().matches("[0-9]+");
            if (wrongNumber || e.getValue().isEmpty() || (before != null && !before.equals(e.getValue()))) {
                return new LinkedHashMap<String, String>();
            }
        }
        decoded.put("input", backEnd.gson().toJson(input));
        return decoded;
    }

    private static List<String> strings(JsonObject owner, String name) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : BackEnd.list(owner, name)) out.add(e.getAsString());
        return out;
    }

    /** Java's Map.toString form "{K=V, K2=V2}" back into a map ("{}" or null: empty). */
    static Map<String, String> parseMap(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null) return out;
        String body = text.trim();
        if (body.startsWith("{") && body.endsWith("}")) body = body.substring(1, body.length() - 1);
        for (String pair : body.split(", ")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }
}
