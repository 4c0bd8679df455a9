/*
 * Shows the about-app screen by inflating its layout in onCreate; it holds no state, listeners or
 * data loading.
 */
package com.jalvelix.mobile.features.main.profile.about;

import android.os.Bundle;

import com.jalvelix.mobile.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

public final class AboutAppActivity extends AppCompatActivity {

    public AboutAppActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_app);
    }
}
