/*
 * Drives FlashCardsActivity through its FlashCardsDialog picker of class, series and subject, then
 * through the lesson spinner and the card list, against the stub server after logging in. picker()
 * lets pending main-thread work run before it looks up the dialog's view. tap clicks ids in the
 * order given. choose makes a full pick, presses done and waits until the spinner has lessons or a
 * dialog appears. The last test checks which series and subject buttons each class reveals, and
 * that reopening the picker keeps the earlier choice.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisaren.alert.FlashCardsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {

    private FlashCardsActivity activity;

    @Before
    public void openTheScreen() {
        // The login gives the requests a session, and Picasso is started before the activity so
        // card images can load.
        TestServer.login(RuntimeEnvironment.getApplication());
        TestServer.startPicasso();
        activity = Robolectric.buildActivity(FlashCardsActivity.class).setup().get();
    }

    private View picker() {
        // Runs pending main-thread work so the dialog's view is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FlashCardsDialog) activity.getFragmentManager().findFragmentByTag(FlashCardsDialog.TAG)).getView();
    }

    /**
     * Order matters: the picker reveals series only after a class is chosen, and subjects only
     * after a series.
     */
    private static void tap(View view, int... ids) {
        for (int id : ids) {
            view.findViewById(id).performClick();
        }
    }

    private Spinner choose(int classId, int seriesId, int subjectId) {
        tap(picker(), classId, seriesId, subjectId, R.id.doneButton);
        Spinner spinner = activity.findViewById(R.id.lessonSpinner);
        // A dialog also ends the wait, so choices that return no lessons do not hang.
        TestServer.waitFor(() -> "Select Lesson".equals(spinner.getAdapter().getItem(0)) || TestServer.hasDialog());
        return spinner;
    }

    @Test
    public void aLessonListsItsCardsWithTheirFirstImageAndATapOpensThePages() {
        Spinner spinner = choose(R.id.btn_nursery, R.id.btn_jags1, R.id.btn_english);
        // Four items are the "Select Lesson" header plus the three lessons from the stub server.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("Lesson 1", spinner.getAdapter().getItem(1));
        assertEquals("JAGS (Set of 3)", ((Button) activity.findViewById(R.id.b2)).getText().toString());

        // Position 1 is "Lesson 1", because position 0 is the header.
        spinner.setSelection(1);
        ListView cards = activity.findViewById(R.id.flashCardsListView);
        // Lesson 1 has two cards; the wait covers the asynchronous card request.
        TestServer.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("Alphabet A-E", ((TextView) row.findViewById(R.id.flashCardTitle)).getText().toString());
        ImageView image = row.findViewById(R.id.image);
        TestServer.waitFor(() -> image.getDrawable() != null);

        cards.performItemClick(row, 0, 0);
        Intent pages = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("img1|img2", pages.getStringExtra("originalImages"));
        assertEquals(TestServer.SERVER.baseUrl() + "images/ebid", pages.getStringExtra("baseUrl"));

        // Position 3 is "Lesson 3", which has no cards on the stub server, so the list must be
        // emptied as well as the dialog shown.
        spinner.setSelection(3);
        assertEquals("No Flash Cards Found.", TestServer.dialogMessage());
        assertEquals("the earlier lesson's cards are gone", 0, cards.getCount());
    }

    @Test
    public void aChoiceWithoutLessonsShowsTheReasonAndBackTwiceLeaves() {
        // UKG with JAGS and EVS returns no lessons, and the spinner's header becomes "Select
        // Topic".
        Spinner spinner = choose(R.id.btn_ukg, R.id.btn_jags1, R.id.btn_evs);
        assertEquals("No lessons found.", TestServer.dialogMessage());
        assertEquals("Select Topic", spinner.getAdapter().getItem(0));

        // The first back press does not finish the screen; only the second one does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePickerOffersSeriesAndSubjectsByItsRulesAndReplaysTheChoice() {
        View picker = picker();
        // The series row stays hidden until a class is picked, and the subject row until a series
        // is picked.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.seriesBtnLayout).getVisibility());
        tap(picker, R.id.btn_nursery);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_jags2).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.subjectBtnLayout).getVisibility());
        tap(picker, R.id.btn_jags1);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_coloring).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.doneBtnL).getVisibility());
        // Under Nursery, switching from JAGS to the second series hides the colouring subject.
        tap(picker, R.id.btn_jags2);
        assertEquals(View.GONE, picker.findViewById(R.id.btn_coloring).getVisibility());
        // UKG offers neither the second series nor colouring.
        tap(picker, R.id.btn_ukg, R.id.btn_jags1);
        assertEquals(View.GONE, picker.findViewById(R.id.btn_jags2).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.btn_coloring).getVisibility());
        tap(picker, R.id.btn_lkg, R.id.btn_jags1);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_coloring).getVisibility());
        tap(picker, R.id.btn_coloring);
        // Done appears only once class, series and subject are all chosen.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.doneBtnL).getVisibility());
        tap(picker, R.id.doneButton);
        assertEquals("LKG", ((Button) activity.findViewById(R.id.b1)).getText().toString());
        assertEquals("JAGS", ((Button) activity.findViewById(R.id.b2)).getText().toString());
        assertEquals("Colouring", ((Button) activity.findViewById(R.id.b3)).getText().toString());

        // Tapping the class button reopens the picker with the previous choice restored, so done
        // is visible straight away.
        activity.findViewById(R.id.b1).performClick();
        View reopened = picker();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.doneBtnL).getVisibility());
        // The series button's label keeps its padding spaces.
        assertEquals("  JAGS  ", ((Button) reopened.findViewById(R.id.btn_jags1)).getText().toString());
    }
}
