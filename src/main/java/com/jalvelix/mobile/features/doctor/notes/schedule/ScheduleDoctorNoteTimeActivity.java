/*
 * Lets the doctor set clinic and online hour spans at one work place for a date range, and sends
 * them through ScheduleDoctorNoteTimeViewModel. onCreate first reads the dates, lists the hours
 * already set inside the range and wires the four time pickers and the save button. It then starts
 * the observers and asks DoctorNotesViewModel to load the work places. When that load stops, the
 * place spinner is filled once from the repository. save maps the chosen spinner row back into
 * that same repository list. The picked times, the two dates and placesFilled are state shared by
 * these callbacks.
 */
package com.jalvelix.mobile.features.doctor.notes.schedule;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.doctor.notes.DoctorNoteRepository;
import app.doctor.notes.DoctorNotesViewModel;
import app.notes.ScheduleDoctorNoteTimeViewModel;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.note.ScheduleDoctorNoteTimeResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import koin.KoinAccess;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Sets the doctor's working hours, in the clinic and online, at one work place for the days from
 * "start_date" to "end_date" (ISO dates; an open range is the start day alone). "note_times" holds
 * the hours already set in the calendar's month, listed for the chosen days.
 */
public final class ScheduleDoctorNoteTimeActivity extends InjectedActivity {
    /**
     * Views already found, keyed by resource id; only findCachedViewById reads or fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * LazyThreadSafetyMode.NONE does no locking, so each of these lazies must be first read on one
     * thread; here that is the main thread, through lifecycle and click callbacks.
     */
    private final Lazy viewModel;
    private final Lazy notesViewModel;
    /**
     * Holds the work-place list that both fillPlaces and save index, so spinner rows and the sent
     * place id come from the same list.
     */
    private final Lazy repository;
    /**
     * ISO dates compared as plain strings in showNoteTimes; endDate equals startDate for a one-day
     * range.
     */
    private String startDate;
    private String endDate;
    /**
     * Picked times as "HH:mm", null until picked; slots are laid out as pickTime describes.
     */
    private final String[] times = {null, null, null, null};
    /**
     * Stops later loading-false events from rebuilding the spinner adapter, which would reset the
     * chosen row to the prompt.
     */
    private boolean placesFilled;

    public ScheduleDoctorNoteTimeActivity() {
        // Scopes both view models to this activity's ViewModelStore, so they survive rotation.
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(ScheduleDoctorNoteTimeViewModel.class), ownerFactory, null));
        // Loads the doctor's work places into the repository, which the place spinner lists.
        this.notesViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(DoctorNotesViewModel.class), ownerFactory, null));
        this.repository = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                KoinAccess.koinOf(this).resolve(Reflection.getOrCreateKotlinClass(DoctorNoteRepository.class), null, null));
    }

    private ScheduleDoctorNoteTimeViewModel getViewModel() {
        return (ScheduleDoctorNoteTimeViewModel) this.viewModel.getValue();
    }

    private DoctorNotesViewModel getNotesViewModel() {
        return (DoctorNotesViewModel) this.notesViewModel.getValue();
    }

    private DoctorNoteRepository getRepository() {
        return (DoctorNoteRepository) this.repository.getValue();
    }

    /**
     * Row 0 is the "choose" prompt, so the work place at list index i sits at spinner row i + 1;
     * save undoes this offset.
     */
    private void fillPlaces() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.choose_work_place));
        for (DoctorWorkPlaceResponse place : getRepository().getWorkPlaces()) {
            // A null name becomes an empty row instead of being dropped, so rows stay aligned with
            // list indexes.
            items.add(place.getName() == null ? "" : place.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findCachedViewById(ViewIds.spPlace)).setAdapter(adapter);
        this.placesFilled = true;
    }

    /** The hours already set on the chosen days, one line each. */
    private void showNoteTimes(Parcelable[] noteTimes) {
        StringBuilder text = new StringBuilder();
        // With no extra, the builder stays empty and the "no note times" text is shown instead.
        if (noteTimes != null) {
            for (Parcelable parcelable : noteTimes) {
                ScheduleDoctorNoteTimeResponse time = (ScheduleDoctorNoteTimeResponse) parcelable;
                String day = time.getRelatedDate();
                // ISO dates sort the same as strings, so this keeps the days from startDate to
                // endDate inclusive; for a one-day range only that day passes.
                if (day.compareTo(this.startDate) >= 0 && day.compareTo(this.endDate) <= 0) {
                    // Online entries get a suffix; each line ends in a newline, and the trim later
                    // removes the last one.
                    text.append(StringDateKt.toDotDate(day)).append(": ").append(time.getTimeFrom()).append(" – ").append(time.getTimeTo())
                            .append(Intrinsics.areEqual(time.getOrderType(), "online") ? " (онлайн)" : "").append('\n');
                }
            }
        }
        ((TextView) findCachedViewById(ViewIds.tvNoteTimes)).setText(text.length() == 0 ? getString(R.string.no_note_times) : text.toString().trim());
    }

    /** Slot 0/1 are the clinic hours from/to, 2/3 the online hours from/to. */
    private void pickTime(int slot, int viewId) {
        // The dialog opens at 09:00 in 24-hour mode whatever was picked before.
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Zero-padded with ASCII digits whatever the device locale, so 9 h 5 min becomes
            // "09:05".
            this.times[slot] = String.format(Locale.US, "%02d:%02d", hour, minute);
            ((TextView) findCachedViewById(viewId)).setText(this.times[slot]);
        }, 9, 0, true).show();
    }

    /** A place and at least one whole span are needed; a half-filled span is not sent. */
    private void save() {
        // 0 is the prompt row; -1 means nothing is selected, for example before the places have
        // loaded.
        int placeRow = ((Spinner) findCachedViewById(ViewIds.spPlace)).getSelectedItemPosition();
        if (placeRow <= 0) {
            ToastUtils.showToast$default(this, getString(R.string.choose_work_place), 0, 2, null);
            return;
        }
        // A span counts only with both ends set: with only the clinic start picked and both online
        // times set, just the online span is sent and the clinic arguments are null.
        boolean clinic = this.times[0] != null && this.times[1] != null;
        boolean online = this.times[2] != null && this.times[3] != null;
        if (!clinic && !online) {
            ToastUtils.showToast$default(this, getString(R.string.choose_note_time), 0, 2, null);
            return;
        }
        // placeRow - 1 undoes the prompt offset; this assumes the repository list has not changed
        // since fillPlaces built the rows.
        int place = ((DoctorWorkPlaceResponse) CollectionsKt.elementAt(getRepository().getWorkPlaces(), placeRow - 1)).getId();
        // Argument order is online from/to first, then clinic from/to, then the dates and the
        // place id.
        getViewModel().scheduleDoctorNoteTime(online ? this.times[2] : null, online ? this.times[3] : null,
                clinic ? this.times[0] : null, clinic ? this.times[1] : null, this.startDate, this.endDate, place);
    }

    private void observeViewModel() {
        // The three callbacks are loading, a thrown failure and the result; loading shows or hides
        // the host's progress.
        getViewModel().observe(this, loading -> {
            if (loading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            // Success closes the screen; an Error shows its text, which is cast to String.
            if (result instanceof Result.Success) {
                ToastUtils.showToast$default(this, getString(R.string.note_times_saved), 0, 2, null);
                finish();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
        // This observer is used only to learn when the work-place load ends; its result is
        // ignored.
        getNotesViewModel().observe(this, loading -> {
            if (!loading && !this.placesFilled) {
                fillPlaces();
            }
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
    }

    /** Found views are cached by id; a missing id is looked up again next time. */
    public View findCachedViewById(int id) {
        // A view that is not found returns null and is not cached, so it is looked up again on the
        // next call.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_schedule_doctor_note_time);
        this.startDate = getIntent().getStringExtra("start_date");
        // Throws when "start_date" is missing, so the screen cannot open without a start day.
        Intrinsics.checkNotNull(this.startDate);
        String end = getIntent().getStringExtra("end_date");
        // The calendar sends "null" while the range is not closed.
        this.endDate = end == null || Intrinsics.areEqual(end, "null") ? this.startDate : end;
        ((TextView) findCachedViewById(ViewIds.tvDates)).setText(Intrinsics.areEqual(this.startDate, this.endDate)
                ? StringDateKt.toDotDate(this.startDate)
                : StringDateKt.toDotDate(this.startDate) + " – " + StringDateKt.toDotDate(this.endDate));
        // Must run after endDate is set, because the range filter compares against both dates.
        showNoteTimes(getIntent().getParcelableArrayExtra("note_times"));
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.tvTimeFrom).setOnClickListener(view -> pickTime(0, ViewIds.tvTimeFrom));
        findCachedViewById(ViewIds.tvTimeTo).setOnClickListener(view -> pickTime(1, ViewIds.tvTimeTo));
        findCachedViewById(ViewIds.tvOnlineFrom).setOnClickListener(view -> pickTime(2, ViewIds.tvOnlineFrom));
        findCachedViewById(ViewIds.tvOnlineTo).setOnClickListener(view -> pickTime(3, ViewIds.tvOnlineTo));
        findCachedViewById(ViewIds.btnSave).setOnClickListener(view -> save());
        // Observers are attached before the load starts, so the loading-false event that fills the
        // spinner is not missed.
        observeViewModel();
        getNotesViewModel().getDoctorWorkPlacesAndPatients();
    }
}
