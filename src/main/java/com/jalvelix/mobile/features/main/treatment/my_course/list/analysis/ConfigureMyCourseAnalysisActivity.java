/*
 * Lets the user set a week and weekdays for one analysis from the chat service's lesson list,
 * sends that choice through the view model, and on success copies it into the local analysis and
 * closes. onCreate wires the close button, the save observer and both pickers, then fills the
 * labels from the intent's analysis and sets the Done handler. The week and day labels hold the
 * screen's state: the pickers write formatted text into them, refreshDoneButton compares them with
 * the prompt strings, and onDoneClicked and saveAnalysisAndFinish both parse them back. The local
 * analysis changes only after the network save reports success.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.analysis;

import analysis.ConfigureMyCourseAnalysisViewModel;
import analysis.CourseAnalysis;
import analysis.CourseAnalysisConfig;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.DialogUtilsKt;
import app.util.PluralFormatsKt;
import helpers.ExerciseParser;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Screen for choosing the week and weekdays of one course analysis. The analysis is picked by the
 * "analysis_id" intent extra, and the choice is sent through ConfigureMyCourseAnalysisViewModel.
 */
public final class ConfigureMyCourseAnalysisActivity extends InjectedActivity {
    /**
     * Views found by findCachedView, keyed by id; only non-null results are stored, so an id
     * missing from the layout is searched again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Resolved through Koin on first getValue; mode NONE adds no locking, so the first access must
     * come from one thread, here the UI thread in onCreate.
     */
    private final Lazy<ConfigureMyCourseAnalysisViewModel> viewModel;
    /**
     * Set from the intent in loadAnalysisFromIntent and used to find the analysis both when
     * sending and when saving locally; 0 when the extra is absent.
     */
    private int analysisId;

    static {
        new Companion(null);
    }

    public ConfigureMyCourseAnalysisActivity() {
        super();
        // View model owner built from this activity's store and saved state registry
        Function0<ViewModelOwner> ownerProducer = new Function0<ViewModelOwner>() {
            @Override
            public ViewModelOwner invoke() {
                ComponentCallbacks callbacks = ConfigureMyCourseAnalysisActivity.this;
                // The saved-state registry is passed only when the activity implements
                // SavedStateRegistryOwner, otherwise null.
                return ViewModelOwner.Companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
            }
        };
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ConfigureMyCourseAnalysisViewModel>() {
            @Override
            public ConfigureMyCourseAnalysisViewModel invoke() {
                return (ConfigureMyCourseAnalysisViewModel) org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(ConfigureMyCourseAnalysisActivity.this, null, Reflection.getOrCreateKotlinClass(ConfigureMyCourseAnalysisViewModel.class), ownerProducer, null);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every later step looks up its views through
        // findCachedView.
        this.setContentView(R.layout.activity_configure_my_course_analysis);
        this.setupCloseButton();
        this.observeSaveState();
        this.setupWeekPicker();
        this.setupDayPicker();
        // Runs last so the labels it fills and the Done state it refreshes override the layout's
        // initial text after the pickers are wired.
        this.loadAnalysisFromIntent();
    }

    /**
     * Returns null when the id is not in the inflated layout; callers cast and use the result
     * directly, so each id they pass must exist in the layout.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            if(view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    private final ConfigureMyCourseAnalysisViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private final void loadAnalysisFromIntent() {
        this.analysisId = this.getIntent().getIntExtra("analysis_id", 0);
        // Every lesson whose id matches and that has a config prefills both labels; lessons
        // without a config leave the layout's text in place.
        for(CourseAnalysis analysis : this.getChatService().getLessons()) {
            if(analysis.getId() == this.analysisId && analysis.getConfig() != null) {
                TextView tvAnalysisWeek = (TextView)this.findCachedView(ViewIds.tvAnalysisWeek);
                CourseAnalysisConfig config = analysis.getConfig();
                Intrinsics.checkNotNull(config);
                // The label is the week number, a space, then a fixed word. saveAnalysisAndFinish
                // and onDoneClicked read the number back with ExerciseParser.extractNumber, so this
                // format must stay in step with that parser. For example, week 3 gives "3 "
                // followed by the word.
                tvAnalysisWeek.setText(config.getWeekNumber() + " " + "\u043d\u0435\u0434\u0435\u043b\u044f");
                TextView tvAnalysisDay = (TextView)this.findCachedView(ViewIds.tvAnalysisDay);
                config = analysis.getConfig();
                Intrinsics.checkNotNull(config);
                // The days are joined with single spaces and each is mapped to a name by
                // WeekNumberFormatter. The mask 30 marks prefix, postfix, limit and truncated as
                // defaulted, so only the separator and the transform are passed.
                // ExerciseParser.parseWeekDays must accept this output.
                String days = CollectionsKt.joinToString(config.getDayOfWeek(), " ", "", "", -1, "...", WeekNumberFormatter.INSTANCE);
                tvAnalysisDay.setText(days);
                this.refreshDoneButton();
            }
        }

        ((Button)this.findCachedView(ViewIds.btnDone)).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                ConfigureMyCourseAnalysisActivity.onDoneClicked(ConfigureMyCourseAnalysisActivity.this, view);
            }
        });
    }

    private void observeSaveState() {
        // Registers three callbacks: a loading flag, a thrown error, and the save result.
        this.getViewModel().observe(this, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isLoading) {
                // True while the save request runs, so the host activity's show and dismiss
                // bracket the request.
                if(isLoading) {
                    ConfigureMyCourseAnalysisActivity.this.getHostActivity().show();
                } else {
                    ConfigureMyCourseAnalysisActivity.this.getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "it");
                Activity activity = ConfigureMyCourseAnalysisActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, message, 0, 2, null);
                return Unit.INSTANCE;
            }
        }, new Function1<Result<String, String>, Unit>() {
            @Override
            public Unit invoke(Result<String, String> result) {
                Intrinsics.checkNotNullParameter(result, "it");
                // Success sets the session repository's course-changed flag and then applies the
                // same choice locally; an Error shows its message and leaves the screen open for
                // another try.
                if(result instanceof Result.Success) {
                    ConfigureMyCourseAnalysisActivity.this.getSessionRepository().setCourseChanged(true);
                    ConfigureMyCourseAnalysisActivity.this.saveAnalysisAndFinish();
                } else if(result instanceof Result.Error) {
                    ToastUtils.showToast$default(ConfigureMyCourseAnalysisActivity.this, (String)((Result.Error)result).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Enables Done only when both trimmed labels differ from their prompt strings; for example a
     * week label still equal to the select-week prompt keeps Done disabled. This keeps the number
     * parsing in onDoneClicked from seeing a prompt.
     */
    private final void refreshDoneButton() {
        CharSequence weekText = ((TextView)this.findCachedView(ViewIds.tvAnalysisWeek)).getText();
        Intrinsics.checkNotNullExpressionValue(weekText, "tvAnalysisWeek.text");
        if(!Intrinsics.areEqual(StringsKt.trim(weekText), this.getString(R.string.select_week))) {
            CharSequence dayText = ((TextView)this.findCachedView(ViewIds.tvAnalysisDay)).getText();
            Intrinsics.checkNotNullExpressionValue(dayText, "tvAnalysisDay.text");
            if(!Intrinsics.areEqual(StringsKt.trim(dayText), this.getString(R.string.select_day))) {
                Button btnDone = (Button)this.findCachedView(ViewIds.btnDone);
                Intrinsics.checkNotNullExpressionValue(btnDone, "btnDone");
                ViewUtils.enable(btnDone);
                return;
            }
        }

        Button btnDone = (Button)this.findCachedView(ViewIds.btnDone);
        Intrinsics.checkNotNullExpressionValue(btnDone, "btnDone");
        ViewUtils.disable(btnDone);
    }

    /**
     * Marks each lesson with the matching id as checked and replaces its config with the values
     * parsed from the labels, then closes even if no lesson matched.
     */
    private final void saveAnalysisAndFinish() {
        for(CourseAnalysis analysis : this.getChatService().getLessons()) {
            if(analysis.getId() == this.analysisId) {
                analysis.setChecked(true);
                CharSequence weekText = ((TextView)this.findCachedView(ViewIds.tvAnalysisWeek)).getText();
                Intrinsics.checkNotNullExpressionValue(weekText, "tvAnalysisWeek.text");
                // Parsed the same way as in onDoneClicked, so the stored config matches the one
                // that was sent.
                int week = Integer.parseInt(ExerciseParser.extractNumber(weekText));
                CharSequence dayText = ((TextView)this.findCachedView(ViewIds.tvAnalysisDay)).getText();
                Intrinsics.checkNotNullExpressionValue(dayText, "tvAnalysisDay.text");
                List<Integer> days = ExerciseParser.parseWeekDays(dayText);
                analysis.setConfig(new CourseAnalysisConfig(week, days));
            }
        }

        this.finish();
    }

    private final void setupCloseButton() {
        ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                ConfigureMyCourseAnalysisActivity.onCloseClicked(ConfigureMyCourseAnalysisActivity.this, view);
            }
        });
    }

    private final void setupDayPicker() {
        ((TextView)this.findCachedView(ViewIds.tvAnalysisDay)).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                ConfigureMyCourseAnalysisActivity.onDayClicked(ConfigureMyCourseAnalysisActivity.this, view);
            }
        });
    }

    private final void setupWeekPicker() {
        ((TextView)this.findCachedView(ViewIds.tvAnalysisWeek)).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                ConfigureMyCourseAnalysisActivity.onWeekClicked(ConfigureMyCourseAnalysisActivity.this, view);
            }
        });
    }

    /**
     * Closes without sending or saving anything.
     */
    private static final void onCloseClicked(ConfigureMyCourseAnalysisActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private static final void onDayClicked(ConfigureMyCourseAnalysisActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DialogUtilsKt.showWeekDaysChooser(activity, true, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String days) {
                Intrinsics.checkNotNullParameter(days, "it");
                TextView tvAnalysisDay = (TextView)activity.findCachedView(ViewIds.tvAnalysisDay);
                // A blank reply puts the select-day prompt back, which makes refreshDoneButton
                // disable Done again.
                tvAnalysisDay.setText(StringsKt.isBlank(StringsKt.trim((CharSequence)days).toString()) ? activity.getString(R.string.select_day) : days);
                activity.refreshDoneButton();
                return Unit.INSTANCE;
            }
        });
    }

    private static final void onWeekClicked(ConfigureMyCourseAnalysisActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String title = activity.getString(R.string.choose_week);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.choose_week)");
        MyCourseResponse response = activity.getChatService().getMyCourse();
        // Whole weeks in the course by integer division, for example 30 days gives 4 and 63 gives
        // 9; with no course response the chooser offers 9.
        int weeks = response != null ? response.getDaysDuration() / 7 : 9;

        DialogUtilsKt.showNumberWeekChooser(activity, title, PluralFormatsKt.rangeOfNumberStrings(activity, weeks), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String week) {
                Intrinsics.checkNotNullParameter(week, "it");
                TextView tvAnalysisWeek = (TextView)activity.findCachedView(ViewIds.tvAnalysisWeek);
                // Same text format as the prefill in loadAnalysisFromIntent, so
                // ExerciseParser.extractNumber reads both the same way.
                tvAnalysisWeek.setText(week + " " + "\u043d\u0435\u0434\u0435\u043b\u044f");
                activity.refreshDoneButton();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Requires a loaded course response; without one a connection message is shown and nothing is sent. The local
     * copy changes only when the save result arrives in observeSaveState.
     */
    private static final void onDoneClicked(ConfigureMyCourseAnalysisActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ConfigureMyCourseAnalysisViewModel viewModel = activity.getViewModel();
        MyCourseResponse response = activity.getChatService().getMyCourse();
        if(response == null) {
            ToastUtils.showToast$default(activity, activity.getString(R.string.error_check_inet_connection), 0, 2, null);
            return;
        }
        int courseId = response.getId();
        int analysisId = activity.analysisId;
        CharSequence weekText = ((TextView)activity.findCachedView(ViewIds.tvAnalysisWeek)).getText();
        Intrinsics.checkNotNullExpressionValue(weekText, "tvAnalysisWeek.text");
        // Relies on refreshDoneButton having enabled Done only after a week was chosen, so the
        // label holds a number here.
        int week = Integer.parseInt(ExerciseParser.extractNumber(weekText));
        CharSequence dayText = ((TextView)activity.findCachedView(ViewIds.tvAnalysisDay)).getText();
        Intrinsics.checkNotNullExpressionValue(dayText, "tvAnalysisDay.text");
        List<Integer> days = ExerciseParser.parseWeekDays(dayText);
        // The course id comes from the loaded response and the analysis id from the intent; the
        // result comes back through the third callback in observeSaveState.
        viewModel.addOrEditMyCourseAnalysis(courseId, analysisId, new CourseAnalysisConfig(week, days));
    }
}
