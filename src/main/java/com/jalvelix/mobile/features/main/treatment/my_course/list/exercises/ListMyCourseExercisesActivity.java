/*
 * Shows the course's exercises in a RecyclerView and lets the user select or deselect them. Each
 * onResume rebuilds the list from getChatService().getQuizzes(). Every exercise is wrapped in a
 * MedicineExerciseItem with two callbacks: one always opens a configuration screen, and the other
 * opens that screen for an unchecked exercise or, after a confirm dialog, asks the view model to
 * delete a checked one. The view model's observe callbacks drive the host activity's loading
 * indicator and show toasts on failure. On a Success result they mark the course as changed and
 * flip the returned exercise's checked flag, redrawing its row.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.exercises;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Reflection;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.course2.ListMyCourseExercisesViewModel;
import app.course2.MedicineExerciseItem;
import app.course2.MyCourseExercise;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import kotlin.text.StringsKt;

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
import kotlin.jvm.functions.Function1;

public final class ListMyCourseExercisesActivity extends InjectedActivity {
    /**
     * Bound to the list in setupRecycler; its contents are replaced wholesale on every resume.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter;
    /**
     * Resolved through Koin on the first getPresenter call. Mode NONE does no locking, so it must
     * be read from one thread only.
     */
    private final Lazy presenter$delegate;
    /**
     * Same items the adapter shows after the last resume. Starting empty makes countSelected
     * return 0 before the first resume.
     */
    private List<MedicineExerciseItem> exercises;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public ListMyCourseExercisesActivity() {
        // Scopes the view model to this activity and passes the activity as saved-state owner only
        // when it implements SavedStateRegistryOwner.
        Function0<org.koin.androidx.viewmodel.ViewModelOwner> ownerProducer = () -> {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            return companion.from(this, this instanceof SavedStateRegistryOwner ? this : null);
        };
        this.presenter$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(this, null, Reflection.getOrCreateKotlinClass(ListMyCourseExercisesViewModel.class), ownerProducer, null);
        });
        this.adapter = new GroupAdapter<>();
        this.exercises = CollectionsKt.emptyList();
    }

    /**
     * Counts checked exercises among the current items. For example, three items with two checked
     * give 2, and an empty list gives 0.
     */
    private final int countSelected() {
        int total = 0;

        for (MedicineExerciseItem medicineExerciseItem : exercises) {
            MyCourseExercise exercise = medicineExerciseItem.getExercise();
            boolean isChecked = exercise.isChecked();
            if (isChecked) {
                total++;
            }
        }
        return total;

    }

    private ListMyCourseExercisesViewModel getPresenter() {
        // Returning the lazily initialized presenter from the delegate
        return (ListMyCourseExercisesViewModel) presenter$delegate.getValue();
    }

    private void openExerciseScreen(MyCourseExercise myCourseExercise) {
        String exerciseName = myCourseExercise.getExerciseName();
        // A case-sensitive substring test on the name (ignoreCase is false) picks the
        // configuration screen; both screens receive the exercise id.
        boolean isKegel = StringsKt.contains(exerciseName, "Кегеля", false);
        int intExtra = myCourseExercise.getExerciseId();
        if (isKegel) {
            NavigationKt.openConfigureKegel(this, intExtra);
        } else {
            NavigationKt.openConfigureExercise(this, intExtra);
        }
    }

    /**
     * Static bridge that the row callbacks built in onResume call into.
     */
    public static final void openExerciseScreenFor(ListMyCourseExercisesActivity this$0, MyCourseExercise exercise) {
        this$0.openExerciseScreen(exercise);
    }

    private void refreshSummary() {
        updateCount();
    }

    /**
     * findCachedView returns null for an id missing from the layout, so this needs setContentView
     * to have run first.
     */
    private void setupRecycler() {
        ((RecyclerView) findCachedView(ViewIds.exercisesList)).setAdapter(adapter);
    }

    private void setupBackButton() {
        ((ImageView) findCachedView(ViewIds.backButton)).setOnClickListener(view -> {
            onBackClicked(this, view);
        });
    }

    private static final void onBackClicked(ListMyCourseExercisesActivity this$0, View view) {
        this$0.finish();
    }

    private void observeState() {
        getPresenter().observe(this,
                (Function1<Boolean, Unit>) loading -> {
                    // true shows the host's progress indicator and false dismisses it.
                    if (loading) {
                        getHostActivity().show();
                    } else {
                        getHostActivity().dismiss();
                    }
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) error -> {
                    // Every failure shows the same connection-error toast, whatever the throwable
                    // was.
                    ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
                    return Unit.INSTANCE;
                },
                (Function1<Result<MyCourseExercise, String>, Unit>) result -> {
                    // Success carries the changed exercise, which is toggled after the course is
                    // flagged as changed. Error carries a message string that is toasted as is.
                    if (result instanceof Result.Success) {
                        getSessionRepository().setCourseChanged(true);
                        MyCourseExercise data = (MyCourseExercise) ((Result.Success) result).getData();
                        toggleExerciseFor(this, data);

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
     * Flips the flag in either direction and always clears the stored config. Rows are then
     * matched by exercise id rather than by reference, so every row with that id is redrawn.
     */
    private void toggleSelection(MyCourseExercise exercise) {
        exercise.setChecked(!exercise.isChecked());
        exercise.setConfig(null);

        int size = adapter.getItemCount();

        for (int index = 0; index < size; index++) {
            // The cast relies on every adapter item being a MedicineExerciseItem, which onResume
            // guarantees.
            int index1 = ((MedicineExerciseItem) adapter.getItem(index)).getExercise().getExerciseId();
            int exerciseId = exercise.getExerciseId();

            if (index1 == exerciseId) {
                adapter.notifyItemChanged(index);
            }
        }
        updateCount();
    }

    public static final void toggleExerciseFor(ListMyCourseExercisesActivity activity, MyCourseExercise exercise) {
        activity.toggleSelection(exercise);
    }

    /**
     * Checks viewCache first. On a miss it calls findViewById and caches only non-null views, so a
     * missing id is searched again on each call and keeps returning null.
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
        // The layout must be set before the setup calls below, because they look up views in it.
        setContentView(R.layout.activity_list_my_course_exercises);
        setupBackButton();
        observeState();
        setupRecycler();
        refreshSummary();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the list reflects whatever the service holds when the user
        // returns from a configuration screen.
        List<MyCourseExercise> savedExercises = getChatService().getQuizzes();
        Iterable iterable = savedExercises;
        // Pre-sizes to the source's size, or 10 when the iterable is not a Collection.
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (Object element : iterable) {
            MyCourseExercise exercise = (MyCourseExercise) element;

            MedicineExerciseItem medicineExerciseItem = new MedicineExerciseItem(
                    exercise,
                    () -> {
                        openExerciseScreenFor(this, exercise);
                        return Unit.INSTANCE;
                    },
                    () -> {
                        if (!exercise.isChecked()) {
                            openExerciseScreenFor(this, exercise);
                        } else {
                            DialogUtilsKt.showConfirmDialog(this, "Отмена выбора",
                                    "Отменить выбор настроенного упражнения?", (dialog, which) -> {
                                        // Runs only on the dialog's confirm action. The course id
                                        // is read at that moment, and the outcome arrives through
                                        // the result callback registered in observeState.
                                        ListMyCourseExercisesViewModel presenter = getPresenterOf(this);
                                        MyCourseResponse myCourse = getChatService().getMyCourse();
                                        presenter.deleteMyCourseExercise(myCourse.getId(), exercise);
                                        return Unit.INSTANCE;
                                    });
                        }
                        return Unit.INSTANCE;
                    });
            result.add(medicineExerciseItem);
        }

        // The field and the adapter end up holding the same list instance.
        List<MedicineExerciseItem> medicineExerciseItems = (ArrayList) result;

        exercises = medicineExerciseItems;
        adapter.update((List) result);
        updateCount();
    }

    public static final ListMyCourseExercisesViewModel getPresenterOf(ListMyCourseExercisesActivity $this) {
        return $this.getPresenter();
    }
}
