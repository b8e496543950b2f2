package com.brisaren.smartkidsteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.brisaren.common.ServerConstants;
import com.brisaren.common.SessionManager;
import com.brisaren.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The stand-in server, started once and named by the server setting before the app reads it; a
 * login that stores a session as LoginFragment does; and a wait that runs the main looper while the
 * app's requests are answered.
 */
public final class TestServer {
    public static final String EMAIL = "teacher@smartkids.test";
    public static final String PASSWORD = "secret123";
    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("smartkids.server", SERVER.baseUrl());
        ServerConstants.BASE_URL = SERVER.baseUrl();
    }

    private TestServer() {
    }

    /** Logs the test teacher in on the server and stores the session it returns. */
    public static void login(Context context) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.baseUrl() + "login").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                new SessionManager(context).createLoginSession(reply.get("token").getAsString(),
                        reply.get("userId").getAsString(), reply.get("profile").toString());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Creates the content provider that Picasso.get() takes its context from, as a device does
     * for every provider in the manifest when the app starts; Robolectric makes them only on use.
     */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brisaren.smartkidsteacher.com.squareup.picasso");
    }

    /** Whether a dialog other than a progress dialog has been shown. */
    public static boolean hasDialog() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    /** Waits for a dialog other than a progress dialog and gives its message. */
    public static String dialogMessage() {
        waitFor(TestServer::hasDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // the clock moves on too, for loopers that wait on it (Picasso's dispatcher batches)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
