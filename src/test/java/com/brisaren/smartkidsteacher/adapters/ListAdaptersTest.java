/*
 * Checks the list adapters one at a time under Robolectric by asking each for a row and reading
 * the row's TextViews and visibilities. Inputs come from lenient Gson JSON (single quotes, bare
 * names) or from setters. Each test runs with the JVM's default zone pinned to UTC and restored
 * afterwards, so India-time inputs are expected back five and a half hours earlier, and relative
 * times from indiaTime keep past and future cases on the right side whenever the test runs. The
 * last test also works through the SubjectSelectionListClass singleton, checking its id lists
 * after each remove click.
 */
package com.brisaren.smartkidsteacher.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisaren.pojo.AssignmentEventResponse;
import com.brisaren.pojo.AssignmentResultsQuestionsModel;
import com.brisaren.pojo.GoalsModel;
import com.brisaren.pojo.SubjectsListModel;
import com.brisaren.pojo.TeacherTrainingVideos;
import com.brisaren.pojo.WebCastListModel;
import com.brisaren.smartkidsteacher.R;
import com.brisaren.smartkidsteacher.SubjectSelectionListClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private static final long DAY = 86400000L;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(ctx);
    private final Gson gson = new Gson();
    private TimeZone savedZone;

    @Before
    public void setUp() {
        // Kept so tearDown can restore it; the default zone is process-wide and UTC would
        // otherwise carry into other tests in the same JVM.
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    private <T> ArrayList<T> list(String json, Class<T> type) {
        // TypeToken.getParameterized builds the type ArrayList<type> at run time, so Gson fills
        // the list with that class instead of generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private String text(BaseAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, parent).findViewById(id)).getText().toString();
    }

    /** A time `offset` ms from now, written in India time with the given pattern. */
    private static String indiaTime(String pattern, long offset) {
        // A GMT+05:30 formatter writes the instant 5h30 ahead of UTC: at 12:00 UTC with offset
        // -DAY and a pattern ending in Z, it gives yesterday's date, 17:30:00 and +0530.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        return f.format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void rowsShowTheirData() {
        // The first student has a count of 3, the second none, and four empty question objects set
        // the total, so the rows are expected to read 3/4 and 0/4.
        AssignmentResultsQuestionsModel results = gson.fromJson("{results:[{student:{firstName:'Asha',lastName:'Rao'},"
                + "correctAnswerCount:'3'},{student:{firstName:'Ravi',lastName:'Kumar'}}],questions:[{},{},{},{}]}",
                AssignmentResultsQuestionsModel.class);
        StudentsListAdapter students = new StudentsListAdapter(ctx, results, null);
        assertEquals(2, students.getCount());
        assertEquals("Asha Rao", text(students, 0, R.id.txt_student_name));
        assertEquals("3/4", text(students, 0, R.id.txt_student_results_counts));
        assertEquals("0/4", text(students, 1, R.id.txt_student_results_counts));

        NoOfStudentsAdapter noOfStudents = new NoOfStudentsAdapter();
        assertEquals(2, noOfStudents.getItemCount());
        for (int i = 0; i < 2; i++) {
            // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points,
            // so this takes the path a RecyclerView would without needing a laid-out list.
            RecyclerView.ViewHolder holder = noOfStudents.createViewHolder(parent, 0);
            noOfStudents.bindViewHolder((NoOfStudentsAdapter.MyViewHolder) holder, i);
            assertEquals("Students " + i, ((TextView) holder.itemView.findViewById(R.id.studentButton)).getText().toString());
        }

        TeacherTrainingVideoAdapter videos = new TeacherTrainingVideoAdapter(ctx,
                list("[{videoName:'Phonics'},{videoName:'Class control'}]", TeacherTrainingVideos.class));
        assertEquals("Class control", text(videos, 1, R.id.contentDesc));

        SubjectsListModel subjects = gson.fromJson("{subjects:[{id:1,subject:'Maths'},{id:2,subject:'Science'}]}", SubjectsListModel.class);
        TopicListAdapter topics = new TopicListAdapter(ctx, subjects.getSubjects());
        assertEquals(1, topics.getCount());
        assertEquals("Maths", text(topics, 0, R.id.subjectName));

        QuestionsAudioListAdapter audio = new QuestionsAudioListAdapter(ctx, null, new String[]{"a", "b"}, "audio");
        assertEquals(1, audio.getCount());
        audio.getView(0, null, parent);
    }

    @Test
    public void goalsConvertTheirDatesAndShowProgressOnlyInProgress() {
        // The first start, 10:00 at +05:30, is 04:30 UTC and so reads 04:30 AM in the pinned zone;
        // the end is already UTC midnight, 12:00 AM. The second goal has a slash date and no end
        // date.
        ArrayList<GoalsModel> goals = list("[{goalName:'Read',description:'Ten books',startDate:'2024-01-05T10:00:00+05:30',"
                + "endDate:'2024-02-01T00:00:00Z'},{goalName:'Bad',startDate:'05/01/2024'}]", GoalsModel.class);
        // The status string decides the progress bar: "InProgress" is expected to show it and
        // "completed" to hide it.
        GoalsListAdapter inProgress = new GoalsListAdapter(ctx, goals, null, "InProgress");
        View row = inProgress.getView(0, null, parent);
        assertEquals("Read", ((TextView) row.findViewById(R.id.txtGoalName)).getText().toString());
        assertEquals("Ten books", ((TextView) row.findViewById(R.id.txtGoalDesc)).getText().toString());
        assertEquals("2024-01-05 04:30 AM", ((TextView) row.findViewById(R.id.txtGoalStartDate)).getText().toString());
        assertEquals("2024-02-01 12:00 AM", ((TextView) row.findViewById(R.id.txtGoalEndDate)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.goalProgress).getVisibility());
        // An unreadable or missing date leaves the field blank.
        assertEquals("", text(inProgress, 1, R.id.txtGoalStartDate));
        assertEquals("", text(inProgress, 1, R.id.txtGoalEndDate));

        View completed = new GoalsListAdapter(ctx, goals, null, "completed").getView(0, null, parent);
        assertEquals(View.GONE, completed.findViewById(R.id.goalProgress).getVisibility());
        // A null goal list is expected to count as empty rather than fail.
        assertEquals(0, new GoalsListAdapter(ctx, null, null, "inprogress").getCount());
    }

    @Test
    public void webcastStatusFollowsItsEndTime() {
        String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";
        // "Old" ended a day ago and "Soon" ends in a day, so their statuses are expected to be
        // Completed and New with matching colours.
        ArrayList<WebCastListModel> casts = list("[{title:'Old',description:'d',duration:'45 min',startDatetime:'2024-01-05T10:00:00+0530',"
                + "endDatetime:'" + indiaTime(pattern, -DAY) + "'},{title:'Soon',endDatetime:'" + indiaTime(pattern, DAY) + "'}]",
                WebCastListModel.class);
        WebCastListAdapter adapter = new WebCastListAdapter(ctx, casts, null);
        View old = adapter.getView(0, null, parent);
        assertEquals("Old", ((TextView) old.findViewById(R.id.txt_web_cast_title)).getText().toString());
        assertEquals("2024-01-05 04:30 AM", ((TextView) old.findViewById(R.id.txt_web_cast_date)).getText().toString());
        assertEquals("45 min", ((TextView) old.findViewById(R.id.txt_web_cast_duration)).getText().toString());
        TextView status = old.findViewById(R.id.txt_web_cast_status);
        assertEquals("Completed", status.getText().toString());
        assertEquals(ctx.getColor(R.color.web_cast_completed_txt_color), status.getCurrentTextColor());

        status = adapter.getView(1, null, parent).findViewById(R.id.txt_web_cast_status);
        assertEquals("New", status.getText().toString());
        assertEquals(ctx.getColor(R.color.web_cast_status_new_color), status.getCurrentTextColor());
    }

    @Test
    public void assignmentStatusIsApprovalPendingCompletedOrPending() {
        // The quoted 'Z' marks India clock digits as UTC, so read back each time lies 5h30 after
        // the true instant; offsets of one to three days keep every case clearly past or future
        // anyway.
        String iso = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        ArrayList<AssignmentEventResponse> events = new ArrayList<>();
        // Each row is scheduled time, end time and approval status: past with "requested" is
        // Approval Pending, past with an empty status is Completed, begun yesterday and ending in
        // two days is Pending, and the 2020 pair is Completed.
        String[][] rows = {
                {indiaTime(iso, -3 * DAY), indiaTime(iso, -2 * DAY), "requested"},
                {indiaTime(iso, -3 * DAY), indiaTime(iso, -2 * DAY), ""},
                {indiaTime(iso, -DAY), indiaTime(iso, 2 * DAY), null},
                // Without a "T" both times are read in the device zone.
                {"2020-03-01 09:00:00", "2020-03-02 18:30:00", null}};
        for (String[] r : rows) {
            AssignmentEventResponse e = new AssignmentEventResponse();
            e.setScheduledDateTime(r[0]);
            e.setEndDateTime(r[1]);
            e.setTeacherApprovalStatus(r[2]);
            // Only the total is set, and the max-registrations field is expected to read it
            // followed by a bare slash.
            e.setTotalStudents("30");
            events.add(e);
        }
        NewTeachersAssignmentListAdapter adapter = new NewTeachersAssignmentListAdapter(ctx, events, null);
        List<String> statuses = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            View v = adapter.getView(i, null, parent);
            statuses.add(((TextView) v.findViewById(R.id.txt_teachers_assign_status_label)).getText().toString());
            counts.add(v.findViewById(R.id.ll_count_new_warroom).getVisibility());
        }
        assertEquals(Arrays.asList("Approval Pending", "Completed", "Pending", "Completed"), statuses);
        // The count panel is expected only on Completed rows; Approval Pending and Pending hide
        // it.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), counts);

        View old = adapter.getView(3, null, parent);
        // In the UTC device zone the 2020 times come back unchanged in 12-hour form, so 18:30
        // reads 06:30 PM.
        assertEquals("2020-03-01 09:00 AM", ((TextView) old.findViewById(R.id.txt_war_room_date)).getText().toString());
        assertEquals("2020-03-02 06:30 PM", ((TextView) old.findViewById(R.id.txt_war_room_end_date)).getText().toString());
        assertEquals("30/", ((TextView) old.findViewById(R.id.txt_war_room_max_registartions)).getText().toString());
    }

    @Test
    public void removingASelectedChapterDropsEmptiedCategoryAndSubject() {
        // Ids nest as subject 1, categories 10 (chapters 100 and 101) and 11 (chapter 110).
        SubjectsListModel model = gson.fromJson("{subjects:[{id:1,subject:'Maths',category:["
                + "{id:10,category:'Numbers',subjectId:1,chapters:[{id:100,chapter:'Counting'},{id:101,chapter:'Adding'}]},"
                + "{id:11,category:'Shapes',subjectId:1,chapters:[{id:110,chapter:'Circles'}]}]}]}", SubjectsListModel.class);
        SubjectSelectionListClass selection = SubjectSelectionListClass.getInstance();
        // The selection holds every subject, category and chapter id as strings; the previous list
        // is a separate copy, so later checks that both lists change show each one is updated.
        selection.setSelectedIdsList(new ArrayList<>(Arrays.asList("1", "10", "100", "101", "11", "110")));
        selection.setPrevSelectedIdsList(new ArrayList<>(selection.getSelectedIdsList()));
        // Expected to give one row per selected chapter, three here, each labelled subject :
        // category : chapter.
        SelectedSubjListAdapter adapter = new SelectedSubjListAdapter(ctx,
                selection.getSelectedChaptersList(selection.getPrevSelectedIdsList(), model));
        assertEquals(3, adapter.getCount());
        assertEquals("Maths : Numbers : Counting", text(adapter, 0, R.id.txtTopic));

        // Adding is still selected, so Numbers stays.
        adapter.getView(0, null, parent).findViewById(R.id.imgRemoveTopic).performClick();
        assertEquals(Arrays.asList("1", "10", "101", "11", "110"), selection.getSelectedIdsList());
        // After each removal the previous-selection list is expected to equal the current one.
        assertEquals(selection.getSelectedIdsList(), selection.getPrevSelectedIdsList());

        // Numbers is emptied and goes; the subject stays for Shapes.
        adapter.getView(0, null, parent).findViewById(R.id.imgRemoveTopic).performClick();
        assertEquals(Arrays.asList("1", "11", "110"), selection.getSelectedIdsList());
        // The same adapter's rows shrink as well: row 0 is now the remaining chapter without
        // building a new adapter.
        assertEquals("Maths : Shapes : Circles", text(adapter, 0, R.id.txtTopic));

        // Removing the last chapter empties Shapes and then Maths, so the subject id goes too and
        // no rows remain.
        adapter.getView(0, null, parent).findViewById(R.id.imgRemoveTopic).performClick();
        assertEquals(0, adapter.getCount());
        assertEquals(new ArrayList<String>(), selection.getSelectedIdsList());
        assertEquals(new ArrayList<String>(), selection.getPrevSelectedIdsList());
    }
}
