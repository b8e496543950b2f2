package com.brisaren.smartkidsteacher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisaren.stubserver.StubServer;

import java.util.function.BooleanSupplier;

/**
 * The stand-in server, started once and named by the server setting before the app reads it,
 * and a wait that runs the main looper while the app's requests are answered.
 */
public final class TestServer {
    public static final String EMAIL = "teacher@smartkids.test";
    public static final String PASSWORD = "secret123";
    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("smartkids.server", SERVER.baseUrl());
    }

    private TestServer() {
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
