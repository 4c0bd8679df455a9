/*
 * Lists a patient's analyses through PatientDetailViewModel, with pull-to-refresh. onCreate reads
 * the patient, attaches the adapter and the observers, then requests the analyses. The loading
 * callback drives the swipe spinner for both the first load and each pull, so one indicator covers
 * both. A successful list replaces the adapter's items and toggles the empty label. Item mapping
 * uses the account repository's analysis types.
 */
package com.jalvelix.mobile.features.doctor.patients.detail.analyzes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.network2.PatientDetailViewModel;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.LinkedHashMap;
import java.util.List;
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
 * A patient's done analyses, from tasks and from the archive, newest first. The patient comes in
 * as "patient_analyzes"; pulling down reloads.
 */
public final class PatientAnalyzesActivity extends InjectedActivity {
    /**
     * Views already found, keyed by resource id; only findCachedViewById reads or fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel;
    /**
     * One adapter for the screen's lifetime; each success replaces its whole item list.
     */
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * Set once in onCreate from the intent; every load uses its id.
     */
    private User patient;

    public PatientAnalyzesActivity() {
        // Scopes the view model to this activity's ViewModelStore.
        Function0<ViewModelOwner> ownerFactory = () -> ViewModelOwner.Companion.from((ViewModelStoreOwner) this, this);
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
                ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(PatientDetailViewModel.class), ownerFactory, null));
    }

    private PatientDetailViewModel getViewModel() {
        return (PatientDetailViewModel) this.viewModel.getValue();
    }

    private void showAnalyses(List<AnalysisResponse> analyses) {
        // An empty list shows the empty label and still updates the adapter, which clears any
        // older rows.
        findCachedViewById(ViewIds.tvEmpty).setVisibility(analyses.isEmpty() ? View.VISIBLE : View.GONE);
        this.adapter.update(ListMappersKt.analysisItems(this, analyses, getAccountRepository().getAnalysisTypes()));
    }

    private void observeViewModel() {
        // The same loading flag drives the spinner for the first load and for each pull.
        getViewModel().observe(this, loading -> {
            ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh)).setRefreshing(loading);
            return Unit.INSTANCE;
        }, throwable -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
        getViewModel().getAnalyses().observe(this, result -> {
            if (result instanceof Result.Success) {
                showAnalyses((List<AnalysisResponse>) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                // Errors show their text, cast to String, and leave the current list in place.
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
        setContentView(R.layout.activity_patient_analyzes);
        this.patient = (User) getIntent().getParcelableExtra("patient_analyzes");
        // Throws when the "patient_analyzes" extra is missing.
        Intrinsics.checkNotNull(this.patient);
        ((ImageView) findCachedViewById(ViewIds.ivBack)).setOnClickListener(view -> finish());
        ((RecyclerView) findCachedViewById(ViewIds.rvAnalyzes)).setAdapter(this.adapter);
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh)).setOnRefreshListener(() -> getViewModel().getPatientAnalysis(this.patient.getId()));
        // Observers are attached before the first request, so its loading and result events are
        // not missed.
        observeViewModel();
        getViewModel().getPatientAnalysis(this.patient.getId());
    }
}
