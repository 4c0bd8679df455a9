/*
 * Runs the doctor search filter screen, where the user picks cities and consultation types. The
 * view model sends lists of names wrapped in Result values. Each name becomes a Selector, checked
 * if the view model already has it selected, and is wrapped in an ExerciseDifficultyItem inside
 * one of two GroupAdapters. These adapters are the working state shared by every step: tapping a
 * card opens a selection dialog over an adapter, toggles and Clear flip the same Selector objects,
 * and Apply reads them back into sets for the view model before closing. Back closes without
 * writing anything back.
 */
package com.jalvelix.mobile.features.main.my_doctor.search.filter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.doctor.filter.DoctorFilterViewModel;
import app.navigation.DialogUtilsKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.cities.CityResponse;

import exercise.ExerciseDifficultyItem;
import exercise.Selector;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class DoctorFilterActivity extends InjectedActivity {
    /**
     * Views keyed by id, filled by findCachedViewById, so each id found in the layout is searched
     * for only once.
     */
    public Map<Integer, View> viewCache;
    /**
     * Built on the first getViewModel call with no locking (NONE), so it is only touched from the
     * activity's callbacks on one thread.
     */
    private final Lazy<DoctorFilterViewModel> viewModel;
    /**
     * One item per city; the checked flags here hold unsaved choices until Apply copies them to
     * the view model.
     */
    private final GroupAdapter<GroupieViewHolder> cityAdapter;
    /**
     * One item per consultation type, used the same way as cityAdapter.
     */
    private final GroupAdapter<GroupieViewHolder> typeAdapter;

    public DoctorFilterActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
        // No qualifier and no extras; KoinViewModelInitializer supplies the owner that the view
        // model is stored under.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreProvider(this, null, new KoinViewModelInitializer(this), null));
        this.cityAdapter = new GroupAdapter<>();
        this.typeAdapter = new GroupAdapter<>();
    }

    private final DoctorFilterViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    /**
     * The activity is the lifecycle owner for every callback. Loading, error and city results go
     * through one observe call; consultation types have their own stream.
     */
    private final void observeViewModel() {
        getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new CitiesObserver());
        getViewModel().getConsultationTypes().observe(this, result -> handleConsultationTypes(this, result));
    }

    /**
     * On Success the type list is rebuilt from names, and each checked flag comes from
     * isTypeSelected, so reopening the screen shows the saved choice. For example, ["Video",
     * "Chat"] with only "Chat" saved gives two items, and only the second is checked. On Error the
     * error is cast to String and shown as a toast. Any other Result is ignored.
     */
    private static final void handleConsultationTypes(DoctorFilterActivity activity, Result result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (result instanceof Result.Success) {
            // Emptied first so the adapter holds only the newest list of names.
            activity.typeAdapter.clear();
            GroupAdapter<GroupieViewHolder> adapter = activity.typeAdapter;
            Iterable iterable = (Iterable) ((Result.Success) result).getData();
            // Presized to the source size when it is a Collection, otherwise to 10.
            Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                collection.add(new Selector(name, activity.getViewModel().isTypeSelected(name)));
            }
            Iterable iterable2 = (Iterable) collection;
            Collection collection2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            Iterator it2 = iterable2.iterator();
            while (it2.hasNext()) {
                Selector selector = (Selector) it2.next();
                // Each item gets its own listener, so tapping it flips only that Selector.
                collection2.add(new ExerciseDifficultyItem(selector, new TypeToggleListener(activity)));
            }
            adapter.update(collection2);
            return;
        }
        if (result instanceof Result.Error) {
            ToastUtils.showToast$default(activity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Shows the progress returned by getHostActivity while loading is true and dismisses it on
     * false.
     */
    private final class LoadingObserver extends Lambda implements Function1 {
        LoadingObserver() {
            super(1);
        }

        public final void setLoading(boolean loading) {
            if (loading) {
                DoctorFilterActivity.this.getHostActivity().show();
            } else {
                DoctorFilterActivity.this.getHostActivity().dismiss();
            }
        }

        @Override
        public Object invoke(Object obj) {
            setLoading(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Every throwable produces the same connection-error toast; the throwable's own message is
     * never shown.
     */
    private final class ErrorObserver extends Lambda implements Function1 {
        ErrorObserver() {
            super(1);
        }

        public final void onError(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "it");
            DoctorFilterActivity activity = DoctorFilterActivity.this;
            String string = activity.getString(R.string.error_check_inet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
            ToastUtils.showToast$default(activity, string, 0, 2, null);
        }

        @Override
        public Object invoke(Object obj) {
            onError((Throwable) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same pattern as handleConsultationTypes, using CityResponse names, isCitySelected and
     * ModeToggleListener.
     */
    private final class CitiesObserver extends Lambda implements Function1 {
        CitiesObserver() {
            super(1);
        }

        public final void onResult(Result result) {
            Intrinsics.checkNotNullParameter(result, "it");
            if (result instanceof Result.Success) {
                DoctorFilterActivity.this.cityAdapter.clear();
                GroupAdapter adapter = DoctorFilterActivity.this.cityAdapter;
                Iterable iterable = (Iterable) ((Result.Success) result).getData();
                DoctorFilterActivity activity = DoctorFilterActivity.this;
                Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    CityResponse city = (CityResponse) it.next();
                    collection.add(new Selector(city.getName(), activity.getViewModel().isCitySelected(city.getName())));
                }
                Iterable iterable2 = (Iterable) collection;
                Collection collection2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    Selector selector = (Selector) it2.next();
                    collection2.add(new ExerciseDifficultyItem(selector, new ModeToggleListener(activity)));
                }
                adapter.update(collection2);
                return;
            }
            if (result instanceof Result.Error) {
                ToastUtils.showToast$default(DoctorFilterActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        }

        /**
         * Flips one city's checked flag and redraws the city list; nothing reaches the view model
         * until Apply.
         */
        private final class ModeToggleListener extends Lambda implements Function1 {
            final DoctorFilterActivity activity;

            ModeToggleListener(DoctorFilterActivity activity) {
                super(1);
                this.activity = activity;
            }

            public final void toggle(Selector selector) {
                Intrinsics.checkNotNullParameter(selector, "mode");
                // Flips the flag in place, so a checked item becomes unchecked and the reverse.
                selector.setChecked(!selector.getChecked());
                this.activity.cityAdapter.notifyDataSetChanged();
            }

            @Override
            public Object invoke(Object obj) {
                toggle((Selector) obj);
                return Unit.INSTANCE;
            }
        }

        @Override
        public Object invoke(Object obj) {
            onResult((Result) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Ends the screen without saving, so toggles and Clear made since opening are lost with the
     * adapters.
     */
    private static final void onBackClick(DoctorFilterActivity doctorFilterActivity, View view) {
        Intrinsics.checkNotNullParameter(doctorFilterActivity, "this$0");
        doctorFilterActivity.finish();
    }

    /**
     * Unchecks both lists but saves nothing; Clear followed by Back leaves the saved selection
     * unchanged.
     */
    private static final void onClearClick(DoctorFilterActivity doctorFilterActivity, View view) {
        Intrinsics.checkNotNullParameter(doctorFilterActivity, "this$0");
        doctorFilterActivity.clearTypeSelection();
        doctorFilterActivity.clearCitySelection();
    }

    /**
     * The dialog works on cityAdapter itself, so choices made there change the same Selectors that
     * Apply reads.
     */
    private static final void onCityClick(DoctorFilterActivity doctorFilterActivity, View view) {
        Intrinsics.checkNotNullParameter(doctorFilterActivity, "this$0");
        GroupAdapter<GroupieViewHolder> adapter = doctorFilterActivity.cityAdapter;
        String string = doctorFilterActivity.getString(R.string.city);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.city)");
        DialogUtilsKt.showSelectionDialog(doctorFilterActivity, adapter, string, null, 4, null);
    }

    private static final void onConsultationTypeClick(DoctorFilterActivity doctorFilterActivity, View view) {
        Intrinsics.checkNotNullParameter(doctorFilterActivity, "this$0");
        GroupAdapter<GroupieViewHolder> adapter = doctorFilterActivity.typeAdapter;
        String string = doctorFilterActivity.getString(R.string.doctor_consultation_type);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.doctor_consultation_type)");
        DialogUtilsKt.showSelectionDialog(doctorFilterActivity, adapter, string, null, 4, null);
    }

    /**
     * Types are stored before cities, and the screen closes only after both sets reach the view
     * model.
     */
    private static final void onApplyClick(DoctorFilterActivity doctorFilterActivity, View view) {
        Intrinsics.checkNotNullParameter(doctorFilterActivity, "this$0");
        doctorFilterActivity.saveTypeSelection();
        doctorFilterActivity.saveCitySelection();
        doctorFilterActivity.finish();
    }

    /**
     * The cast is valid because the city observer puts only ExerciseDifficultyItem entries into
     * this adapter.
     */
    private final void clearCitySelection() {
        int count = this.cityAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ((ExerciseDifficultyItem) this.cityAdapter.getItem(i)).getSelector().setChecked(false);
        }
        this.cityAdapter.notifyDataSetChanged();
    }

    private final void clearTypeSelection() {
        int count = this.typeAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ((ExerciseDifficultyItem) this.typeAdapter.getItem(i)).getSelector().setChecked(false);
        }
        this.typeAdapter.notifyDataSetChanged();
    }

    /**
     * The LinkedHashSet keeps adapter order and drops duplicate names. For example, checked items
     * A, A and an unchecked B give {A}. If nothing is checked, the view model receives an empty
     * set.
     */
    private final void saveCitySelection() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        int count = this.cityAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ExerciseDifficultyItem obj = (ExerciseDifficultyItem) this.cityAdapter.getItem(i);
            if (obj.getSelector().getChecked()) {
                linkedHashSet.add(obj.getSelector().getName());
            }
        }
        getViewModel().setSelectedCities(linkedHashSet);
    }

    private final void saveTypeSelection() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        int count = this.typeAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ExerciseDifficultyItem obj = (ExerciseDifficultyItem) this.typeAdapter.getItem(i);
            if (obj.getSelector().getChecked()) {
                linkedHashSet.add(obj.getSelector().getName());
            }
        }
        getViewModel().setSelectedTypes(linkedHashSet);
    }

    /**
     * Holds the activity in a field and redraws typeAdapter after each flip.
     */
    private static final class TypeToggleListener extends Lambda implements Function1 {
        final DoctorFilterActivity activity;

        TypeToggleListener(DoctorFilterActivity activity) {
            super(1);
            this.activity = activity;
        }

        public final void toggle(Selector selector) {
            Intrinsics.checkNotNullParameter(selector, "mode");
            selector.setChecked(!selector.getChecked());
            this.activity.typeAdapter.notifyDataSetChanged();
        }

        @Override
        public Object invoke(Object obj) {
            toggle((Selector) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * The layout must be set before observeViewModel and the view lookups, or findCachedViewById
     * would find nothing.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_doctor_filter);
        observeViewModel();
        ((ImageView) findCachedViewById(ViewIds.backButton)).setOnClickListener(view -> onBackClick(this, view));
        ((TextView) findCachedViewById(ViewIds.clearButton)).setOnClickListener(view -> onClearClick(this, view));
        ((CardView) findCachedViewById(ViewIds.cityCard)).setOnClickListener(view -> onCityClick(this, view));
        ((CardView) findCachedViewById(ViewIds.consultationTypeCard)).setOnClickListener(view -> onConsultationTypeClick(this, view));
        ((Button) findCachedViewById(ViewIds.applyButton)).setOnClickListener(view -> onApplyClick(this, view));
        // Called after the observers are registered, so the city result is delivered to
        // CitiesObserver.
        getViewModel().getCities();
    }

    /**
     * Returns null when the id is not in the current layout; misses are not cached, so a later
     * call searches again.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> mutableMap = this.viewCache;
        View cachedView = mutableMap.get(i);
        if (cachedView == null) {
            cachedView = this.findViewById(i);
            if (cachedView != null) {
                mutableMap.put(i, cachedView);
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }
}
