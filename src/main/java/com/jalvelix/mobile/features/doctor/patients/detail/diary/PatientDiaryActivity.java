/*
 * Shows one patient's medical records as a scrollable list with pull-to-refresh. onCreate builds
 * the views and registers the observers, then reads the patient from the launching Intent and asks
 * the view model for that patient's records. A swipe repeats the same request. The view model's
 * loading flag drives the refresh spinner, and its errors become a generic connection toast.
 * Records arrive on a separate observable: Success lists that are not empty are mapped into chart
 * items and pushed into the shared adapter.
 */
package com.jalvelix.mobile.features.doctor.patients.detail.diary;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.ListMappersKt;
import app.network2.PatientDetailViewModel;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PatientDiaryActivity extends InjectedActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * Memo of views looked up by id. Only non-null lookups are stored, so an id missing from the
     * layout is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Resolved on the first getViewModel call. LazyThreadSafetyMode.NONE uses no locking, so it
     * must only be read from one thread; here that is onCreate and the view callbacks.
     */
    private final Lazy viewModel;
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * Set in onCreate from the Intent extra and read by both record requests. Reading it while
     * unset throws UninitializedPropertyAccessException.
     */
    private User patient;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PatientDiaryActivity() {
        // Passes the activity as the view model store owner, and also as the saved-state owner
        // when it implements SavedStateRegistryOwner, so the view model is scoped to this
        // activity.
        Function0<org.koin.androidx.viewmodel.ViewModelOwner> ownerFactory = () -> {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            return companion.from((ViewModelStoreOwner) this, this instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) this : null);
        };
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(PatientDetailViewModel.class), ownerFactory, null);
        });
    }

    private final PatientDetailViewModel getViewModel() {
        return (PatientDetailViewModel) this.viewModel.getValue();
    }

    private final void setupAdapter() {
        ((RecyclerView) findCachedViewById(ViewIds.rvRecords)).setAdapter(this.adapter);
    }

    private final void setupRefresh() {
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh)).setColorSchemeResources(R.color.colorAccent);
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh)).setOnRefreshListener(() -> {
            onRefresh(this);
        });
    }

    /**
     * Only asks for the records again. The list is updated by the records observer, and the
     * spinner is stopped through the view model's loading flag, not here.
     */
    private static final void onRefresh(PatientDiaryActivity patientDiaryActivity) {
        Intrinsics.checkNotNullParameter(patientDiaryActivity, "this$0");
        PatientDetailViewModel viewModel2 = patientDiaryActivity.getViewModel();
        User user = patientDiaryActivity.patient;
        // Guard for the unset patient. throwUninitializedPropertyAccessException never returns, so
        // the null assignment after it is never reached.
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("patient");
            user = null;
        }
        viewModel2.getPatientRecords(user.getId());
    }

    private final void setupBackButton() {
        ((ImageView) findCachedViewById(ViewIds.ivDiaryBack)).setOnClickListener(view -> {
            onBackClicked(this, view);
        });
    }

    private static final void onBackClicked(PatientDiaryActivity patientDiaryActivity, View view) {
        Intrinsics.checkNotNullParameter(patientDiaryActivity, "this$0");
        patientDiaryActivity.finish();
    }

    private final void observeViewModel() {
        // The first callback mirrors the loading flag onto the refresh spinner. The second turns
        // any throwable into a connection-error toast. The third only null-checks its result,
        // because records come through getRecords instead.
        getViewModel().observe(this, booleanValue -> {
            ((SwipeRefreshLayout) this.findCachedViewById(ViewIds.swipeRefresh)).setRefreshing(((Boolean) booleanValue).booleanValue());
            return Unit.INSTANCE;
        }, throwable -> {
            Intrinsics.checkNotNullParameter(throwable, "it");
            PatientDiaryActivity patientDiaryActivity = this;
            String string = patientDiaryActivity.getString(R.string.error_check_inet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
            ToastUtils.showToast$default(patientDiaryActivity, string, 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            Intrinsics.checkNotNullParameter(result, "it");
            return Unit.INSTANCE;
        });
        getViewModel().getRecords().observe(this, result -> onRecordsResult(this, (Result) result));
    }

    /**
     * Only Success and Error are handled, and any other Result variant is ignored. An Error's
     * payload is cast to String and shown as the toast text.
     */
    private static final void onRecordsResult(PatientDiaryActivity patientDiaryActivity, Result result) {
        Intrinsics.checkNotNullParameter(patientDiaryActivity, "this$0");
        if (result instanceof Result.Success) {
            patientDiaryActivity.showRecords((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(patientDiaryActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * An empty list only shows a toast and returns, so items from an earlier load stay on screen.
     * Otherwise the records are turned into chart items, using the record types from the message
     * store, and the adapter is updated with them.
     */
    private final void showRecords(List<RecordResponse> list) {
        if (list.isEmpty()) {
            String string = getString(R.string.no_records_in_medical_history);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_records_in_medical_history)");
            ToastUtils.showToast$default(this, string, 0, 2, null);
            return;
        }
        this.adapter.update(ListMappersKt.getRecordChartItems(this, list, getMessageStore().getRecordTypes()));
    }

    /**
     * Example: the first call with rvRecords runs findViewById and stores the view, and later
     * calls return the stored view. An id not in the layout returns null and is never stored.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before the setup calls, because each one looks up views by
        // id.
        setContentView(R.layout.activity_patient_diary);
        setupBackButton();
        setupRefresh();
        setupAdapter();
        observeViewModel();
        // The launching Intent must carry a User under this key, and checkNotNull throws if it is
        // absent.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("patient_diary_user");
        Intrinsics.checkNotNull(parcelableExtra);
        this.patient = (User) parcelableExtra;
        PatientDetailViewModel viewModel2 = getViewModel();
        User user = this.patient;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("patient");
            user = null;
        }
        // Initial load; its outcome reaches the observers registered above.
        viewModel2.getPatientRecords(user.getId());
    }
}
