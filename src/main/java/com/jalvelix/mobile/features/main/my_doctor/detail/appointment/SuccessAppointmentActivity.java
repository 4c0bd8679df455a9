/*
 * Confirms a booking, showing the date from the intent in a formatted string; the button only
 * closes the screen.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;

/**
 * Confirms a booked appointment for the date under "enroll_date"; the button only closes it.
 */
public final class SuccessAppointmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_appointment);
        // A missing date becomes an empty string, so the formatted text never reads "null".
        String date = getIntent().getStringExtra("enroll_date");
        ((TextView) findViewById(ViewIds.tvSuccessAppointmentDate)).setText(getString(R.string.appointment_success_date, date == null ? "" : date));
        ((Button) findViewById(ViewIds.btnSuccessAppointmentDone)).setOnClickListener(view -> finish());
    }
}
