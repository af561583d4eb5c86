/*
 * Serializes a status, an optional message and optional data into the JSON text sent back to the
 * page; each subclass fixes the status value. Data that is already JSON, as an org.json object or
 * as text starting with { or [, is embedded as structure and not as a quoted string.
 */
package com.midanor.dthybridlib.internal.result;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/** The answer a page gets: {"status": "success"|"fail"|"cancel", "message": ..., "data": ...}. */
abstract class BridgeResult {
    private final String status;
    private final String message;
    private final Object data;

    BridgeResult(String status, String message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        // A null message or null data is left out rather than written as null; for example new
        // FailResult<>() gives {"status":"fail"}.
        if (message != null) {
            json.addProperty("message", message);
        }
        if (data != null) {
            json.add("data", toElement(data));
        }
        return json.toString();
    }

    static JsonElement toElement(Object data) {
        if (data instanceof JSONObject || data instanceof JSONArray) {
            // org.json values are turned into Gson's tree by way of their JSON text.
            return new JsonParser().parse(data.toString());
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            // Text that looks like JSON but fails to parse falls through and stays a plain string,
            // so "{oops" is written as "{oops" in quotes. Other text, such as abc, also becomes a
            // JSON string.
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return new JsonParser().parse(text);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return new Gson().toJsonTree(data);
    }
}
