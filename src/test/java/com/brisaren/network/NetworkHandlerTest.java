/*
 * Exercises NetworkHandler's GET and POST entry points and InputStreamVolleyRequest against the
 * shared stub server, inside a MainActivity built by Robolectric. Each reply or error is captured
 * by a Recorder listener, and the test waits with TestServer.waitFor until the recorders report
 * done. Spies registered on the app's Volley queue show which requests were queued or finished.
 * Each spy is removed after its test so it stops collecting events. The offline test clears the
 * shadow ConnectivityManager's active network to drive the handler's no-internet dialog.
 */
package com.brisaren.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.brisaren.common.SessionManager;
import com.brisaren.common.VolleySingleton;
import com.brisaren.smartkidsteacher.MainActivity;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkHandlerTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own activity and
     * base URL. Every request path below is appended to this URL.
     */
    private final String base = TestServer.SERVER.baseUrl();
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final NetworkHandler handler = NetworkHandler.getInstance();

    /**
     * Stores whichever callback fires. done() counts only a response or an error, so the offline
     * test reads networkFailure directly instead of waiting on it.
     */
    static class Recorder implements NetworkResponseListener {
        JSONObject response;
        VolleyError error;
        boolean networkFailure;
        public void onResponse(JSONObject r) { response = r; }
        public void onErrorResponse(VolleyError e) { error = e; }
        public void onNetworkFailure() { networkFailure = true; }
        boolean done() { return response != null || error != null; }
    }

    /**
     * This is the queue the app itself uses, so the spies see the requests NetworkHandler adds.
     */
    private final RequestQueue queue = VolleySingleton.getInstance(activity).getRequestQueue();
    private final List<RequestQueue.RequestEventListener> spies = new ArrayList<>();

    /** The requests that the app's queue reports with this event while the test runs. */
    private List<Request<?>> requestsAt(int event) {
        // The listener fills this list as events arrive, so callers read it only after the
        // requests have run.
        List<Request<?>> requests = new ArrayList<>();
        RequestQueue.RequestEventListener spy = (request, e) -> {
            if (e == event) requests.add(request);
        };
        queue.addRequestEventListener(spy);
        // Kept so removeSpies can detach the listener; without this it would stay registered on
        // the queue after the test.
        spies.add(spy);
        return requests;
    }

    @After
    public void removeSpies() {
        spies.forEach(queue::removeRequestEventListener);
    }

    @Test
    public void getAndPostSendTheSessionHeadersAndHandBackTheReply() throws Exception {
        // Logs in first so SessionManager holds the auth token and userId that are sent as
        // headers.
        TestServer.login(activity);
        SessionManager session = new SessionManager(activity);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", session.getAuthToken());
        headers.put("userId", session.getUserId());
        Recorder get = new Recorder(), post = new Recorder();
        // The GET and the POST are both in flight at once, and the wait below ends only when both
        // recorders are done.
        handler.processGetRequest(activity, base + "TeacherNew/teacherVideos/Nursery/1/English", headers, get);
        JSONObject body = new JSONObject().put("class_", "Nursery").put("series", "JAGS (Set of 3)").put("subject", "English");
        handler.processPostRequest(activity, base + "flashCards/getLessions", body, headers, post);
        TestServer.waitFor(() -> get.done() && post.done());
        // The error is used as the failure message, so a failed call shows its VolleyError instead
        // of just null.
        assertNotNull(String.valueOf(get.error), get.response);
        assertEquals("SUCCESS", get.response.getString("reason"));
        assertEquals("Teaching Phonics", get.response.getJSONArray("teacherTrainingVideos").getJSONObject(0).getString("videoName"));
        assertNotNull(String.valueOf(post.error), post.response);
        assertEquals("00", post.response.getString("status"));
        assertEquals("[\"Lesson 1\",\"Lesson 2\",\"Lesson 3\"]", post.response.getJSONArray("items").toString());
    }

    @Test
    public void httpErrorsReachOnErrorResponse() throws Exception {
        Recorder get = new Recorder(), post = new Recorder();
        // The stub server answers an unknown route with 404, and both methods must pass that
        // status through networkResponse.
        handler.processGetRequest(activity, base + "noSuchRoute", new HashMap<>(), get);
        handler.processPostRequest(activity, base + "noSuchRoute", new JSONObject(), new HashMap<>(), post);
        TestServer.waitFor(() -> get.done() && post.done());
        assertNull(get.response);
        assertEquals(404, get.error.networkResponse.statusCode);
        assertNull(post.response);
        assertEquals(404, post.error.networkResponse.statusCode);
    }

    @Test
    public void withoutNetworkTheDialogReportsFailureAndNothingIsSent() throws Exception {
        // The spy is registered before the network is cut, so the final check would catch any
        // request that was still queued.
        List<Request<?>> queued = requestsAt(RequestQueue.RequestEvent.REQUEST_QUEUED);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Runs once for GET and once for POST, with the same expectations for both.
        for (boolean get : new boolean[] {true, false}) {
            Recorder r = new Recorder();
            if (get) handler.processGetRequest(activity, base + "images/img1", new HashMap<>(), r);
            else handler.processPostRequest(activity, base + "login", new JSONObject(), new HashMap<>(), r);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(R.string.internet_not_available), shadowOf(dialog).getMessage().toString());
            // The listener must not hear of the failure until the user confirms the dialog.
            assertFalse(r.networkFailure);
            dialog.onBackPressed();
            // The dialog cannot be dismissed with back, so the positive button is the only way
            // out.
            assertTrue("Back leaves the dialog up", dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idles the main looper so the work posted by the click runs before networkFailure is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(r.networkFailure);
        }
        // Comparing with an empty list puts any queued requests into the failure message.
        assertEquals(new ArrayList<Request<?>>(), queued);
    }

    @Test
    public void cancelRequestStopsTheLastGetFromAnswering() {
        List<Request<?>> finished = requestsAt(RequestQueue.RequestEvent.REQUEST_FINISHED);
        Recorder get = new Recorder();
        handler.processGetRequest(activity, base + "TeacherNew/teacherVideos/Nursery/1/English", new HashMap<>(), get);
        handler.cancelRequest();
        // Waiting for the finished event and then idling the main looper gives any delivery a
        // chance to run before asserting that the recorder got nothing.
        TestServer.waitFor(() -> !finished.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(get.done());
    }

    @Test
    public void downloadHandsTheFilesBytesAndResultCodeToTheCallback() throws Exception {
        // Slot 0 holds the bytes, slot 1 the result code and slot 2 any error.
        Object[] got = new Object[3];
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(activity, Request.Method.GET, base + "images/img1",
                null, error -> got[2] = error, new HashMap<>(), (bytes, code) -> { got[0] = bytes; got[1] = code; }, 42);
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
        // An error also ends the wait, so a failed download reaches the assertions instead of
        // waiting on.
        TestServer.waitFor(() -> got[0] != null || got[2] != null);
        // Compares against the file the stub server serves for images/img1.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/img1.png")), (byte[]) got[0]);
        assertEquals(42, got[1]);
    }
}
