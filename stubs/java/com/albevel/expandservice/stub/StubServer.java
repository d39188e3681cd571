/*
 * Stand-in for the vendor's REST API server (the api/Process/... calls of the app), for local runs
 * and tests. It serves the seed data of stubs/seed.json from memory, keeps what the app pushes for
 * as long as it runs, and prints each login OTP on the console in place of the SMS gateway.
 *
 * Every answer is HTTP 200 with JSON whose values are all strings; the outcome is in
 * "RESPONSE":[{"ResponseCode","ResponseMessage"}].
 */
package com.albevel.expandservice.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.albevel.expandservice.stub.StubData.project;
import static com.albevel.expandservice.stub.StubData.projectAll;
import static com.albevel.expandservice.stub.StubData.str;

public final class StubServer {

    private static final String PREFIX = "/api/Process/";
    private static final String DEFAULT_SEED = "stubs/seed.json";
    private static final int DEFAULT_PORT = 8999;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final StubData data;

    private StubServer(HttpServer server, StubData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the seed stubs/seed.json of the working directory. */
    public static StubServer start(int port) {
        return start(port, Paths.get(DEFAULT_SEED));
    }

    /** Starts a server on 127.0.0.1 with the given seed. */
    public static StubServer start(int port, Path seedFile) {
        try {
            StubData data = new StubData(seedFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http, data);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the stand-in server (seed " + seedFile.toAbsolutePath() + ")", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path seed = Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED);
        StubServer stub = start(port, seed);
        System.out.println("Stand-in API server on http://127.0.0.1:" + stub.getPort() + "/ (seed " + seed + ")");
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            reply = dispatch(ex);
        } catch (JsonSyntaxException | IllegalStateException e) {
            reply = envelope("400", "Invalid request body: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = envelope("500", "Server error: " + e);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        Headers h = ex.getRequestHeaders();
        if (call.equals("RequestLoginWithOTP")) {
            return login(h);
        }
        if (!isKnown(call)) {
            return envelope("404", "Unknown call");
        }
        JsonObject user = authenticate(h);
        if (user == null) {
            return envelope("401", "Invalid username, password or MPID.");
        }
        switch (call) {
            case "RequestForUserMultipleLoginCheck":
            case "RequestAPILogout":
                return envelope("200", "Success");
            case "RequestSetNotification":
                return setNotification(h, user, body(ex));
            case "RequestForChannelMaster": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject c : data.channels) {
                    if (data.channelIdsOf(user).contains(str(c, "ChannelID"))) {
                        mine.add(c);
                    }
                }
                return list("CHANNELMASTER", mine, StubData.CHANNEL_KEYS);
            }
            case "RequestForProductMaster":
                return list("PRODUCTS", ofChannel(data.products, "Channelid", channel(h, user)), StubData.PRODUCT_KEYS);
            case "RequestForCustomerMasterDataJson":
                return list("CUSTOMERS", ofChannel(data.customers, "Channelid", channel(h, user)), StubData.CUSTOMER_KEYS);
            case "RequestForInteractionStatusMasterDataJson":
                return list("InteractionStatus", data.statuses, StubData.STATUS_KEYS);
            case "RequestForStatesMasterDataJson":
                return list("STATES", data.states, StubData.STATE_KEYS);
            case "RequestForDocumentSourceMasterDataJson":
                return list("DocumentSource", data.sources, StubData.SOURCE_KEYS);
            case "RequestForStagesMasterDataJson":
                return list("Stages", data.stages, StubData.STAGE_KEYS);
            case "RequestForDesignationMasterDataJson":
                return list("Designation", data.designations, StubData.DESIGNATION_KEYS);
            case "RequestForSetServiceRequest":
                return setServiceRequests(body(ex));
            case "RequestForGetServiceRequestDataJson":
                return getServiceRequests(h, user);
            case "RequestForSetUserVisitLogData":
                return setVisitLogs(user, body(ex));
            case "RequestForGetUserVisitLogData":
                return getVisitLogs(h, user);
            case "RequestGetNotificationLog":
                return getNotifications(h, user);
            default:
                return envelope("404", "Unknown call");
        }
    }

    private static boolean isKnown(String call) {
        switch (call) {
            case "RequestForUserMultipleLoginCheck":
            case "RequestAPILogout":
            case "RequestSetNotification":
            case "RequestForChannelMaster":
            case "RequestForProductMaster":
            case "RequestForCustomerMasterDataJson":
            case "RequestForInteractionStatusMasterDataJson":
            case "RequestForStatesMasterDataJson":
            case "RequestForDocumentSourceMasterDataJson":
            case "RequestForStagesMasterDataJson":
            case "RequestForDesignationMasterDataJson":
            case "RequestForSetServiceRequest":
            case "RequestForGetServiceRequestDataJson":
            case "RequestForSetUserVisitLogData":
            case "RequestForGetUserVisitLogData":
            case "RequestGetNotificationLog":
                return true;
            default:
                return false;
        }
    }

    /** The request body as JSON; a body sent as a quoted JSON string is unwrapped once. */
    private JsonElement body(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        JsonElement e = gson.fromJson(text, JsonElement.class);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            e = gson.fromJson(e.getAsString(), JsonElement.class);
        }
        if (e == null || e.isJsonNull()) {
            throw new IllegalStateException("empty body");
        }
        return e;
    }

    /** Array bodies as a list of objects; a single object counts as a list of one. */
    private static List<JsonObject> objects(JsonElement body) {
        List<JsonObject> out = new ArrayList<>();
        if (body.isJsonObject()) {
            out.add(body.getAsJsonObject());
        } else {
            for (JsonElement e : body.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String header(Headers h, String name) {
        String v = h.getFirst(name); // Headers matches names case-insensitively
        return v == null ? "" : v.trim();
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("ResponseCode", code);
        status.addProperty("ResponseMessage", message);
        JsonArray arr = new JsonArray();
        arr.add(status);
        JsonObject reply = new JsonObject();
        reply.add("RESPONSE", arr);
        return reply;
    }

    /** "200" with the rows under key, or "204" with an empty array when there are none. */
    private static JsonObject list(String key, List<JsonObject> rows, String... keys) {
        JsonObject reply = rows.isEmpty() ? envelope("204", "No record found.") : envelope("200", "Success");
        reply.add(key, projectAll(rows, keys));
        return reply;
    }

    // ---- users -----------------------------------------------------------------------------------

    /** The user whose UserName and Password match the headers and who belongs to the MPID header's MP. */
    private JsonObject authenticate(Headers h) {
        String userName = header(h, "username");
        String password = header(h, "password");
        String mpId = header(h, "MPID");
        for (JsonObject user : data.users) {
            if (str(user, "UserName").equals(userName) && str(user, "Password").equals(password)) {
                for (JsonObject mp : data.mpsOf(user)) {
                    if (str(mp, "MPID").equals(mpId)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /** The ChannelID header, or the user's own channel when it is absent. */
    private static String channel(Headers h, JsonObject user) {
        String id = header(h, "ChannelID");
        return id.isEmpty() ? str(user, "ChannelID") : id;
    }

    private List<JsonObject> ofChannel(List<JsonObject> rows, String channelKey, String channelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (str(row, channelKey).equals(channelId)) {
                out.add(row);
            }
        }
        return out;
    }

    private JsonObject login(Headers h) {
        String id = header(h, "UserEmailIDMobile");
        JsonObject user = null;
        for (JsonObject u : data.users) {
            if (!id.isEmpty() && (id.equalsIgnoreCase(str(u, "ContEMail")) || sameMobile(id, str(u, "PhoneTelNo")))) {
                user = u;
                break;
            }
        }
        if (user == null) {
            return envelope("404", "User not found. Check the mobile number or e-mail.");
        }
        List<JsonObject> mps = data.mpsOf(user);
        String wanted = header(h, "MPID");
        JsonObject mp = null;
        for (JsonObject m : mps) {
            if (str(m, "MPID").equals(wanted)) {
                mp = m;
            }
        }
        if (mp == null && mps.size() == 1) {
            mp = mps.get(0);
        }
        if (mp == null) {
            JsonObject reply = envelope("409", "User belongs to more than one MP. Choose one.");
            reply.add("MPDetails", projectAll(mps, "MPID", "UserID", "MPName"));
            return reply;
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        data.otps.put(str(user, "UserName"), otp);
        System.out.println("OTP for " + str(user, "UserName") + ": " + otp);

        JsonObject userRow = project(user, StubData.USER_KEYS);
        userRow.addProperty("ChannelName", str(data.channel(str(user, "ChannelID")), "ChannelName"));
        JsonArray users = new JsonArray();
        users.add(userRow);
        JsonObject details = new JsonObject();
        details.addProperty("MPID", str(mp, "MPID"));
        details.addProperty("LoginOTP", otp);
        details.addProperty("MultiLogin", str(user, "MultiLogin").equals("1") ? "1" : "0");
        JsonArray logins = new JsonArray();
        logins.add(details);

        JsonObject reply = envelope("200", "OTP sent.");
        reply.add("UserDetails", users);
        reply.add("LoginDetails", logins);
        return reply;
    }

    /** Same number when the digits are equal, or one ends with the other (country prefix). */
    private static boolean sameMobile(String typed, String known) {
        String a = typed.replaceAll("\\D", "");
        String b = known.replaceAll("\\D", "");
        return !a.isEmpty() && !b.isEmpty() && (a.endsWith(b) || b.endsWith(a)) && Math.min(a.length(), b.length()) >= 10;
    }

    // ---- notifications ---------------------------------------------------------------------------

    private JsonObject setNotification(Headers h, JsonObject user, JsonElement body) {
        JsonObject token = body.isJsonArray() ? body.getAsJsonArray().get(0).getAsJsonObject() : body.getAsJsonObject();
        String deviceId = str(token, "DeviceID");
        if (deviceId.isEmpty()) {
            return envelope("400", "DeviceID is required.");
        }
        String userName = str(user, "UserName");
        if (header(h, "ForClear").equals("1")) {
            // a fresh login clears the user's other devices
            data.devices.values().removeIf(d -> str(d, "UserName").equals(userName));
        }
        JsonObject old = data.devices.get(deviceId);
        JsonObject device = new JsonObject();
        device.addProperty("UserName", userName);
        device.addProperty("DeviceID", deviceId);
        device.addProperty("NotificationToken", str(token, "NotificationToken"));
        device.addProperty("DeviceType", str(token, "DeviceType"));
        device.addProperty("AppName", str(token, "AppName"));
        device.addProperty("NotificationTokenID", old != null ? str(old, "NotificationTokenID") : data.newId(""));
        data.devices.put(deviceId, device);
        return envelope("200", "Notification token saved.");
    }

    private JsonObject getNotifications(Headers h, JsonObject user) {
        String deviceId = header(h, "DeviceID");
        JsonObject device = data.devices.get(deviceId);
        List<JsonObject> rows = new ArrayList<>();
        if (device != null && str(device, "UserName").equals(str(user, "UserName"))) {
            for (JsonObject n : data.notifications) {
                if (str(n, "UserName").equals(str(user, "UserName"))) {
                    JsonObject row = project(n, StubData.NOTIFICATION_KEYS);
                    row.addProperty("NotificationTokenID", str(device, "NotificationTokenID"));
                    row.addProperty("DeviceID", deviceId);
                    row.addProperty("AppName", header(h, "AppName"));
                    rows.add(row);
                }
            }
        }
        return list("NotificationLog", rows, StubData.NOTIFICATION_KEYS);
    }

    // ---- service requests ------------------------------------------------------------------------

    private JsonObject setServiceRequests(JsonElement body) {
        int updated = 0;
        for (JsonObject pushed : objects(body)) {
            JsonObject stored = findRequest(str(pushed, "InterID"), str(pushed, "DocID"));
            if (stored == null) {
                continue;
            }
            for (String key : StubData.REQUEST_KEYS) {
                JsonElement v = pushed.get(key);
                if (v != null && !v.isJsonNull() && !key.equals("DocID") && !key.equals("InterID")) {
                    stored.addProperty(key, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            for (JsonObject status : data.statuses) {
                if (str(status, "InterStatusID").equals(str(stored, "InterStatusID"))) {
                    stored.addProperty("DocStatusIndex", str(status, "InterStatusIndex"));
                }
            }
            JsonElement files = pushed.get("ServiceRequestFiles");
            if (files != null && files.isJsonArray()) {
                replaceChecklist(stored, files.getAsJsonArray());
            }
            updated++;
        }
        return envelope("200", updated + " service request(s) saved.");
    }

    private JsonObject findRequest(String interId, String docId) {
        for (JsonObject r : data.requests) {
            if (!interId.isEmpty() && str(r, "InterID").equals(interId)) {
                return r;
            }
        }
        for (JsonObject r : data.requests) {
            if (!docId.isEmpty() && str(r, "DocID").equals(docId)) {
                return r;
            }
        }
        return null;
    }

    /** Replaces the request's rows of each TypeIndex present in the push, keeping the pushed order. */
    private void replaceChecklist(JsonObject request, JsonArray pushed) {
        String docId = str(request, "DocID");
        String interId = str(request, "InterID");
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonElement e : pushed) {
            JsonObject row = project(e.getAsJsonObject(), StubData.REQUEST_FILE_KEYS);
            row.addProperty("DocID", docId);
            row.addProperty("InterID", interId);
            if (str(row, "DocumentFileID").isEmpty()) {
                row.addProperty("DocumentFileID", data.newId("F"));
            }
            byType.computeIfAbsent(str(row, "TypeIndex"), k -> new ArrayList<>()).add(row);
        }
        for (Map.Entry<String, List<JsonObject>> type : byType.entrySet()) {
            data.requestFiles.removeIf(f -> str(f, "DocID").equals(docId) && str(f, "TypeIndex").equals(type.getKey()));
            data.requestFiles.addAll(type.getValue());
        }
    }

    private JsonObject getServiceRequests(Headers h, JsonObject user) {
        String channelId = channel(h, user);
        String from = header(h, "FromDate");
        String to = header(h, "ToDate");
        List<JsonObject> found = new ArrayList<>();
        if (data.channelIdsOf(user).contains(channelId)) {
            for (JsonObject r : data.requests) {
                String day = str(r, "SRDate");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (str(r, "ChannelID").equals(channelId)
                        && (from.isEmpty() || day.compareTo(from.length() >= 10 ? from.substring(0, 10) : from) >= 0)
                        && (to.isEmpty() || day.compareTo(to.length() >= 10 ? to.substring(0, 10) : to) <= 0)) {
                    found.add(r);
                }
            }
        }
        List<JsonObject> products = new ArrayList<>();
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject r : found) {
            for (JsonObject p : data.requestProducts) {
                if (str(p, "DocID").equals(str(r, "DocID"))) {
                    products.add(p);
                }
            }
            for (JsonObject f : data.requestFiles) {
                if (str(f, "DocID").equals(str(r, "DocID"))) {
                    files.add(f);
                }
            }
        }
        JsonObject reply = list("ServiceRequest", found, StubData.REQUEST_KEYS);
        reply.add("ServiceRequestProducts", projectAll(products, StubData.REQUEST_PRODUCT_KEYS));
        reply.add("ServiceRequestFiles", projectAll(files, StubData.REQUEST_FILE_KEYS));
        return reply;
    }

    // ---- visit logs ------------------------------------------------------------------------------

    private JsonObject setVisitLogs(JsonObject user, JsonElement body) {
        Map<String, JsonObject> logs = data.visitLogs.computeIfAbsent(str(user, "UserName"), k -> new LinkedHashMap<>());
        int saved = 0;
        for (JsonObject pushed : objects(body)) {
            String id = str(pushed, "VisitLogID");
            if (id.isEmpty()) {
                id = data.newId("VL");
            }
            JsonObject log = logs.computeIfAbsent(id, k -> new JsonObject());
            for (String key : StubData.VISIT_KEYS) {
                JsonElement v = pushed.get(key);
                if (v != null && !v.isJsonNull()) {
                    log.addProperty(key, v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            log.addProperty("VisitLogID", id);
            saved++;
        }
        return envelope("200", saved + " visit log(s) saved.");
    }

    private JsonObject getVisitLogs(Headers h, JsonObject user) {
        int days;
        try {
            days = Integer.parseInt(header(h, "Days"));
        } catch (NumberFormatException e) {
            days = 30;
        }
        String since = LocalDate.now().minusDays(days).toString();
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> logs = data.visitLogs.get(str(user, "UserName"));
        if (logs != null) {
            for (JsonObject log : logs.values()) {
                String date = str(log, "VisitDate");
                date = date.length() >= 10 ? date.substring(0, 10) : date;
                if (date.compareTo(since) < 0) {
                    continue;
                }
                JsonObject row = project(log, StubData.VISIT_KEYS);
                row.addProperty("VisitDate", date);
                row.addProperty("InTime", dateTime(date, str(log, "InTime")));
                row.addProperty("OutTime", dateTime(date, str(log, "OutTime")));
                rows.add(row);
            }
        }
        return list("UserVisitLog", rows, StubData.VISIT_KEYS);
    }

    /** "yyyy-MM-dd HH:mm:ss" from a visit date and a pushed time; "" stays "", full values stay as they are. */
    private static String dateTime(String date, String time) {
        if (time.isEmpty() || time.length() > 8) {
            return time;
        }
        return date + " " + (time.length() == 5 ? time + ":00" : time);
    }
}
