/*
 * Launches the app in-process for a manual look rather than as an assertion. It starts the stub
 * server first and points both the smartkids.server property and ServerConstants.BASE_URL at it
 * before any activity is built. It then builds the manifest's launcher activity through setup().
 * After that it walks the decor view printing visible texts, and renders the same view into a PNG.
 * NATIVE graphics mode makes the bitmap hold real drawn pixels.
 */
package com.brisaren.smartkidsteacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisaren.common.ServerConstants;
import com.brisaren.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its user would, under Robolectric: the stand-in server on 127.0.0.1 (port
 * -Dserver.port, any free one by default), the server setting pointed at it, and the launcher
 * activity; prints the texts the first screen shows and writes it to target/screens/start.png.
 * Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default port 0 lets the operating system choose a free port.
        StubServer server = StubServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("smartkids.server", server.baseUrl());
        ServerConstants.BASE_URL = server.baseUrl();
        System.out.println("Server: " + server.baseUrl());

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher class from the launch intent's component, so the entry point comes
        // from the manifest.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);
        // Uses the decor view's size after setup() has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        // Creates target/screens when it is missing so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // Only reached when everything above succeeded.
        server.stop();
    }

    /**
     * Depth-first walk that prunes invisible or gone views together with all their children. A
     * TextView prints its text, or its hint when the text is empty, and prints nothing when both
     * are empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
