/*
 * Stand-in for the app's backend API server, which can't be had here: a small HTTP server (the
 * JDK's com.sun.net.httpserver) with the seven endpoints of ApiConstants. It takes their form
 * fields and answers the JSON of the app's Response classes, from the servers, credential, ad unit
 * ids, update details and validation period in stubs/api/data.json, keeping users, groups, reports
 * and tokens in memory.
 */
package api.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    /** The data file as read; a test may change it before the app asks. */
    public final JsonObject data;
    /** By user hash: the device fields, fcmToken and the ids of the servers reported FAILED. */
    public final Map<String, JsonObject> users = new HashMap<>();
    /** By group hash: userHash, connectionRequests (with their reported statuses) and reportCount. */
    public final Map<String, JsonObject> groups = new HashMap<>();
    /** By hash: one admin connection request per server, with its reported status. */
    public final Map<String, JsonObject> adminRequests = new LinkedHashMap<>();

    private final HttpServer server;

    private ApiServer(String baseUrl) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
    }

    /** Starts the server on the host, port and path of the app's base URL. */
    public static ApiServer start(String baseUrl) throws IOException {
        ApiServer apiServer = new ApiServer(baseUrl);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getServers":
                answer = groupAnswer(user(form.get("userHash"), form));
                answer.add("admob", data.get("admob"));
                answer.add("update", data.get("update"));
                break;
            case "justGetServers":
                answer = groupAnswer(user(form.get("userHash"), null));
                break;
            case "connectionReport":
                answer = success(report(JsonParser.parseString(form.get("data")).getAsJsonObject()) != null);
                break;
            case "connectionReportAndGetServer":
                JsonObject report = JsonParser.parseString(form.get("data")).getAsJsonObject();
                report(report);
                answer = groupAnswer(user(report.has("userHash") ? report.get("userHash").getAsString() : null, null));
                break;
            case "registerFcmToken":
                JsonObject user = users.get(form.get("hash"));
                if (user != null)
                    user.addProperty("fcmToken", form.get("fcmToken"));
                answer = success(user != null);
                break;
            case "getServerForReport":
                answer = new JsonObject();
                answer.add("adminConnectionRequests", adminConnectionRequests());
                break;
            case "reportServerStatuses":
                JsonObject request = adminRequests.get(form.get("hash"));
                if (request != null) {
                    request.addProperty("status", form.get("status"));
                    request.addProperty("operator", form.get("oprtr"));
                }
                answer = success(request != null);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The known user of this hash, or a new one with a new hash that keeps the given device fields. */
    private JsonObject user(String userHash, Map<String, String> deviceFields) {
        JsonObject user = userHash == null ? null : users.get(userHash);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userHash", newHash());
            user.add("failedServerIds", new JsonArray());
            if (deviceFields != null) {
                for (String field : new String[]{"AndroidId", "CellphoneBrand", "CellphoneModel", "InstallationSource", "ApplicationVersionCode"})
                    user.addProperty(field, deviceFields.get(field));
            }
            users.put(user.get("userHash").getAsString(), user);
        }
        return user;
    }

    /** A new group for the user: at most groupSize servers, none that the user reported FAILED. */
    private JsonObject groupAnswer(JsonObject user) {
        JsonObject group = new JsonObject();
        group.addProperty("hash", newHash());
        group.add("credential", credential());
        group.addProperty("validationPeriodInMinutes", data.get("validationPeriodInMinutes").getAsInt());
        JsonArray requests = new JsonArray();
        for (JsonElement server : data.getAsJsonArray("servers")) {
            if (requests.size() < data.get("groupSize").getAsInt() && !user.getAsJsonArray("failedServerIds").contains(server.getAsJsonObject().get("serverId"))) {
                JsonObject request = new JsonObject();
                request.addProperty("hash", newHash());
                request.add("server", server);
                request.addProperty("status", "OPENED");
                requests.add(request);
            }
        }
        group.add("connectionRequests", requests);
        JsonObject stored = group.deepCopy();
        stored.add("userHash", user.get("userHash"));
        stored.addProperty("reportCount", 0);
        groups.put(group.get("hash").getAsString(), stored);

        JsonObject answer = new JsonObject();
        answer.add("userHash", user.get("userHash"));
        answer.add("connectionRequestGroup", group);
        return answer;
    }

    /** Records the statuses on the group the report names; null when no such group was given out. */
    private JsonObject report(JsonObject report) {
        JsonObject group = report.has("groupHash") ? groups.get(report.get("groupHash").getAsString()) : null;
        if (group == null)
            return null;
        group.addProperty("reportCount", group.get("reportCount").getAsInt() + 1);
        JsonObject user = users.get(group.get("userHash").getAsString());
        for (JsonElement item : report.getAsJsonArray("connectionRequestReports")) {
            for (JsonElement request : group.getAsJsonArray("connectionRequests")) {
                JsonObject connectionRequest = request.getAsJsonObject();
                if (connectionRequest.get("hash").equals(item.getAsJsonObject().get("hash"))) {
                    JsonElement status = item.getAsJsonObject().get("status");
                    connectionRequest.add("status", status);
                    if ("FAILED".equals(status.getAsString()))
                        user.getAsJsonArray("failedServerIds").add(connectionRequest.getAsJsonObject("server").get("serverId"));
                }
            }
        }
        return group;
    }

    private JsonArray adminConnectionRequests() {
        if (adminRequests.isEmpty()) {
            for (JsonElement server : data.getAsJsonArray("servers")) {
                JsonObject request = new JsonObject();
                request.addProperty("hash", newHash());
                request.add("credential", credential());
                request.add("server", server);
                request.addProperty("status", "OPENED");
                adminRequests.put(request.get("hash").getAsString(), request);
            }
        }
        JsonArray list = new JsonArray();
        adminRequests.values().forEach(list::add);
        return list;
    }

    /** The credential goes out unencoded. */
    private JsonObject credential() {
        JsonObject credential = new JsonObject();
        credential.add("usernameEncrypted", data.getAsJsonObject("credential").get("username"));
        credential.add("passwordEncrypted", data.getAsJsonObject("credential").get("password"));
        return credential;
    }

    private static JsonObject success(boolean successful) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSucussful", successful);
        return answer;
    }

    private static String newHash() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
