/*
 * In onCreate it reads the intent extras into mode, isFilter and selected, passes mode and
 * isFilter to the SpecializationViewModel, registers observers and requests the first load. Two
 * result streams fill the all and popular lists, and each arrival redraws both adapters through
 * showItems, which rebuilds every row from the current selected list. The selected list is the
 * only selection state. Taps in filter mode toggle it and redraw, and returnSelection sends it
 * back as the result. Search text changes are forwarded to the view model's debouncer.
 */
package com.jalvelix.mobile.features.main.v2.home.specialization;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.features.main.filter.FacilityType;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import specialization.Specialization;
import specialization.SpecializationItem;
import specialization.SpecializationViewModel;

/**
 * The specializations of one facility type ("filter_mode"), searchable. Opened from the home
 * tab, a tapped specialization opens its directory. Opened from a filter ("isFilter", with the
 * chosen ones under "selected_specialization"), taps toggle the choice and Done returns it under
 * "specialization".
 */
public final class SpecializationActivity extends InjectedActivity {
    /**
     * Unsynchronised lazy, so it must first be read on the main thread; Koin supplies a view model
     * owned by this activity, which survives configuration changes.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () ->
            ComponentCallbackExtKt.getViewModel(this, null, JvmClassMappingKt.getKotlinClass(SpecializationViewModel.class),
                    () -> ViewModelOwner.Companion.from(this, this), null));
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    private final GroupAdapter<GroupieViewHolder> popularAdapter = new GroupAdapter<>();
    /**
     * The current choice, seeded from the intent; rows are marked by contains, so Specialization
     * equality decides which rows show as chosen.
     */
    private final ArrayList<Specialization> selected = new ArrayList<>();
    /**
     * Starts empty so showItems can run before any data arrives; each success of the main observer
     * replaces it wholesale.
     */
    private List<Specialization> all = new ArrayList<>();
    /**
     * Replaced by each success of the doctor specializations stream.
     */
    private List<Specialization> popular = new ArrayList<>();
    private FacilityType mode = FacilityType.Doctor;
    private boolean isFilter;

    private SpecializationViewModel getViewModel() {
        return (SpecializationViewModel) viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialization);
        // Both extras are optional: without "filter_mode" the Doctor default stays, and without
        // "selected_specialization" nothing starts chosen.
        Object filterMode = getIntent().getSerializableExtra("filter_mode");
        if (filterMode != null) {
            mode = (FacilityType) filterMode;
        }
        isFilter = getIntent().getBooleanExtra("isFilter", false);
        Object chosen = getIntent().getSerializableExtra("selected_specialization");
        if (chosen != null) {
            // Unchecked cast, so the extra must hold Specialization elements.
            selected.addAll((List<Specialization>) chosen);
        }

        ((ImageView) findViewById(ViewIds.ivSpecializationBack)).setOnClickListener(view -> finish());
        ((RecyclerView) findViewById(ViewIds.rvSpecializations)).setAdapter(adapter);
        ((RecyclerView) findViewById(ViewIds.rvPopularSpecializations)).setAdapter(popularAdapter);
        Button done = findViewById(ViewIds.btnSpecializationDone);
        // Done is visible only in filter mode, so returnSelection is reachable only there.
        ViewUtils.visibleOrGone(done, isFilter);
        done.setOnClickListener(view -> returnSelection());
        ((SearchView) findViewById(ViewIds.svSpecialization)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the list
                // reacts to text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the field, goes to the debouncer; returning
                // true marks the change handled.
                getViewModel().getSearchDebouncer().invoke(newText);
                return true;
            }
        });

        // Set before the observers and the first load, so the view model already holds the type
        // and mode when the first request runs.
        getViewModel().setFilterType(mode);
        getViewModel().setOpenedFromFilter(isFilter);
        setupObservers();
        // The first load uses an empty query.
        getViewModel().getSpecializations("", true, true, false);
    }

    private void setupObservers() {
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
        }, result -> {
            if (result instanceof Result.Success) {
                // Unchecked cast; showItems redraws popular too, with whatever that list last
                // held.
                all = (List<Specialization>) ((Result.Success) result).getData();
                showItems();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
        getViewModel().getDoctorSpecializations().observe(this, result -> {
            if (result instanceof Result.Success) {
                popular = (List<Specialization>) ((Result.Success) result).getData();
                showItems();
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
    }

    private void showItems() {
        // Both lists rebuild together, so a specialization shown in both stays consistent: ticking
        // A in popular adds it to selected, and the rebuild also marks A in the full list.
        adapter.update(items(all));
        popularAdapter.update(items(popular));
    }

    private List<SpecializationItem> items(List<Specialization> specializations) {
        List<SpecializationItem> items = new ArrayList<>();
        for (Specialization specialization : specializations) {
            // The chosen state is read from selected when the row is built, and rows do not follow
            // later changes, which is why every toggle calls showItems.
            items.add(new SpecializationItem(specialization, selected.contains(specialization), it -> {
                onSpecializationClick(it);
                return Unit.INSTANCE;
            }));
        }
        return items;
    }

    private void onSpecializationClick(Specialization specialization) {
        if (isFilter) {
            // remove returns false when the item is absent, so one call both tests and unticks:
            // with selected [A], tapping A gives [], and tapping B then gives [B].
            if (!selected.remove(specialization)) {
                selected.add(specialization);
            }
            showItems();
        } else {
            // Outside filter mode a tap only navigates and leaves selected untouched.
            NavigationKt.openSpecializationDirectory(this, specialization, mode);
        }
    }

    /** Hands the chosen specializations back to the filter (request code 1). */
    private void returnSelection() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("specialization", selected);
        // RESULT_OK carries the list even when it is empty, so the caller can tell "cleared" from
        // a back press.
        setResult(RESULT_OK, data);
        finish();
    }
}
