/*
 * Shows one week of diary days in a seven-column grid, with the records of the selected day below
 * it, driven by a records view model. After the view is created, initViews raises a refresh flag
 * and registers observers, so the next onResume runs refreshWeek: setupWeek builds the week and
 * asks for the dates that hold records, and showSelectedDay asks for that day's records. Record
 * dates come back through handleState into markDaysWithRecords. A day's records come back into
 * showRecords or showError. The activity's contact manager calendar is shared state: showDay
 * writes the chosen date into it, and both week builders read it back.
 */
package app.diary2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.diary.WeekCalendarDay;
import app.diary.WeekCalendarDayKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.records.RecordsViewModel;
import app.util2.CalendarUtils;
import app.util2.ClickableTextKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A tapped day cell reaches onDayClick and then selectDay, which unchecks the previous day, loads
 * the new one and checks it.
 */
public final class DiaryFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Index into week of the checked day. Each week build sets it to the calendar's weekday index,
     * and setSelectedIndex sets it to a tapped position. deselectDay and showSelectedDay read it.
     */
    private int todayIndex;
    /**
     * Every reader checks it for null and throws UninitializedPropertyAccessException, so readers
     * must run only after setupWeek or markDaysWithRecords has assigned it.
     */
    private List<WeekCalendarDay> week;
    /**
     * Created on the first getViewModel call with no locking (mode NONE), so it must only be
     * touched from one thread. KoinViewModelProvider resolves the model with no qualifier or
     * parameters, using the owner that ViewModelLazyInit builds from this fragment.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new KoinViewModelProvider(this, null,
            new ViewModelLazyInit(this), null));
    private final GroupAdapter<GroupieViewHolder> dayAdapter;
    private final GroupAdapter<GroupieViewHolder> notesAdapter;
    /**
     * Views cached by id; findViewCached fills it and onDestroyView empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DiaryFragment() {
        dayAdapter = new GroupAdapter<>();
        notesAdapter = new GroupAdapter<>();
    }

    /**
     * Handles the record-dates result. Success data is passed as the date strings that
     * markDaysWithRecords matches. An error shows its text as a toast. Any other Result subtype is
     * ignored.
     */
    private static void handleState(DiaryFragment this$0, Result result) {
        if (result instanceof Result.Success) {
            this$0.markDaysWithRecords((List) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            FragmentActivity requireContext = this$0.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
            ToastUtils.showToast$default(requireContext, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Raising needsRefresh here makes the onResume that follows view creation rebuild the week
     * once. The remaining setup steps only touch views and observers, which need the view to
     * exist, so this must not run before onViewCreated.
     */
    private final void initViews() {
        ((InjectedActivity) requireActivity()).getSessionRepository().setNeedsRefresh(true);

        setupClicks();
        setupEmptyText();
        setupTodayAdapter();
        setupRecycler();
        observeViewModel();
    }

    /**
     * Puts the notes area into its loading state and titles it with the today string or a fixed
     * prefix plus the display date. It then stores the parsed date as the contact manager's
     * calendar, so the next week build centres on this day. Finally it asks for that day's
     * records, whose reply arrives through the observe callbacks set up in observeViewModel.
     */
    private void showDay(WeekCalendarDay day) {
        showNotesLoading();
        String selectedDate = WeekCalendarDayKt.getFormatDisplay(day);
        TextView view = (TextView) findViewCached(ViewIds.tvNotesTitle);
        String string = WeekCalendarDayKt.isToday(day) ? requireActivity().getString(com.jalvelix.mobile.R.string.today_notes) : "Записи за " + selectedDate;
        view.setText(string);
        ((InjectedActivity) requireActivity()).getContactManager().setCalendar(CalendarUtils.parseDotDate(selectedDate));
        getViewModel().getRecordsByDate(day);
    }

    /**
     * Empty state: clears the notes list, shows the empty card and hides the recycler. It is
     * reached for null or empty records and after a records error.
     */
    private final void showEmptyNotes() {
        notesAdapter.clear();
        CardView cardView = (CardView) findViewCached(ViewIds.cvEmptyView);
        Intrinsics.checkNotNullExpressionValue(cardView, "cvEmptyView");
        ViewUtils.show(cardView);
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rvTodayNotes);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvTodayNotes");
        ViewUtils.hide(recyclerView);
    }

    /**
     * Unchecks the day at todayIndex, which is the currently selected one, and redraws only that
     * cell. It throws if week was never built.
     */
    private void deselectDay() {
        List<WeekCalendarDay> list = week;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
            list = null;
        }
       list.get(todayIndex).setChecked(false);
       dayAdapter.notifyItemChanged(todayIndex);
    }

    /**
     * The old index must be unchecked before setSelectedIndex overwrites todayIndex; in the other
     * order the previous cell would stay checked.
     */
    private void selectDay(WeekCalendarDay day, int index) {
        deselectDay();
        showDay(day);
        setSelectedIndex(index);
    }

    /**
     * Null and empty lists both take the empty branch. Otherwise showNotesEmpty hides the empty
     * card and shows the recycler. The adapter is then updated with items mapped from the records
     * and the message store's record types.
     */
    private void showRecords(List<RecordResponse> data) {
        List<RecordResponse> list = data;
        boolean z2 = false;
        if (list != null && !list.isEmpty()) {
            z2 = true;
        }
        if (z2) {
            showNotesEmpty();
            GroupAdapter<GroupieViewHolder> itemAdapter = notesAdapter;
            FragmentActivity requireContext = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
            itemAdapter.update(ListMappersKt.recordItems(requireContext, data, ((InjectedActivity) requireActivity()).getMessageStore().getRecordTypes()));
        } else {
            showEmptyNotes();
        }
    }

    /**
     * Rebuilds the week and reloads the selected day. Called from onResume only while the session
     * repository reports needsRefresh.
     */
    private void refreshWeek() {
        setupWeek();
        showSelectedDay();
    }

    /**
     * Rebuilds week from the contact manager calendar the same way setupWeek does, which also
     * resets todayIndex to that calendar's weekday. It then sets hasRecords on each day whose
     * padded ISO date equals one of the strings. Any Throwable raised inside, including the
     * uninitialized-week check, is caught and shown as a dates-processing error toast.
     */
    private final void markDaysWithRecords(List<String> records) {
        try {
            Calendar calendar = ((InjectedActivity) requireActivity()).getContactManager().getCalendar();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            this.todayIndex = CalendarUtils.weekdayIndexMondayFirst(calendar);
            Iterable days = CalendarUtils.weekDays(CalendarUtils.getWeekBounds(calendar));
            ArrayList<WeekCalendarDay> mappedDays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
            for (Calendar dayCalendar : (Iterable<Calendar>) days) {
                mappedDays.add(CalendarUtils.toCalendarDaySelected(dayCalendar, this.todayIndex, true));
            }
            this.week = mappedDays;
            // Each string is compared with every day, so the work is strings times days. Worked
            // case: a string equal to the third day's padded date sets the flag at index 2. A
            // string outside the week matches nothing, and a duplicate sets the same flag again.
            // An empty list leaves every day unmarked.
            for (String record : records) {
                Iterable weekDays = week;
                if (weekDays == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("week");
                    weekDays = null;
                }
                Iterator iterator = weekDays.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    // Guard against the running index overflowing int; a list of week size cannot
                    // reach it.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    WeekCalendarDay weekCalendarDay = (WeekCalendarDay) item;
                    String formattedDate = WeekCalendarDayKt.formatIsoPadded(weekCalendarDay);
                    if (Intrinsics.areEqual(formattedDate, record)) {
                        List<WeekCalendarDay> listOf = week;
                        if (listOf == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("week");
                            listOf = null;
                        }
                        listOf.get(index).setHasRecords(true);
                    }
                    index = nextIndex;
                }
            }
            // Clearing and then updating replaces every day cell, so the new hasRecords flags are
            // drawn. Each cell's click passes its position through onDayClick.
            dayAdapter.clear();
            GroupAdapter<GroupieViewHolder> itemAdapter = dayAdapter;
            FragmentActivity requireContext = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
            List<WeekCalendarDay> listOf2 = week;
            if (listOf2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("week");
                listOf2 = null;
            }
            itemAdapter.update(ListMappersKt.weekDayItems(requireContext, listOf2, new Function2<WeekCalendarDay, Integer, Unit>() {
                @Override
                public Unit invoke(WeekCalendarDay day, Integer position) {
                    Intrinsics.checkNotNullParameter(day, "day");
                    DiaryFragment.onDayClick(DiaryFragment.this, day, position.intValue());
                    return Unit.INSTANCE;
                }
            }));
        } catch (Throwable th) {
            FragmentActivity requireContext2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireActivity()");
            String string = getString(com.jalvelix.mobile.R.string.error_during_dates_processing);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_during_dates_processing)");
            ToastUtils.showToast$default(requireContext2, string, 0, 2, null);
        }
    }

    /**
     * Forwards an error from the records-by-date request.
     */
    public static void onError(DiaryFragment this$0, Result.Error<String> error) {
        this$0.showError(error);
    }

    /**
     * Receives a day cell tap together with that cell's adapter position.
     */
    public static void onDayClick(DiaryFragment fragment, WeekCalendarDay day, int index) {
        fragment.selectDay(day, index);
    }

    /**
     * Forwards a successful records-by-date list.
     */
    public static void onRecordsLoaded(DiaryFragment this$0, List<RecordResponse> list) {
        this$0.showRecords(list);
    }

    /**
     * Checks the day at index, redraws it and records index as the selection. index must lie
     * within week.
     */
    private final void setSelectedIndex(int index) {
        List<WeekCalendarDay> list = week;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
            list = null;
        }
        list.get(index).setChecked(true);
        dayAdapter.notifyItemChanged(index);
        todayIndex = index;
    }

    /**
     * Loads the day at todayIndex, which setupWeek has just set to the calendar's weekday index.
     */
    private final void showSelectedDay() {
        List<WeekCalendarDay> list = week;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
            list = null;
        }
        showDay(list.get(todayIndex));
    }

    private final RecordsViewModel getViewModel() {
        return (RecordsViewModel) viewModelLazy.getValue();
    }

    /**
     * Builds week from the contact manager calendar and sets todayIndex to its weekday index. It
     * then requests record dates from the first to the last day in ISO form; that reply later
     * reaches markDaysWithRecords, which rebuilds the grid with marks. The grid is filled right
     * away, so the days appear before the dates arrive.
     */
    private final void setupWeek() {
        Calendar calendar = ((InjectedActivity) requireActivity()).getContactManager().getCalendar();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        todayIndex = CalendarUtils.weekdayIndexMondayFirst(calendar);
        Iterable days = CalendarUtils.weekDays(CalendarUtils.getWeekBounds(calendar));
        ArrayList<WeekCalendarDay> mappedDays = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(days, 10));
        for (Calendar dayCalendar : (Iterable<Calendar>) days) {
            mappedDays.add(CalendarUtils.toCalendarDaySelected(dayCalendar, todayIndex, true));
        }
        week = mappedDays;
        RecordsViewModel viewModel = getViewModel();
        List<WeekCalendarDay> list = week;
        List items = null;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
            list = null;
        }
        // first and last throw NoSuchElementException if the week builder returned no days.
        String startDate = WeekCalendarDayKt.getFormatIso(CollectionsKt.first(list));
        List<WeekCalendarDay> list2 = week;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
            list2 = null;
        }
        viewModel.getRecordsDatesByRange(startDate, WeekCalendarDayKt.getFormatIso(CollectionsKt.last(list2)));

        dayAdapter.clear();
        GroupAdapter<GroupieViewHolder> itemAdapter = dayAdapter;
        FragmentActivity requireContext = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
        List<WeekCalendarDay> list3 = week;
        if (list3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("week");
        } else {
            items = list3;
        }
        itemAdapter.update(ListMappersKt.weekDayItems(requireContext, items, new Function2<WeekCalendarDay, Integer, Unit>() {
            @Override
            public Unit invoke(WeekCalendarDay day, Integer position) {
                Intrinsics.checkNotNullParameter(day, "day");
                DiaryFragment.onDayClick(DiaryFragment.this, day, position.intValue());
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Empties the notes area and toasts the error text carried by the result.
     */
    private final void showError(Result.Error<String> error) {
        showEmptyNotes();
        FragmentActivity requireContext = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
        ToastUtils.showToast$default(requireContext, error.getError(), 0, 2, null);
    }

    /**
     * Loading state: clears the list and hides both the empty card and the recycler until
     * showRecords picks one of them.
     */
    private final void showNotesLoading() {
        notesAdapter.clear();
        CardView cvEmctyView = (CardView) findViewCached(ViewIds.cvEmptyView);
        Intrinsics.checkNotNullExpressionValue(cvEmctyView, "cvEmptyView");
        ViewUtils.hide(cvEmctyView);
        RecyclerView rvTodayNotes = (RecyclerView) findViewCached(ViewIds.rvTodayNotes);
        Intrinsics.checkNotNullExpressionValue(rvTodayNotes, "rvTodayNotes");
        ViewUtils.hide(rvTodayNotes);
    }

    private final void showNotesEmpty() {
        notesAdapter.clear();
        CardView cvEmctyView = (CardView) findViewCached(ViewIds.cvEmptyView);
        Intrinsics.checkNotNullExpressionValue(cvEmctyView, "cvEmptyView");
        ViewUtils.hide(cvEmctyView);
        RecyclerView rvTodayNotes = (RecyclerView) findViewCached(ViewIds.rvTodayNotes);
        Intrinsics.checkNotNullExpressionValue(rvTodayNotes, "rvTodayNotes");
        ViewUtils.show(rvTodayNotes);
    }

    /**
     * Seven spans per row, so each row of the grid holds seven day cells.
     */
    private final void setupRecycler() {
        ((RecyclerView) findViewCached(ViewIds.rvWeekDays)).setLayoutManager(new GridLayoutManager(requireContext(), 7));
        ((RecyclerView) findViewCached(ViewIds.rvWeekDays)).setAdapter(dayAdapter);
    }

    /**
     * Makes the fast_add_record text inside the empty-state description clickable in the primary
     * colour. Tapping it opens the blur screen through NavigationKt.openBlur.
     */
    private final void setupEmptyText() {
        TextView tvEmptyStateDescription = (TextView) findViewCached(ViewIds.tvEmptyStateDescription);
        Intrinsics.checkNotNullExpressionValue(tvEmptyStateDescription, "tvEmptyStateDescription");
        String string = getString(com.jalvelix.mobile.R.string.fast_add_record);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.fast_add_record)");
        ClickableTextKt.setClickableSpan(tvEmptyStateDescription, string,
                ContextCompat.getColor(requireContext(), com.jalvelix.mobile.R.color.colorPrimary), new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        FragmentActivity requireContext = requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
                        NavigationKt.openBlur(requireContext);
                        return Unit.INSTANCE;
                    }
                });
    }

    private final void setupTodayAdapter() {
        ((RecyclerView) findViewCached(ViewIds.rvTodayNotes)).setAdapter(notesAdapter);
    }

    private final void setupClicks() {
        // Each handler gets this fragment explicitly and opens another screen: today opens
        // add-record, the calendar icon opens calendar records, and analytics opens charts for the
        // chat settings id.
        DiaryFragment diaryFragment = this;
        ((TextView) findViewCached(ViewIds.tvToday)).setOnClickListener(view -> onTodayButtonClick(diaryFragment, view));
        ((ImageView) findViewCached(ViewIds.ivCalendar)).setOnClickListener(view -> onCalendarButtonClick(diaryFragment, view));
        ((ImageView) findViewCached(ViewIds.ivAnalytics)).setOnClickListener(view -> onAnalyticsButtonClick(diaryFragment, view));
    }

    private static final void onTodayButtonClick(DiaryFragment this$0, View view) {
        FragmentActivity requireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        NavigationKt.openAddRecord(requireActivity);
    }

    private static final void onCalendarButtonClick(DiaryFragment this$0, View view) {
        FragmentActivity requireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        NavigationKt.openDiaryCalendarRecords(requireActivity);
    }

    private static final void onAnalyticsButtonClick(DiaryFragment this$0, View view) {
        FragmentActivity requireActivity = this$0.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        NavigationKt.openDiaryCharts(requireActivity, ((InjectedActivity) this$0.requireActivity()).getChatSettings().getId());
    }

    /**
     * Registers callbacks against the view lifecycle owner, so they stop when the view is
     * destroyed. Loading toggles the progress bar, and a Throwable shows a connection-error toast.
     * The records-by-date result goes to onRecordsLoaded or onError, and getRecordsResult carries
     * record dates to handleState. getViewLifecycleOwner throws before the view exists, so this
     * must run from onViewCreated or later.
     */
    private final void observeViewModel() {
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        viewModel.observe(viewLifecycleOwner, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isLoading) {
                if (isLoading) {
                    ProgressBar pbLoading = (ProgressBar) findViewCached(ViewIds.pbLoading);
                    Intrinsics.checkNotNullExpressionValue(pbLoading, "pbLoading");
                    ViewUtils.show(pbLoading);
                } else {
                    ProgressBar pbLoading2 = (ProgressBar) findViewCached(ViewIds.pbLoading);
                    Intrinsics.checkNotNullExpressionValue(pbLoading2, "pbLoading");
                    ViewUtils.hide(pbLoading2);
                }
                return Unit.INSTANCE;
            }
        },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        FragmentActivity requireContext = requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireActivity()");
                        String string = getString(com.jalvelix.mobile.R.string.error_check_inet_connection);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                        ToastUtils.showToast$default(requireContext, string, 0, 2, null);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Result<? extends List<RecordResponse>, String>, Unit>() {
                    @Override
                    public Unit invoke(Result<? extends List<RecordResponse>, String> result) {
                        Intrinsics.checkNotNullParameter(result, "it");
                        if (result instanceof Result.Success) {
                            DiaryFragment.onRecordsLoaded(DiaryFragment.this, (List) ((Result.Success) result).getData());
                        } else if (result instanceof Result.Error) {
                            DiaryFragment.onError(DiaryFragment.this, (Result.Error) result);
                        }
                        return Unit.INSTANCE;
                    }
                });

        getViewModel().getRecordsResult().observe(getViewLifecycleOwner(),
                result -> DiaryFragment.handleState(this, result));

    }

    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or else looks it up in the current view and caches it. It
     * returns null when the fragment has no view or the id is absent. Misses are not cached, so a
     * later call tries again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.jalvelix.mobile.R.layout.fragment_diary, container, false);
    }

    /**
     * Clearing the cache after the view is destroyed keeps lookups from returning views of the old
     * hierarchy once the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here: the refresh runs, then the flag is reset to false, so later
        // resumes skip it until something raises it again.
        if (((InjectedActivity) requireActivity()).getSessionRepository().needsRefresh()) {
            refreshWeek();
            ((InjectedActivity) requireActivity()).getSessionRepository().setNeedsRefresh(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the record types are requested, so the observers are already
        // registered when results arrive.
        initViews();
        getViewModel().getRecordTypes();
    }

    /**
     * Factory holder. The marker-taking constructor only delegates to the private one, and
     * newInstance returns a fresh fragment without arguments.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final DiaryFragment newInstance() {
            return new DiaryFragment();
        }
    }

}
