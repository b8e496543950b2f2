package com.brisaren.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisaren.pojo.TeacherProfile;
import com.google.gson.Gson;

/**
 * Keeps the logged-in teacher's session (token, user id and profile) in the app's preference file.
 */
public class SessionManager {
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores what a successful login returned; profileJson is the reply's profile object as text.
     */
    public void createLoginSession(String token, String userId, String profileJson) {
        preferences.edit()
                .putString(Constants.TOKEN, token)
                .putString(Constants.USER_ID, userId)
                .putString(Constants.USER_PROFILE, profileJson)
                .commit();
    }

    public boolean isLoggedIn() {
        return preferences.getString(Constants.TOKEN, null) != null;
    }

    public String getAuthToken() {
        return preferences.getString(Constants.TOKEN, null);
    }

    public String getUserId() {
        return preferences.getString(Constants.USER_ID, null);
    }

    /**
     * Null when no profile is stored.
     */
    public TeacherProfile getUserProfile() {
        return new Gson().fromJson(preferences.getString(Constants.USER_PROFILE, null), TeacherProfile.class);
    }
}
