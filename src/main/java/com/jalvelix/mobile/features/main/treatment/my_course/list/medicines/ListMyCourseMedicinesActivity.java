/*
 * Shows the course's medicines in a RecyclerView and lets the user select or deselect them. Each
 * onResume rebuilds the list from getChatService().getAssignments(). Every medicine is wrapped in
 * a MedicineListItem whose two callbacks open the medicine configuration screen, except that a
 * checked medicine's second callback confirms and then asks the view model to delete it.
 * View-model callbacks show or hide the host's loading indicator and toast failures. On a Success
 * result they set the course-changed flag and toggle the returned medicine, redrawing matching
 * rows.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.medicines;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Reflection;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.mycourse.medicines.ListMyCourseMedicinesViewModel;
import app.mycourse.medicines.MedicineItem;
import app.mycourse.medicines.MedicineListItem;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import com.xwray.groupie.GroupAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ListMyCourseMedicinesActivity extends InjectedActivity {
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter;
    /**
     * Koin view model created lazily on first access without synchronisation, so it is meant for
     * single-thread use.
     */
    private final Lazy presenter$delegate;
    /**
     * Items built in the last onResume; empty until then, so the selected count starts at 0.
     */
    private List<MedicineListItem> medicines;
    public Map<Integer, View> viewCache = new LinkedHashMap();


    public ListMyCourseMedicinesActivity() {
        // The activity becomes the view model's store owner, and also its saved-state owner when
        // it implements SavedStateRegistryOwner.
        Function0<org.koin.androidx.viewmodel.ViewModelOwner> ownerProducer = () -> {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion ks = org.koin.androidx.viewmodel.ViewModelOwner.Companion;

            return ks.from(this, this instanceof SavedStateRegistryOwner ? this : null);
        };
        this.presenter$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(ListMyCourseMedicinesViewModel.class), ownerProducer, null);
        });
        this.adapter = new GroupAdapter<>();
        this.medicines = CollectionsKt.emptyList();
    }

    /**
     * Number of items whose medicine is checked. For example, items with flags true, false and
     * true give 2.
     */
    private final int countSelected() {
        int total = 0;

        for (MedicineListItem medicineListItem : medicines) {
            MedicineItem medicine = medicineListItem.getMedicine();
            boolean isChecked = medicine.isChecked();
            if (isChecked) {
                total++;
            }
        }
        return total;
    }

    private ListMyCourseMedicinesViewModel getPresenter() {
        // Returning the lazily initialized presenter from the delegate
        return (ListMyCourseMedicinesViewModel) presenter$delegate.getValue();
    }

    private void refreshSummary() {
        updateCount();
    }

    /**
     * Must follow setContentView, or the lookup yields null and the cast call fails.
     */
    private void setupRecycler() {
        ((RecyclerView) findCachedView(ViewIds.medicinesList)).setAdapter(adapter);
    }

    private void setupBackButton() {
        ((ImageView) findCachedView(ViewIds.backButton)).setOnClickListener(view -> {
            onBackClicked(this, view);
        });
    }

    private static final void onBackClicked(ListMyCourseMedicinesActivity this$0, View view) {
        this$0.finish();
    }

    private void observeState() {
        getPresenter().observe(this,
                loading -> {
                    // The loading flag maps directly to showing or dismissing the host's progress
                    // indicator.
                    if (loading) getHostActivity().show();
                    else getHostActivity().dismiss();
                    return Unit.INSTANCE;
                },
                error -> {
                    // Any throwable produces the generic connection-error toast.
                    ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
                    return Unit.INSTANCE;
                },
                result -> {
                    // On Success the course is marked changed before the returned medicine is
                    // toggled. On Error the message string is shown as a toast.
                    if (result instanceof Result.Success) {
                        getSessionRepository().setCourseChanged(true);
                        MedicineItem data = (MedicineItem) ((Result.Success) result).getData();
                        toggleMedicineFor(this, data);
                    } else if (result instanceof Result.Error) {
                        String error = (String) ((Result.Error) result).getError();
                        ToastUtils.showToast$default(this, error, 0, 2, null);
                    }
                    return Unit.INSTANCE;
                });
    }

    private void updateCount() {
        countSelected();
    }

    /**
     * Inverts the checked flag and clears any config, whichever way it flips. It then scans all
     * rows and notifies each one whose medicine id matches.
     */
    private void toggleSelection(MedicineItem medicine) {
        medicine.setChecked(!medicine.isChecked());
        medicine.setConfig(null);

        int size = adapter.getItemCount();

        for (int index = 0; index < size; index++) {
            // Assumes every adapter item is a MedicineListItem, as onResume builds them.
            int itemMedicineId = ((MedicineListItem) adapter.getItem(index)).getMedicine().getId();
            int medicineId = medicine.getId();
            if (itemMedicineId == medicineId) {
                adapter.notifyItemChanged(index);
            }
        }
        updateCount();
    }

    public static final void toggleMedicineFor(ListMyCourseMedicinesActivity this$0, MedicineItem medicine) {
        this$0.toggleSelection(medicine);
    }


    /**
     * Cached lookup: a hit returns the stored view, and a miss falls back to findViewById, storing
     * the result only when it is non-null.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        View foundView;

        if (view == null) {
            foundView = findViewById(id);
            if (foundView != null) {
                viewCache.put(id, foundView);
            } else {
                foundView = null;
            }
        } else {
            foundView = view;
        }

        return foundView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup steps below depend on views from this layout.
        setContentView(R.layout.activity_list_my_course_medicines);
        setupBackButton();
        observeState();
        setupRecycler();
        refreshSummary();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the list picks up changes made on the configuration screen.
        List<MedicineItem> savedMedicines = getChatService().getAssignments();
        Iterable iterable = savedMedicines;
        // Capacity is the source's size, or 10 if it is not a Collection.
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (Object element : iterable) {
            MedicineItem medicine = (MedicineItem) element;

            MedicineListItem medicineListItem = new MedicineListItem(
                    medicine,
                    () -> {
                        NavigationKt.openConfigureMedicine(this, medicine.getId());
                        return Unit.INSTANCE;
                    },
                    () -> {
                        // Unchecked medicines go straight to configuration; checked ones need
                        // confirmation before deletion.
                        if (!medicine.isChecked()) {
                            int intExtra = medicine.getId();
                            NavigationKt.openConfigureMedicine(this, intExtra);
                        } else {
                            DialogUtilsKt.showConfirmDialog(this, "Отмена выбора",
                                    "Отменить выбор настроенного лекарства?", (dialog, which) -> {
                                        ListMyCourseMedicinesViewModel presenter = getPresenterOf(this);
                                        // The current course is read when the user confirms, and
                                        // its id scopes the delete request.
                                        MyCourseResponse myCourse = getChatService().getMyCourse();
                                        presenter.deleteMyCourseMedicine(myCourse.getId(), medicine);
                                        return Unit.INSTANCE;
                                    });
                        }
                        return Unit.INSTANCE;
                    });
            result.add(medicineListItem);
        }

        // Stored and passed to the adapter as the same list instance.
        List<MedicineListItem> medicineListItems = (ArrayList) result;

        medicines = medicineListItems;
        adapter.update((List) result);
        updateCount();
    }

    public static final ListMyCourseMedicinesViewModel getPresenterOf(ListMyCourseMedicinesActivity $this) {
        return $this.getPresenter();
    }

}
