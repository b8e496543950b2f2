package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.brisaren.common.SessionManager;
import com.brisaren.smartkidsteacher.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity start() {
        TestServer.SERVER.baseUrl();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    @Test
    public void launcherShowsTheLoginFragment() {
        LoginActivity activity = start();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(LoginFragment.class.getName()));
        assertNotNull(activity.findViewById(R.id.loginButton));
    }

    @Test
    public void goodPairStoresTheSessionAndOpensTheHomeGrid() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(TestServer.EMAIL);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(TestServer.PASSWORD);
        activity.findViewById(R.id.loginButton).performClick();
        TestServer.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        assertEquals("7", session.getUserId());
        assertEquals(TestServer.EMAIL, session.getUserProfile().getEmail());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(TestServer.EMAIL);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("wrong");
        activity.findViewById(R.id.loginButton).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid email or password.", shadowOf(dialog).getMessage().toString());
    }
}
