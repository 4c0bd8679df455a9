/*
 * Lets the user pick one of four fixed disease categories for a patient and save it as a
 * diagnosis. onCreate sets up a two-column grid of disease items, the save button and the view
 * model observers, then reads the patient from the Intent and shows their name. Tapping an item
 * clears the selected flag on every adapter item, marks the tapped one and enables the save
 * button. Saving sends the patient id and the selected disease id to the view model. When the save
 * result arrives, a success closes the screen and an error shows its message.
 */
package com.jalvelix.mobile.features.doctor.patients.detail.disease;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.diagnosis.DiseaseViewModel;
import app.disease.Disease;
import app.disease.DiseaseItem;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

public final class ChoosePatientDiseaseActivity extends InjectedActivity {

    public static final Companion Companion = new Companion(null);
    /**
     * Memo of views looked up by id. Null lookups are not stored, so a missing id is searched
     * again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Resolved on the first getViewModel call without locking (LazyThreadSafetyMode.NONE), so it
     * must be read from one thread only.
     */
    private final Lazy viewModel;
    /**
     * Built once, on first access, with the default synchronized lazy mode. Every getDiseases call
     * returns the same four Disease objects, and the selected flags live on those objects.
     */
    private final Lazy diseases;
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * Set in onCreate from the "patient" extra; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private User patient;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ChoosePatientDiseaseActivity() {
        Function0<org.koin.androidx.viewmodel.ViewModelOwner> ownerFactory = () -> {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            return companion.from((ViewModelStoreOwner) this, this instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) this : null);
        };
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(DiseaseViewModel.class), ownerFactory, null);
        });
        // Four categories with ids 1 to 4. Each has a normal icon, a selected icon and a localized
        // label, and all start unselected. These ids are what onSaveClicked passes to
        // saveDiagnosis.
        this.diseases = LazyKt.lazy(() -> {
            String string = getString(R.string.prevention);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.prevention)");
            String string2 = getString(R.string.chronic_jalvelix);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.chronic_jalvelix)");
            String string3 = getString(R.string.acute_jalvelix);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.acute_jalvelix)");
            String string4 = getString(R.string.purulent_jalvelix);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.purulent_jalvelix)");
            return CollectionsKt.listOf(new Disease(1, R.drawable.ic_prevention, R.drawable.ic_prevention_selected, string, false), new Disease(2, R.drawable.ic_chronic_jalvelix, R.drawable.ic_chronic_jalvelix_selected, string2, false), new Disease(3, R.drawable.ic_acute_jalvelix, R.drawable.ic_acute_jalvelix_selected, string3, false), new Disease(4, R.drawable.ic_purulent_jalvelix, R.drawable.ic_purulent_jalvelix_selected, string4, false));
        });
    }

    /**
     * Wraps each Disease in a DiseaseItem whose click callback captures that Disease. Because the
     * input is a Collection, collectionSizeOrDefault returns its size, 4, as the initial capacity.
     */
    private final List<DiseaseItem> buildItems() {
        List<Disease> diseases = getDiseases();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(diseases, 10));
        for (Disease disease : diseases) {
            arrayList.add(new DiseaseItem(disease, it -> {
                onDiseaseSelected(disease, this, (Disease) it);
                return Unit.INSTANCE;
            }));
        }
        return arrayList;
    }

    // Deselects every disease in the list, then selects the tapped one and enables saving
    private static final void onDiseaseSelected(Disease disease, ChoosePatientDiseaseActivity choosePatientDiseaseActivity, Disease disease2) {
        // The Disease handed to the callback is only null-checked. The one marked selected is the
        // Disease captured by buildItems for this item.
        Intrinsics.checkNotNullParameter(disease2, "it");
        // Example: with four items (ids 1 to 4), tapping id 3 clears all four flags and then sets
        // id 3. The full refresh below redraws every cell, so the item selected before goes back
        // to its normal look.
        int c = choosePatientDiseaseActivity.adapter.getItemCount();
        for (int i = 0; i < c; i++) {
            ((DiseaseItem) choosePatientDiseaseActivity.adapter.getItem(i)).getDisease().setSelected(false);
        }
        disease.setSelected(true);
        ((Button) choosePatientDiseaseActivity.findCachedViewById(ViewIds.btnSaveDisease)).setEnabled(true);
        // Selection is stored on the model objects, so no per-item change is dispatched; a full
        // data-set refresh makes the grid redraw with the new flags.
        choosePatientDiseaseActivity.adapter.notifyDataSetChanged();
    }

    private final DiseaseViewModel getViewModel() {
        return (DiseaseViewModel) this.viewModel.getValue();
    }

    private final List<Disease> getDiseases() {
        return (List) this.diseases.getValue();
    }

    private final void setupSaveButton() {
        ((Button) findCachedViewById(ViewIds.btnSaveDisease)).setOnClickListener(view -> {
            onSaveClicked(this, view);
        });
    }

    /**
     * Scans items in adapter order, saves the first one marked selected, then returns. If nothing
     * is selected, the click does nothing. Selection only ever goes through onDiseaseSelected,
     * which clears every other flag, so at most one item is selected.
     */
    private static final void onSaveClicked(ChoosePatientDiseaseActivity choosePatientDiseaseActivity, View view) {
        Intrinsics.checkNotNullParameter(choosePatientDiseaseActivity, "this$0");
        int c = choosePatientDiseaseActivity.adapter.getItemCount();
        for (int i = 0; i < c; i++) {
            DiseaseItem diseaseItem = (DiseaseItem) choosePatientDiseaseActivity.adapter.getItem(i);
            if (diseaseItem.getDisease().isSelected()) {
                DiseaseViewModel viewModel = choosePatientDiseaseActivity.getViewModel();
                User user = choosePatientDiseaseActivity.patient;
                if (user == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("patient");
                    user = null;
                }
                // Sends the patient's id with the chosen category id (1 to 4). The outcome arrives
                // through the result callback in observeViewModel.
                viewModel.saveDiagnosis(user.getId(), diseaseItem.getDisease().getId());
                return;
            }
        }
    }

    private final void setupList() {
        this.adapter.clear();
        // Two columns, so the four disease items form a two-by-two grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rvDiseases);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);
        // The list shows the same shared Disease objects, so their selected flags are kept for as
        // long as the activity lives.
        this.adapter.update(buildItems());
    }

    private final void setupBackButton() {
        ((ImageView) findCachedViewById(ViewIds.ivDiseaseBack)).setOnClickListener(view -> {
            onBackClicked(this, view);
        });
    }

    private static final void onBackClicked(ChoosePatientDiseaseActivity choosePatientDiseaseActivity, View view) {
        Intrinsics.checkNotNullParameter(choosePatientDiseaseActivity, "this$0");
        choosePatientDiseaseActivity.finish();
    }

    private final void observeViewModel() {
        // The first callback shows or dismisses what getHostActivity returns, following the view
        // model's loading flag: true shows it and false dismisses it.
        getViewModel().observe(this, booleanValue -> {
            if (((Boolean) booleanValue).booleanValue()) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, throwable -> {
            Intrinsics.checkNotNullParameter(throwable, "it");
            ChoosePatientDiseaseActivity choosePatientDiseaseActivity = this;
            String string = choosePatientDiseaseActivity.getString(R.string.error_check_inet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
            ToastUtils.showToast$default(choosePatientDiseaseActivity, string, 0, 2, null);
            return Unit.INSTANCE;
        }, result -> {
            Intrinsics.checkNotNullParameter(result, "it");
            if (result instanceof Result.Success) {
                finish();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Example: the first lookup of btnSaveDisease calls findViewById and stores the view, and the
     * enable call in onDiseaseSelected then reuses it.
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
        // The content view comes first, because each setup step looks up views by id.
        setContentView(R.layout.activity_choose_patient_disease);
        setupBackButton();
        setupList();
        setupSaveButton();
        observeViewModel();
        // This screen reads the key "patient", while the diary screen uses "patient_diary_user".
        // If the extra is missing, checkNotNull throws.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("patient");
        Intrinsics.checkNotNull(parcelableExtra);
        this.patient = (User) parcelableExtra;
        TextView textView = (TextView) findCachedViewById(ViewIds.tvPatientName);
        User user = this.patient;
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("patient");
            user = null;
        }
        // The save click handler also reads patient. Clicks are handled only after onCreate
        // returns, and by then the field is set.
        textView.setText(UserKt.fio(user));
    }
}
