/*
 * Drives the training-videos screen under Robolectric, opened after TestServer.login, by tapping
 * choices in the full-screen picker and checking the list, the b2 label, the started player or the
 * please-wait dialog. The helpers build on each other: pick clicks in the picker, choose also
 * waits for an adapter or a dialog, and row lays the list out so a row's view exists. The last
 * test repoints the shared static ServerConstants.BASE_URL at a local HttpServer and must put it
 * back.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisaren.alert.FullScreenDialog;
import com.brisaren.common.ServerConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainingVideosTest {

    private TeacherTrainingsVideosActivity activity;

    @Before
    public void openTheScreen() {
        // Runs before the activity is built, so whatever the login stores is already in place when
        // setup() drives the activity through its lifecycle.
        TestServer.login(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(TeacherTrainingsVideosActivity.class).setup().get();
    }

    private void pick(int... ids) {
        // Runs pending main-thread work first, including the fragment transaction that shows the
        // picker; otherwise findFragmentByTag can give null and getView would fail.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = ((FullScreenDialog) activity.getFragmentManager().findFragmentByTag(FullScreenDialog.TAG)).getView();
        for (int id : ids) {
            picker.findViewById(id).performClick();
        }
    }

    private RecyclerView choose(int... ids) {
        pick(ids);
        RecyclerView videos = activity.findViewById(R.id.recycler_view);
        // Either outcome ends the wait, so one helper serves both a choice that lists videos and
        // one that ends in a message dialog.
        TestServer.waitFor(() -> videos.getAdapter() != null || TestServer.hasDialog());
        return videos;
    }

    private static View row(RecyclerView videos, int position) {
        // A RecyclerView makes no view holders until measured and laid out; exactly 480 px wide
        // and at most 4000 px tall leaves room for the few rows checked here.
        videos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        videos.layout(0, 0, 480, videos.getMeasuredHeight());
        return videos.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theChoicesVideosAreListedWithThumbnailsAndATapPlaysOne() {
        RecyclerView videos = choose(R.id.btn_nursery, R.id.btn_cygnet, R.id.btn_english, R.id.doneButton);
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals("CYGNET & JAGS (Set of 3)", ((Button) activity.findViewById(R.id.b2)).getText().toString());
        View first = row(videos, 0);
        View noId = row(videos, 2);
        // Idles after layout so anything the rows posted while being bound has run before their
        // player icons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Teaching Phonics", ((TextView) first.findViewById(R.id.video_title_label)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.defaultPlayer).getVisibility());
        assertEquals(View.VISIBLE, noId.findViewById(R.id.defaultPlayer).getVisibility());

        // The intent this tap starts is recorded by Robolectric, then fed to a real
        // VideoPlayerActivity so its WebView's last URL shows the url extra arrived.
        row(videos, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://youtu.be/KlMnOpQrSt1", play.getStringExtra("url"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("https://youtu.be/KlMnOpQrSt1", shadowOf((WebView) player.findViewById(R.id.videoWebView)).getLastLoadedUrl());
    }

    @Test
    public void generalGoesStraightToDoneAndAChoiceWithoutVideosSaysSo() {
        RecyclerView videos = choose(R.id.btn_general, R.id.doneButton);
        assertEquals(2, videos.getAdapter().getItemCount());
        // A general choice skips the series and subject buttons and is expected to leave b2 blank.
        assertEquals("", ((Button) activity.findViewById(R.id.b2)).getText().toString());

        // b1 reopens the picker; the next choice is expected to give no videos, so choose returns
        // through the dialog branch of its wait.
        activity.findViewById(R.id.b1).performClick();
        choose(R.id.btn_ukg, R.id.btn_cygnet, R.id.btn_evs, R.id.doneButton);
        assertEquals("No Videos Found.", TestServer.dialogMessage());
    }

    @Test
    public void aReplyTheListCannotTakeStillTakesThePleaseWaitDialogDown() throws IOException {
        // A server that sends the one video as an object, which the list model can't take.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, with its exact length in the headers so the client reads
        // the whole reply.
        server.createContext("/", exchange -> {
            byte[] body = "{\"reason\":\"SUCCESS\",\"teacherTrainingVideos\":{\"videoName\":\"Phonics\",\"url\":\"https://youtu.be/KlMnOpQrSt1\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String standIn = ServerConstants.BASE_URL;
        // Port 0 let the system pick a free port, read back here; the old value is restored in
        // finally because BASE_URL is static and shared by later tests.
        ServerConstants.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // pick rather than choose, since no adapter is expected to appear.
            pick(R.id.btn_general, R.id.doneButton);
            AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(wait instanceof ProgressDialog);
            // The please-wait dialog must be dismissed even though the reply can't be read into
            // the list.
            TestServer.waitFor(() -> !wait.isShowing());
        } finally {
            ServerConstants.BASE_URL = standIn;
            server.stop(0);
        }
    }
}
