/*
 * Lets a patient choose a time slot, a place and an online or offline type for an appointment with
 * one doctor on one day. onCreate reads the doctor id, both prices and a required date from the
 * launching intent. It then wires the header, slot list, place spinner, view-model observers and
 * type toggles, and requests that doctor's calendar. Slot taps, place picks and type toggles
 * change shared fields and call updateSubmitButton, which sets the button's price text and enabled
 * state. The repository and view model come from Koin through lazies. A successful note result
 * opens the success screen and closes this one.
 */
package com.jalvelix.mobile.features.main.my_doctor.detail.appointment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.calendar.detail.DetailCalendar;
import app.calendar.detail.DetailCalendarItem;
import app.doctor.notes.DoctorNoteRepository;
import app.doctor.notes.DoctorNotesViewModel;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DetailCalendarResponse;

import kotlin.text.StringsKt;

import com.xwray.groupie.GroupAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PatientAppointmentActivity extends InjectedActivity {
    /**
     * Start and end of the chosen slot, copied from the tapped DetailCalendar; both stay null
     * until a slot is tapped.
     */
    private String startTime;
    private String endTime;
    /**
     * Set to true by the first slot tap and never reset; updateSubmitButton needs it before it
     * enables the button.
     */
    private boolean timeSelected;
    private int doctorId;
    public Map<Integer, View> viewCache;
    /**
     * Replaced by the required app_date extra in onCreate before any setup step reads it.
     */
    private String date = "";
    /**
     * Prices kept as strings; updateSubmitButton picks one according to appointmentType and parses
     * it as a number.
     */
    private String priceOnline = "";
    private String priceOffline = "";
    /**
     * Always either online or offline; it starts as online and only the two toggle handlers change
     * it.
     */
    private String appointmentType = "online";
    /**
     * Synchronized lazy, so the repository is fetched from Koin on the first getRepository call
     * (in setupPlaceSpinner) and reused after that.
     */
    private final Lazy repositoryLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RepositoryProvider(this, null, null));
    /**
     * Built in the constructor because its provider needs this activity for the Koin scope; the
     * actual lookup waits for the first getViewModel call.
     */
    private final Lazy viewModelLazy;
    /**
     * Holds one item per calendar slot; the slot click handler walks it by index and casts each
     * item, so every item must be a DetailCalendarItem.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter;

    static {
        new PatientAppointmentActivity.Companion(null);
    }

    public PatientAppointmentActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        // The scope provider wraps this activity, so the view model is owned by this activity's
        // ViewModelStore.
        KoinScopeProvider ownerProvider = new KoinScopeProvider(this);
        viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazyProvider(this, null, ownerProvider, null));
        adapter = new GroupAdapter<>();
    }

    private final DoctorNoteRepository getRepository() {
        return (DoctorNoteRepository) repositoryLazy.getValue();
    }

    private final DoctorNotesViewModel getViewModel() {
        return (DoctorNotesViewModel) viewModelLazy.getValue();
    }

    private final void setupOnlineOfflineToggles() {
        PatientAppointmentActivity activity = this;
        ((TextView) findCachedView(ViewIds.tvOnlineConsultation)).setOnClickListener(view -> setupOnlineOfflineToggles$lambda$1(activity, view));
        ((TextView) findCachedView(ViewIds.tvOfflineAppointment)).setOnClickListener(view -> setupOnlineOfflineToggles$lambda$2(activity, view));
    }

    /**
     * Choosing online shows only the online tick and recomputes the button, because the price
     * shown depends on appointmentType.
     */
    private static final void setupOnlineOfflineToggles$lambda$1(PatientAppointmentActivity this$0, View it) {
        this$0.appointmentType = "online";
        ImageView onlineCheck = (ImageView) this$0.findCachedView(ViewIds.ivOnlineConsultationCheck);
        ViewUtils.show(onlineCheck);
        ImageView offlineCheck = (ImageView) this$0.findCachedView(ViewIds.ivOfflineAppointmentCheck);
        ViewUtils.hide(offlineCheck);
        this$0.updateSubmitButton();
    }

    /**
     * Mirror of the online handler: the offline tick is shown, the online tick hidden, and the
     * button is recomputed with the offline price.
     */
    private static final void setupOnlineOfflineToggles$lambda$2(PatientAppointmentActivity this$0, View it) {
        this$0.appointmentType = "offline";
        ImageView offlineCheck = (ImageView) this$0.findCachedView(ViewIds.ivOfflineAppointmentCheck);
        ViewUtils.show(offlineCheck);
        ImageView onlineCheck = (ImageView) this$0.findCachedView(ViewIds.ivOnlineConsultationCheck);
        ViewUtils.hide(onlineCheck);
        this$0.updateSubmitButton();
    }

    private final void initEmptyState() {
    }

    private final void setupPlaceSpinner() {
        // Spinner entries start with one fixed string, followed by each work place name in
        // repository order, so list index 1 holds the first work place.
        List list = CollectionsKt.mutableListOf(new String[]{"\u041c\u0435\u0441\u0442\u043e \u043f\u0440\u0438\u0451\u043c\u0430"});
        Iterable iterable = getRepository().getWorkPlaces();
        // Pre-sized from the work place count when the source is a collection, otherwise 10; a
        // null name becomes an empty entry so positions stay aligned with the work places.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DoctorWorkPlaceResponse response : (Iterable<DoctorWorkPlaceResponse>) iterable) {
            String name = response.getName();
            if (name == null) {
                name = "";
            }
            collection.add(name);
        }
        list.addAll(collection);
        Spinner spinner = (Spinner) findCachedView(ViewIds.nsPlace);
        final class PlaceSelectedListener extends Lambda implements Function1 {
            PlaceSelectedListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((String) o);
                return Unit.INSTANCE;
            }

            /**
             * The place tick is shown only here and never hidden, and updateSubmitButton reads its
             * visibility as the sign that a place was chosen.
             */
            public final void invoke(String it) {
                ImageView placeCheck = (ImageView) PatientAppointmentActivity.this.findCachedView(ViewIds.ivPlaceCheck);
                ViewUtils.show(placeCheck);
                PatientAppointmentActivity.this.updateSubmitButton();
            }
        }
        DialogUtilsKt.setupSpinner(this, spinner, list, false, 0, 0, new PlaceSelectedListener(), 24, null);
    }

    private final void setupRecycler() {
        ((RecyclerView) findCachedView(ViewIds.rvCalendar)).setAdapter(adapter);
    }

    private final void setupHeader() {
        PatientAppointmentActivity activity = this;
        ((ImageView) findCachedView(ViewIds.ivAppointmentBack)).setOnClickListener(view -> setupHeader$lambda$4(activity, view));
        ((TextView) findCachedView(ViewIds.tvAppointmentTitle)).setText(getString(com.jalvelix.mobile.R.string.appointment_to) + " " + StringDateKt.toDotDate(date));
    }

    private static final void setupHeader$lambda$4(PatientAppointmentActivity this$0, View it) {
        this$0.finish();
    }

    /**
     * Registers loading, error and note-list handlers with the view model, then observes the
     * calendar and note-result streams with this activity as the lifecycle owner.
     */
    private final void setupObservers() {
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            /**
             * True calls show and false calls dismiss on whatever getHostActivity returns; each
             * value maps straight through with no counting.
             */
            public final void onChanged(boolean loading) {
                if (loading) {
                    PatientAppointmentActivity.this.getHostActivity().show();
                } else {
                    PatientAppointmentActivity.this.getHostActivity().dismiss();
                }
            }

            @Override
            public Object invoke(Object o) {
                onChanged((Boolean) o);
                return Unit.INSTANCE;
            }
        }
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            /**
             * Every throwable produces the same connection-error toast; the throwable's own
             * message is not shown.
             */
            public final void onError(Throwable it) {
                Activity activity = PatientAppointmentActivity.this;
                String string = activity.getString(com.jalvelix.mobile.R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        // The loading and error handlers are created fresh here, while EmptyResultCallback
        // discards the note-list result.
        getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), EmptyResultCallback.INSTANCE);
        PatientAppointmentActivity activity = this;
        getViewModel().getDetailCalendar().observe(this, result -> setupObservers$lambda$6(activity, result));
        getViewModel().getNoteResult().observe(this, result -> setupObservers$lambda$7(activity, result));
    }

    /**
     * On success, rebuilds the slot list from the calendar data and gives each item its own click
     * handler; on error, toasts the error string. Any other result state does nothing.
     */
    private static final void setupObservers$lambda$6(PatientAppointmentActivity this$0, Result result) {
        if (result instanceof Result.Success) {
            GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = this$0.adapter;
            Iterable iterable = (Iterable) ((Result.Success) result).getData();
            Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // Selecting a slot clears the selection of every other slot
            final class TimeSlotClickListener extends Lambda implements Function1 {
                TimeSlotClickListener() {
                    super(1);
                }

                public final void onSlotClick(DetailCalendar detailCalendar) {
                    // Clears every item's selection before marking the tapped one, so at most one
                    // slot is selected. For example, tapping slot 3 after slot 1 unselects 1,
                    // selects 3 and overwrites startTime and endTime with slot 3's times.
                    int itemCount = this$0.adapter.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        ((DetailCalendarItem) this$0.adapter.getItem(i)).getDetailCalendar().setSelected(false);
                    }
                    detailCalendar.setSelected(true);
                    this$0.startTime = detailCalendar.getStartTime();
                    this$0.endTime = detailCalendar.getEndTime();
                    this$0.timeSelected = true;
                    // Every row is redrawn because the selection flags were changed on the models
                    // in place, and the adapter has no other way to learn of that change.
                    this$0.adapter.notifyDataSetChanged();
                    this$0.updateSubmitButton();
                }

                @Override
                public Object invoke(Object o) {
                    onSlotClick((DetailCalendar) o);
                    return Unit.INSTANCE;
                }
            }
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                DetailCalendarResponse response = (DetailCalendarResponse) iterator.next();
                collection.add(new DetailCalendarItem(response.toDetailCalendar(), new TimeSlotClickListener()));
            }
            // update replaces the previous slot list; with empty data the list becomes empty,
            // while timeSelected and the stored times keep any earlier choice.
            adapter.update(collection);
            return;
        }
        if (result instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * A successful note result opens the success screen for the same date and finishes this
     * activity, so it is removed from the back stack; an error is toasted and the screen stays
     * open.
     */
    private static final void setupObservers$lambda$7(PatientAppointmentActivity this$0, Result result) {
        if (result instanceof Result.Success) {
            NavigationKt.openSuccessAppointment(this$0, this$0.date);
            this$0.finish();
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Needs both prices to be non-empty; otherwise it toasts a fixed message and disables the
     * button, even when a slot, place and type are chosen. With both prices present, the text is a
     * fixed prefix, the price for the current type cut to a whole number, and a fixed suffix.
     */
    private final void updateSubmitButton() {
        String price = null;
        if (priceOnline != null && priceOnline.length() != 0 && priceOffline != null && priceOffline.length() != 0) {
            Button button = (Button) findCachedView(ViewIds.btnMakeAppointment);
            StringBuilder builder = new StringBuilder()
                    .append("\u0417\u0430\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f \u0437\u0430 ");
            // Example: with appointmentType offline and priceOffline 1500.75, the parse gives
            // 1500.75 and the int cast gives 1500, because the cast drops the fraction instead of
            // rounding.
            String priceText = Intrinsics.areEqual(appointmentType, "online") ? priceOnline : priceOffline;
            if (priceText != null) {
                Double value = StringsKt.toDoubleOrNull(priceText);
                if (value != null) {
                    price = Integer.valueOf((int) value.doubleValue()).toString();
                }
            }
            button.setText(builder.append(price).append(" \u20bd").toString());
            // Enabled once a time slot, a place and an appointment type are chosen
            boolean enabled = timeSelected
                    && ViewUtils.isVisible((ImageView) findCachedView(ViewIds.ivPlaceCheck))
                    && (ViewUtils.isVisible((ImageView) findCachedView(ViewIds.ivOnlineConsultationCheck))
                    || ViewUtils.isVisible((ImageView) findCachedView(ViewIds.ivOfflineAppointmentCheck)));
            button.setEnabled(enabled);
            return;
        }
        ToastUtils.showToast$default(this,
                "\u0414\u043e\u043a\u0442\u043e\u0440 \u043d\u0435 \u0443\u043a\u0430\u0437\u0430\u043b \u0446\u0435\u043d\u0443 \u043e\u043d\u043b\u0430\u0439\u043d \u0438\u043b\u0438 \u043e\u0444\u0444\u043b\u0430\u0439\u043d \u043f\u0440\u0438\u0451\u043c\u0430",
                0, 2, null);
        ((Button) findCachedView(ViewIds.btnMakeAppointment)).setEnabled(false);
    }

    /**
     * Caches non-null findViewById hits per id; an id absent from the layout returns null and is
     * looked up again on each call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalvelix.mobile.R.layout.activity_patient_appointment);
        // A missing doctor id falls back to 0.
        doctorId = getIntent().getIntExtra("app_doctor_id", 0);
        // Either price extra may be missing, which leaves its field null, and updateSubmitButton
        // then keeps the button disabled.
        priceOnline = getIntent().getStringExtra("app_doctor_price");
        priceOffline = getIntent().getStringExtra("app_doctor_price_offline");
        String stringExtra = getIntent().getStringExtra("app_date");
        // The date extra is mandatory: if it is missing, this throws before any setup step runs.
        Intrinsics.checkNotNull(stringExtra);
        this.date = stringExtra;
        // setupHeader reads date, so it has to come after the assignment above.
        setupHeader();
        setupRecycler();
        setupPlaceSpinner();
        setupObservers();
        setupOnlineOfflineToggles();
        initEmptyState();
        DoctorNotesViewModel viewModel = getViewModel();
        int doctorId = this.doctorId;
        String date = this.date;
        // The same date fills both date arguments; the response reaches the slot list through the
        // detailCalendar observer registered in setupObservers.
        viewModel.getDoctorDetailCalendar(doctorId, date, date);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
