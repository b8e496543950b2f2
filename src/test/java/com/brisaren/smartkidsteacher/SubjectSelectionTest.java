/*
 * Exercises subject → category → chapter selection under Robolectric. The two Level1 adapters
 * record ticks as id strings in the shared SubjectSelectionListClass singleton, in the order the
 * ticks add them. Each helper call binds a fresh row view with a null convertView, so every assert
 * reads the state the adapters derive from that singleton. A checkbox alpha of 0.5 marks a partial
 * selection. The separate ExpandableListAdapter shows ticks as text marks and keeps its own
 * Integer id sets, which the last two tests read back.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisaren.pojo.Category;
import com.brisaren.pojo.SelectedSubjModel;
import com.brisaren.pojo.Subjects;
import com.brisaren.pojo.SubjectsListModel;
import com.brisaren.smartkidsteacher.adapters.ExpandableListAdapter;
import com.brisaren.smartkidsteacher.adapters.SecondLevelExpandableListView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubjectSelectionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ExpandableListView parent = new ExpandableListView(ctx);
    /**
     * The singleton outlives each test, so setUp clears it.
     */
    private final SubjectSelectionListClass selection = SubjectSelectionListClass.getInstance();
    /**
     * Gson accepts the unquoted names and single quotes here. The tree is: Maths 1 with Numbers 10
     * (Counting 100, Adding 101) and Shapes 11 (Circles 110), then Science 2 with Plants 20 (Roots
     * 200).
     */
    private final SubjectsListModel model = new Gson().fromJson("{subjects:[{id:1,subject:'Maths',category:["
            + "{id:10,category:'Numbers',subjectId:1,chapters:[{id:100,chapter:'Counting',categoryId:10},{id:101,chapter:'Adding',categoryId:10}]},"
            + "{id:11,category:'Shapes',subjectId:1,chapters:[{id:110,chapter:'Circles',categoryId:11}]}]},"
            + "{id:2,subject:'Science',category:[{id:20,category:'Plants',subjectId:2,chapters:[{id:200,chapter:'Roots',categoryId:20}]}]}]}",
            SubjectsListModel.class);
    private final Subjects maths = model.getSubjects().get(0);
    private final Category numbers = maths.getCategory().get(0);

    @Before
    public void setUp() {
        // Also called at the start of each adapter loop, because both adapter variants share the
        // one singleton.
        selection.setSelectedIdsList(new ArrayList<>());
        selection.setPrevSelectedIdsList(new ArrayList<>());
    }

    /**
     * Holds the view pressed for the click, as a real touch does, then releases it.
     */
    private static void tap(View box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    /**
     * Alpha is compared exactly: 1 means fully selected and 0.5 means partly selected.
     */
    private static void assertBox(CheckBox box, boolean checked, float alpha) {
        assertEquals(checked, box.isChecked());
        assertEquals(alpha, box.getAlpha(), 0f);
    }

    /**
     * Compares as a list, so the order in which ids were added matters.
     */
    private void assertIds(String... ids) {
        assertEquals(Arrays.asList(ids), selection.getSelectedIdsList());
    }

    /**
     * Two distinct classes named ExpandableListAdapterLevel1, the one in this package and the one
     * under adapters that takes a Typeface. Each loop test runs the same script on both.
     */
    private BaseExpandableListAdapter[] bothLevel1(List<Subjects> subjects) {
        return new BaseExpandableListAdapter[]{new ExpandableListAdapterLevel1(ctx, subjects),
                new com.brisaren.smartkidsteacher.adapters.ExpandableListAdapterLevel1(ctx, subjects, Typeface.DEFAULT)};
    }

    private CheckBox subjectBox(BaseExpandableListAdapter level1) {
        return level1.getGroupView(0, true, null, parent).findViewById(R.id.checkbox_group);
    }

    /**
     * Child 0 of subject 0 is itself an ExpandableListView; its adapter is the category/chapter
     * level for Maths.
     */
    private static BaseExpandableListAdapter nested(BaseExpandableListAdapter level1, ExpandableListView parent) {
        return (BaseExpandableListAdapter) ((ExpandableListView) level1.getChildView(0, 0, true, null, parent)).getExpandableListAdapter();
    }

    private CheckBox categoryBox(BaseExpandableListAdapter level2, int group) {
        return level2.getGroupView(group, true, null, parent).findViewById(R.id.checkbox_sub_group);
    }

    private CheckBox chapterBox(BaseExpandableListAdapter level2, int group, int child) {
        return level2.getChildView(group, child, false, null, parent).findViewById(R.id.checkbox_sub_child);
    }

    @Test
    public void tickingASubjectThenUntickingAChapterLeavesItPartlySelected() {
        for (BaseExpandableListAdapter level1 : bothLevel1(model.getSubjects())) {
            setUp();
            // Ticking the subject adds its id, then each category followed by its chapters.
            tap(subjectBox(level1));
            assertIds("1", "10", "100", "101", "11", "110");
            assertBox(subjectBox(level1), true, 1f);

            BaseExpandableListAdapter level2 = nested(level1, parent);
            // Unticking Counting removes only "100". Numbers and Maths stay checked at 0.5, while
            // Shapes keeps full alpha.
            tap(chapterBox(level2, 0, 0));
            assertIds("1", "10", "101", "11", "110");
            assertBox(subjectBox(level1), true, 0.5f);
            assertBox(categoryBox(level2, 0), true, 0.5f);
            assertBox(categoryBox(level2, 1), true, 1f);
            assertFalse(chapterBox(level2, 0, 0).isChecked());
            assertTrue(chapterBox(level2, 0, 1).isChecked());

            assertFalse(selection.isAllCategorysSelected(maths));
            assertTrue(selection.isAnyCategorysSelected(maths));
            assertFalse(selection.isAllChaptersSelected(numbers));
            assertTrue(selection.isAnyChaptersSelected(numbers));
            assertTrue(selection.isAllChaptersSelected(maths.getCategory().get(1)));
            List<String> chosen = new ArrayList<>();
            // Maps each chapter id in the selection to its subject, category and chapter names.
            // Subject and category ids contribute no entries.
            for (SelectedSubjModel m : selection.getSelectedChaptersList(selection.getSelectedIdsList(), model)) {
                chosen.add(m.getSubjectId() + m.getSubjectName() + m.getCategoryId() + m.getCategoryName() + m.getChapterId() + m.getChapterName());
            }
            assertEquals(Arrays.asList("1Maths10Numbers101Adding", "1Maths11Shapes110Circles"), chosen);
        }
    }

    @Test
    public void categoryAndChapterTicksCarryUpAndDown() {
        for (BaseExpandableListAdapter level1 : bothLevel1(model.getSubjects())) {
            setUp();
            BaseExpandableListAdapter level2 = nested(level1, parent);
            // One chapter selects its category and subject.
            tap(chapterBox(level2, 1, 0));
            // One chapter adds itself first, then its category, then the subject.
            assertIds("110", "11", "1");
            assertBox(subjectBox(level1), true, 0.5f);
            assertTrue(selection.isAnyCategorysSelected(maths));
            // A category brings its chapters.
            tap(categoryBox(level2, 0));
            // A category's ids go after the existing ones: the category id, then its chapters.
            assertIds("110", "11", "1", "10", "100", "101");
            assertBox(subjectBox(level1), true, 1f);
            assertTrue(chapterBox(level2, 0, 1).isChecked());
            // Unticking it takes them out; the subject stays while Shapes is selected.
            tap(categoryBox(level2, 0));
            assertIds("110", "11", "1");
            // The last chapter takes its category and then the subject with it.
            tap(chapterBox(level2, 1, 0));
            // Removing Circles empties Shapes, and no category remains, so the subject goes too.
            assertIds();
            assertFalse(subjectBox(level1).isChecked());
            // Unticking the subject clears everything chosen beneath it.
            tap(chapterBox(level2, 0, 1));
            // A lone chapter again pulls in its category and subject, giving a checked subject for
            // the untick below.
            assertIds("101", "10", "1");
            tap(subjectBox(level1));
            assertIds();
        }
    }

    @Test
    public void aCategoryWithAMissingChapterStillBindsAndTicks() {
        // The second chapter entry is null, so the row at index 1 must bind unchecked without
        // throwing.
        List<Subjects> gaps = new Gson().fromJson("{subjects:[{id:3,subject:'Hindi',category:[{id:30,category:'Letters',subjectId:3,"
                + "chapters:[{id:300,chapter:'Vowels',categoryId:30},null]}]}]}", SubjectsListModel.class).getSubjects();
        for (BaseExpandableListAdapter level1 : bothLevel1(gaps)) {
            setUp();
            BaseExpandableListAdapter level2 = nested(level1, parent);
            tap(chapterBox(level2, 0, 0));
            assertIds("300", "30", "3");
            assertFalse(chapterBox(level2, 0, 1).isChecked());
            tap(chapterBox(level2, 0, 0));
            assertIds();
        }
    }

    @Test
    public void selectedChaptersAndAnswersWithoutASelection() {
        // With a null selection, all four queries answer false.
        selection.setSelectedIdsList(null);
        assertFalse(selection.isAllCategorysSelected(maths));
        assertFalse(selection.isAnyCategorysSelected(maths));
        assertFalse(selection.isAllChaptersSelected(numbers));
        assertFalse(selection.isAnyChaptersSelected(numbers));
        // Ids are trimmed; subject, category and unknown ids name no chapter.
        List<String> names = new ArrayList<>();
        // " 200 " matches Roots after trimming. The results follow the input order, so Roots comes
        // before Counting.
        for (SelectedSubjModel m : selection.getSelectedChaptersList(Arrays.asList("1", " 200 ", "10", "999", "100"), model)) {
            names.add(m.getChapterName());
        }
        assertEquals(Arrays.asList("Roots", "Counting"), names);
        assertTrue(selection.getSelectedChaptersList(new ArrayList<>(), model).isEmpty());
        // A null model yields an empty list.
        assertTrue(selection.getSelectedChaptersList(Arrays.asList("100"), null).isEmpty());
    }

    @Test
    public void checkboxMarksFollowTaps() {
        // This adapter shows its tick state as text taken from these two string resources.
        String on = ctx.getString(R.string.ic_checkbox_checked), off = ctx.getString(R.string.ic_checkbox_unchecked);
        ExpandableListAdapter adapter = new ExpandableListAdapter(ctx, model.getSubjects());
        TextView subject = adapter.getGroupView(0, false, null, parent).findViewById(R.id.FirstLevelCheckBox);
        View categoryRow = adapter.getChildView(0, 0, false, null, parent);
        TextView category = categoryRow.findViewById(R.id.secondLevelCheckBox);
        categoryRow.performClick(); // expands the chapter rows
        LinearLayout chapters = categoryRow.findViewById(R.id.llChapters);
        // Numbers has two chapters, so two chapter rows are added.
        assertEquals(2, chapters.getChildCount());
        TextView chapter = chapters.getChildAt(1).findViewById(R.id.secondLevelCheckBox);
        assertEquals("Adding", ((TextView) chapters.getChildAt(1).findViewById(R.id.secondLevelItem)).getText().toString());

        // A subject click updates the category and chapter rows that are already bound, not only
        // the subject itself.
        subject.performClick();
        assertEquals(Arrays.asList(on, on, on), Arrays.asList(subject.getText().toString(), category.getText().toString(), chapter.getText().toString()));
        assertEquals(new HashSet<>(Arrays.asList(1)), adapter.getSelectedSubjectIds());
        subject.performClick();
        assertEquals(Arrays.asList(off, off, off), Arrays.asList(subject.getText().toString(), category.getText().toString(), chapter.getText().toString()));
        assertTrue(adapter.getSelectedSubjectIds().isEmpty());

        category.performClick();
        assertEquals(Arrays.asList(on, on), Arrays.asList(category.getText().toString(), chapter.getText().toString()));
        assertEquals(new HashSet<>(Arrays.asList(10)), adapter.getSelectedCategoryIds());
        // The chapter shows ticked through its category, so a tap clears the chapter and its category.
        chapter.performClick();
        // Clearing a chapter that was ticked through its category also removes the category id.
        assertEquals(off, chapter.getText().toString());
        assertTrue(adapter.getSelectedCategoryIds().isEmpty());
    }

    @Test
    public void nestedListsMeasureTheirWholeContent() {
        // Only the first Level1 variant is measured.
        BaseExpandableListAdapter level1 = bothLevel1(model.getSubjects())[0];
        ExpandableListView second = new SecondLevelExpandableListView(ctx);
        second.setAdapter(nested(level1, parent));
        // Width is exactly 480 px, and height is offered as exactly 1 px.
        int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), one = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
        // Offered 1 pixel, each list still takes the height of all its rows, and grows as they grow.
        for (ExpandableListView list : new ExpandableListView[]{(ExpandableListView) level1.getChildView(0, 0, true, null, parent), second}) {
            // Measured collapsed, then again with group 0 expanded; the second height must be
            // larger.
            list.measure(width, one);
            int collapsed = list.getMeasuredHeight();
            list.expandGroup(0);
            list.measure(width, one);
            assertTrue(collapsed > 1);
            assertTrue(list.getMeasuredHeight() > collapsed);
        }
    }

    @Test
    public void eachBoxTogglesOnItsOwnSelectionAndRowsShowTheirOwn() {
        String on = ctx.getString(R.string.ic_checkbox_checked), off = ctx.getString(R.string.ic_checkbox_unchecked);
        ExpandableListAdapter adapter = new ExpandableListAdapter(ctx, model.getSubjects());
        TextView maths = adapter.getGroupView(0, false, null, parent).findViewById(R.id.FirstLevelCheckBox);
        TextView science = adapter.getGroupView(1, false, null, parent).findViewById(R.id.FirstLevelCheckBox);
        View numbersRow = adapter.getChildView(0, 0, false, null, parent), shapesRow = adapter.getChildView(0, 1, false, null, parent);
        TextView numbers = numbersRow.findViewById(R.id.secondLevelCheckBox), shapes = shapesRow.findViewById(R.id.secondLevelCheckBox);
        TextView plants = adapter.getChildView(1, 0, false, null, parent).findViewById(R.id.secondLevelCheckBox);

        // A subject reaches all of its own categories and no other subject's.
        maths.performClick();
        // Ticking Maths marks Numbers and Shapes, while Plants under Science stays off.
        assertEquals(Arrays.asList(on, on, off), Arrays.asList(numbers.getText().toString(), shapes.getText().toString(), plants.getText().toString()));
        science.performClick();
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), adapter.getSelectedSubjectIds());
        maths.performClick();
        science.performClick();
        assertTrue(adapter.getSelectedSubjectIds().isEmpty());

        // Trace: Numbers and Shapes give {10, 11}. Unticking Shapes and ticking Plants gives {10,
        // 20}. Expanding Shapes and ticking Circles adds chapter 110 without adding category 11.
        numbers.performClick();
        shapes.performClick();
        assertEquals(new HashSet<>(Arrays.asList(10, 11)), adapter.getSelectedCategoryIds());
        shapes.performClick();
        plants.performClick();
        shapesRow.performClick();
        TextView circles = ((LinearLayout) shapesRow.findViewById(R.id.llChapters)).getChildAt(0).findViewById(R.id.secondLevelCheckBox);
        circles.performClick();
        assertEquals(new HashSet<>(Arrays.asList(110)), adapter.getSelectedChapterIds());
        assertEquals(new HashSet<>(Arrays.asList(10, 20)), adapter.getSelectedCategoryIds());
        // Collapsing and re-expanding rebuilds the chapter rows, and Circles shows ticked from the
        // stored chapter ids.
        shapesRow.performClick();
        shapesRow.performClick();
        assertEquals(on, ((TextView) ((LinearLayout) shapesRow.findViewById(R.id.llChapters)).getChildAt(0).findViewById(R.id.secondLevelCheckBox)).getText().toString());

        // The ticked, expanded Numbers row given to Shapes shows Shapes: unticked and collapsed.
        numbersRow.performClick();
        // Passes the expanded, ticked Numbers row as convertView for the Shapes position.
        // Rebinding must reset its mark, hide the chapter area and remove its chapter rows.
        adapter.getChildView(0, 1, false, numbersRow, parent);
        assertEquals(off, numbers.getText().toString());
        assertEquals(View.GONE, numbersRow.findViewById(R.id.llChapters).getVisibility());
        assertEquals(0, ((LinearLayout) numbersRow.findViewById(R.id.llChapters)).getChildCount());
    }
}
