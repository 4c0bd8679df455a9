/*
 * Lets a doctor add, edit, delete or just view an appointment note. onCreate wires the clicks and
 * reads the intent: edit mode binds the parcelled note, add mode keeps the patient id. It then
 * observes the view model and asks it to load the doctor's patients and work places. When that
 * load ends, fillSpinners builds both pickers from the repository. save validates the picks and
 * the date and times held in the fields, then creates or updates the note. A successful note
 * result flags the session for refresh and closes the screen.
 */
package com.jalvelix.mobile.features.doctor.notes;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.doctor.notes.DoctorNoteRepository;
import app.doctor.notes.DoctorNotesViewModel;
import app.util2.CalendarUtils;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import koin.KoinAccess;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * The doctor's appointment note for a patient: patient, work place, date, time span, online or in
 * the clinic, a comment and whether it goes into the patient's history. "note_action_mode" is
 * "note_add_mode" (with "note_patient_id") or "note_edit_mode" (with "note_data" and
 * "note_readonly"; a read-only note can only be looked at).
 */
public final class AddEditDoctorNoteActivity extends InjectedActivity {
    /**
     * Views found by findCachedViewById, keyed by view id and filled on first lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Resolved on the first getViewModel call rather than in the constructor, with this activity
     * as the owner of the view model store.
     */
    private final Lazy viewModel;
    private final Lazy repository;
    /**
     * Null in add mode. In edit mode it is the parcelled note, and its presence makes save update
     * instead of create and makes fillSpinners use the repository's note indexes.
     */
    private DoctorNoteResponse note;
    /**
     * Set only in add mode, from "note_patient_id" (0 when absent), to preselect that patient's
     * row.
     */
    private int patientId;
    /**
     * Once true, later ends of loading leave the spinners and the user's picks alone; read-only
     * notes set it in bindNote, so their one-entry lists are never replaced.
     */
    private boolean spinnersFilled;
    /**
     * The note's day: now in add mode, the note's date in edit mode. Only its date part is shown
     * and sent.
     */
    private final Calendar date = Calendar.getInstance();
    /**
     * Times are held as "HH:mm"; they stay empty until picked or bound, and save refuses empty
     * ones.
     */
    private String timeFrom = "";
    private String timeTo = "";

    public AddEditDoctorNoteActivity() {
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(DoctorNotesViewModel.class), ownerFactory, null));
        // The same single the view model fills with the doctor's patients and work places.
        this.repository = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                KoinAccess.koinOf(this).resolve(Reflection.getOrCreateKotlinClass(DoctorNoteRepository.class), null, null));
    }

    private DoctorNotesViewModel getViewModel() {
        return (DoctorNotesViewModel) this.viewModel.getValue();
    }

    private DoctorNoteRepository getRepository() {
        return (DoctorNoteRepository) this.repository.getValue();
    }

    /**
     * The hint goes first, so list item i sits at row i + 1; selection is the row to show, with 0
     * meaning the hint.
     */
    private void fillSpinner(int spinnerId, String hint, List<String> names, int selection) {
        List<String> items = new ArrayList<>();
        items.add(hint);
        items.addAll(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findCachedViewById(spinnerId)).setAdapter(adapter);
        ((Spinner) findCachedViewById(spinnerId)).setSelection(selection);
    }

    /**
     * Row 0 of both spinners is the hint, so the repository's 1-based indexes select the rows of
     * the note's patient and place directly.
     */
    private void fillSpinners() {
        // Each patient shows as last name, a space, first name; a null part becomes empty, so a
        // patient with neither name shows a single space.
        List<String> patients = new ArrayList<>();
        for (User user : getRepository().getUsers()) {
            patients.add((user.getLastName() == null ? "" : user.getLastName()) + " " + (user.getFirstName() == null ? "" : user.getFirstName()));
        }
        List<String> places = new ArrayList<>();
        for (DoctorWorkPlaceResponse place : getRepository().getWorkPlaces()) {
            places.add(place.getName() == null ? "" : place.getName());
        }
        // Editing preselects the note's patient and place. Adding preselects the passed-in patient
        // and leaves the place on row 0, the hint.
        int patientRow = this.note != null ? getRepository().indexOfPatient(this.note) : getRepository().indexOfUser(this.patientId);
        int placeRow = this.note != null ? getRepository().indexOfPlace(this.note) : 0;
        fillSpinner(ViewIds.spPatient, getString(R.string.choose_patient), patients, patientRow);
        fillSpinner(ViewIds.spPlace, getString(R.string.choose_work_place), places, placeRow);
        this.spinnersFilled = true;
    }

    /**
     * Called after every pick and once from onCreate, so the views always mirror date, timeFrom
     * and timeTo.
     */
    private void showDateTime() {
        ((TextView) findCachedViewById(ViewIds.tvDate)).setText(CalendarUtils.formatDate$default(this.date, false, 1, null));
        ((TextView) findCachedViewById(ViewIds.tvTimeFrom)).setText(this.timeFrom);
        ((TextView) findCachedViewById(ViewIds.tvTimeTo)).setText(this.timeTo);
    }

    private void pickDate() {
        // The picker's month is 0-based, like Calendar's, so it goes into date unchanged.
        new DatePickerDialog(this, (picker, year, month, day) -> {
            this.date.set(year, month, day);
            showDateTime();
        }, this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(boolean from) {
        // The picker always opens at 09:00 in 24-hour form, not at the time already chosen.
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Locale.US keeps ASCII digits on any device; 9 h 5 min becomes "09:05".
            String time = String.format(Locale.US, "%02d:%02d", hour, minute);
            if (from) {
                this.timeFrom = time;
            } else {
                this.timeTo = time;
            }
            showDateTime();
        }, 9, 0, true).show();
    }

    private void bindNote(DoctorNoteResponse note, boolean readOnly) {
        ((TextView) findCachedViewById(ViewIds.tvTitle)).setText(readOnly ? R.string.doctor_note : R.string.edit_doctor_note);
        // The parsed instant is copied into the existing Calendar, so date keeps the same object.
        this.date.setTime(StringDateKt.parseCalendar(note.getDate()).getTime());
        // Times come as "HH:mm:ss"; the form shows and sends them as its picker writes them, "HH:mm".
        this.timeFrom = StringsKt.take(note.getTimeFrom(), 5);
        // take(5) turns "14:30:00" into "14:30" and leaves a shorter string as it is.
        this.timeTo = StringsKt.take(note.getTimeTo(), 5);
        ((CheckBox) findCachedViewById(ViewIds.cbOnline)).setChecked(Intrinsics.areEqual(note.getType(), "online"));
        ((CheckBox) findCachedViewById(ViewIds.cbAddInHistory)).setChecked(note.getAddInHistory());
        ((EditText) findCachedViewById(ViewIds.etComment)).setText(note.getComment());
        if (readOnly) {
            // The note may be another doctor's, looked at by a doctor or by its patient: its own
            // doctor, patient and place, which the viewer's lists need not hold.
            ((TextView) findCachedViewById(ViewIds.tvDoctor)).setText(getString(R.string.note_doctor, UserKt.fio(note.getDoctor())));
            findCachedViewById(ViewIds.tvDoctor).setVisibility(View.VISIBLE);
            // Row 1 is the single entry after the hint. Setting spinnersFilled below stops the end
            // of the load from rebuilding these lists.
            fillSpinner(ViewIds.spPatient, getString(R.string.choose_patient), CollectionsKt.listOf(UserKt.fi(note.getPatient())), 1);
            fillSpinner(ViewIds.spPlace, getString(R.string.choose_work_place), CollectionsKt.listOf(Objects.toString(note.getPlace().getName(), "")), 1);
            this.spinnersFilled = true;
            // Every input is disabled and Save is hidden, so a read-only note can't be changed.
            for (int id : new int[]{ViewIds.spPatient, ViewIds.spPlace, ViewIds.tvDate, ViewIds.tvTimeFrom, ViewIds.tvTimeTo,
                    ViewIds.cbOnline, ViewIds.cbAddInHistory, ViewIds.etComment}) {
                findCachedViewById(id).setEnabled(false);
            }
            findCachedViewById(ViewIds.btnSave).setVisibility(View.GONE);
        } else {
            // Only an editable note shows Delete, which is why the delete click can rely on note
            // being set.
            findCachedViewById(ViewIds.btnDelete).setVisibility(View.VISIBLE);
        }
    }

    /** Checks patient, place and times, then creates the note or updates the one being edited. */
    private void save() {
        // Row 0 is the hint and -1 means no selection, so the <= 0 checks treat both as nothing
        // chosen.
        int patientRow = ((Spinner) findCachedViewById(ViewIds.spPatient)).getSelectedItemPosition();
        int placeRow = ((Spinner) findCachedViewById(ViewIds.spPlace)).getSelectedItemPosition();
        if (patientRow <= 0) {
            ToastUtils.showToast$default(this, getString(R.string.choose_patient), 0, 2, null);
            return;
        }
        if (placeRow <= 0) {
            ToastUtils.showToast$default(this, getString(R.string.choose_work_place), 0, 2, null);
            return;
        }
        if (this.timeFrom.isEmpty() || this.timeTo.isEmpty()) {
            ToastUtils.showToast$default(this, getString(R.string.choose_note_time), 0, 2, null);
            return;
        }
        // Row minus one is the index in the same repository list fillSpinners built from; with
        // patients [A, B], row 2 gives B's id.
        int patient = ((User) CollectionsKt.elementAt(getRepository().getUsers(), patientRow - 1)).getId();
        int place = ((DoctorWorkPlaceResponse) CollectionsKt.elementAt(getRepository().getWorkPlaces(), placeRow - 1)).getId();
        // The "online" string matches the one bindNote checks when ticking cbOnline.
        String type = ((CheckBox) findCachedViewById(ViewIds.cbOnline)).isChecked() ? "online" : "offline";
        boolean addInHistory = ((CheckBox) findCachedViewById(ViewIds.cbAddInHistory)).isChecked();
        String comment = ((EditText) findCachedViewById(ViewIds.etComment)).getText().toString();
        String day = CalendarUtils.toIsoDate(this.date);
        // The view model hands its arguments to the request in the order patient, doctor, date,
        // place, so the doctor's id goes second and the place third.
        int doctor = getChatSettings().getId();
        // A null note means add mode, so the note is created; otherwise the note is updated under
        // its own id.
        if (this.note == null) {
            getViewModel().createDoctorNoteFromDoctor(patient, doctor, place, day, this.timeFrom, this.timeTo, type, addInHistory, comment);
        } else {
            getViewModel().updateDoctorNoteById(this.note.getId(), patient, doctor, place, day, this.timeFrom, this.timeTo, type, addInHistory, comment);
        }
    }

    private void observeViewModel() {
        // True shows the host's progress and false hides it. The first false also fills the
        // spinners, since the load has then finished.
        getViewModel().observe(this, loading -> {
            if (loading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
                // The patients and work places are in the repository once the first load ends.
                if (!this.spinnersFilled) {
                    fillSpinners();
                }
            }
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
        // Success flags the session for refresh and closes the screen; an error stays on the form
        // and shows its message.
        getViewModel().getNoteResult().observe(this, result -> {
            if (result instanceof Result.Success) {
                getSessionRepository().setNeedsRefresh(true);
                finish();
            } else if (result instanceof Result.Error) {
                // The error is cast to String, so it is expected to carry message text.
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
    }

    /** Found views are cached by id; a missing id is looked up again next time. */
    public View findCachedViewById(int id) {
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
        setContentView(R.layout.activity_add_edit_doctor_note);
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.tvDate).setOnClickListener(view -> pickDate());
        findCachedViewById(ViewIds.tvTimeFrom).setOnClickListener(view -> pickTime(true));
        findCachedViewById(ViewIds.tvTimeTo).setOnClickListener(view -> pickTime(false));
        findCachedViewById(ViewIds.btnSave).setOnClickListener(view -> save());
        // note is read when the click happens, not when the listener is set.
        findCachedViewById(ViewIds.btnDelete).setOnClickListener(view -> getViewModel().deleteDoctorNoteById(this.note.getId()));
        // Any other mode value, or none at all, counts as add mode.
        if (Intrinsics.areEqual(getIntent().getStringExtra("note_action_mode"), "note_edit_mode")) {
            this.note = (DoctorNoteResponse) getIntent().getParcelableExtra("note_data");
            // Edit mode requires "note_data"; without it, an exception is thrown here, before
            // anything is bound.
            Intrinsics.checkNotNull(this.note);
            bindNote(this.note, getIntent().getBooleanExtra("note_readonly", false));
        } else {
            this.patientId = getIntent().getIntExtra("note_patient_id", 0);
        }
        // In add mode this shows today's date and empty times; in edit mode it shows the values
        // bindNote set.
        showDateTime();
        // The observers are in place before the load below is requested, and the end of that load
        // is what fills the spinners.
        observeViewModel();
        getViewModel().getDoctorWorkPlacesAndPatients();
    }
}
