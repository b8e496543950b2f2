/*
 * Tests the CommonUtilities singleton, DateUtils and WarningAlert under Robolectric with a real
 * MainActivity. Dialogs are reached through ShadowAlertDialog's latest dialog. Their buttons are
 * clicked and the main looper is then run, so dismissals take effect before isShowing is checked.
 * Button listeners add a line to the shared calls list. The line records which button fired,
 * whether the View passed was null, and whether the dialog was still up at that moment.
 */
package com.brisaren.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.brisaren.alert.WarningAlert;
import com.brisaren.smartkidsteacher.MainActivity;
import com.brisaren.utils.DateUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * getInstance returns one shared object, so state cannot be assumed fresh between tests.
     */
    private final CommonUtilities utils = CommonUtilities.getInstance();
    private final List<String> calls = new ArrayList<>();

    /**
     * The fragments are public static classes with no-arg constructors so the FragmentManager can
     * create them. Their class names serve as transaction tags.
     */
    public static class FragA extends Fragment { }
    public static class FragB extends Fragment { }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the button's name, whether the View passed was null and whether the dialog was still showing. */
    private View.OnClickListener record(String name) {
        return v -> calls.add(name + ":" + (v == null) + ":" + ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissal after a click may be posted, so the looper is run before the dialog is
        // returned for checks.
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void isInternetAvailableNeedsAConnectedNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected. A network still CONNECTING, a
        // missing network and a null context all give false.
        assertTrue(utils.isInternetAvailable(activity));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(utils.isInternetAvailable(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(utils.isInternetAvailable(activity));
        assertFalse(utils.isInternetAvailable(null));
    }

    @Test
    public void isValidEmailChecksTheShape() {
        for (String good : new String[] {"teacher@smartkids.test", "a_b+c.d@mail-x.co.in"}) {
            assertTrue(good, utils.isValidEmail(good));
        }
        // Rejected cases include a missing domain dot, a one-letter top-level part, a space, an
        // empty local part, a leading or trailing domain dot and two dots in a row.
        for (String bad : new String[] {"", "teacher", "a@b", "a@b.c", "a b@c.com", "@c.com", "a@.com", "a@b.com.", "a..b@c.com"}) {
            assertFalse(bad, utils.isValidEmail(bad));
        }
    }

    @Test
    public void oneButtonDialogDismissesOrCallsItsListener() {
        utils.showDialog(activity, "Alert", "Saved", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alert", shadowOf(dialog).getTitle().toString());
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // With no listener given, the positive button simply closes the dialog.
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());

        utils.showDialog(activity, "Alert", "Saved", "OK", record("ok"));
        click(AlertDialog.BUTTON_POSITIVE);
        // The listener gets a null View, and it runs while the dialog is still showing.
        assertEquals(Arrays.asList("ok:true:true"), calls);
    }

    @Test
    public void warningTitlesGetTheWarningIcon() {
        for (String title : new String[] {"Warning", "WARNING: low space", "Alert"}) {
            utils.showDialog(activity, title, "m", "OK");
            ImageView icon = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.icon);
            // Both the capitalised and the upper-case warning titles show the system warning icon.
            // Alert hides the icon view.
            boolean warned = !title.equals("Alert");
            assertEquals(title, warned ? View.VISIBLE : View.GONE, icon.getVisibility());
            if (warned) {
                assertEquals(android.R.drawable.stat_sys_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void threeButtonDialogAddsOnlyListenedButtonsAndOnlyPositiveStaysOpen() {
        utils.showDialog(activity, "T", "M", "Yes", "No", "Later", record("pos"), null, record("neu"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T", shadowOf(dialog).getTitle().toString());
        assertEquals("M", shadowOf(dialog).getMessage().toString());
        // The three-button dialog cannot be cancelled, so Back leaves it open.
        dialog.onBackPressed();
        assertTrue("Back leaves the dialog up", dialog.isShowing());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // A button whose listener is null is not added, even though its text was given.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(AlertDialog.BUTTON_POSITIVE);
        utils.showDialog(activity, "T", "M", "Yes", "No", "Later", record("pos"), null, record("neu"));
        // click takes the newest dialog, which is the one just shown here, not the one kept in the
        // local variable.
        click(AlertDialog.BUTTON_NEUTRAL);
        utils.showDialog(activity, "T", "M", "Yes", "No", "Later", null, record("neg"), null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        // Only the positive listener sees the dialog still showing. Neutral and negative close it
        // before their listeners run.
        assertEquals(Arrays.asList("pos:true:true", "neu:true:false", "neg:true:false"), calls);
    }

    @Test
    public void moveToFragmentAddsOnceAndReturnsToTheStackedCopy() {
        FragmentManager fm = activity.getFragmentManager();
        FragA first = new FragA();
        Bundle args = new Bundle();
        // The fragment is added with its class name as both tag and back-stack name, and the
        // bundle given becomes its arguments.
        utils.moveToFragment(first, fm, fm.beginTransaction(), android.R.id.content, args);
        fm.executePendingTransactions();
        assertSame(first, fm.findFragmentByTag(FragA.class.getName()));
        assertSame(args, first.getArguments());
        assertEquals(FragA.class.getName(), fm.getBackStackEntryAt(0).getName());

        utils.moveToFragment(new FragB(), fm, fm.beginTransaction(), android.R.id.content, null);
        fm.executePendingTransactions();
        assertEquals(2, fm.getBackStackEntryCount());

        FragA second = new FragA();
        Bundle args2 = new Bundle();
        utils.moveToFragment(second, fm, fm.beginTransaction(), android.R.id.content, args2);
        fm.executePendingTransactions();
        // Moving to a class already on the stack pops back to its entry. The stacked first
        // instance stays, and the new instance only gets its arguments.
        assertEquals(1, fm.getBackStackEntryCount());
        assertSame(first, fm.findFragmentByTag(FragA.class.getName()));
        assertSame(args2, second.getArguments());

        utils.moveToFragment(new FragA(), fm, fm.beginTransaction(), android.R.id.content, null);
        fm.executePendingTransactions();
        // Doing this again with null arguments still leaves one entry and the original instance.
        assertEquals(1, fm.getBackStackEntryCount());
        assertSame(first, fm.findFragmentByTag(FragA.class.getName()));
    }

    @Test
    public void removeObjectFromJsonDropsIdKeysAtEveryDepth() throws Exception {
        JSONObject json = new JSONObject("{\"id\":1,\"ID\":{\"name\":\"x\"},\"name\":\"n\",\"identity\":\"i\","
                + "\"child\":{\"Id\":2,\"keep\":true,\"empty\":{}},\"list\":[{\"iD\":3,\"v\":4},[{\"id\":5}],7]}");
        // Every key equal to "id" in any letter case is removed, at any depth and inside nested
        // arrays, whatever its value. The object is changed in place and returned. The second
        // argument has no effect here.
        assertSame(json, utils.removeObjectFromJson(json, "ignored"));
        // Keys such as "identity" that only start with id are kept, as are empty objects and plain
        // array values such as 7.
        assertEquals("{\"name\":\"n\",\"identity\":\"i\",\"child\":{\"keep\":true,\"empty\":{}},\"list\":[{\"v\":4},[{}],7]}",
                json.toString());
    }

    @Test
    public void getJSTypeClassifiesByTextShape() throws Exception {
        // Whitespace around the text is ignored, and a JSONObject argument is classified as an
        // object.
        assertEquals(Constants.TYPE_JSON_OBJECT, utils.getJSType(" {\"a\":1} "));
        assertEquals(Constants.TYPE_JSON_OBJECT, utils.getJSType(new JSONObject("{\"a\":[1]}")));
        assertEquals(Constants.TYPE_JSON_ARRAY, utils.getJSType("\n[1,{}]"));
        // Empty or blank text, plain words, a missing closing bracket and mismatched brackets all
        // give -1.
        for (String other : new String[] {"", "   ", "text", "{\"a\":1", "[1}", "{]"}) {
            assertEquals(other, -1, utils.getJSType(other));
        }
    }

    @Test
    public void getConvertedDateTimeShowsTheInstantInTheDefaultZone() {
        // The default time zone is global to the JVM, so it is restored in finally for later
        // tests.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // 18:45 at +0530 is 13:15 UTC, shown on a 12-hour clock with AM/PM as 01:15 PM.
            assertEquals("2024-03-05 01:15 PM", DateUtils.getConvertedDateTime("2024-03-05T18:45:00+0530"));
            assertEquals("2024-03-05 12:30 AM", DateUtils.getConvertedDateTime("2024-03-05T00:30:00+0000"));
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // New York is five hours behind UTC on this date, so 00:30 UTC falls at 19:30 on the
            // previous day.
            assertEquals("2024-03-04 07:30 PM", DateUtils.getConvertedDateTime("2024-03-05T00:30:00+0000"));
            // Only a numeric offset without a colon is accepted. Null, "Z", "+05:30" and a missing
            // T all give an empty string.
            for (String bad : new String[] {null, "", "2024-03-05T18:45:00Z", "2024-03-05T18:45:00+05:30", "2024-03-05 18:45"}) {
                assertEquals(String.valueOf(bad), "", DateUtils.getConvertedDateTime(bad));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void warningAlertShowsIgnoresBackAndOkClosesItAndTheProgress() {
        ProgressDialog progress = ProgressDialog.show(activity, "", "Please wait...");
        WarningAlert alert = new WarningAlert(activity, "Failed", progress);
        assertTrue(alert.isShowing());
        // The alert's title is always Error. The text passed in becomes its message.
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("Failed", shadowOf(alert).getMessage().toString());
        idle();
        View decor = alert.getWindow().getDecorView();
        // A full Back key press, down and up, is dispatched to the alert's window. The alert and
        // the progress dialog must both stay up.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(alert.isShowing());
        assertTrue(progress.isShowing());
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
        // OK closes the progress dialog that was passed in as well as the alert.
        assertFalse(progress.isShowing());

        // A null progress dialog is allowed, and OK still closes the alert.
        new WarningAlert(activity, "Failed", null);
        assertFalse(click(AlertDialog.BUTTON_POSITIVE).isShowing());
    }
}
