package standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the two servers of the session and licence SDK com.pelretia.common; not the real
 * ones. Its licence server ({@code GET license}) always refuses, so the licence check stays in
 * force. Its user API (the paths of com.pelretia.common.UserApi, under the {@code endpoint} that a
 * licence names) keeps users and their tokens in memory.
 */
final class CommonSdkBackend {

    /** Users by e-mail, each the form fields it was set with, plus its "user_id". */
    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, String> emailByToken = new HashMap<>();

    static void register(StandInServer server) {
        server.route("/license", call -> call.reply(403, "{\"error\":\"licence refused\"}"));
        server.route("/api/v1/user", new CommonSdkBackend()::user);
    }

    private synchronized void user(StandInServer.Call call) throws IOException {
        String path = call.path();
        if (path.equals("/api/v1/user") && call.method().equals("POST")) {
            setUser(call, call.form());
        } else if (path.equals("/api/v1/user/login") && call.method().equals("POST")) {
            Map<String, String> form = call.form();
            Map<String, String> user = users.get(form.get("user"));
            if (user == null || !user.get("password").equals(form.get("password"))) {
                call.reply(401, "{\"error\":\"wrong user or password\"}");
            } else {
                replyToken(call, user);
            }
        } else if (path.equals("/api/v1/user/get") && call.method().equals("GET")) {
            Map<String, String> user = byToken(call.query().get("token"));
            if (user == null) {
                call.reply(401, "{\"error\":\"unknown token\"}");
            } else {
                call.reply(200, "{\"user_id\":\"" + user.get("user_id") + "\"}");
            }
        } else if (path.equals("/api/v1/user/password_change") && call.method().equals("POST")) {
            Map<String, String> form = call.form();
            Map<String, String> user = byToken(form.get("token"));
            String newPassword = form.get("new_password");
            if (user == null) {
                call.reply(401, "{\"error\":\"unknown token\"}");
            } else if (newPassword == null || newPassword.isEmpty()) {
                call.reply(400, "{\"error\":\"new_password missing\"}");
            } else {
                user.put("password", newPassword);
                emailByToken.remove(form.get("token"));
                replyToken(call, user);
            }
        } else {
            call.reply(404, "{\"error\":\"not found\"}");
        }
    }

    /** Creates the user, or updates it when the password matches the stored one. */
    private void setUser(StandInServer.Call call, Map<String, String> form) throws IOException {
        String email = form.get("user");
        Map<String, String> old = users.get(email);
        if (email == null || form.get("password") == null) {
            call.reply(400, "{\"error\":\"user and password are required\"}");
        } else if (old != null && !old.get("password").equals(form.get("password"))) {
            call.reply(401, "{\"error\":\"wrong password\"}");
        } else {
            Map<String, String> user = new HashMap<>(form);
            user.put("user_id", old != null ? old.get("user_id") : String.valueOf(users.size() + 1));
            users.put(email, user);
            replyToken(call, user);
        }
    }

    private Map<String, String> byToken(String token) {
        String email = token != null ? emailByToken.get(token) : null;
        return email != null ? users.get(email) : null;
    }

    private void replyToken(StandInServer.Call call, Map<String, String> user) throws IOException {
        String token = UUID.randomUUID().toString();
        emailByToken.put(token, user.get("user"));
        call.reply(200, "{\"token\":\"" + token + "\"}");
    }
}
