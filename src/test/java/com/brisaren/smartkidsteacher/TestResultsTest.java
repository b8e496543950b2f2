/*
 * Checks TestResultsActivity. It reads a "result" JSON extra holding counts and per-question
 * answers, plus a "questions" JSON extra of option texts, and builds one explanation row per
 * answer, colouring a wrong pick with wrongAnsColor. It also checks the back arrow and home icon
 * handlers; those run without any extras.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestResultsTest {

    /**
     * Question 11 was answered 2 with correct answer 2; question 12 was answered 1 with correct
     * answer 4.
     */
    private static final String RESULT = "{\"correctAnsCount\":1,\"wrongAnsCount\":1,\"questionsAnsList\":["
            + "{\"queId\":11,\"selectedAns\":2,\"correctAns\":2},{\"queId\":12,\"selectedAns\":1,\"correctAns\":4}]}";
    /**
     * Questions are listed in the opposite order from the result, so rows must follow the result
     * order and match questions by id. Option numbers pick option1 to option4; for example, 4 on
     * question 12 gives "Apple".
     */
    private static final String QUESTIONS = "[{\"id\":12,\"question\":\"Which is a fruit?\",\"option1\":\"Car\",\"option2\":\"Pen\",\"option3\":\"Cup\",\"option4\":\"Apple\"},"
            + "{\"id\":11,\"question\":\"2 + 2 = ?\",\"option1\":\"3\",\"option2\":\"4\",\"option3\":\"5\",\"option4\":\"6\"}]";

    private static String text(LinearLayout row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCountsAndEachAnswerAreShownWithAWrongOneInItsColour() {
        Intent intent = new Intent().putExtra("result", RESULT).putExtra("questions", QUESTIONS);
        TestResultsActivity activity = Robolectric.buildActivity(TestResultsActivity.class, intent).setup().get();
        assertEquals("1", ((TextView) activity.findViewById(R.id.textCorrectAnsweresCount)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.textWrongAnsweresCount)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.ansExplanationLayout);
        assertEquals(2, rows.getChildCount());
        // The wrong-answer colour resource is compared with the answer TextView's current text
        // colour.
        int wrong = activity.getResources().getColor(R.color.wrongAnsColor);

        // The first row belongs to question 11 because it comes first in questionsAnsList.
        LinearLayout right = (LinearLayout) rows.getChildAt(0);
        assertEquals("Q : 2 + 2 = ?", text(right, R.id.textQuestion));
        assertEquals("4", text(right, R.id.txtCorrectAnswerValue));
        assertEquals("4", text(right, R.id.textMyAnswerValue));
        assertNotEquals(wrong, ((TextView) right.findViewById(R.id.textMyAnswerValue)).getCurrentTextColor());

        // Question 12 was answered with option 1 ("Car"), not option 4, so its answer shows in the
        // wrong colour.
        LinearLayout mistaken = (LinearLayout) rows.getChildAt(1);
        assertEquals("Q : Which is a fruit?", text(mistaken, R.id.textQuestion));
        assertEquals("Apple", text(mistaken, R.id.txtCorrectAnswerValue));
        assertEquals("Car", text(mistaken, R.id.textMyAnswerValue));
        assertEquals(wrong, ((TextView) mistaken.findViewById(R.id.textMyAnswerValue)).getCurrentTextColor());
    }

    @Test
    public void theBackArrowClosesAndTheHomeIconOpensTheHomeGrid() {
        // Built without extras; tapping the back arrow only has to finish the activity.
        TestResultsActivity back = Robolectric.buildActivity(TestResultsActivity.class).setup().get();
        back.findViewById(R.id.prevArrow).performClick();
        assertTrue(back.isFinishing());

        // The home icon starts the dashboard and also finishes this activity.
        TestResultsActivity home = Robolectric.buildActivity(TestResultsActivity.class).setup().get();
        home.findViewById(R.id.homeIcon).performClick();
        assertEquals(SmartKidsDashboardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
