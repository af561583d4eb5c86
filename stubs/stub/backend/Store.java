// Backend stand-in: replaces the app's remote server for runs and tests; this is its in-memory state.
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What the stand-in knows: users, SMS codes, tokens, notices, passed face checks, and the lists of data.json. Handlers run locked on it. */
public final class Store {
    /** An account; its public fields are the JSON keys of the app's user beans (display fields masked, original* in full). */
    public static final class User {
        public String userid, loginname, mobilephone, username, idnum, email, nickName, headpicture,
                authlevel, originalName, originalIdnum, originalPhone, originalLoginname;
        public transient String password;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, String>> notices = new ArrayList<>();
    private final Map<String, String> faceChecks = new HashMap<>();   // ticket id of a passed ZhiMa face check -> user id
    private final SecureRandom random = new SecureRandom();
    /** data.json: lists the server serves as is (class path resource, else the file -Dbackend.data or stubs/stub/backend/data.json). */
    public final JsonObject data = load();

    /** The last code "sent by SMS" to this phone (also printed on stdout), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
        return code;
    }

    synchronized boolean codeMatches(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    synchronized void dropCode(String phone) {
        codes.remove(phone);
    }

    /** The user whose login name or mobile phone is this, or null. */
    public synchronized User find(String loginOrMobile) {
        for (User u : users.values()) {
            if (loginOrMobile != null && (loginOrMobile.equals(u.loginname) || loginOrMobile.equals(u.originalPhone))) return u;
        }
        return null;
    }

    synchronized User add(User u) {
        u.userid = String.valueOf(users.size() + 1);
        users.put(u.userid, u);
        return u;
    }

    synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userid);
        return token;
    }

    /** The user this token was issued to, or null when the server doesn't know the token. */
    public synchronized User user(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized boolean dropToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    synchronized void notice(User u, String type) {
        Map<String, String> n = new LinkedHashMap<>();
        n.put("userid", u.userid);
        n.put("type", type);
        notices.add(n);
    }

    /** Notices the app asked the server to send (messageTask: userid, type). */
    public synchronized List<Map<String, String>> notices() {
        return new ArrayList<>(notices);
    }

    synchronized void faceChecked(String ticketId, User u) {
        faceChecks.put(ticketId, u.userid);
    }

    /** The id of the user who passed the face check of this ticket, or null. */
    synchronized String faceCheckOf(String ticketId) {
        return faceChecks.get(ticketId);
    }

    /** How many face checks this user has passed. */
    public synchronized int faceChecks(User u) {
        return Collections.frequency(faceChecks.values(), u.userid);
    }

    private static JsonObject load() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Path f = Path.of(System.getProperty("backend.data", "stubs/stub/backend/data.json"));
            return Files.exists(f) ? JsonParser.parseString(Files.readString(f)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
