/*
 * Covers LoginActivity and its LoginFragment. A correct pair saves the session and opens the
 * dashboard. Bad input and a wrong password end in dialogs without logging in. When offline, the
 * no-internet dialog leads to a network-failure dialog once its button is pressed.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.brisaren.common.SessionManager;
import com.brisaren.smartkidsteacher.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds a fresh login screen, fills both fields and presses login, and returns the activity
     * for the caller to check.
     */
    private LoginActivity logIn(String email, String password) {
        TestServer.SERVER.baseUrl();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void launcherShowsTheLoginFragment() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(LoginFragment.class.getName()));
        assertTrue(activity.findViewById(R.id.loginButton).isShown());
    }

    @Test
    public void goodPairStoresTheSessionAndOpensTheHomeGrid() {
        LoginActivity activity = logIn(TestServer.EMAIL, TestServer.PASSWORD);
        // The screen finishes after a successful reply, so waiting for isFinishing covers the
        // asynchronous login.
        TestServer.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartKidsDashboardActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        // The stub server gives the test account userId "7".
        assertEquals("7", session.getUserId());
        assertEquals(TestServer.EMAIL, session.getUserProfile().getEmail());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndAWrongPasswordGetsTheServersReason() {
        // Empty fields and an email without a dot after the @ are refused locally; only the wrong
        // password reaches the server, and its reason is shown.
        assertEquals("Please enter your email and password.", dialogFor("", TestServer.PASSWORD));
        assertEquals("Please enter your email and password.", dialogFor(TestServer.EMAIL, ""));
        assertEquals("Please enter a valid email.", dialogFor("teacher@smartkids", TestServer.PASSWORD));
        assertEquals("Invalid email or password.", dialogFor(TestServer.EMAIL, "wrong"));
    }

    private String dialogFor(String email, String password) {
        // Clears the dialogs recorded by earlier attempts, so the message read belongs to this
        // attempt.
        ShadowAlertDialog.reset();
        LoginActivity activity = logIn(email, password);
        String message = TestServer.dialogMessage();
        // No failed attempt may leave a stored session.
        assertFalse(new SessionManager(activity).isLoggedIn());
        return message;
    }

    @Test
    public void withoutNetworkTheNoInternetDialogLeadsToTheNetworkFailureDialog() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Without an active network, the login click shows the no-internet dialog instead of
        // sending anything.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(TestServer.EMAIL, TestServer.PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.no_internet), shadowOf(dialog).getTitle().toString());
        assertEquals(context.getString(R.string.internet_not_available), shadowOf(dialog).getMessage().toString());
        // Pressing the dialog's positive button leads to a second dialog reporting the network
        // failure.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please check network connectivity.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
