/*
 * Shows a patient card for the doctor and opens the patient's sub-screens from it. onCreate takes
 * the patient from the intent bind, shows the name and avatar at once, wires the click actions and
 * attaches the observers. Each onResume requests the diagnosis and the three date spans for the
 * patient id again. A successful user result replaces the stored patient, so later taps pass the
 * newer data.
 */
package com.jalvelix.mobile.features.doctor.patients.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.NavigationKt;
import app.network2.PatientDetailViewModel;
import app.util2.ImageLoader;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * A patient's card for the doctor: name, current diagnosis and the date spans of the diary,
 * analyses and consultations, each opening its own screen. The bind comes in as "patient_data";
 * its patient must be set. Everything reloads on resume, so changes made in those screens show.
 */
public final class PatientDetailActivity extends InjectedActivity {
    /**
     * Views already found, keyed by resource id; only findCachedViewById reads or fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    /**
     * First set from the bind, then replaced by each successful getUser result; the click actions
     * read it when tapped.
     */
    private User patient;

    public PatientDetailActivity() {
        // Scopes the view model to this activity's ViewModelStore.
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(PatientDetailViewModel.class), ownerFactory, null));
    }

    private PatientDetailViewModel getViewModel() {
        return (PatientDetailViewModel) this.viewModel.getValue();
    }

    /**
     * Joins last, first and middle name with single spaces, treating null parts as empty. With
     * last "A", a null first and middle "C", the result is "A  C" with a double space, because
     * trim only clears the ends.
     */
    private void showPatient(User user) {
        String name = (user.getLastName() == null ? "" : user.getLastName()) + " "
                + (user.getFirstName() == null ? "" : user.getFirstName()) + " "
                + (user.getMiddleName() == null ? "" : user.getMiddleName());
        ((TextView) findCachedViewById(ViewIds.tvPatientName)).setText(name.trim());
        // No avatar loads the placeholder.
        ImageLoader.loadAvatar((ImageView) findCachedViewById(ViewIds.ivPatientAvatar), user.getAvatar() == null ? "" : user.getAvatar());
    }

    /** A date-span label takes the text of a success; an error leaves it as it was. */
    private void observeLabel(MutableLiveData<Result<String, String>> data, int viewId) {
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        data.observe(this, result -> {
            if (result instanceof Result.Success) {
                ((TextView) findCachedViewById(viewId)).setText((String) ((Result.Success) result).getData());
            }
        });
    }

    private void observeViewModel() {
        // Loading shows or hides the host's progress; the generic result callback is ignored here.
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
        }, result -> Unit.INSTANCE);
        // A missing diagnosis arrives as an Error carrying the text to show.
        getViewModel().getDiagnosis().observe(this, result -> {
            String text;
            // A diagnosis with no disease or no disease name shows the "not set" text.
            if (result instanceof Result.Success) {
                CurrentDiagnosisResponse diagnosis = (CurrentDiagnosisResponse) ((Result.Success) result).getData();
                text = diagnosis.getDisease() == null || diagnosis.getDisease().getName() == null
                        ? getString(R.string.patient_diagnosis_not_set) : diagnosis.getDisease().getName();
            } else {
                // Any non-success is cast to Error, and its error is cast to String.
                text = (String) ((Result.Error) result).getError();
            }
            ((TextView) findCachedViewById(ViewIds.tvDiagnosis)).setText(text);
        });
        // Only a success updates the patient; other results leave the current card and patient as
        // they are.
        getViewModel().getUser().observe(this, result -> {
            if (result instanceof Result.Success) {
                this.patient = (User) ((Result.Success) result).getData();
                showPatient(this.patient);
            }
        });
        // Each label is tied to one date-span LiveData; a span that fails keeps its previous text.
        observeLabel(getViewModel().getRecordsDates(), ViewIds.tvDiaryDates);
        observeLabel(getViewModel().getAnalysesDates(), ViewIds.tvAnalyzesDates);
        observeLabel(getViewModel().getConsultationsDates(), ViewIds.tvConsultationsDates);
    }

    /**
     * The listeners read this.patient at click time, so they use whatever the latest getUser
     * result stored.
     */
    private void setupActions() {
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        findCachedViewById(ViewIds.clDiagnosis).setOnClickListener(view -> NavigationKt.openPatientDisease(this, this.patient));
        findCachedViewById(ViewIds.clDiary).setOnClickListener(view -> NavigationKt.openPatientDiary(this, this.patient));
        findCachedViewById(ViewIds.clAnalyzes).setOnClickListener(view -> NavigationKt.openPatientAnalyzes(this, this.patient));
        findCachedViewById(ViewIds.clConsultations).setOnClickListener(view -> NavigationKt.openPatientConsultations(this, this.patient));
        findCachedViewById(ViewIds.clTreatment).setOnClickListener(view -> NavigationKt.openPatientTreatment(this, this.patient));
        // Only the patient id is passed, not the whole user.
        findCachedViewById(ViewIds.btnAddNote).setOnClickListener(view -> NavigationKt.openAddDoctorNote(this, this.patient.getId()));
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
        setContentView(R.layout.activity_patient_detail);
        BindResponse bind = (BindResponse) getIntent().getParcelableExtra("patient_data");
        // Throws when the "patient_data" extra is missing.
        Intrinsics.checkNotNull(bind);
        this.patient = bind.getPatient();
        // Throws when the bind has no patient; onResume and the click actions rely on this.patient
        // being set.
        Intrinsics.checkNotNull(this.patient);
        // Fills the name and avatar from the intent before any network reply arrives.
        showPatient(this.patient);
        setupActions();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the observers are already attached when these four
        // requests answer.
        int patientId = this.patient.getId();
        getViewModel().getPatientDiagnosis(patientId);
        getViewModel().getPatientDiaryRecordsDates(patientId);
        getViewModel().getPatientAnalysisDates(patientId);
        getViewModel().getPatientConsultationsDates(patientId);
    }
}
