/*
 * Shared helpers for screens, reached through one eagerly created singleton. They cover a network
 * check, email format checks, modal alert dialogs with one or three buttons, fragment navigation
 * keyed by class name, and recursive JSON pruning. getJSType classifies a value's text as a JSON
 * object or array using the type codes in Constants. The helpers keep no state between calls, so
 * they can be called in any order.
 */
package com.brisaren.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brisaren.smartkidsteacher.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtilities {
    private static CommonUtilities commonUtilities = new CommonUtilities();
    private Context context;


    private CommonUtilities() {
    }

    public static CommonUtilities getInstance() {
        return commonUtilities;
    }


    /**
     * Reports true only when an active network exists and its state is CONNECTED; a missing
     * service, no active network, or any exception gives false.
     */
    public boolean isInternetAvailable(Context context) {
        boolean status = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo != null
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    status = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    public boolean isValidEmail(String emailId) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*"
                + "(\\.[A-Za-z]{2,})$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailId);

        return matcher.matches();
    }

    public void showDialog(Activity activity, String title, String message, String ok) {
        showDialog(activity, title, message, ok, null);

    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so its single button is
     * the only way out. When okListener is given, the click is forwarded to it with a null View;
     * otherwise the button dismisses the dialog.
     */
    public void showDialog(final Activity activity, final String title, final String message, final String ok, final View.OnClickListener okListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        if (title != null)
            dialog.setTitle(title);

        if (message != null)
            dialog.setMessage(message);
        // The title check ignores case, so "Warning" and "WARNING!" both get the system warning
        // icon.
        if (title != null && title.toLowerCase().contains("warning")) {

            dialog.setIcon(activity.getResources().getDrawable(android.R.drawable.stat_sys_warning));

        }
        if (okListener != null) {
            dialog.setButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    if (dialog != null && dialog.isShowing()) {
                        okListener.onClick(null);
                    }

                }
            });
        } else {
            dialog.setButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();
                    }

                }
            });
        }

        // Showing is skipped for a finishing activity. If show() throws, the message falls back to
        // a short Toast so the text still reaches the user.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A button is added only when its listener is non-null. The negative and neutral buttons
     * dismiss the dialog before calling their listener with a null View. The positive one forwards
     * the click without an explicit dismiss.
     */
    public void showDialog(final Activity activity, final String title, final String message, final String posTitle, final String negTitle, final String neuTitle, final View.OnClickListener posListener, final View.OnClickListener negListener, final View.OnClickListener neuListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        if (title != null)
            dialog.setTitle(title);

        if (message != null)
            dialog.setMessage(message);


        if (posListener != null) {

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, posTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    if (dialog != null && dialog.isShowing()) {
                        posListener.onClick(null);
                    }

                }
            });
        }

        if (negListener != null) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                        negListener.onClick(null);
                    }

                }
            });
        }

        if (neuListener != null) {
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, neuTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {

                    if (dialog != null && dialog.isShowing()) {

                        dialog.dismiss();

                        neuListener.onClick(null);
                    }

                }
            });
        }
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            try {
                dialog.show();

                // Buttons are looked up only after show(), because the dialog creates its button
                // views when it is first shown. Any exception here, even with the dialog already
                // on screen, also leads to the Toast below.
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setBackgroundResource(R.drawable.button_withfill_noborderse);
                positive.setTextColor(Color.WHITE);
                positive.setPadding(10, 0, 10, 0);
                dialog.show();
                Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutral.setBackgroundResource(R.drawable.button_withfill_noborderse);
                neutral.setTextColor(Color.WHITE);
                dialog.show();
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negative.setBackgroundResource(R.drawable.button_withfill_noborderse);
                negative.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                btnLayoutParams.setMargins(0, 0, 30, 0);
                negative.setLayoutParams(btnLayoutParams);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The fragment's class name serves as both its back-stack name and its tag. If that entry is
     * on the back stack, popBackStackImmediate pops back to it and nothing is added. A new replace
     * happens only when the entry was neither popped nor found by tag. The transaction is
     * committed only in that branch, so a fresh, uncommitted transaction must be passed each time.
     */
    public void moveToFragment(final Fragment fragment, FragmentManager manager, FragmentTransaction transaction, int resource, Bundle bundle) {

        if (fragment != null) {

            String fragName = fragment.getClass().getName();

            if (manager != null && transaction != null) {
                int flags = 0;

                // A flags value of 0 pops the entries above the named one and leaves the named
                // entry in place.
                boolean fragmentPopped = manager.popBackStackImmediate(fragName, flags);
                if (bundle != null)
                    fragment.setArguments(bundle);
                boolean fragmentExist = (manager.findFragmentByTag(fragName)) != null;

                if (!fragmentPopped && !fragmentExist) { //fragment not in back stack, create it.
                    transaction.replace(resource, fragment, fragName);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.addToBackStack(fragName);
                    transaction.commit();

                }
            }
        }

    }

    /**
     * Walks arrays and objects recursively and removes, at every depth, each key equal to "id"
     * ignoring case, so "ID" and "Id" go too. The JSON is changed in place, and the same object is
     * returned. For example, {"Id":1,"a":[{"id":2,"b":3}]} becomes {"a":[{"b":3}]}. Values that
     * are neither arrays nor objects are returned untouched.
     */
    public Object removeObjectFromJson(Object obj, String name) throws JSONException {

        if (obj instanceof JSONArray) {

            JSONArray jsonArray = ((JSONArray) obj);

            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                removeObjectFromJson(object, name);
            }
        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = ((JSONObject) obj);

            JSONArray keyArray = jsonObject.names();

            // names() gives null for an object with no keys, so an empty object is returned as is.
            if (keyArray == null)
                return obj;

            for (int i = 0; i < keyArray.length(); i++) {
                String key = keyArray.getString(i);
                if (key.equalsIgnoreCase("id")) {
                    jsonObject.remove(key);
                } else {
                    Object object = jsonObject.get(key);
                    removeObjectFromJson(object, name);
                }

            }

        }


        return obj;
    }


    /**
     * Classifies by the trimmed text alone, without parsing. "  [1,2] " gives TYPE_JSON_ARRAY (2),
     * "{...}" gives TYPE_JSON_OBJECT (1), and blank text or anything else gives -1.
     */
    public int getJSType(Object obj) {
        String value = obj.toString();
        boolean hasText = value != null;

        hasText = hasText & value.trim().length() > 0;
        int jsType = -1;

        if (hasText) {
            if (value.trim().startsWith("{") && value.trim().endsWith("}")) {
                jsType = Constants.TYPE_JSON_OBJECT;

            } else if (value.trim().startsWith("[") && value.trim().endsWith("]")) {
                jsType = Constants.TYPE_JSON_ARRAY;

            }
        }

        return jsType;
    }

}
