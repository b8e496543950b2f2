/*
 * Shows the login screen full screen by placing a LoginFragment into the content frame on
 * creation. replaceFragment adds a fragment only when no back stack entry and no fragment already
 * uses its class name. Back presses close the activity while the login fragment is visible.
 */
package com.brisaren.smartkidsteacher;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brisaren.common.SessionManager;
import com.brisaren.smartkidsteacher.fragments.LoginFragment;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "MTICS";

    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        Log.i("devuser ", "!ServerConstants.USER_LOCAL_DATA true");
        // requestWindowFeature has to come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sessionManager = new SessionManager(LoginActivity.this);
        Log.i("devuser ", "!ServerConstants.USER_LOCAL_DATA true");
        // Session state is only logged here; it does not change which fragment is shown.
        Log.i("devuser ", "!sessionManager.isLoggedIn() " + !sessionManager.isLoggedIn());
        Log.i("devuser ", "isLoggedIn");


        setContentView(R.layout.activity_login);
        replaceFragment(new LoginFragment());
    }

    /**
     * The fragment's class name serves as both its tag and its back stack name.
     * popBackStackImmediate returns true when an entry with that name exists, pops back to it, and
     * then nothing new is added. findFragmentByTag covers an instance that is present without a
     * back stack entry.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String backStateName = fragment.getClass().getName();
        if (fragmentManager != null && transaction != null && !fragmentManager.popBackStackImmediate(backStateName, 0) && fragmentManager.findFragmentByTag(backStateName) == null) {
            //frag a not on the backstack, create, add and addToBackStack
            transaction.replace(R.id.content_frame, fragment, backStateName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing here keeps the back press from popping the login fragment's own back stack
        // entry, which would leave content_frame empty.
        if (getFragmentManager().findFragmentByTag(LoginFragment.class.getName()) != null && getFragmentManager().findFragmentByTag(LoginFragment.class.getName()).isVisible()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void test(){
        Log.i(TAG, "test: ************");
    }
}
