/*
 * Checks that the dashboard grid shows three titled tiles in order, each opening its own screen,
 * and that MainActivity opens with an empty content view.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void eachTileOpensItsScreen() {
        SmartKidsDashboardActivity activity = Robolectric.buildActivity(SmartKidsDashboardActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.dashboardGridView);
        String[] titles = {"Training Videos", "E-Books", "Flash Cards"};
        Class<?>[] screens = {TeacherTrainingsVideosActivity.class, EBooksActivity.class, FlashCardsActivity.class};
        // The tile count must match exactly, so an extra tile fails here.
        assertEquals(titles.length, grid.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) tile.findViewById(R.id.txt_teacher_grid_item)).getText().toString());
            // getNextStartedActivity consumes the intent it returns, so each pass sees only its
            // own click. The check after the loop proves no other screen was started.
            grid.performItemClick(tile, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainActivityOpensEmpty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
