// Replacement for the Up4WHAT server, which can't be had: a small in-memory HTTP server that
// answers what Classes.API.APIs sends. Users register openly and get numeric ids; an access token
// is issued to a registered user on a device; friends, plans, plan invites and quick plans need
// that token; service providers are taken from anybody. Start alone: see README.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Up4WhatServer {
    private final HttpServer http;
    /**
     * Registered user bodies as sent, keyed by the id handed out at registration; ids run 1, 2, 3
     * because nothing is ever removed.
     */
    private final Map<Integer, JsonObject> users = new HashMap<>();
    /**
     * Maps each issued access token to its user id; a user may hold several tokens, since each
     * Token call adds one and none is dropped.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Friend ids per user, kept in insertion order with duplicates dropped.
     */
    private final Map<Integer, Set<String>> friends = new HashMap<>();
    private final Map<Integer, JsonObject> plans = new HashMap<>();
    /**
     * Invited friend ids per plan id, in insertion order without duplicates.
     */
    private final Map<Integer, Set<String>> invites = new HashMap<>();
    private final List<JsonObject> quickPlans = new ArrayList<>();
    private final List<JsonObject> serviceProviders = new ArrayList<>();

    public Up4WhatServer(int port) throws IOException {
        // Binds only the loopback address, and backlog 0 lets the system choose; no executor is
        // set, so exchanges run on the thread that start creates.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The context matches every path under /api/, so one handler routes all endpoints by the
        // rest of the path.
        http.createContext("/api/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, else 8089; a non-numeric argument ends main with
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new Up4WhatServer(port).start();
        System.out.println("Up4WHAT server replacement on http://127.0.0.1:" + port + "/api/");
    }

    public Up4WhatServer start() {
        http.start();
        return this;
    }

    public void stop() {
        // Delay 0 stops the server at once without waiting for open exchanges.
        http.stop(0);
    }

    /**
     * The accessors hold the same lock as answer and return copied collections, so a caller can
     * iterate while requests arrive; the JsonObjects inside are the stored ones, not copies.
     */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<JsonObject> serviceProviders() {
        return new ArrayList<>(serviceProviders);
    }

    public synchronized List<JsonObject> plans() {
        return new ArrayList<>(plans.values());
    }

    public synchronized List<JsonObject> quickPlans() {
        return new ArrayList<>(quickPlans);
    }

    /**
     * A user or plan with no entry gives an empty set rather than null.
     */
    public synchronized Set<String> friendsOf(int userId) {
        return new LinkedHashSet<>(friends.getOrDefault(userId, new LinkedHashSet<>()));
    }

    public synchronized Set<String> invitesTo(int planId) {
        return new LinkedHashSet<>(invites.getOrDefault(planId, new LinkedHashSet<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject answer = new JsonObject();
        try {
            // An empty body parses to null and gives 400; malformed JSON throws and is caught
            // below as 400.
            JsonElement body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
            // Strips the context prefix, so /api/Plans/Invite becomes Plans/Invite.
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(exchange.getRequestMethod()) || body == null)
                status = 400;
            else
                status = answer(path, authorization, body, answer);
        } catch (RuntimeException e) {
            // Any runtime failure while parsing or answering, such as a non-numeric id, an object
            // where text is expected or a missing Friends array, becomes 400.
            status = 400;
        }
        // Every response carries a JSON object, {} when nothing was added, so the length given to
        // sendResponseHeaders is never zero.
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Synchronized, so all map and list updates happen one request at a time. Users, Token and
     * ServiceProviders are answered before the token check; every other path needs a known token,
     * so an unknown path without one gives 401 rather than 404.
     */
    private synchronized int answer(String path, String authorization, JsonElement body, JsonObject answer) {
        switch (path) {
            case "Users": {
                JsonObject user = body.getAsJsonObject();
                // A user needs a phone number or a Facebook id; text treats missing, null and
                // empty values alike.
                if (text(user, "PhoneNumber") == null && text(user, "Facebook_ID") == null)
                    return 400;
                int id = users.size() + 1;
                users.put(id, user);
                answer.addProperty("UserID", id);
                return 200;
            }
            case "Token": {
                JsonObject request = body.getAsJsonObject();
                String userId = text(request, "UserID");
                // A non-numeric UserID throws and becomes 400, while an unknown numeric one gives
                // 401.
                if (userId == null || text(request, "DeviceToken") == null || !users.containsKey(Integer.valueOf(userId)))
                    return 401;
                String token = UUID.randomUUID().toString();
                tokens.put(token, Integer.valueOf(userId));
                answer.addProperty("access_token", token);
                return 200;
            }
            case "ServiceProviders": {
                JsonObject provider = body.getAsJsonObject();
                if (text(provider, "Service") == null || text(provider, "Latitude") == null || text(provider, "Longitude") == null)
                    return 400;
                int id = serviceProviders.size() + 1;
                // The id is also written into the stored provider, overwriting any
                // ServiceProviderID the client sent.
                provider.addProperty("ServiceProviderID", id);
                serviceProviders.add(provider);
                answer.addProperty("ServiceProviderID", id);
                return 200;
            }
        }
        // Accepts the token with or without a leading Bearer prefix.
        Integer userId = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (userId == null)
            return 401;
        switch (path) {
            case "Friends": {
                // Friends accumulate across calls; an id sent twice is stored once.
                Set<String> userFriends = friends.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                for (JsonElement friend : body.getAsJsonObject().getAsJsonArray("Friends"))
                    userFriends.add(friend.getAsString());
                return 200;
            }
            case "Plans": {
                JsonObject plan = body.getAsJsonObject();
                if (text(plan, "Title") == null)
                    return 400;
                // As with users, the third stored plan gets PlanID 3; any PlanID or CreatorUserID
                // from the client is overwritten.
                int id = plans.size() + 1;
                plan.addProperty("PlanID", id);
                plan.addProperty("CreatorUserID", userId);
                plans.put(id, plan);
                answer.addProperty("PlanID", id);
                return 200;
            }
            case "Plans/Invite": {
                JsonObject invite = body.getAsJsonObject();
                String planId = text(invite, "PlanID");
                // A missing PlanID and one with no stored plan both give 404.
                if (planId == null || !plans.containsKey(Integer.valueOf(planId)))
                    return 404;
                Set<String> planInvites = invites.computeIfAbsent(Integer.valueOf(planId), k -> new LinkedHashSet<>());
                for (JsonElement friend : invite.getAsJsonArray("Friends"))
                    planInvites.add(friend.getAsString());
                return 200;
            }
            case "QuickPlans": {
                // The body must be a JSON array of quick plans.
                JsonArray list = body.getAsJsonArray();
                // Every entry is checked before any is stored, so one entry without InterestID
                // leaves the list unchanged; an empty array stores nothing and gives 200.
                for (JsonElement element : list) {
                    if (text(element.getAsJsonObject(), "InterestID") == null)
                        return 400;
                }
                for (JsonElement element : list) {
                    JsonObject quickPlan = element.getAsJsonObject();
                    // Quick plans get no id of their own, only the creator taken from the token.
                    quickPlan.addProperty("CreatorUserID", userId);
                    quickPlans.add(quickPlan);
                }
                return 200;
            }
        }
        return 404;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // Numbers come back as their text, so UserID 3 and "3" match alike; an object value
        // throws, which handle turns into 400.
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }
}
