/*
 * Lets the user set one course exercise's schedule (a number of weeks, weekdays and a list of
 * execution times), prefilled from the matching exercise's saved config. The times live as items
 * in a Groupie adapter: the time dialog adds them, and each item's own callbacks edit or remove it
 * by its random id. Every change calls updateDoneButton, which enables Done only when weeks, days
 * and at least one time are set. Done sends the config through the view model. Its success result
 * marks the course changed, copies the same config onto the local exercise and closes the screen.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.exercises;

import com.xwray.groupie.GroupAdapter;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import app.attrs.ViewIds;

import app.base.InjectedActivity;
import app.base.Result;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import app.course2.MyCourseExercise;
import app.course2.MyCourseExerciseConfig;
import course.MyCourseExerciseViewModel;

import helpers.ExerciseParser;
import app.util2.ToastUtils;
import app.util2.ViewUtils;
import app.util2.WeekdayKt;

import kotlin.text.StringsKt;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import mycourse.MyCourseTime;
import mycourse.MyCourseTimeItem;

import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;

import kotlin.collections.CollectionsKt;

import app.util.PluralFormatsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class ConfigureMyCourseExerciseActivity extends InjectedActivity {
    /**
     * Holds only MyCourseTimeItem rows; the edit, remove, done and save code casts every item to
     * that type, so adding any other group would throw ClassCastException.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;
    /**
     * Read from the "exercise_id" intent extra in onCreate, defaulting to 0. It picks which
     * exercise in getChatService().getQuizzes() is prefilled and later updated.
     */
    private int exerciseId;
    /**
     * Resolved on first getValue, which happens in observeViewModel during onCreate. Mode NONE
     * means the lazy does no locking, so it is only read on one thread.
     */
    private final Lazy viewModel;

    /**
     * Maps a view id to its found view. It is filled only by findViewCached and never cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        new Companion(null);
    }

    /**
     * The adapter and the lazy view model are built here, before onCreate, so every listener that
     * captures this activity sees the same adapter instance.
     */
    public ConfigureMyCourseExerciseActivity() {
        super();
        ViewModelFactory ownerFactory = new ViewModelFactory(this);
        // Null qualifier and null parameters are passed, so Koin resolves
        // MyCourseExerciseViewModel by class alone, scoped to the owner from ViewModelFactory.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelProvider(this, null, ownerFactory, null));
        this.adapter = new GroupAdapter<>();
    }

    /**
     * The first call triggers the lazy Koin lookup; later calls return the same instance.
     */
    private final MyCourseExerciseViewModel getViewModel() {
        return (MyCourseExerciseViewModel) this.viewModel.getValue();
    }

    /**
     * Must run after setContentView, because findViewCached returns null until the layout is
     * inflated.
     */
    private final void setupRecycler() {
        ((RecyclerView) findViewCached(ViewIds.rvExerciseTimes)).setAdapter(this.adapter);
    }

    private final void setupCloseButton() {
        ((ImageView) findViewCached(ViewIds.ivClose)).setOnClickListener(view -> onCloseClick(this, view));
    }

    private static final void onCloseClick(ConfigureMyCourseExerciseActivity configureMyCourseExerciseActivity, View view) {
        configureMyCourseExerciseActivity.finish();
    }

    /**
     * Registers three callbacks with the view model: a loading flag, a failure throwable and a
     * Result from saving. All of them run with this activity as the lifecycle owner.
     */
    private final void observeViewModel() {
        getViewModel().observe(this, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean loading) {
                invokeTyped(loading);
                return Unit.INSTANCE;
            }

            // true shows the host activity's indicator and false dismisses it, so each load should
            // report both states.
            public final void invokeTyped(boolean loading) {
                if (loading) {
                    ConfigureMyCourseExerciseActivity.this.getHostActivity().show();
                } else {
                    ConfigureMyCourseExerciseActivity.this.getHostActivity().dismiss();
                }
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable th) {
                invokeTyped(th);
                return Unit.INSTANCE;
            }

            // Any throwable gets the same connection-error toast. The throwable itself is not
            // shown, and the screen stays open.
            public final void invokeTyped(Throwable th) {
                Activity activity = ConfigureMyCourseExerciseActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }
        }, new Function1<Result<String, String>, Unit>() {
            @Override
            public Unit invoke(Result<String, String> result) {
                invokeTyped(result);
                return Unit.INSTANCE;
            }

            // Success sets the session's course-changed flag before saveExercise, because
            // saveExercise finishes the activity. Error shows the server's message, and the user
            // can press Done again.
            public final void invokeTyped(Result<String, String> result) {
                if (result instanceof Result.Success) {
                    ConfigureMyCourseExerciseActivity.this.getSessionRepository().setCourseChanged(true);
                    ConfigureMyCourseExerciseActivity.this.saveExercise();
                } else if (result instanceof Result.Error) {
                    ToastUtils.showToast$default(ConfigureMyCourseExerciseActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }
            }
        });
    }

    /**
     * Weeks and days text views are both the tap targets and the stored values. updateDoneButton
     * and the save paths read the config back from their text.
     */
    private final void setupListeners() {
        ((TextView) findViewCached(ViewIds.tvExerciseWeeksCount)).setOnClickListener(view -> onWeeksCountClick(this, view));
        ((TextView) findViewCached(ViewIds.tvExerciseDays)).setOnClickListener(view -> onDaysClick(this, view));
        ((TextView) findViewCached(ViewIds.tvExerciseTime)).setOnClickListener(view -> onTimeClick(this, view));
    }

    private static final void onWeeksCountClick(ConfigureMyCourseExerciseActivity configureMyCourseExerciseActivity, View view) {
        String string = configureMyCourseExerciseActivity.getString(R.string.weeks_count);
        // The upper bound is the course's daysDuration divided by 7 with integer division. For
        // example, 30 days gives 4, so a partial week is dropped.
        MyCourseResponse myCourse = configureMyCourseExerciseActivity.getChatService().getMyCourse();
        // Up to the course length in weeks, or 9 weeks when no course is loaded
        DialogUtilsKt.showNumberWeekChooser(configureMyCourseExerciseActivity, string, PluralFormatsKt.rangeOfNumberStrings(configureMyCourseExerciseActivity, myCourse != null ? myCourse.getDaysDuration() / 7 : 9), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str) {
                ((TextView) configureMyCourseExerciseActivity.findViewCached(ViewIds.tvExerciseWeeksCount)).setText(configureMyCourseExerciseActivity.getResources().getQuantityString(R.plurals.plurals_week, Integer.parseInt(str), Integer.valueOf(Integer.parseInt(str))));
                configureMyCourseExerciseActivity.updateDoneButton();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The false argument is passed unchanged to showWeekDaysChooser. The callback receives the
     * chosen days already formatted as text.
     */
    private static final void onDaysClick(final ConfigureMyCourseExerciseActivity configureMyCourseExerciseActivity, View view) {
        DialogUtilsKt.showWeekDaysChooser(configureMyCourseExerciseActivity, false, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str) {
                TextView textView = (TextView) configureMyCourseExerciseActivity.findViewCached(ViewIds.tvExerciseDays);
                // An empty or whitespace-only choice puts back the choose_week_days placeholder.
                // updateDoneButton compares against that placeholder, so Done becomes disabled
                // again.
                if (StringsKt.isBlank(StringsKt.trim(str).toString())) {
                    str = configureMyCourseExerciseActivity.getString(R.string.choose_week_days);
                }
                textView.setText(str);
                configureMyCourseExerciseActivity.updateDoneButton();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Each chosen time becomes a new adapter row, so picking the same time twice gives two rows.
     */
    private static final void onTimeClick(ConfigureMyCourseExerciseActivity configureMyCourseExerciseActivity, View view) {
        String string = configureMyCourseExerciseActivity.getString(R.string.execution_time);
        DialogUtilsKt.showTimeChooser(configureMyCourseExerciseActivity, string, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str) {
                GroupAdapter<GroupieViewHolder> itemAdapter = configureMyCourseExerciseActivity.adapter;
                // The random UUID is stored as the row's courseId and is the only key the edit and
                // remove callbacks use to find their row again, because adapter positions shift
                // after removals.
                String uuid = UUID.randomUUID().toString();
                MyCourseTime myCourseTime = new MyCourseTime(uuid, str);
                // Edit callback for this row: it opens the time dialog again and writes the new
                // time into the matching row.
                Function1<MyCourseTime, Unit> function1 = new Function1<MyCourseTime, Unit>() {
                    @Override
                    public Unit invoke(MyCourseTime myCourseTime2) {
                        invokeTyped(myCourseTime2);
                        return Unit.INSTANCE;
                    }

                    public final void invokeTyped(MyCourseTime myCourseTime2) {
                        Activity activity = configureMyCourseExerciseActivity;
                        String string2 = activity.getString(R.string.execution_time);
                        DialogUtilsKt.showTimeChooser(activity, string2, new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String time) {
                                // Scans every row rather than stopping early. Ids are random
                                // UUIDs, so in practice at most one row matches and is redrawn
                                // through notifyItemChanged.
                                int count = configureMyCourseExerciseActivity.adapter.getItemCount();
                                for (int i = 0; i < count; i++) {
                                    MyCourseTimeItem myCourseTimeItem = (MyCourseTimeItem) configureMyCourseExerciseActivity.adapter.getItem(i);
                                    if (Intrinsics.areEqual(myCourseTimeItem.getMyCourseTime().getCourseId(), myCourseTime2.getCourseId())) {
                                        myCourseTimeItem.getMyCourseTime().setTime(time);
                                        configureMyCourseExerciseActivity.adapter.notifyItemChanged(i);
                                    }
                                }
                                configureMyCourseExerciseActivity.updateDoneButton();
                                return Unit.INSTANCE;
                            }
                        });
                    }
                };
                // createTimeItem receives the edit callback and then the remove callback for this
                // row.
                itemAdapter.add(ListMappersKt.createTimeItem(configureMyCourseExerciseActivity, myCourseTime, function1, new Function1<MyCourseTime, Unit>() {
                    @Override
                    public Unit invoke(MyCourseTime myCourseTime2) {
                        invokeTyped(myCourseTime2);
                        return Unit.INSTANCE;
                    }

                    public final void invokeTyped(MyCourseTime myCourseTime2) {
                        int count = configureMyCourseExerciseActivity.adapter.getItemCount();
                        int i = -1;
                        // Keeps the last matching position. If none matches, i stays -1 and
                        // nothing is removed, though the Done state is still recomputed.
                        for (int i2 = 0; i2 < count; i2++) {
                            if (Intrinsics.areEqual(((MyCourseTimeItem) configureMyCourseExerciseActivity.adapter.getItem(i2)).getMyCourseTime().getCourseId(), myCourseTime2.getCourseId())) {
                                i = i2;
                            }
                        }
                        if (i != -1) {
                            configureMyCourseExerciseActivity.adapter.removeGroupAtAdapterPosition(i);
                        }
                        configureMyCourseExerciseActivity.updateDoneButton();
                    }
                }));
                // Adding a row may satisfy the last missing condition; for example, weeks and days
                // set with zero times enables Done once the first time is added.
                configureMyCourseExerciseActivity.updateDoneButton();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Reached only when updateDoneButton has enabled Done, so both text views hold parsed values
     * rather than placeholders.
     */
    private static final void onDoneClick(ConfigureMyCourseExerciseActivity configureMyCourseExerciseActivity, View view) {
        // Times are collected in adapter order, which is the order the rows were added, minus
        // removed ones.
        ArrayList<String> arrayList = new ArrayList<>();
        int count = configureMyCourseExerciseActivity.adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            arrayList.add(((MyCourseTimeItem) configureMyCourseExerciseActivity.adapter.getItem(i)).getMyCourseTime().getTime());
        }
        MyCourseExerciseViewModel viewModel = configureMyCourseExerciseActivity.getViewModel();
        MyCourseResponse myCourse = configureMyCourseExerciseActivity.getChatService().getMyCourse();
        // Throws when getChatService() has no loaded course, because its id is needed for the save
        // call.
        Intrinsics.checkNotNull(myCourse);
        // Weeks come from the number ExerciseParser extracts from the plural text, and days come
        // from parsing the days text. The fixed four-integer list is sent unchanged. This only
        // starts the save; the result returns through observeViewModel.
        viewModel.saveExerciseConfig(myCourse.getId(), configureMyCourseExerciseActivity.exerciseId, new MyCourseExerciseConfig(Integer.parseInt(ExerciseParser.extractNumber(((TextView) configureMyCourseExerciseActivity.findViewCached(ViewIds.tvExerciseWeeksCount)).getText())), ExerciseParser.parseWeekDays(((TextView) configureMyCourseExerciseActivity.findViewCached(ViewIds.tvExerciseDays)).getText()), arrayList, CollectionsKt.listOf(new Integer[]{20, 10, 20, 10})));
    }

    /**
     * Called only from the success callback. It rebuilds the same config as onDoneClick from the
     * current views, so edits made while the request was running are included.
     */
    private final void saveExercise() {
        ArrayList<String> arrayList = new ArrayList<>();
        int count = this.adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            arrayList.add(((MyCourseTimeItem) this.adapter.getItem(i)).getMyCourseTime().getTime());
        }
        // Every quiz with this exerciseId is marked checked and given a new config object; quizzes
        // with other ids are left unchanged.
        for (MyCourseExercise myCourseExercise : getChatService().getQuizzes()) {
            if (myCourseExercise.getExerciseId() == this.exerciseId) {
                myCourseExercise.setChecked(true);
                myCourseExercise.setConfig(new MyCourseExerciseConfig(Integer.parseInt(ExerciseParser.extractNumber(((TextView) findViewCached(ViewIds.tvExerciseWeeksCount)).getText())), ExerciseParser.parseWeekDays(((TextView) findViewCached(ViewIds.tvExerciseDays)).getText()), arrayList, CollectionsKt.listOf(new Integer[]{20, 10, 20, 10})));
            }
        }
        // Runs even when no quiz matched, so the screen always closes after a successful save.
        finish();
    }

    /**
     * Compares trimmed texts with the placeholder strings. Any other text, including a prefilled
     * value, counts as set.
     */
    private final void updateDoneButton() {
        // Any one of three checks disables Done: weeks still shows choose_weeks_count, days still
        // shows choose_week_days, or the adapter has no rows.
        if (Intrinsics.areEqual(StringsKt.trim(((TextView) findViewCached(ViewIds.tvExerciseWeeksCount)).getText()), getString(R.string.choose_weeks_count)) || Intrinsics.areEqual(StringsKt.trim(((TextView) findViewCached(ViewIds.tvExerciseDays)).getText()), getString(R.string.choose_week_days)) || this.adapter.getItemCount() <= 0) {
            Button button = (Button) findViewCached(ViewIds.btnDone);
            ViewUtils.disable(button);
            return;
        }
        Button button2 = (Button) findViewCached(ViewIds.btnDone);
        ViewUtils.enable(button2);
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById. Only non-null results are
     * stored, so a missing view is searched again on every call.
     */
    public View findViewCached(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(i));
        if (view2 == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
            return view;
        }
        return view2;
    }

    /**
     * setContentView runs before every findViewCached user, and the view model is observed before
     * any save can start.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_configure_my_course_exercise);
        setupCloseButton();
        observeViewModel();
        setupRecycler();
        setupListeners();
        // With no extra, 0 is used, and only a quiz whose exerciseId is 0 would be prefilled.
        this.exerciseId = getIntent().getIntExtra("exercise_id", 0);
        // Only a quiz with matching id and a non-null config is prefilled. A quiz without config
        // leaves the layout texts as they are, and Done stays disabled until the user fills them.
        for (MyCourseExercise myCourseExercise : getChatService().getQuizzes()) {
            if (myCourseExercise.getExerciseId() == this.exerciseId && myCourseExercise.getConfig() != null) {
                TextView textView = (TextView) findViewCached(ViewIds.tvExerciseWeeksCount);
                Resources resources = getResources();
                MyCourseExerciseConfig config = myCourseExercise.getConfig();
                Intrinsics.checkNotNull(config);
                int weeksCount = config.getWeeksCount();
                Object[] objArr = new Object[1];
                MyCourseExerciseConfig config2 = myCourseExercise.getConfig();
                Intrinsics.checkNotNull(config2);
                objArr[0] = Integer.valueOf(config2.getWeeksCount());
                textView.setText(resources.getQuantityString(R.plurals.plurals_week, weeksCount, objArr));
                TextView textView2 = (TextView) findViewCached(ViewIds.tvExerciseDays);
                MyCourseExerciseConfig config3 = myCourseExercise.getConfig();
                Intrinsics.checkNotNull(config3);
                // Days are joined with single spaces and no prefix or suffix, each day number
                // mapped to its weekday name. A limit of -1 means no truncation, so "..." never
                // appears.
                textView2.setText(CollectionsKt.joinToString(config3.getDaysOfWeek(), " ", "", "", -1, "...", new Function1<Integer, CharSequence>() {
                    @Override
                    public CharSequence invoke(Integer day) {
                        return WeekdayKt.getWeekdayName(day.intValue());
                    }
                }));
                MyCourseExerciseConfig config4 = myCourseExercise.getConfig();
                Intrinsics.checkNotNull(config4);
                // Each saved time gets a fresh UUID, so ids from an earlier session are never
                // reused. The edit and remove callbacks below behave the same as those made in
                // onTimeClick.
                for (String str : config4.getTimes()) {
                    GroupAdapter<GroupieViewHolder> itemAdapter = this.adapter;
                    String uuid = UUID.randomUUID().toString();
                    itemAdapter.add(ListMappersKt.createTimeItem(this, new MyCourseTime(uuid, str), new Function1<MyCourseTime, Unit>() {
                        @Override
                        public Unit invoke(MyCourseTime myCourseTime) {
                            invokeTyped(myCourseTime);
                            return Unit.INSTANCE;
                        }

                        public final void invokeTyped(MyCourseTime myCourseTime2) {
                            Activity activity = ConfigureMyCourseExerciseActivity.this;
                            String string = activity.getString(R.string.execution_time);
                            DialogUtilsKt.showTimeChooser(activity, string, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String str2) {
                                    int count = ConfigureMyCourseExerciseActivity.this.adapter.getItemCount();
                                    for (int i = 0; i < count; i++) {
                                        MyCourseTimeItem myCourseTimeItem = (MyCourseTimeItem) ConfigureMyCourseExerciseActivity.this.adapter.getItem(i);
                                        if (Intrinsics.areEqual(myCourseTimeItem.getMyCourseTime().getCourseId(), myCourseTime2.getCourseId())) {
                                            myCourseTimeItem.getMyCourseTime().setTime(str2);
                                            ConfigureMyCourseExerciseActivity.this.adapter.notifyItemChanged(i);
                                        }
                                    }
                                    ConfigureMyCourseExerciseActivity.this.updateDoneButton();
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }, new Function1<MyCourseTime, Unit>() {
                        @Override
                        public Unit invoke(MyCourseTime myCourseTime) {
                            invokeTyped(myCourseTime);
                            return Unit.INSTANCE;
                        }

                        // Finds the row's current position by its id before removing it, since
                        // earlier removals may have shifted it.
                        public final void invokeTyped(MyCourseTime myCourseTime2) {
                            int count = ConfigureMyCourseExerciseActivity.this.adapter.getItemCount();
                            int i = -1;
                            for (int i2 = 0; i2 < count; i2++) {
                                if (Intrinsics.areEqual(((MyCourseTimeItem) ConfigureMyCourseExerciseActivity.this.adapter.getItem(i2)).getMyCourseTime().getCourseId(), myCourseTime2.getCourseId())) {
                                    i = i2;
                                }
                            }
                            if (i != -1) {
                                ConfigureMyCourseExerciseActivity.this.adapter.removeGroupAtAdapterPosition(i);
                            }
                            ConfigureMyCourseExerciseActivity.this.updateDoneButton();
                        }
                    }));
                }
            }
        }
        // Runs after prefilling, so a fully saved config opens with Done enabled. The Done
        // listener is attached last.
        updateDoneButton();
        ((Button) findViewCached(ViewIds.btnDone)).setOnClickListener(view -> onDoneClick(this, view));
    }

    // Builds the owner the view model is scoped to
    public static final class ViewModelFactory extends Lambda<org.koin.androidx.viewmodel.ViewModelOwner> implements Function0<org.koin.androidx.viewmodel.ViewModelOwner> {
        final ComponentCallbacks componentCallbacks;

        /**
         * Receives the activity, which must be a ViewModelStoreOwner because invoke casts it to
         * one.
         */
        public ViewModelFactory(ComponentCallbacks componentCallbacks) {
            super(0);
            this.componentCallbacks = componentCallbacks;
        }

        @Override
        public final org.koin.androidx.viewmodel.ViewModelOwner invoke() {
            org.koin.androidx.viewmodel.ViewModelOwner.Companion companion = org.koin.androidx.viewmodel.ViewModelOwner.Companion;
            ComponentCallbacks callbacks = this.componentCallbacks;
            // Passes the activity as its own saved-state owner when it implements
            // SavedStateRegistryOwner, otherwise null.
            return companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
        }
    }

    // Resolves the view model lazily
    public static final class ViewModelProvider extends Lambda implements Function0 {
        /**
         * These four values are captured at construction and forwarded unchanged on every invoke
         * call.
         */
        final ComponentCallbacks componentCallbacks;
        final org.koin.core.qualifier.Qualifier qualifier;
        final Function0 owner;
        final Function0 parameters;

        public ViewModelProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 owner, Function0 parameters) {
            super(0);
            this.componentCallbacks = componentCallbacks;
            this.qualifier = qualifier;
            this.owner = owner;
            this.parameters = parameters;
        }

        @Override
        public final ViewModel invoke() {
            ComponentCallbacks callbacks = this.componentCallbacks;
            org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
            Function0 owner = this.owner;
            Function0 parameters = this.parameters;
            // Koin's getViewModel receives the requested class as a Kotlin class and the owner
            // supplier, which decides the store the view model is kept in.
            return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(MyCourseExerciseViewModel.class), owner, parameters);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
