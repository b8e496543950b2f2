// Stands in for the teacher app's server (SmartKids/API), which can't be had here.
// A small HTTP server (JDK HttpServer + Gson) answering the endpoints the Android teacher app calls,
// with its answers worked out from data.json and images/ in the folder named by -Dstubserver.dir
// (default "stubs/server" relative to the working directory).
package com.brisaren.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final String BASE_PATH = "/SmartKids/API/";

    // --- data.json shapes (field names as in the file and, where sent on, as the app reads them) ---
    static final class Data {
        List<Teacher> teachers = new ArrayList<>();
        List<Ebook> ebooks = new ArrayList<>();
        List<FlashCardChoice> flashCardChoices = new ArrayList<>();
        List<VideoChoice> videoChoices = new ArrayList<>();
    }
    static final class Teacher { String id, email, password, fullName; }
    static final class Ebook { String series, class_, ebook_name, originalImageList, thumbnailImageList; }
    static final class FlashCardChoice { String class_, series, subject; List<Lesson> lessons = new ArrayList<>(); }
    static final class Lesson { String name; List<FlashCard> cards = new ArrayList<>(); }
    static final class FlashCard { String id, bookName, originalImageList, thumbnailImageList; }
    static final class VideoChoice { String class_, series, subject; List<Video> videos = new ArrayList<>(); }
    static final class Video { String videoName, url; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Data data;
    private final Map<String, byte[]> images;                                   // image id -> PNG bytes
    private final Map<String, Teacher> tokens = new ConcurrentHashMap<>();       // issued token -> teacher
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();  // lower-case email -> FCM token
    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(Path dir, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(r, Data.class);
        }
        images = new HashMap<>();
        try (DirectoryStream<Path> pngs = Files.newDirectoryStream(dir.resolve("images"), "*.png")) {
            for (Path p : pngs) {
                String name = p.getFileName().toString();
                images.put(name.substring(0, name.length() - 4), Files.readAllBytes(p));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(Paths.get(System.getProperty("stubserver.dir", "stubs/server")), port);
        } catch (IOException e) {
            throw new IllegalStateException("Could not start stub server: " + e, e);
        }
    }

    public String baseUrl() {
        // Gives a plain HTTP address on this machine, unlike the app's default server address in
        // ServerConstants, which uses HTTPS; the image base URL built in imageBaseUrl is plain
        // HTTP as well.
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last FCM token registered for the teacher with this email, or null. */
    public String deviceToken(String email) {
        return email == null ? null : deviceTokens.get(email.toLowerCase(Locale.ROOT));
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();   // the HttpServer threads do the work; keep the process alive
    }

    // --- dispatch ---

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith(BASE_PATH)) { sendJson(ex, 404, reply("404", "Not found")); return; }
            List<String> seg = new ArrayList<>();
            for (String s : path.substring(BASE_PATH.length()).split("/")) {
                if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            String method = ex.getRequestMethod();
            String route = String.join("/", seg);
            boolean get = method.equals("GET"), post = method.equals("POST");

            if (post && route.equals("login")) sendJson(ex, 200, login(body(ex)));
            else if (get && route.equals("ebooks/getAllBooks")) sendJson(ex, 200, allBooks(ex));
            else if (post && route.equals("flashCards/getLessions")) sendJson(ex, 200, lessons(ex));
            else if (post && route.equals("flashCards/getFlashCards")) sendJson(ex, 200, flashCards(ex));
            else if (get && seg.size() >= 3 && seg.size() <= 5 && route.startsWith("TeacherNew/teacherVideos/")) {
                sendJson(ex, 200, videos(ex, seg));   // a General request may come with empty series/subject
            } else if (post && route.equals("FcmAPI/teacherfcmTokenRegistration")) sendJson(ex, 200, registerToken(ex));
            else if (get && seg.size() == 2 && seg.get(0).equals("images") && images.containsKey(seg.get(1))) {
                sendBytes(ex, 200, "image/png", images.get(seg.get(1)));
            } else sendJson(ex, 404, reply("404", "Not found"));
        } catch (RuntimeException e) {
            sendJson(ex, 500, reply("500", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    // --- endpoints ---

    private JsonObject login(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password");
        for (Teacher t : data.teachers) {
            if (email != null && password != null && t.email.equalsIgnoreCase(email) && t.password.equals(password)) {
                String token = newToken();
                tokens.put(token, t);
                JsonObject profile = new JsonObject();
                profile.addProperty("email", t.email);
                profile.addProperty("fullName", t.fullName);
                JsonObject out = status("00");
                out.addProperty("token", token);
                out.addProperty("userId", t.id);
                out.add("profile", profile);
                return out;
            }
        }
        return reply("01", "Invalid email or password.");
    }

    private JsonObject allBooks(HttpExchange ex) {
        if (data.ebooks.isEmpty()) return reply("01", "No books found.");
        JsonObject out = status("00");
        out.addProperty("baseUrl", imageBaseUrl(ex));
        out.add("ebooks", gson.toJsonTree(data.ebooks));
        return out;
    }

    private JsonObject lessons(HttpExchange ex) throws IOException {
        if (authorized(ex) == null) return reply("401", "Unauthorized");
        FlashCardChoice c = flashCardChoice(body(ex));
        if (c == null || c.lessons.isEmpty()) return reply("01", "No lessons found.");
        List<String> names = new ArrayList<>();
        for (Lesson l : c.lessons) names.add(l.name);
        JsonObject out = status("00");
        out.add("items", gson.toJsonTree(names));
        return out;
    }

    private JsonObject flashCards(HttpExchange ex) throws IOException {
        if (authorized(ex) == null) return reply("401", "Unauthorized");
        JsonObject body = body(ex);
        FlashCardChoice c = flashCardChoice(body);
        String lessonName = str(body, "lession");
        if (c != null && lessonName != null) {
            for (Lesson l : c.lessons) {
                if (l.name.equalsIgnoreCase(lessonName)) {
                    JsonObject out = status("00");
                    out.addProperty("baseUrl", imageBaseUrl(ex));
                    out.add("flashCards", gson.toJsonTree(l.cards));
                    return out;
                }
            }
        }
        return reply("01", "No flash cards found.");
    }

    private JsonObject videos(HttpExchange ex, List<String> seg) {
        if (authorized(ex) == null) return reply("401", "Unauthorized");
        String cls = seg.get(2), series = seg.size() > 3 ? seg.get(3) : "", subject = seg.size() > 4 ? seg.get(4) : "";
        for (VideoChoice v : data.videoChoices) {
            boolean match = cls.equalsIgnoreCase("General")
                    ? "General".equalsIgnoreCase(v.class_)
                    : cls.equalsIgnoreCase(v.class_) && series.equalsIgnoreCase(v.series) && subject.equalsIgnoreCase(v.subject);
            if (match && !v.videos.isEmpty()) {
                JsonObject out = new JsonObject();
                out.addProperty("reason", "SUCCESS");
                out.add("teacherTrainingVideos", gson.toJsonTree(v.videos));
                return out;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("reason", "No videos found.");
        return out;
    }

    private JsonObject registerToken(HttpExchange ex) throws IOException {
        Teacher t = authorized(ex);
        if (t == null) return reply("401", "Unauthorized");
        JsonObject body = body(ex);
        String token = str(body, "token"), email = str(body, "userId");
        if (token == null || token.isBlank() || email == null || !email.equalsIgnoreCase(t.email)) {
            return reply("01", "Invalid request.");
        }
        deviceTokens.put(t.email.toLowerCase(Locale.ROOT), token);
        return reply("00", "Token registered.");
    }

    // --- helpers ---

    /** The teacher the Authorization token was issued to, if the userId header names that teacher (by id or email). */
    private Teacher authorized(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        String userId = ex.getRequestHeaders().getFirst("userId");
        Teacher t = token == null ? null : tokens.get(token);
        if (t == null || userId == null) return null;
        return userId.equals(t.id) || userId.equalsIgnoreCase(t.email) ? t : null;
    }

    private FlashCardChoice flashCardChoice(JsonObject body) {
        String cls = str(body, "class_"), series = str(body, "series"), subject = str(body, "subject");
        if (cls == null || series == null || subject == null) return null;
        for (FlashCardChoice c : data.flashCardChoices) {
            if (cls.equalsIgnoreCase(c.class_) && series.equalsIgnoreCase(c.series) && subject.equalsIgnoreCase(c.subject)) return c;
        }
        return null;
    }

    private String imageBaseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + server.getAddress().getPort();
        return "http://" + host + BASE_PATH + "images/ebid";
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException badJson) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject reply(String status, String reason) {
        JsonObject o = status(status);
        o.addProperty("reason", reason);
        return o;
    }

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
