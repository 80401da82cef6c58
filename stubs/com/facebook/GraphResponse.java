// Stand-in for Facebook's GraphResponse.
package com.facebook;

import org.json.JSONObject;

/**
 * Offers no getError, unlike the SDK.
 */
public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: " + jsonObject + "}";
    }
}
