package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (the core REST API, reading/JOBS.md §5.1, and the Wi-Fi hotspot
 * portal of §5.2): not the real server. It keeps what the calls store (users, sessions, coupons
 * used, check-ins, feedback, support tickets, children, uploads) in memory for as long as it runs,
 * and serves the centre's catalog, messages, campaigns, tickets and settings from the data file
 * catalog.json beside it (read from the class path, else from stubs/standin/, or from the file the
 * system property standin.catalog names).
 */
public final class CoreBackend {

    private final JsonObject data;
    private final Map<String, JsonObject> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> emailsByToken = new ConcurrentHashMap<>();
    private final Map<String, Integer> couponUses = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> staysByCommerce = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> supportTickets = new ArrayList<>();
    private final List<String> qrRequests = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Long> signUps = new ArrayList<>();
    private int nextUserId = 1;
    private int nextStayId = 1;
    private final String baseUrl;

    private CoreBackend(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        for (JsonElement seed : data.getAsJsonArray("users")) {
            JsonObject user = seed.getAsJsonObject().deepCopy();
            addUser(user);
        }
    }

    /** Serves the core API and the hotspot portal on the given server. */
    public static CoreBackend register(StandInServer server) throws IOException {
        CoreBackend backend = new CoreBackend(load(), server.baseUrl());
        server.route("/v1/", backend::handle);
        server.route("/tao/", backend::handleHotspot);
        server.route("/policies.html", CoreBackend::dataFile);
        server.route("/img/", CoreBackend::dataFile);
        return backend;
    }

    /** The privacy page the centre's policies_url names and the catalog's pictures: files of the data folder. */
    private static void dataFile(StandInServer.Call call) throws IOException {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/standin"), call.path().substring(1));
        if (!Files.isRegularFile(file)) {
            call.reply(404, "{}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        call.exchange.getResponseHeaders().set("Content-Type", call.path().endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        call.exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = call.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject load() throws IOException {
        String file = System.getProperty("standin.catalog");
        InputStream in = file == null ? CoreBackend.class.getResourceAsStream("catalog.json") : null;
        if (in == null) {
            Path path = Paths.get(file != null ? file : "stubs/standin/catalog.json");
            in = Files.newInputStream(path);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private JsonObject addUser(JsonObject user) {
        JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
        profile.addProperty("id", nextUserId++);
        profile.addProperty("email", user.get("email").getAsString());
        user.add("profile", profile);
        user.add("children", new JsonArray());
        usersByEmail.put(user.get("email").getAsString(), user);
        return user;
    }

    private void handle(StandInServer.Call call) throws IOException {
        String path = call.path();
        String route = call.method() + " " + path;
        Map<String, String> query = call.query();
        switch (route) {
            // the centre, its catalog and settings: open to everyone
            case "GET /v1/centers/policies_url":
                call.reply(200, object("policies_url", center().get("policies_url")).toString());
                return;
            case "GET /v1/centers/app_config":
                call.reply(200, center().get("app_config").toString());
                return;
            case "GET /v1/localization/info":
                call.reply(200, center().get("protocol_info").toString());
                return;
            case "GET /v1/weather":
                call.reply(200, center().get("weather").toString());
                return;
            case "GET /v1/districts":
                call.reply(200, center().get("districts").toString());
                return;
            case "GET /v1/staff_contacts":
                call.reply(200, center().get("staff_contacts").toString());
                return;
            case "GET /v1/proposal/catalog":
                call.reply(200, data.get("catalog").toString());
                return;
            case "GET /v1/message/get":
                call.reply(200, object("messages", data.get("messages")).toString());
                return;
            case "GET /v1/commerces":
                call.reply(200, data.getAsJsonObject("catalog").get("commerces").toString());
                return;
            // account
            case "GET /v1/user/exists":
                userExists(call, query.get("email"));
                return;
            case "POST /v1/user/login":
                login(call, call.form());
                return;
            case "POST /v1/user/register":
                register(call, call.form());
                return;
            case "POST /v1/user/fblogin":
                facebookLogin(call, call.form());
                return;
            case "POST /v1/user/password_reset":
                call.reply(usersByEmail.containsKey(call.form().get("email")) ? 200 : 404, "{}");
                return;
            default:
                break;
        }
        JsonObject user = sessionUser(call);
        if (user == null) {
            call.reply(401, "{\"error\":\"unauthorized\"}");
            return;
        }
        if (path.startsWith("/v1/commerces/") && call.method().equals("GET")) {
            commerceCapacity(call, parseId(path.substring("/v1/commerces/".length())));
            return;
        }
        if (path.startsWith("/v1/proposal/") && path.endsWith("/register")) {
            long proposalId = parseId(path.substring("/v1/proposal/".length(), path.length() - "/register".length()));
            if (proposal(proposalId) == null) {
                call.reply(404, "{}");
                return;
            }
            synchronized (signUps) {
                signUps.add(proposalId);
            }
            call.reply(200, "{}");
            return;
        }
        switch (route) {
            case "GET /v1/user/get":
                call.reply(200, user.get("profile").toString());
                return;
            case "POST /v1/user/set":
                setUser(user, call.form(), call.body());
                call.reply(200, "{}");
                return;
            case "POST /v1/user/password_change":
                user.addProperty("pass", call.form().get("new_password"));
                user.remove("must_renew_password");
                // the app keeps the new session token that the change hands back
                call.reply(200, session(user).toString());
                return;
            case "GET /v1/user/children":
                call.reply(200, user.get("children").toString());
                return;
            case "POST /v1/user/children":
                JsonObject child = new JsonObject();
                for (Map.Entry<String, String> field : call.form().entrySet()) {
                    child.addProperty(field.getKey(), field.getValue());
                }
                user.getAsJsonArray("children").add(child);
                call.reply(200, "{}");
                return;
            case "GET /v1/campaigns":
            case "GET /v1/crm_active_campaigns":
                call.reply(200, campaigns(user).toString());
                return;
            case "GET /v1/tickets":
                call.reply(200, tickets(user, parseId(query.get("campaign_id"))).toString());
                return;
            case "POST /v1/coupon/consume":
                consumeCoupon(call, user, call.form());
                return;
            case "POST /v1/coupon/remaining":
                remainingCoupons(call, user, parseId(call.form().get("proposal_id")));
                return;
            case "POST /v1/commerce_stay_check_in":
                checkIn(call, user, call.form());
                return;
            case "POST /v1/commerce_stay_check_out":
                checkOut(call, user, parseId(call.form().get("commerce_id")));
                return;
            case "POST /v1/contact/send":
                JsonObject ticket = new JsonObject();
                ticket.addProperty("from", user.get("email").getAsString());
                for (Map.Entry<String, String> field : call.form().entrySet()) {
                    ticket.addProperty(field.getKey(), field.getValue());
                }
                synchronized (supportTickets) {
                    supportTickets.add(ticket);
                }
                call.reply(200, "{}");
                return;
            case "POST /v1/files":
            case "POST /v1/images":
            case "POST /v1/ocr/send":
                upload(call);
                return;
            case "POST /v1/qr/send":
                synchronized (qrRequests) {
                    qrRequests.add(call.form().get("data"));
                }
                call.reply(200, "{}");
                return;
            case "POST /v1/proposal/feedback":
                Map<String, byte[]> parts = multipart(call);
                byte[] part = parts.get("feedback");
                if (part == null) {
                    call.reply(422, "{\"error\":\"feedback\"}");
                    return;
                }
                JsonObject entry = JsonParser.parseString(new String(part, StandardCharsets.UTF_8)).getAsJsonObject();
                entry.addProperty("user", user.get("email").getAsString());
                synchronized (feedback) {
                    feedback.add(entry);
                }
                call.reply(200, "{}");
                return;
            default:
                call.reply(404, "{\"error\":\"not found\"}");
        }
    }

    // --- account ---------------------------------------------------------------------------------

    private void userExists(StandInServer.Call call, String email) throws IOException {
        JsonObject user = email == null ? null : usersByEmail.get(email);
        if (user == null) {
            call.reply(404, "{}");
        } else if (user.has("must_renew_password")) {
            call.reply(418, "{}");
        } else {
            call.reply(200, "{}");
        }
    }

    private void login(StandInServer.Call call, Map<String, String> form) throws IOException {
        JsonObject user = usersByEmail.get(form.get("email"));
        if (user == null) {
            call.reply(404, "{\"error\":\"unregistered\"}");
        } else if (!user.get("pass").getAsString().equals(form.get("pass"))) {
            call.reply(401, "{\"error\":\"wrong password\"}");
        } else if (user.has("must_renew_password")) {
            call.reply(418, "{\"error\":\"must renew password\"}");
        } else {
            call.reply(200, session(user).toString());
        }
    }

    private void register(StandInServer.Call call, Map<String, String> form) throws IOException {
        String email = form.get("email");
        if (email == null || email.isEmpty() || form.get("pass") == null || form.get("pass").isEmpty()) {
            call.reply(422, "{\"error\":\"email and pass required\"}");
            return;
        }
        JsonObject user = usersByEmail.get(email);
        if (user != null && user.remove("must_renew_password") != null) {
            // the app renews a password by registering the account again
            user.addProperty("pass", form.get("pass"));
            call.reply(200, session(user).toString());
            return;
        }
        if (user != null) {
            call.reply(409, "{\"error\":\"already registered\"}");
            return;
        }
        user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("pass", form.get("pass"));
        call.reply(200, session(addUser(user)).toString());
    }

    /** The first sign-in with a Facebook token makes the account; later ones log into it. */
    private void facebookLogin(StandInServer.Call call, Map<String, String> form) throws IOException {
        String fbToken = form.get("fb_token");
        if (fbToken == null || fbToken.isEmpty()) {
            call.reply(401, "{\"error\":\"no facebook token\"}");
            return;
        }
        String email = fbToken + "@facebook.stand-in";
        JsonObject user = usersByEmail.get(email);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("email", email);
            user.addProperty("pass", UUID.randomUUID().toString());
            user = addUser(user);
        }
        call.reply(200, session(user).toString());
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        emailsByToken.put(token, user.get("email").getAsString());
        JsonObject reply = user.getAsJsonObject("profile").deepCopy();
        reply.addProperty("token", token);
        return reply;
    }

    private JsonObject sessionUser(StandInServer.Call call) {
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String email = emailsByToken.get(authorization.substring("Bearer ".length()));
        return email == null ? null : usersByEmail.get(email);
    }

    private void setUser(JsonObject user, Map<String, String> form, byte[] body) {
        JsonObject profile = user.getAsJsonObject("profile");
        JsonArray campaignIds = new JsonArray();
        for (Map.Entry<String, String> field : form.entrySet()) {
            String value = field.getValue();
            switch (field.getKey()) {
                case "app_email_notifications":
                    profile.addProperty("email_notifications", Boolean.parseBoolean(value));
                    break;
                case "eula":
                case "accepted_gdpr_disclaimer":
                case "accepted_location_for_offers":
                case "accepted_location_for_analysis":
                    profile.addProperty(field.getKey(), Boolean.parseBoolean(value));
                    break;
                case "building_id":
                case "commerce_id":
                    profile.addProperty(field.getKey(), Long.parseLong(value));
                    break;
                case "campaign_ids[]":
                    break;
                default:
                    profile.addProperty(field.getKey(), value);
            }
        }
        // campaign_ids[] comes once per id, which the form map folds into one: read the raw body
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("campaign_ids%5B%5D=") || pair.startsWith("campaign_ids[]=")) {
                campaignIds.add(Long.parseLong(pair.substring(pair.indexOf('=') + 1)));
            }
        }
        profile.add("campaign_ids", campaignIds);
    }

    // --- catalog, coupons, campaigns -----------------------------------------------------------

    private JsonObject center() {
        return data.getAsJsonObject("center");
    }

    private JsonObject proposal(long id) {
        for (JsonElement proposal : data.getAsJsonObject("catalog").getAsJsonObject("proposals").getAsJsonArray("proposals")) {
            if (proposal.getAsJsonObject().get("id").getAsLong() == id) {
                return proposal.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A coupon is spent with its proposal's PIN, at most coupon_usage_limit times per user and
     * coupon_totals times in all.
     */
    private void consumeCoupon(StandInServer.Call call, JsonObject user, Map<String, String> form) throws IOException {
        long proposalId = parseId(form.get("proposal_id"));
        JsonObject proposal = proposal(proposalId);
        JsonElement pin = data.getAsJsonObject("coupon_pins").get(String.valueOf(proposalId));
        if (proposal == null || pin == null) {
            call.reply(404, "{\"error\":\"no such coupon\"}");
            return;
        }
        synchronized (couponUses) {
            String key = user.get("email").getAsString() + "/" + proposalId;
            int used = couponUses.getOrDefault(key, 0);
            int usedByAll = totalUses(proposalId);
            long limit = proposal.get("coupon_usage_limit").getAsLong();
            long total = data.getAsJsonObject("coupon_totals").get(String.valueOf(proposalId)).getAsLong();
            String status;
            if (!pin.getAsString().equals(form.get("pin"))) {
                status = "invalid_pin";
            } else if (used >= limit) {
                status = "already_exchanged";
            } else if (usedByAll >= total) {
                status = "exhausted";
            } else {
                status = "ok";
                used++;
                couponUses.put(key, used);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", status);
            reply.addProperty("remaining", limit - used);
            reply.addProperty("coupon_usage_limit", limit);
            reply.addProperty("coupon_usages", used);
            if (status.equals("ok") || status.equals("already_exchanged")) {
                reply.addProperty("exchange_date", utc("yyyy-MM-dd HH:mm:ss", new Date()));
            }
            call.reply(200, reply.toString());
        }
    }

    private int totalUses(long proposalId) {
        int sum = 0;
        for (Map.Entry<String, Integer> use : couponUses.entrySet()) {
            if (use.getKey().endsWith("/" + proposalId)) {
                sum += use.getValue();
            }
        }
        return sum;
    }

    private void remainingCoupons(StandInServer.Call call, JsonObject user, long proposalId) throws IOException {
        JsonObject proposal = proposal(proposalId);
        if (proposal == null) {
            call.reply(404, "{}");
            return;
        }
        long limit = proposal.get("coupon_usage_limit").getAsLong();
        int used = couponUses.getOrDefault(user.get("email").getAsString() + "/" + proposalId, 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", used >= limit ? "already_exchanged" : "active");
        reply.addProperty("remaining", limit - used);
        reply.addProperty("coupon_usage_limit", limit);
        reply.addProperty("coupon_usages", used);
        call.reply(200, reply.toString());
    }

    private JsonArray campaigns(JsonObject user) {
        JsonArray campaigns = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject().deepCopy();
            JsonArray tickets = tickets(user, campaign.get("id").getAsLong());
            int notRedeemed = 0;
            for (JsonElement ticket : tickets) {
                if (ticket.getAsJsonObject().get("prints").getAsInt() == 0) {
                    notRedeemed++;
                }
            }
            campaign.addProperty("tickets_count", tickets.size());
            campaign.addProperty("tickets_not_redeemed_count", notRedeemed);
            campaigns.add(campaign);
        }
        return campaigns;
    }

    private JsonArray tickets(JsonObject user, long campaignId) {
        JsonArray tickets = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            if (ticket.get("campaign_id").getAsLong() == campaignId) {
                JsonObject mine = ticket.deepCopy();
                mine.add("user_id", user.getAsJsonObject("profile").get("id"));
                tickets.add(mine);
            }
        }
        return tickets;
    }

    // --- stays (check-in / check-out) ----------------------------------------------------------

    private JsonObject stayRules(long commerceId) {
        JsonElement rules = data.getAsJsonObject("stays").get(String.valueOf(commerceId));
        return rules == null ? null : rules.getAsJsonObject();
    }

    private void commerceCapacity(StandInServer.Call call, long commerceId) throws IOException {
        JsonObject rules = stayRules(commerceId);
        JsonObject commerce = null;
        for (JsonElement element : data.getAsJsonObject("catalog").getAsJsonArray("commerces")) {
            if (element.getAsJsonObject().get("id").getAsLong() == commerceId) {
                commerce = element.getAsJsonObject();
            }
        }
        if (rules == null || commerce == null) {
            call.reply(404, "{}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", commerceId);
        reply.addProperty("name", commerce.get("name").getAsString());
        reply.addProperty("capacity", rules.get("capacity").getAsLong());
        reply.addProperty("stays_count", visitors(commerceId));
        reply.addProperty("stays_count_updated_at", utc("yyyy-MM-dd HH:mm:ss", new Date()));
        call.reply(200, reply.toString());
    }

    private int visitors(long commerceId) {
        int sum = 0;
        for (JsonObject stay : staysByCommerce.getOrDefault(commerceId, new ArrayList<>())) {
            if (!stay.has("check_out_at")) {
                sum += stay.get("visitors").getAsInt();
            }
        }
        return sum;
    }

    /**
     * 404 for a store that takes no stays, 412 outside its hours (check_in_before_start_hour /
     * check_in_after_end_hour), 422 when the visitors do not fit (with the number still allowed).
     */
    private void checkIn(StandInServer.Call call, JsonObject user, Map<String, String> form) throws IOException {
        long commerceId = parseId(form.get("commerce_id"));
        JsonObject rules = stayRules(commerceId);
        if (rules == null) {
            call.reply(404, "{\"error\":\"no stays at this commerce\"}");
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < rules.get("open_hour").getAsInt()) {
            call.reply(412, "{\"error\":\"check_in_before_start_hour\"}");
            return;
        }
        if (hour >= rules.get("close_hour").getAsInt()) {
            call.reply(412, "{\"error\":\"check_in_after_end_hour\"}");
            return;
        }
        int visitors = Integer.parseInt(form.getOrDefault("visitors", "1"));
        synchronized (staysByCommerce) {
            int room = rules.get("capacity").getAsInt() - visitors(commerceId);
            if (visitors < 1 || visitors > room) {
                // the app shows the digits of this body as the number of visitors still allowed
                call.reply(422, "{\"error\":\"visitors\",\"allowed\":" + Math.max(room, 0) + "}");
                return;
            }
            String now = utc("yyyy-MM-dd HH:mm:ss", new Date());
            JsonObject stay = new JsonObject();
            stay.addProperty("id", nextStayId++);
            stay.addProperty("commerce_id", commerceId);
            stay.add("user_id", user.getAsJsonObject("profile").get("id"));
            stay.addProperty("code", 1000 + stay.get("id").getAsLong());
            stay.addProperty("visitors", visitors);
            stay.addProperty("created_at", now);
            stay.addProperty("updated_at", now);
            staysByCommerce.computeIfAbsent(commerceId, id -> new ArrayList<>()).add(stay);
            call.reply(200, stay.toString());
        }
    }

    private void checkOut(StandInServer.Call call, JsonObject user, long commerceId) throws IOException {
        synchronized (staysByCommerce) {
            for (JsonObject stay : staysByCommerce.getOrDefault(commerceId, new ArrayList<>())) {
                if (!stay.has("check_out_at") && stay.get("user_id").equals(user.getAsJsonObject("profile").get("id"))) {
                    String now = utc("yyyy-MM-dd HH:mm:ss", new Date());
                    stay.addProperty("check_out_at", now);
                    stay.addProperty("updated_at", now);
                    call.reply(200, stay.toString());
                    return;
                }
            }
        }
        call.reply(404, "{\"error\":\"no open stay\"}");
    }

    // --- uploads ---------------------------------------------------------------------------------

    private void upload(StandInServer.Call call) throws IOException {
        Map<String, byte[]> parts = multipart(call);
        if (parts.isEmpty()) {
            call.reply(422, "{\"error\":\"no file\"}");
            return;
        }
        String name = files.size() + "-" + parts.keySet().iterator().next();
        files.put(name, parts.values().iterator().next());
        call.reply(200, object("file_url", new Gson().toJsonTree(baseUrl + "files/" + name)).toString());
    }

    /** The parts of a multipart/form-data body by name (the file name where a part has one). */
    private static Map<String, byte[]> multipart(StandInServer.Call call) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] body = call.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String name = attribute(headers, "filename");
            if (name == null) {
                name = attribute(headers, "name");
            }
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (name != null) {
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // --- Wi-Fi hotspot portal (§5.2) -------------------------------------------------------------

    private final Map<String, String> hotspotGrants = new ConcurrentHashMap<>();
    private volatile boolean hotspotOnline;

    /**
     * GET /tao/ hands out the portal's URLs (or reports the Internet reachable once a login went
     * through); POST /tao/auth checks the AES token made with the portal's cipher key (the
     * hotspot URL, a time and the user id) and grants a login; POST /tao/login lets in a holder of a
     * grant.
     */
    private void handleHotspot(StandInServer.Call call) throws IOException {
        String hotspot = baseUrl + "tao/";
        switch (call.method() + " " + call.path()) {
            case "GET /tao/":
                if (hotspotOnline) {
                    call.reply(200, "{\"internet\":\"ok\"}");
                    return;
                }
                JsonObject urls = new JsonObject();
                urls.addProperty("hotspot", hotspot);
                urls.addProperty("authUrl", hotspot + "auth");
                urls.addProperty("loginUrl", hotspot + "login");
                call.reply(200, urls.toString());
                return;
            case "POST /tao/auth":
                Map<String, String> form = call.form();
                String plain = decrypt(form.get("token"));
                if (plain == null || !plain.startsWith(form.get("hotspot") + "_") || !plain.endsWith("_" + form.get("userid"))) {
                    call.reply(200, "{\"result\":\"KO\",\"message\":\"invalid token\"}");
                    return;
                }
                String grant = UUID.randomUUID().toString();
                hotspotGrants.put(grant, form.get("userid"));
                call.reply(200, "{\"result\":\"OK\",\"grant\":\"" + grant + "\"}");
                return;
            case "POST /tao/login":
                boolean granted = hotspotGrants.remove(String.valueOf(call.form().get("grant"))) != null;
                hotspotOnline |= granted;
                call.reply(200, granted ? "{\"result\":\"OK\"}" : "{\"result\":\"KO\",\"message\":\"no grant\"}");
                return;
            default:
                call.reply(404, "{}");
        }
    }

    private String decrypt(String token) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = data.getAsJsonObject("hotspot").get("cipher_key").getAsString().getBytes(StandardCharsets.UTF_8);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(token)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // --- helpers ---------------------------------------------------------------------------------

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static long parseId(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static String utc(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
