/*
 * A bare activity that only runs the base onCreate and sets no layout.
 */
package com.brisaren.smartkidsteacher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
