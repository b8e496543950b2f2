/*
 * Builds the home grid from three titled tiles and opens a screen based on the title of the tile
 * that was tapped. A push notification is handed on only when two things are both true: the flag
 * in NOTIFICATION_SHARED_PREF is set, and the incoming intent carries NOTIFICATION_DATA. Both the
 * first launch and later intents go through the same check.
 */
package com.brisaren.smartkidsteacher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisaren.common.Constants;
import com.brisaren.fcm.NotificationDisplayActivity;
import com.brisaren.pojo.TeacherGridItem;
import com.brisaren.smartkidsteacher.adapters.TeachersGridListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's home grid: one tile for each screen. A push message opens it with
 * NOTIFICATION_DATA, which it hands on to NotificationDisplayActivity.
 */
public class SmartKidsDashboardActivity extends AppCompatActivity {

    /**
     * The adapter and the click handler both read this list, so a tile's position in the grid is
     * its index here.
     */
    private final List<TeacherGridItem> tiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setTitle("Smart Kids Teacher");

        tiles.add(new TeacherGridItem("Training Videos"));
        tiles.add(new TeacherGridItem("E-Books"));
        tiles.add(new TeacherGridItem("Flash Cards"));
        GridView gridView = findViewById(R.id.dashboardGridView);
        gridView.setAdapter(new TeachersGridListAdapter(this, tiles));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Screens are chosen by exact title text. A tile whose title matches none of these
                // branches does nothing when tapped.
                String title = tiles.get(position).getTitle();
                if (title.equals("Training Videos")) {
                    startActivity(new Intent(SmartKidsDashboardActivity.this, TeacherTrainingsVideosActivity.class));
                } else if (title.equals("E-Books")) {
                    startActivity(new Intent(SmartKidsDashboardActivity.this, EBooksActivity.class));
                } else if (title.equals("Flash Cards")) {
                    startActivity(new Intent(SmartKidsDashboardActivity.this, FlashCardsActivity.class));
                }
            }
        });
        // The intent that created the activity may be the push notification that opened the app.
        showPushNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any later intent delivered to a running instance arrives here instead. The passed intent
        // is used because getIntent still returns the first one.
        showPushNotification(intent);
    }

    private void showPushNotification(Intent intent) {
        SharedPreferences preferences = getSharedPreferences("NOTIFICATION_SHARED_PREF", Context.MODE_PRIVATE);
        if (preferences.getBoolean(Constants.IS_FROM_PUSH_NOTIFICATION, false) && intent.hasExtra("NOTIFICATION_DATA")) {
            // The flag is cleared before the display screen opens, so the same message is not
            // shown twice. commit writes the change synchronously.
            preferences.edit().putBoolean(Constants.IS_FROM_PUSH_NOTIFICATION, false).commit();
            Intent display = new Intent(this, NotificationDisplayActivity.class);
            display.putExtra("NOTIFICATION_DATA", intent.getStringExtra("NOTIFICATION_DATA"));
            startActivity(display);
        }
    }
}
