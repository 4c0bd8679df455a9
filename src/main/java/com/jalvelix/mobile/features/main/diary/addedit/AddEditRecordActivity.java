/*
 * Builds the diary entry form from a record type spinner, an intensity spinner, a comment, a
 * history checkbox and a date line. In edit mode it fills the form from the record, and it sends
 * create, update or delete through AddEditRecordViewModel. The field wasAt holds the entry's
 * moment: onCreate seeds it, bindRecord replaces it, pickDate changes it and save formats it. The
 * spinners must be filled before bindRecord selects rows in them. A successful answer marks the
 * session for refresh and closes the screen, while errors only show a toast.
 */
package com.jalvelix.mobile.features.main.diary.addedit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.diary.addedit.AddEditRecordViewModel;
import app.records.HistoryRecord;
import app.records.LevelLabels;
import app.util2.CalendarUtils;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.records.RecordType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * Adds or edits one diary entry. "action_mode" is "add_mode" (a new entry for the day chosen in
 * the diary) or "edit_mode", which also brings the entry as "record_data" and offers deleting it.
 */
public final class AddEditRecordActivity extends InjectedActivity {
    /**
     * Maps view ids to views already found. Only findCachedViewById fills it, and it lives as long
     * as the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    /**
     * Null in add mode. save checks it to choose between create and update, and the delete button
     * reads its id.
     */
    private HistoryRecord record;
    /**
     * The entry's moment. It is changed in place by pickDate and read by showDate and save.
     */
    private Calendar wasAt;

    public AddEditRecordActivity() {
        // Stores the view model in this activity's ViewModelStore, so it outlives configuration
        // changes together with the activity.
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        // Created on first use without locking, so it is only read from the main thread.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(AddEditRecordViewModel.class), ownerFactory, null));
    }

    /**
     * The first call builds the view model through Koin, and later calls return the same instance.
     */
    private AddEditRecordViewModel getViewModel() {
        return (AddEditRecordViewModel) this.viewModel.getValue();
    }

    /**
     * The record types as the diary loaded them; spinner row 0 is the hint, so type i sits at row
     * i + 1.
     */
    private List<RecordType> recordTypes() {
        // Read from the message store on each call. The order must match the order setupSpinners
        // used, or a row would map to the wrong type.
        return getMessageStore().getRecordTypes();
    }

    private void setupSpinners() {
        List<String> types = new ArrayList<>();
        types.add(getString(R.string.choose_record_type));
        for (RecordType type : recordTypes()) {
            types.add(type.getName());
        }
        fillSpinner((Spinner) findCachedViewById(ViewIds.spRecordType), types);
        // The prompt sits at row 0, with weak, medium and strong at rows 1 to 3. save rejects row
        // 0.
        List<String> levels = CollectionsKt.listOf(LevelLabels.getIntensityPrompt(), LevelLabels.getIntensityWeak(),
                LevelLabels.getIntensityMedium(), LevelLabels.getIntensityStrong());
        fillSpinner((Spinner) findCachedViewById(ViewIds.spIntensity), levels);
    }

    private void fillSpinner(Spinner spinner, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void showDate() {
        ((TextView) findCachedViewById(ViewIds.tvDate)).setText(CalendarUtils.formatDateTime(this.wasAt, true));
    }

    /** A date, then a time, replace the entry's moment; entries in the future are not offered. */
    private void pickDate() {
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePicker months are 0-based like Calendar's, so they are set directly.
            this.wasAt.set(year, month, day);
            // The time dialog opens only after a date is chosen. It starts at wasAt's current hour
            // and minute and uses the 24-hour format.
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                this.wasAt.set(Calendar.HOUR_OF_DAY, hour);
                this.wasAt.set(Calendar.MINUTE, minute);
                Calendar now = Calendar.getInstance();
                // The date limit cannot block a later hour on today. For example, if it is 14:00
                // and the user picks today at 18:30, wasAt is reset to now.
                if (this.wasAt.after(now)) {
                    this.wasAt.setTimeInMillis(now.getTimeInMillis());
                }
                showDate();
            }, this.wasAt.get(Calendar.HOUR_OF_DAY), this.wasAt.get(Calendar.MINUTE), true).show();
        }, this.wasAt.get(Calendar.YEAR), this.wasAt.get(Calendar.MONTH), this.wasAt.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void bindRecord(HistoryRecord record) {
        ((TextView) findCachedViewById(ViewIds.tvTitle)).setText(R.string.edit_record);
        // If no type name matches, row 0 stays selected, so the hint shows and save will ask for a
        // type.
        int typeRow = 0;
        List<RecordType> types = recordTypes();
        for (int i = 0; i < types.size(); i++) {
            // For example, a record whose name equals the third type's name selects row 3.
            if (Intrinsics.areEqual(types.get(i).getName(), record.getName())) {
                typeRow = i + 1;
                break;
            }
        }
        ((Spinner) findCachedViewById(ViewIds.spRecordType)).setSelection(typeRow);
        ((Spinner) findCachedViewById(ViewIds.spIntensity)).setSelection(LevelLabels.intensityIndex(record.getIntensity()));
        ((EditText) findCachedViewById(ViewIds.etComment)).setText(record.getComment());
        ((CheckBox) findCachedViewById(ViewIds.cbAddToHistory)).setChecked(record.getAddToHistory());
        // Runs after onCreate has set its default moment, and replaces that moment with the
        // record's own.
        this.wasAt = StringDateKt.parseDateOrNow$default(record.getWasAt(), false, 1, null);
        // The delete button is made visible here, in edit mode.
        findCachedViewById(ViewIds.btnDelete).setVisibility(View.VISIBLE);
    }

    /** Checks the choices, shows a toast for the first one missing, then creates or updates. */
    private void save() {
        // getSelectedItemPosition is -1 when nothing is selected, so the checks below catch that
        // case as well as the prompt row.
        int typeRow = ((Spinner) findCachedViewById(ViewIds.spRecordType)).getSelectedItemPosition();
        int levelRow = ((Spinner) findCachedViewById(ViewIds.spIntensity)).getSelectedItemPosition();
        if (typeRow <= 0) {
            ToastUtils.showToast$default(this, getString(R.string.choose_record_type), 0, 2, null);
            return;
        }
        if (levelRow <= 0) {
            ToastUtils.showToast$default(this, LevelLabels.getIntensityPrompt(), 0, 2, null);
            return;
        }
        // For example, typeRow 3 gives recordTypes().get(2).
        int typeId = recordTypes().get(typeRow - 1).getId();
        // Intensity is sent as the label text shown in the spinner, not as its row number.
        String intensity = (String) ((Spinner) findCachedViewById(ViewIds.spIntensity)).getSelectedItem();
        String comment = ((EditText) findCachedViewById(ViewIds.etComment)).getText().toString();
        boolean addToHistory = ((CheckBox) findCachedViewById(ViewIds.cbAddToHistory)).isChecked();
        String date = CalendarUtils.toIsoOffsetString(this.wasAt);
        // A null record means a new entry, and otherwise the existing record id is updated.
        if (this.record == null) {
            getViewModel().createRecord(typeId, intensity, comment, date, addToHistory);
        } else {
            getViewModel().updateRecord(this.record.getRecordId(), typeId, intensity, comment, date, addToHistory);
        }
    }

    private void observeViewModel() {
        // The three callbacks handle the loading flag, a thrown error and the result, in that
        // order. Each returns Unit to fit the Kotlin function type.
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
            // Any success closes the screen; the diary reloads its day when it comes back.
            if (result instanceof Result.Success) {
                // Sets the session flag before closing, so the refresh request is in place when
                // the previous screen resumes.
                getSessionRepository().setNeedsRefresh(true);
                finish();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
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
        setContentView(R.layout.activity_add_edit_record);
        setupSpinners();
        observeViewModel();
        // A new entry starts at the diary's chosen day with the current time of day.
        Calendar now = Calendar.getInstance();
        // Cloned so that moving wasAt never changes the contact manager's shared calendar.
        this.wasAt = (Calendar) getContactManager().getCalendar().clone();
        this.wasAt.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        this.wasAt.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        // Any other value, including a missing extra, means add mode.
        if (Intrinsics.areEqual(getIntent().getStringExtra("action_mode"), "edit_mode")) {
            this.record = (HistoryRecord) getIntent().getParcelableExtra("record_data");
            // Throws if edit mode arrives without record_data.
            Intrinsics.checkNotNull(this.record);
            bindRecord(this.record);
        }
        showDate();
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.tvDate).setOnClickListener(view -> pickDate());
        ((Button) findCachedViewById(ViewIds.btnSave)).setOnClickListener(view -> save());
        // Reads record's id, which is set only in edit mode, where bindRecord has made this button
        // visible.
        findCachedViewById(ViewIds.btnDelete).setOnClickListener(view -> getViewModel().deleteRecord(this.record.getRecordId()));
    }
}
