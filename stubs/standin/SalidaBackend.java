package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import weka.classifiers.meta.FilteredClassifier;
import weka.core.Instances;

/**
 * Stand-in for the Salida indoor-location server (not the real one): serves the buildings and
 * zones of a data file (salida-buildings.json, each zone with the access points it hears), keeps
 * what the SDK uploads (tracking samples, visits, external locations, logs, permission status)
 * per user token, and works out a zone from Wi-Fi samples by the access points they share with
 * it. A request whose Authorization is not the current app secret (setting salida.secret) is
 * served with a "Warning: 120" header, so the SDK fetches its configuration again.
 */
public final class SalidaBackend {

    public static final String SECRET = System.getProperty("salida.secret", "salida-secret");

    private static final Gson GSON = new Gson();

    /** What each user token has uploaded, by kind. */
    public static final Map<String, Map<String, List<JsonElement>>> STORED = new HashMap<>();

    private final JsonArray buildings;

    private SalidaBackend(JsonArray buildings) {
        this.buildings = buildings;
    }

    public static void register(StandInServer server) throws IOException {
        String data = System.getProperty("standin.data", "stubs/standin");
        SalidaBackend backend = new SalidaBackend(JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(data, "salida-buildings.json")), StandardCharsets.UTF_8)).getAsJsonArray());
        server.route("/salida/", backend::handle);
    }

    private void handle(StandInServer.Call call) throws IOException {
        Map<String, String> fields = new HashMap<>(call.query());
        String type = call.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(call.form());
        }
        String token = fields.get("token");
        if (token == null || token.isEmpty()) {
            call.reply(401, "{\"error\":\"no token\"}");
            return;
        }
        if (!SECRET.equals(call.header("Authorization"))) {
            call.exchange.getResponseHeaders().set("Warning", "120 salida \"configuration changed\"");
        }
        String path = call.path().substring("/salida/".length());
        switch (path) {
            case "buildings":
                call.reply(200, buildings(fields.get("cp")).toString());
                break;
            case "tracking":
                JsonObject session = new JsonObject();
                session.addProperty("location", fields.get("location"));
                session.addProperty("building", fields.get("building"));
                session.add("samples", samples(call));
                store(token, "tracking", session);
                call.reply(200, "{\"status\":\"ok\"}");
                break;
            case "zone":
                JsonObject zone = new JsonObject();
                zone.addProperty("location", zone(samples(call)));
                call.reply(200, zone.toString());
                break;
            case "logs":
                JsonObject log = new JsonObject();
                log.addProperty("interval", fields.get("interval"));
                log.addProperty("text", new String(gunzip(multipartFile(call)), StandardCharsets.UTF_8));
                store(token, "logs", log);
                call.reply(200, "{\"status\":\"ok\"}");
                break;
            case "user_settings":
                store(token, "locations", GSON.toJsonTree(fields.get("locations")));
                JsonObject settings = new JsonObject();
                settings.addProperty("tracking_blacklisted", false);
                settings.addProperty("tracking_blacklist_autodetected", false);
                settings.addProperty("mobile_tester", Boolean.getBoolean("salida.testers"));
                call.reply(200, settings.toString());
                break;
            case "permission_status":
                store(token, "permission_status", GSON.toJsonTree(fields));
                call.reply(200, "{\"status\":\"ok\"}");
                break;
            case "external_locations":
                for (JsonElement location : JsonParser.parseString(fields.get("locations")).getAsJsonArray()) {
                    store(token, "external_locations", location);
                }
                call.reply(200, "{\"status\":\"ok\"}");
                break;
            case "visits":
                store(token, "visits", GSON.toJsonTree(fields));
                call.reply(200, "{\"status\":\"ok\"}");
                break;
            case "inout_model":
                JsonObject model = inOutModel(fields.get("building"));
                call.reply(model != null ? 200 : 404, model != null ? model.toString() : "{\"error\":\"no such building\"}");
                break;
            case "visits/delete":
                List<JsonElement> visits = stored(token, "visits");
                boolean found = visits.removeIf(v -> v.getAsJsonObject().get("gid").getAsString().equals(fields.get("gid")));
                call.reply(found ? 200 : 404, found ? "{\"status\":\"ok\"}" : "{\"error\":\"no such visit\"}");
                break;
            default:
                call.reply(404, "{\"error\":\"not found\"}");
        }
    }

    /**
     * The in/out model of a building, as the SDK's ClassifierManager reads it: the classifier
     * ("model", serialized and in Base64), "model_in" (the least known access points to judge a
     * scan, then the access points heard inside, each "key,count") and "model_out" (those heard
     * outside); an access point's key is its MAC as a number, shifted right by 2.
     */
    private JsonObject inOutModel(String buildingId) throws IOException {
        for (JsonElement element : buildings) {
            JsonObject building = element.getAsJsonObject();
            if (!building.get("id").getAsString().equals(buildingId)) {
                continue;
            }
            StringBuilder in = new StringBuilder("1");
            for (JsonElement zone : building.getAsJsonArray("zones")) {
                for (JsonElement ap : zone.getAsJsonObject().getAsJsonArray("aps")) {
                    in.append('-').append(apKey(ap.getAsString())).append(",1");
                }
            }
            StringBuilder out = new StringBuilder();
            for (JsonElement ap : building.getAsJsonArray("outdoor_aps")) {
                out.append(out.length() > 0 ? "-" : "").append(apKey(ap.getAsString())).append(",1");
            }
            JsonObject model = new JsonObject();
            model.addProperty("model", classifier());
            model.addProperty("model_in", in.toString());
            model.addProperty("model_out", out.toString());
            return model;
        }
        return null;
    }

    private static long apKey(String mac) {
        return Long.valueOf(mac.replace(":", ""), 16) >>> 2;
    }

    private String classifier;

    /** weka's FilteredClassifier trained on the data file salida-inout.arff, serialized in Base64. */
    private synchronized String classifier() throws IOException {
        if (classifier == null) {
            try (Reader arff = Files.newBufferedReader(Paths.get(System.getProperty("standin.data", "stubs/standin"), "salida-inout.arff"))) {
                Instances data = new Instances(arff);
                data.setClassIndex(data.numAttributes() - 1);
                FilteredClassifier trained = new FilteredClassifier();
                trained.buildClassifier(data);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(trained);
                }
                classifier = Base64.getEncoder().encodeToString(bytes.toByteArray());
            } catch (Exception e) {
                throw new IOException("Error training the in/out classifier", e);
            }
        }
        return classifier;
    }

    /** The buildings with that zip code, or every building when none has it. */
    private JsonArray buildings(String cp) {
        JsonArray matching = new JsonArray();
        for (JsonElement building : buildings) {
            JsonElement buildingCp = building.getAsJsonObject().get("cp");
            if (cp != null && buildingCp != null && cp.equals(buildingCp.getAsString())) {
                matching.add(building);
            }
        }
        return matching.size() > 0 ? matching : buildings;
    }

    /** The code of the zone that hears most of the samples' access points, "NT" when none does. */
    private String zone(JsonArray samples) {
        String best = "NT";
        int bestCount = 0;
        for (JsonElement building : buildings) {
            for (JsonElement zone : building.getAsJsonObject().getAsJsonArray("zones")) {
                JsonArray aps = zone.getAsJsonObject().getAsJsonArray("aps");
                int count = 0;
                for (JsonElement sample : samples) {
                    for (JsonElement value : sample.getAsJsonObject().getAsJsonArray("values")) {
                        if (aps.contains(value.getAsJsonObject().get("MAC"))) {
                            count++;
                        }
                    }
                }
                if (count > bestCount) {
                    bestCount = count;
                    best = zone.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return best;
    }

    private static JsonArray samples(StandInServer.Call call) throws IOException {
        return JsonParser.parseString(new String(gunzip(multipartFile(call)), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static synchronized void store(String token, String kind, JsonElement value) {
        stored(token, kind).add(value);
    }

    public static synchronized List<JsonElement> stored(String token, String kind) {
        return STORED.computeIfAbsent(token, t -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(StandInServer.Call call) throws IOException {
        String type = call.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf(boundary)) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A body that is not gzip fails the request (500). */
    private static byte[] gunzip(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
