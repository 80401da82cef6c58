// Stand-in for Facebook's Graph API: /me/friends is answered from the friends file that the run
// names in the system property facebook.friends (one "id,name" a line; none: no friends).
// The callback runs on the main thread, as the real executeAsync does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * Parameters and httpMethod are ignored in this stub; the real GraphRequest sends them with
     * the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(accessToken != null && "/me/friends".equals(graphPath) ? readFriends() : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private static JSONObject readFriends() {
        JSONArray data = new JSONArray();
        try {
            String file = System.getProperty("facebook.friends");
            if (file != null) {
                for (String line : Files.readAllLines(Paths.get(file))) {
                    String[] idAndName = line.split(",", 2);
                    if (idAndName.length == 2)
                        data.put(new JSONObject().put("id", idAndName[0].trim()).put("name", idAndName[1].trim()));
                }
            }
            return new JSONObject().put("data", data);
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
