/*
 * Reads the seed JSON once into lists of rows, one list per seed section, and turns day offsets in
 * date keys into dates as each row is read; a missing section gives an empty list. Service
 * requests are split on load. Their Products become requestProducts rows tagged with the request's
 * DocID and InterID. Their Checklist state expands into pre rows (TypeIndex "1") and post rows
 * (TypeIndex "2") built from the seed's shared checklist labels, each with a DocumentFileID of
 * DocID-type-number. Seed visit logs are grouped under their UserName, which is removed from the
 * row. StubServer reads and changes these collections directly, and newId draws from one counter
 * shared by every prefix, so calling it with "VL" and then "F" gives "VL1" and then "F2".
 */
package com.albevel.expandservice.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory data of the stand-in server, loaded from the seed file. Nothing is written back to
 * disk: pushed changes live as long as the server runs.
 *
 * <p>Dates in the seed are day offsets from the start day ("-2", "0", "+3", optionally followed
 * by a time such as "-1 09:30:00"). They become yyyy-MM-dd values clamped into the current
 * calendar month, so the app's current-month window always finds the seeded rows.
 */
final class StubData {

    static final String[] CHANNEL_KEYS = {"ChannelID", "ChannelName", "ChannelParentID"};
    static final String[] USER_KEYS = {"UserName", "Password", "ContactID", "contactname", "ContEMail",
            "PhoneTelNo", "ChannelID", "ChannelName", "IsWMSUser"};
    static final String[] PRODUCT_KEYS = {"Status", "ProdID", "ProdName", "ProdNum", "ProdBarCodeNum",
            "ProdBarCodeEAN13", "ProdIsWMSCodeApplicable", "ProdTypeIndex", "ProdTypeName", "Channelid",
            "ChannelName"};
    static final String[] CUSTOMER_KEYS = {"ContactID", "ContactNumber", "ContactName", "ContactCompanyName",
            "ContLocationName", "ContLocationName1", "ContEMail", "PhoneTelNo", "EntityIndex", "EntityName",
            "ContAddDetails", "ContactAddressID", "CategoryName", "ContCompTypeName", "Channelid", "PhoneTelName",
            "PhoneTelLocation", "PostalCode", "ContCompSizeName"};
    static final String[] STATUS_KEYS = {"InterStatusName", "InterStatusIndex", "InterStatusID"};
    static final String[] SOURCE_KEYS = {"DocSourceName", "DocSourceDeleted", "DocSourceOrderNum", "DocTypeID",
            "DocSourceID"};
    static final String[] STAGE_KEYS = {"StageName", "StageDesc", "StageDeleted", "StageID", "OwnerUserID",
            "DocTypeID", "StageIndexNum", "StageOrderNum"};
    static final String[] DESIGNATION_KEYS = {"ContactCategoryID", "CategoryName"};
    static final String[] STATE_KEYS = {"StateCode", "StateName", "StateIndex", "StateID", "CountryID",
            "StateDefault", "StateTIN"};
    static final String[] REQUEST_KEYS = {"DocID", "DocNum", "SRDate", "ActionDate", "DueDate", "CloseDate",
            "DocStatusID", "InterID", "InterStatusID", "InterNum", "InterOpenDate", "InterDesc", "InterNote",
            "InterPriority", "DocStartDate", "contactname", "ContactPersonName", "ContactPersonPhone",
            "ContactPersonEmail", "ContAddDetails", "InterResourceComments", "HappyCode", "InterResourceExpAmount",
            "DocStatusIndex", "InterInAddress", "InterOutAddress", "InterInLat", "InterInLong", "InterOutLat",
            "InterOutLong", "SRContactID", "SRContactName", "SiteNumber", "SiteName", "SiteAddress"};
    static final String[] REQUEST_PRODUCT_KEYS = {"ProdNum", "ProdName", "ItemBatchNum", "ProbName", "SubProbName",
            "DocID", "InterID"};
    static final String[] REQUEST_FILE_KEYS = {"FreeTextFile", "CheckedStatus", "TypeIndex", "DocumentFileID",
            "DocID", "InterID"};
    static final String[] VISIT_KEYS = {"VisitLogID", "contactname", "contactid", "InTime", "OutTime", "VisitDate",
            "InTimeLocationAddress", "OutTimeLocationAddress", "InTimeLocationX", "InTimeLocationY",
            "OutTimeLocationX", "OutTimeLocationY", "VisitPurpose"};
    static final String[] NOTIFICATION_KEYS = {"NotificationLogID", "LogDate", "ScheduleDate", "SentDate",
            "NotificationTokenID", "NotificationTitle", "NotificationBody", "ResponseText", "Status", "DeviceID",
            "AppName", "IsReaded"};

    private static final Set<String> DATE_KEYS = Set.of("SRDate", "ActionDate", "DueDate", "CloseDate",
            "InterOpenDate", "DocStartDate", "VisitDate", "LogDate", "ScheduleDate", "SentDate");
    private static final Pattern OFFSET = Pattern.compile("^([+-]?\\d+)(\\s+\\d{1,2}:\\d{2}(:\\d{2})?)?$");

    final List<JsonObject> channels;
    final List<JsonObject> users;
    final List<JsonObject> products;
    final List<JsonObject> customers;
    final List<JsonObject> statuses;
    final List<JsonObject> sources;
    final List<JsonObject> stages;
    final List<JsonObject> designations;
    final List<JsonObject> states;
    final List<JsonObject> notifications;

    /** Service requests in seed order; each also carries its "ChannelID". */
    final List<JsonObject> requests = new ArrayList<>();
    /** Products of the service requests, linked by DocID. */
    final List<JsonObject> requestProducts = new ArrayList<>();
    /** Checklist rows, linked by DocID, in their checklist order. */
    final List<JsonObject> requestFiles = new ArrayList<>();
    /** UserName -> (VisitLogID -> visit log as pushed: VisitDate yyyy-MM-dd, times HH:mm:ss). */
    final Map<String, Map<String, JsonObject>> visitLogs = new HashMap<>();
    /** UserName -> last OTP handed out. */
    final Map<String, String> otps = new HashMap<>();
    /** DeviceID -> registration {UserName, NotificationToken, DeviceType, AppName, NotificationTokenID}. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();

    private final LocalDate today = LocalDate.now();
    private int nextId = 1;

    StubData(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        channels = list(seed, "channels");
        users = list(seed, "users");
        products = list(seed, "products");
        customers = list(seed, "customers");
        statuses = list(seed, "interactionStatus");
        sources = list(seed, "documentSources");
        stages = list(seed, "stages");
        designations = list(seed, "designations");
        states = list(seed, "states");
        notifications = list(seed, "notifications");

        JsonObject checklist = seed.has("checklist") ? seed.getAsJsonObject("checklist") : new JsonObject();
        List<String> preLabels = strings(checklist, "pre");
        List<String> postLabels = strings(checklist, "post");

        for (JsonObject request : list(seed, "serviceRequests")) {
            String docId = str(request, "DocID");
            String interId = str(request, "InterID");
            JsonElement prods = request.remove("Products");
            if (prods != null && prods.isJsonArray()) {
                for (JsonElement p : prods.getAsJsonArray()) {
                    JsonObject product = p.getAsJsonObject();
                    product.addProperty("DocID", docId);
                    product.addProperty("InterID", interId);
                    requestProducts.add(product);
                }
            }
            // "" = no checklist rows; "open" = all unchecked; "pre" = pre-checklist done; "done" = both done
            String state = str(request, "Checklist");
            request.remove("Checklist");
            if (!state.isEmpty()) {
                addChecklist(docId, interId, "1", preLabels, state.equals("pre") || state.equals("done"));
                addChecklist(docId, interId, "2", postLabels, state.equals("done"));
            }
            requests.add(request);
        }

        for (JsonObject log : list(seed, "visitLogs")) {
            String user = str(log, "UserName");
            log.remove("UserName");
            visitLogs.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(str(log, "VisitLogID"), log);
        }
    }

    private void addChecklist(String docId, String interId, String typeIndex, List<String> labels, boolean checked) {
        int n = 1;
        for (String label : labels) {
            JsonObject row = new JsonObject();
            row.addProperty("FreeTextFile", label);
            row.addProperty("CheckedStatus", checked ? "1" : "0");
            row.addProperty("TypeIndex", typeIndex);
            row.addProperty("DocumentFileID", docId + "-" + typeIndex + "-" + n++);
            row.addProperty("DocID", docId);
            row.addProperty("InterID", interId);
            requestFiles.add(row);
        }
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    JsonObject channel(String channelId) {
        for (JsonObject c : channels) {
            if (str(c, "ChannelID").equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    /** The user's channel ids: the "Channels" list of the seed, else the user's own ChannelID. */
    Set<String> channelIdsOf(JsonObject user) {
        Set<String> ids = new HashSet<>(strings(user, "Channels"));
        ids.add(str(user, "ChannelID"));
        return ids;
    }

    List<JsonObject> mpsOf(JsonObject user) {
        List<JsonObject> mps = new ArrayList<>();
        if (user.has("MPs") && user.get("MPs").isJsonArray()) {
            for (JsonElement e : user.getAsJsonArray("MPs")) {
                mps.add(e.getAsJsonObject());
            }
        }
        return mps;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    /** The value as text; "" when the key is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy holding exactly the given keys, every value a string ("" for missing or null). */
    static JsonObject project(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.addProperty(key, str(src, key));
        }
        return out;
    }

    static JsonArray projectAll(List<JsonObject> rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(project(row, keys));
        }
        return out;
    }

    private List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key) && seed.get(key).isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                resolveDates(o);
                out.add(o);
            }
        }
        return out;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Turns day offsets in date keys into yyyy-MM-dd dates inside the current month. */
    private void resolveDates(JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            if (!DATE_KEYS.contains(key) || !o.get(key).isJsonPrimitive()) {
                continue;
            }
            Matcher m = OFFSET.matcher(o.get(key).getAsString().trim());
            if (m.matches()) {
                LocalDate date = today.plusDays(Long.parseLong(m.group(1).replace("+", "")));
                LocalDate first = today.withDayOfMonth(1);
                LocalDate last = today.withDayOfMonth(today.lengthOfMonth());
                if (date.isBefore(first)) {
                    date = first;
                } else if (date.isAfter(last)) {
                    date = last;
                }
                String time = m.group(2) == null ? "" : " " + m.group(2).trim();
                o.addProperty(key, date + time);
            }
        }
    }
}
