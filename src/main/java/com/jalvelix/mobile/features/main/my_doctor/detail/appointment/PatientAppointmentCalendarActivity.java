/*
 * Lists a doctor's days from today to thirty days ahead, each with a status, and turns a tap on a
 * bookable day into the booking screen. onCreate reads the doctor's id and prices, sets up the
 * list and observers, then requests the short calendar. The result fills two lists together: days
 * keeps the data and the adapter keeps the titles, so a tapped row's position is also its index in
 * days. A tap is checked against the day's status before anything opens.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.doctor.notes.DoctorNotesViewModel;
import app.navigation.NavigationKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.note.ShortCalendarResponse;
import com.jalvelix.mobile.core.data.remote.models.note.ShortCalendarResponseKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

/**
 * The first step of booking with a doctor: the doctor's days of the next month with their
 * status. A day with free time opens PatientAppointmentActivity for that date, with the doctor's
 * prices passed on.
 */
public final class PatientAppointmentCalendarActivity extends InjectedActivity {
    /** Days ahead of today that the calendar asks the doctor's schedule for. */
    private static final int DAYS_AHEAD = 30;
    /**
     * The view model is resolved on first use through the Koin scope of this activity.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
            new ViewModelLazyProvider(this, null, new KoinScopeProvider(this), null));
    /**
     * Kept in the same order as the adapter's rows, so onItemClick can look up a day by position.
     */
    private final List<ShortCalendarResponse> days = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int doctorId;
    private String doctorPrice;
    private String doctorPriceOffline;

    private DoctorNotesViewModel getViewModel() {
        return (DoctorNotesViewModel) viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_appointment_calendar);
        // A missing id becomes 0 and is still sent in the request.
        doctorId = getIntent().getIntExtra("doctor_id", 0);
        // Either price may be null if the caller left it out; both are only passed on to the
        // booking screen.
        doctorPrice = getIntent().getStringExtra("doctor_price");
        doctorPriceOffline = getIntent().getStringExtra("doctor_price_offline");

        ((ImageView) findViewById(ViewIds.ivAppointmentCalendarBack)).setOnClickListener(view -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(ViewIds.lvAppointmentDays);
        list.setAdapter(adapter);
        // Positions index days directly, which holds only while showDays fills both lists from the
        // same input.
        list.setOnItemClickListener((parent, view, position, id) -> onDayClick(days.get(position)));
        // Set before the request below, so its loading state and result are observed.
        setupObservers();

        Calendar calendar = Calendar.getInstance();
        // The same yyyy-MM-dd pattern formats both ends of the range.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String from = format.format(calendar.getTime());
        // Adding days rolls over month and year ends, so the upper bound is always thirty calendar
        // days after today.
        calendar.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
        getViewModel().getDoctorShortCalendarFromPatient(doctorId, from, format.format(calendar.getTime()));
    }

    private void setupObservers() {
        // The third callback ignores the result, since the days arrive through getShortCalendar
        // instead.
        getViewModel().observe(this, isLoading -> {
            if (isLoading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, error -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
        getViewModel().getShortCalendar().observe(this, result -> {
            if (result instanceof Result.Success) {
                showDays((List<ShortCalendarResponse>) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
    }

    /**
     * days and the titles come from the same list in the same order; the adapter is cleared first,
     * so an empty result leaves an empty list.
     */
    private void showDays(List<ShortCalendarResponse> calendar) {
        days.clear();
        days.addAll(calendar);
        List<String> titles = new ArrayList<>();
        for (ShortCalendarResponse day : calendar) {
            titles.add(StringDateKt.toDotDate(day.getDate()) + " — " + statusTitle(day.getStatus()));
        }
        adapter.clear();
        adapter.addAll(titles);
    }

    /** Open and partly booked days can be booked; full and closed days only say so. */
    private void onDayClick(ShortCalendarResponse day) {
        // Comparing from the constant means a null status is never bookable instead of throwing.
        if (ShortCalendarResponseKt.OPEN_STATUS.equals(day.getStatus()) || ShortCalendarResponseKt.PARTLY_STATUS.equals(day.getStatus())) {
            NavigationKt.openPatientAppointment(this, doctorId, day.getDate(), doctorPrice, doctorPriceOffline);
        } else {
            ToastUtils.showToast$default(this, getString(R.string.appointment_day_unavailable), 0, 2, null);
        }
    }

    /**
     * Any status other than open, partly or full, null included, is shown as closed.
     */
    private String statusTitle(String status) {
        if (ShortCalendarResponseKt.OPEN_STATUS.equals(status)) {
            return getString(R.string.appointment_day_open);
        } else if (ShortCalendarResponseKt.PARTLY_STATUS.equals(status)) {
            return getString(R.string.appointment_day_partly);
        } else if (ShortCalendarResponseKt.FULL_STATUS.equals(status)) {
            return getString(R.string.appointment_day_full);
        }
        return getString(R.string.appointment_day_closed);
    }
}
