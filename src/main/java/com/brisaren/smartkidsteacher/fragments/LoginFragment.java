/*
 * Checks the email and password on the device first, then posts them as JSON to the server's login
 * path. A reply whose status equals Constants.SUCCESS stores the token, user id and profile text
 * through SessionManager. It then opens the home grid and closes the login activity. Any other
 * outcome shows the error in a dialog.
 */
package com.brisaren.smartkidsteacher.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.brisaren.common.CommonUtilities;
import com.brisaren.common.Constants;
import com.brisaren.common.ServerConstants;
import com.brisaren.common.SessionManager;
import com.brisaren.network.NetworkHandler;
import com.brisaren.network.NetworkResponseListener;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SmartKidsDashboardActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Email and password login. A good pair stores the session and opens the home grid.
 */
public class LoginFragment extends Fragment {

    private EditText emailEditText;
    private EditText passwordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        view.findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    private void login() {
        // Only the email is trimmed. Spaces in the password are kept and sent as typed.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            CommonUtilities.getInstance().showDialog(getActivity(), "Alert", "Please enter your email and password.", "Ok");
            return;
        }
        if (!CommonUtilities.getInstance().isValidEmail(email)) {
            CommonUtilities.getInstance().showDialog(getActivity(), "Alert", "Please enter a valid email.", "Ok");
            return;
        }
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put(Constants.EMAIL, email);
            paramObject.put("password", password);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The progress dialog is indeterminate and cannot be cancelled. Each of the three
        // callbacks dismisses it first.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        // The request is sent with an empty header map, because the user has no token before
        // logging in.
        NetworkHandler.getInstance().processPostRequest(getActivity(), ServerConstants.BASE_URL + "login", paramObject, new HashMap<String, String>(), new NetworkResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // optString returns "" for a missing key. So a reply without a status takes the
                // error branch, and a missing reason shows an empty message.
                if (response.optString("status").equals(Constants.SUCCESS)) {
                    // When the reply's profile is a JSON object, optString gives its JSON text.
                    // SessionManager later reads that text back into a TeacherProfile with Gson.
                    new SessionManager(getActivity()).createLoginSession(response.optString(Constants.TOKEN),
                            response.optString(Constants.USER_ID), response.optString("profile"));
                    startActivity(new Intent(getActivity(), SmartKidsDashboardActivity.class));
                    // Finishing the activity takes the login screen off the back stack, so Back
                    // from the home grid does not return to it.
                    getActivity().finish();
                } else {
                    CommonUtilities.getInstance().showDialog(getActivity(), "Error", response.optString("reason"), "Ok");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(getActivity(), "Error", error.getMessage(), "Ok");
            }

            @Override
            public void onNetworkFailure() {
                progressDialog.dismiss();
                CommonUtilities.getInstance().showDialog(getActivity(), "Error", "Please check network connectivity.", "Ok");
            }
        });
    }
}
