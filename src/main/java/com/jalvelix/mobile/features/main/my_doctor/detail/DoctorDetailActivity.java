/*
 * Shows a doctor passed in the intent and links from it to booking, reviews and certificates. With
 * no doctor the screen closes at once. Otherwise each button hands the same doctor, or its id and
 * prices, to a navigation helper.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.NavigationKt;
import app.util2.ImageLoader;

import com.jalvelix.mobile.R;

import doctor.Doctor;

/**
 * The linked doctor under "doctor_data": photo, name and description, with the way to book an
 * appointment (the calendar gets the doctor's first online and offline prices), the reviews and
 * the certificates.
 */
public final class DoctorDetailActivity extends InjectedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        // Checked before any view is filled, so the listeners below never see a null doctor.
        Doctor doctor = getIntent().getParcelableExtra("doctor_data");
        if (doctor == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(ViewIds.ivDoctorDetailBack)).setOnClickListener(view -> finish());
        ImageLoader.loadAvatar((ImageView) findViewById(ViewIds.ivDoctorDetailAvatar), doctor.getImage());
        ((TextView) findViewById(ViewIds.tvDoctorDetailName)).setText(doctor.getLastAndFirstName());
        ((TextView) findViewById(ViewIds.tvDoctorDetailDescription)).setText(doctor.getDescription());
        // The prices are sent as strings because the calendar screen reads them with
        // getStringExtra and passes them on unchanged.
        findViewById(ViewIds.btnDoctorDetailAppointment).setOnClickListener(view ->
                NavigationKt.openPatientAppointmentCalendar(this, doctor.getId(),
                        String.valueOf(doctor.getPriceFirstOnlineConsultation()),
                        String.valueOf(doctor.getPriceFirstOfflineConsultation())));
        // Reviews and certificates get the whole doctor object, not only its id.
        findViewById(ViewIds.tvDoctorDetailReviews).setOnClickListener(view -> NavigationKt.openDoctorReviews(this, doctor));
        findViewById(ViewIds.tvDoctorDetailCertificates).setOnClickListener(view -> NavigationKt.openDoctorCertificates(this, doctor));
    }
}
