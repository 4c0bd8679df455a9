/*
 * Shows one week of treatment tasks: a day strip on top and, below it, the task list for the
 * selected day, backed by a shared view model. Each refresh rebuilds the week from the calendar
 * saved in the activity's preference store and asks the view model for that week's task dates. It
 * then loads the tasks of the selected day. The view model's results come back through observers
 * registered in observeState, which mark days that have records, fill the task list and switch the
 * loading, empty and course cards. The fields week and selectedIndex are shared by all these
 * paths; every reset dialog reads them when the user confirms, not when the list was built.
 */
package app.treatment;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import com.xwray.groupie.GroupAdapter;

import app.base.InjectedActivity;
import app.base.Result.Error;
import app.base.Result.Success;

import app.diary.WeekCalendarDay;
import app.diary.WeekCalendarDayKt;

import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask;
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import app.util2.CalendarUtils;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import app.attrs.ViewIds;

public final class TreatmentFragment extends Fragment {
	/**
	 * Per-view cache of views found by id, filled on demand by findCachedView and emptied in
	 * onDestroyView.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	/**
	 * Resolved through Koin on first use by getViewModel and then reused for the fragment's
	 * lifetime.
	 */
	private final Lazy viewModel;
	/**
	 * Position of the checked day inside week; it must stay a valid index into the current week
	 * list, because several methods call get(selectedIndex) on it.
	 */
	private int selectedIndex;

	/**
	 * Rebuilt from scratch by loadWeek and setupWeekDays; reading it before either has run throws
	 * the Kotlin uninitialized-property exception.
	 */
	private List<WeekCalendarDay> week;
	private final GroupAdapter<GroupieViewHolder> weekAdapter;
	private final GroupAdapter<GroupieViewHolder> tasksAdapter;

	public TreatmentFragment() {
		super();
		// LazyThreadSafetyMode.NONE means the first resolution takes no lock, so getViewModel
		// should not be called for the first time from two threads at once.
		viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
			ComponentCallbacks componentCallbacks = this;
			return ComponentCallbackExtKt.getViewModel(componentCallbacks, null, Reflection.getOrCreateKotlinClass(TreatmentViewModel.class), () -> {
				ComponentCallbacks componentCallbacks2 = TreatmentFragment.this;
				// Uses the fragment as the ViewModel store owner, and as the saved-state owner
				// when it implements SavedStateRegistryOwner, so the view model is scoped to this
				// fragment.
				return ViewModelOwner.Companion.from((ViewModelStoreOwner) componentCallbacks2, (componentCallbacks2 instanceof SavedStateRegistryOwner) ? (SavedStateRegistryOwner) componentCallbacks2 : null);
			}, null);
		});
		weekAdapter = new GroupAdapter<>();
		this.tasksAdapter = new GroupAdapter<>();
	}

	private final TreatmentViewModel getViewModel() {
		return (TreatmentViewModel) viewModel.getValue();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// Setting shouldReload before onResume runs makes the first onResume after a new view
		// always call refresh.
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		((InjectedActivity) requireActivity()).getSessionRepository().setShouldReload(true);
		// Observers are registered before any request is made, so results from the list setup
		// calls and from getAnalysisTypes are not missed.
		setupClickListeners();
		observeState();
		setupCalendarList();
		setupTasksList();
		getViewModel().getAnalysisTypes();
	}

	/**
	 * Order matters: loadWeek sets week and selectedIndex, and reselectDay then indexes into them.
	 */
	private final void refresh() {
		loadWeek();
		reselectDay();
	}

	private final void loadWeek() {
		Calendar calendar = ((InjectedActivity) requireActivity()).getPreferenceStore().getCalendar();
		Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
		// The checked position is taken from the stored date, so the day saved by loadCradDay is
		// restored after navigation.
		selectedIndex = CalendarUtils.weekdayIndexMondayFirst(calendar);
		// The Iterable from datesInRange is turned into a list of day items, and only the item at
		// selectedIndex is created as selected.
		Iterable mapToCalendarDay = CalendarUtils.datesInRange(CalendarUtils.getWeekBounds(calendar));
		// collectionSizeOrDefault presizes the list from the Iterable's size when it is a
		// Collection, otherwise with 10.
		List<WeekCalendarDay> calendarDayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mapToCalendarDay, 10));
		Iterator it = mapToCalendarDay.iterator();
		while (it.hasNext()) {
			calendarDayList.add(CalendarUtils.toCalendarDaySelected((Calendar) it.next(), selectedIndex, false));
		}
		week = calendarDayList;
		TreatmentViewModel viewModel2 = getViewModel();
		List calendarDayList2 = week;
		List list = null;
		if (calendarDayList2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
			calendarDayList2 = null;
		}
		// The request range is the ISO form of the first and last day of the built week, so its
		// bounds come from whatever dates getWeekBounds returned.
		String formatIso = WeekCalendarDayKt.getFormatIso((WeekCalendarDay) CollectionsKt.first(calendarDayList2));
		List calendarDayList3 = week;
		if (calendarDayList3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
			calendarDayList3 = null;
		}
		viewModel2.getTasksDatesByRange(formatIso, WeekCalendarDayKt.getFormatIso((WeekCalendarDay) CollectionsKt.last(calendarDayList3)));
		// Clearing before update replaces the whole strip, so items from an earlier week never
		// remain.
		weekAdapter.clear();
		GroupAdapter<GroupieViewHolder> itemAdapter = weekAdapter;
		FragmentActivity requireActivity = requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		List calendarDayList4 = week;
		if (calendarDayList4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
		} else {
			list = calendarDayList4;
		}
		// Each day item calls back with the day and its position; that position becomes the new
		// selectedIndex in onDaySelected.
		itemAdapter.update(ListMappersKt.weekDayItems(requireActivity, list, (weekCalendarDay, num) -> {
			Intrinsics.checkNotNullParameter(weekCalendarDay, "day");
			onDaySelected(weekCalendarDay, num);
			return Unit.INSTANCE;
		}));
	}

	/**
	 * Starts loading one day's tasks. It clears the old list, hides the empty card, and sets the
	 * header to the today string for the current day or to a prefixed date otherwise. It then
	 * saves that date as the stored calendar, so later week rebuilds and the task builder use this
	 * day. The actual tasks arrive later through the Result observer.
	 */
	private final void loadCradDay(WeekCalendarDay weekCalendarDay) {
		tasksAdapter.clear();
		CardView cardView = (CardView) findCachedView(ViewIds.cvCourseEmptyView);
		Intrinsics.checkNotNullExpressionValue(cardView, "cvCourseEmptyView");
		ViewUtils.hide(cardView);
		// The display form is parsed back with parseDotDate to get the calendar that is saved.
		String formatDisplay = WeekCalendarDayKt.getFormatDisplay(weekCalendarDay);
		((TextView) findCachedView(ViewIds.tvTodayTasksLabel)).setText(WeekCalendarDayKt.isToday(weekCalendarDay) ? requireActivity().getString(com.jalvelix.mobile.R.string.today_tasks) : "\u0417\u0430\u0434\u0430\u043d\u0438\u044f \u043d\u0430 " + formatDisplay);
		((InjectedActivity) requireActivity()).getPreferenceStore().setCalendar(CalendarUtils.parseDotDate(formatDisplay));
		getViewModel().getSelectedCourseAndTasks(weekCalendarDay);
	}

	/**
	 * Seven grid columns lay the week strip out in a single row when it holds seven days.
	 */
	private final void setupCalendarList() {
		((RecyclerView) findCachedView(ViewIds.rvWeekDays)).setLayoutManager(new GridLayoutManager(requireContext(), 7));
		((RecyclerView) findCachedView(ViewIds.rvWeekDays)).setAdapter(weekAdapter);
	}

	private final void setupTasksList() {
		((RecyclerView) findCachedView(ViewIds.rvTodayTasks)).setAdapter(tasksAdapter);
	}

	/**
	 * Wires the view model's LiveData to the views with the view lifecycle owner, so callbacks
	 * stop once the view is destroyed.
	 */
	private final void observeState() {
		// true shows the progress bar in place of the task list, and false reverses it.
		getViewModel().observe(getViewLifecycleOwner(), bool -> {
			if (bool) {
				showLoading();
			} else {
				showTasks();
			}
			return Unit.INSTANCE;
		}, str -> {
			// The message in str is not shown; every failure on this channel shows the same
			// connection-error toast.
			Intrinsics.checkNotNullParameter(str, "it");
			ToastUtils.showToast$default(requireActivity(), getString(com.jalvelix.mobile.R.string.error_check_inet_connection), 0, 2, null);
			return Unit.INSTANCE;
		}, result -> {
			// A Success carries the task list for the selected day; an Error carries a String
			// shown as a toast.
			Intrinsics.checkNotNullParameter(result, "it");
			if (result instanceof Success) {
				showTodayTasks((List) ((Success) result).getData());
			} else if (result instanceof Error) {
				ToastUtils.showToast$default(requireActivity(), (String) ((Error) result).getError(), 0, 2, null);
			}
			return Unit.INSTANCE;
		});
		// Task dates for the week come back here and are used to flag days that have records.
		getViewModel().getTasksDates().observe(getViewLifecycleOwner(), result -> {
			if (result instanceof Success) {
				List<String> list = (List) ((Success) result).getData();
				setupWeekDays(list);
			} else if (result instanceof Error) {
				ToastUtils.showToast$default(requireActivity(), (String) ((Error) result).getError(), 0, 2, null);
			}
		});
		// A course Success only hides the empty card; an Error hides the count, label and course
		// promo card and shows the empty card.
		getViewModel().getCourseResult().observe(getViewLifecycleOwner(), result -> {
			if (result instanceof Success) {
				CardView cardView = (CardView) findCachedView(ViewIds.cvCourseEmptyView);
				Intrinsics.checkNotNullExpressionValue(cardView, "cvCourseEmptyView");
				ViewUtils.hide(cardView);
			} else if (result instanceof Error) {
				TextView textView = (TextView) findCachedView(ViewIds.tvTodayTasksCount);
				Intrinsics.checkNotNullExpressionValue(textView, "tvTodayTasksCount");
				ViewUtils.hide(textView);
				TextView textView2 = (TextView) findCachedView(ViewIds.tvTodayTasksLabel);
				Intrinsics.checkNotNullExpressionValue(textView2, "tvTodayTasksLabel");
				ViewUtils.hide(textView2);
				CardView cardView2 = (CardView) findCachedView(ViewIds.cvTryBestCourses);
				Intrinsics.checkNotNullExpressionValue(cardView2, "cvTryBestCourses");
				ViewUtils.hide(cardView2);
				CardView cardView3 = (CardView) findCachedView(ViewIds.cvCourseEmptyView);
				Intrinsics.checkNotNullExpressionValue(cardView3, "cvCourseEmptyView");
				ViewUtils.show(cardView3);
			}
		});
	}

	/**
	 * showLoading and showTasks toggle the same two views in opposite directions.
	 */
	private final void showLoading() {
		RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvTodayTasks);
		Intrinsics.checkNotNullExpressionValue(recyclerView, "rvTodayTasks");
		ViewUtils.hide(recyclerView);
		ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.pbLoading);
		Intrinsics.checkNotNullExpressionValue(progressBar, "pbLoading");
		ViewUtils.show(progressBar);
	}

	private final void showTasks() {
		RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvTodayTasks);
		Intrinsics.checkNotNullExpressionValue(recyclerView, "rvTodayTasks");
		ViewUtils.show(recyclerView);
		ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.pbLoading);
		Intrinsics.checkNotNullExpressionValue(progressBar, "pbLoading");
		ViewUtils.hide(progressBar);
	}

	/**
	 * Unchecks the day at the old selectedIndex and redraws just that item, so it must run before
	 * selectedIndex changes.
	 */
	private final void deselectCurrentDay() {
		List calendarDayList = week;
		if (calendarDayList == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
			calendarDayList = null;
		}
		((WeekCalendarDay) calendarDayList.get(selectedIndex)).setChecked(false);
		weekAdapter.notifyItemChanged(selectedIndex);
	}

	/**
	 * Order: uncheck the old day, load and store the new day, then check the new position and save
	 * it as selectedIndex.
	 */
	private final void onDaySelected(WeekCalendarDay weekCalendarDay, int i) {
		deselectCurrentDay();
		loadCradDay(weekCalendarDay);
		selectDayAt(i);
	}

	/**
	 * Checks the day at position i, redraws that single item and records i as the selected
	 * position.
	 */
	private final void selectDayAt(int i) {
		List calendarDayList = week;
		if (calendarDayList == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
			calendarDayList = null;
		}
		((WeekCalendarDay) calendarDayList.get(i)).setChecked(true);
		weekAdapter.notifyItemChanged(i);
		selectedIndex = i;
	}

	/**
	 * Reloads the tasks of the day at selectedIndex, which loadWeek has just set from the stored
	 * date.
	 */
	private final void reselectDay() {
		List calendarDayList = week;
		if (calendarDayList == null) {
			Intrinsics.throwUninitializedPropertyAccessException("week");
			calendarDayList = null;
		}
		loadCradDay((WeekCalendarDay) calendarDayList.get(selectedIndex));
	}

	/**
	 * Rebuilds week the same way loadWeek does, then sets hasRecords on every day whose padded ISO
	 * date equals one of the returned strings. A date string with no matching day changes nothing,
	 * and a repeated string only sets the same flag again.
	 */
	private final void setupWeekDays(List<String> list) {
		// Any Throwable thrown while building or matching the week is caught and reported with a
		// single dates-processing toast, leaving the strip as it was.
		try {
			Calendar calendar = ((InjectedActivity) requireActivity()).getPreferenceStore().getCalendar();
			Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
			selectedIndex = CalendarUtils.weekdayIndexMondayFirst(calendar);
			Iterable mapToCalendarDay = CalendarUtils.datesInRange(CalendarUtils.getWeekBounds(calendar));
			List<WeekCalendarDay> calendarDayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mapToCalendarDay, 10));
			Iterator it = mapToCalendarDay.iterator();
			while (it.hasNext()) {
				calendarDayList.add(CalendarUtils.toCalendarDaySelected((Calendar) it.next(), selectedIndex, false));
			}
			// Replacing week here drops the checked state set by selectDayAt; the new list marks
			// only the day at the index taken from the stored date.
			week = calendarDayList;
			// Nested scan: each returned date is compared against every day of the week.
			Iterator<String> it2 = list.iterator();
			while (it2.hasNext()) {
				String str = it2.next();
				List calendarDayList2 = week;
				if (calendarDayList2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("week");
					calendarDayList2 = null;
				}
				int i2 = 0;
				Iterator it3 = calendarDayList2.iterator();
				while (true) {
					if (it3.hasNext()) {
						Object next = it3.next();
						int i3 = i2 + 1;
						// Guards the running index against int overflow; a negative index throws.
						if (i2 < 0) {
							CollectionsKt.throwIndexOverflow();
						}
						// The padded ISO format is used here, while the range request uses
						// getFormatIso.
						if (Intrinsics.areEqual(WeekCalendarDayKt.formatIsoPadded((WeekCalendarDay) next), str)) {
							List calendarDayList3 = week;
							if (calendarDayList3 == null) {
								Intrinsics.throwUninitializedPropertyAccessException("week");
								calendarDayList3 = null;
							}
							((WeekCalendarDay) calendarDayList3.get(i2)).setHasRecords(true);
						}
						i2 = i3;
					} else {
						break;
					}
				}
			}
			// The strip is rebuilt with the same click callback as in loadWeek, so the record
			// flags become visible.
			weekAdapter.clear();
			GroupAdapter<GroupieViewHolder> itemAdapter = weekAdapter;
			FragmentActivity requireActivity = requireActivity();
			Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
			List calendarDayList4 = week;
			if (calendarDayList4 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("week");
				calendarDayList4 = null;
			}
			itemAdapter.update(ListMappersKt.weekDayItems(requireActivity, calendarDayList4, (weekCalendarDay, num) -> {
				Intrinsics.checkNotNullParameter(weekCalendarDay, "day");
				onDaySelected(weekCalendarDay, num);
				return Unit.INSTANCE;
			}));
		} catch (Throwable th) {
			ToastUtils.showToast$default(requireActivity(), getString(com.jalvelix.mobile.R.string.error_during_dates_processing), 0, 2, null);
		}
	}

	/**
	 * Fills the task section for the selected day. A non-empty list shows the header views and the
	 * list; an empty list shows only the empty card.
	 */
	private final void showTodayTasks(List<TaskResponse> list) {
		if (!list.isEmpty()) {
			TextView textView = (TextView) findCachedView(ViewIds.tvTodayTasksCount);
			Intrinsics.checkNotNullExpressionValue(textView, "tvTodayTasksCount");
			ViewUtils.show(textView);
			TextView textView2 = (TextView) findCachedView(ViewIds.tvTodayTasksLabel);
			Intrinsics.checkNotNullExpressionValue(textView2, "tvTodayTasksLabel");
			ViewUtils.show(textView2);
			CardView cardView = (CardView) findCachedView(ViewIds.cvTryBestCourses);
			Intrinsics.checkNotNullExpressionValue(cardView, "cvTryBestCourses");
			ViewUtils.show(cardView);
			CardView cardView2 = (CardView) findCachedView(ViewIds.cvCourseEmptyView);
			Intrinsics.checkNotNullExpressionValue(cardView2, "cvCourseEmptyView");
			ViewUtils.hide(cardView2);
			// Counts tasks with a non-null doneAt; for example, five tasks of which three have
			// doneAt set give the text "3 из 5".
			int i = 0;
			for (TaskResponse aTaskDate : list) {
				if (aTaskDate.getDoneAt() != null) {
					i++;
				}
			}
			((TextView) findCachedView(ViewIds.tvTodayTasksCount)).setText(i + " из " + list.size());
			tasksAdapter.clear();
			GroupAdapter<GroupieViewHolder> itemAdapter = tasksAdapter;
			FragmentActivity requireActivity = requireActivity();
			// The row builder is given the stored date, which loadCradDay set to the selected day,
			// rather than an item from week.
			Calendar selectedDate = ((InjectedActivity) requireActivity()).getPreferenceStore().getCalendar();
			Intrinsics.checkNotNullExpressionValue(selectedDate, "requireActivity() as Bas…teRepository.selectedDate");
			WeekCalendarDay calendarDay = CalendarUtils.toCalendarDay(selectedDate);
			Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
			// Four callbacks are passed to the row builder: a notice dialog shown when a task
			// cannot be run on this day, and one reset confirmation each for analysis, medicine
			// and exercise tasks.
			itemAdapter.update(ListMappersKt.scheduledTaskItems(requireActivity, calendarDay, list, () -> {
				DialogUtilsKt.showMessageDialog(TreatmentFragment.this.requireActivity(), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.task_execution), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.task_can_only_be_execute_of_the_day));
				return Unit.INSTANCE;
			}, result -> {
				// Each reset callback casts its argument to the matching task type, so the builder
				// must pass an item of that type.
				AnalysisTask analysisTask = (AnalysisTask) result;
				Intrinsics.checkNotNullParameter(analysisTask, "it");
				DialogUtilsKt.showConfirmDialog(requireActivity(), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.reset_passed_analysis), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.are_you_sure_to_reset_passed_analysis), (dialogInterface, which) -> {
					Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
					TreatmentViewModel viewModel = getViewModel();
					int id = analysisTask.getId();
					// The day is read from week and selectedIndex when the user confirms, so it is
					// the day selected at that moment.
					List calendarDayList = week;
					if (calendarDayList == null) {
						Intrinsics.throwUninitializedPropertyAccessException("week");
						calendarDayList = null;
					}
					// The view model receives the task id together with the selected day.
					viewModel.refuseAnalysisById(id, (WeekCalendarDay) calendarDayList.get(selectedIndex));
					return Unit.INSTANCE;
				});
				return Unit.INSTANCE;
			}, result -> {
				MedicineTask medicineTask = (MedicineTask) result;
				Intrinsics.checkNotNullParameter(medicineTask, "it");
				DialogUtilsKt.showConfirmDialog(requireActivity(), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.reset_taken_medicine), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.are_you_sure_to_reset_taken_medicine), (dialogInterface, which) -> {
					Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
					TreatmentViewModel viewModel = getViewModel();
					int id = medicineTask.getId();
					List calendarDayList = week;
					if (calendarDayList == null) {
						Intrinsics.throwUninitializedPropertyAccessException("week");
						calendarDayList = null;
					}
					viewModel.medicineByIdRefuse(id, (WeekCalendarDay) calendarDayList.get(selectedIndex));
					return Unit.INSTANCE;
				});
				return Unit.INSTANCE;
			}, result -> {
				ExerciseTask exerciseTask = (ExerciseTask) result;
				Intrinsics.checkNotNullParameter(exerciseTask, "it");
				DialogUtilsKt.showConfirmDialog(requireActivity(), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.reset_done_exercise), TreatmentFragment.this.getString(com.jalvelix.mobile.R.string.are_you_sure_to_reset_done_exercise), (dialogInterface, which) -> {
					Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
					TreatmentViewModel viewModel = getViewModel();
					int id = exerciseTask.getId();
					List calendarDayList = week;
					if (calendarDayList == null) {
						Intrinsics.throwUninitializedPropertyAccessException("week");
						calendarDayList = null;
					}
					viewModel.refuseExerciseById(id, (WeekCalendarDay) calendarDayList.get(selectedIndex));
					return Unit.INSTANCE;
				});
				return Unit.INSTANCE;
			}));
		} else {
			// Hides the count, label and promo card and shows the empty card, the same state as a
			// course Error.
			TextView textView = (TextView) findCachedView(ViewIds.tvTodayTasksCount);
			Intrinsics.checkNotNullExpressionValue(textView, "tvTodayTasksCount");
			ViewUtils.hide(textView);
			TextView textView2 = (TextView) findCachedView(ViewIds.tvTodayTasksLabel);
			Intrinsics.checkNotNullExpressionValue(textView2, "tvTodayTasksLabel");
			ViewUtils.hide(textView2);
			CardView cardView = (CardView) findCachedView(ViewIds.cvTryBestCourses);
			Intrinsics.checkNotNullExpressionValue(cardView, "cvTryBestCourses");
			ViewUtils.hide(cardView);
			CardView cardView2 = (CardView) findCachedView(ViewIds.cvCourseEmptyView);
			Intrinsics.checkNotNullExpressionValue(cardView2, "cvCourseEmptyView");
			ViewUtils.show(cardView2);
		}
	}

	/**
	 * The course icon, the promo card and the course button all open the courses screen; only the
	 * calendar icon goes elsewhere.
	 */
	private final void setupClickListeners() {
		((ImageView) findCachedView(ViewIds.ivCourses)).setOnClickListener(view -> {
			onCoursesIconClick(TreatmentFragment.this, view);
		});
		((CardView) findCachedView(ViewIds.cvTryBestCourses)).setOnClickListener(view -> {
			onTryBestCoursesClick(TreatmentFragment.this, view);
		});
		((ImageView) findCachedView(ViewIds.ivCalendar)).setOnClickListener(view -> {
			onCalendarIconClick(TreatmentFragment.this, view);
		});
		((Button) findCachedView(ViewIds.btnCourses)).setOnClickListener(view -> {
			onCoursesButtonClick(TreatmentFragment.this, view);
		});
	}

	/**
	 * The fragment is passed in as an argument, and the null check on it throws if the listener is
	 * ever run without one.
	 */
	private static final void onCoursesIconClick(TreatmentFragment treatmentFragment, View view) {
		Intrinsics.checkNotNullParameter(treatmentFragment, "this$0");
		FragmentActivity requireActivity = treatmentFragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		NavigationKt.openCourses(requireActivity);
	}

	private static final void onTryBestCoursesClick(TreatmentFragment treatmentFragment, View view) {
		Intrinsics.checkNotNullParameter(treatmentFragment, "this$0");
		FragmentActivity requireActivity = treatmentFragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		NavigationKt.openCourses(requireActivity);
	}

	/**
	 * Opens the diary calendar of tasks from the calendar icon.
	 */
	private static final void onCalendarIconClick(TreatmentFragment treatmentFragment, View view) {
		Intrinsics.checkNotNullParameter(treatmentFragment, "this$0");
		FragmentActivity requireActivity = treatmentFragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		NavigationKt.openDiaryCalendarTasks(requireActivity);
	}

	private static final void onCoursesButtonClick(TreatmentFragment treatmentFragment, View view) {
		Intrinsics.checkNotNullParameter(treatmentFragment, "this$0");
		FragmentActivity requireActivity = treatmentFragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		NavigationKt.openCourses(requireActivity);
	}

	public void _$_clearFindViewByIdCache() {
		viewCache.clear();
	}

	/**
	 * Looks the id up in the cache first and then in the current view. It returns null when the
	 * fragment has no view or the id is not found; a null result is never cached, so a later call
	 * after the view exists tries again.
	 */
	public View findCachedView(int viewIds) {
		Map<Integer, View> cache = viewCache;
		View view = cache.get(viewIds);
		if (view == null) {
			View view2 = getView();
			if (view2 == null) {
				return null;
			}
			View findViewById = view2.findViewById(viewIds);
			if (findViewById == null) {
				return null;
			}
			// Only found views are stored, keyed by their id.
			cache.put(viewIds, findViewById);
			return findViewById;
		}
		return view;
	}

	/**
	 * Inflates the layout without attaching it to the container, since the fragment manager
	 * attaches it.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
		return layoutInflater.inflate(com.jalvelix.mobile.R.layout.fragment_treatment, viewGroup, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without clearing, views from the destroyed hierarchy would be returned after the view is
		// recreated.
		_$_clearFindViewByIdCache();
	}

	/**
	 * Refreshes only when shouldReload is set, then clears it, so returning to this screen does
	 * not reload unless a flag was raised.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (((InjectedActivity) requireActivity()).getSessionRepository().getShouldReload()) {
			refresh();
			((InjectedActivity) requireActivity()).getSessionRepository().setShouldReload(false);
		}
	}

	/**
	 * Holder for the factory method, reached through the static companion field.
	 */
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Creates a fragment with no arguments; all state comes from the activity's stores and the
		 * view model.
		 */
		public final TreatmentFragment newInstance() {
			return new TreatmentFragment();
		}
	}
	public static final Companion companion = new Companion(null);
}
