/*
 * Lets the user pick subways from a searchable list and hands the picked ones back to the caller.
 * onCreate copies the incoming selection and full list into a lazily created view model, wires the
 * views, then fills two lists. In the main list, check boxes add to or drop from the selection; in
 * the sorted selected list, they can only drop. The view model's filtered-subways list is the
 * shared selection every listener edits, and each real edit ends in refreshSelected so the
 * selected list matches it. Apply returns the selection and back discards it.
 */
package com.jalvelix.mobile.features.main.v2.home.location.subway;

import com.xwray.groupie.GroupAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;

import app.base.InjectedActivity;
import app.base.Result;

import kotlin.collections.CollectionsKt;

import com.jalvelix.mobile.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.subway.Subway;
import app.subway.SubwayItem;
import app.subway.SubwaySearchViewModel;

import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.util2.SearchViewKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class SubwaySearchingActivity extends InjectedActivity {
    /**
     * Memo of views found by id for findCachedView; lookups that return null are not stored, so
     * they are retried on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Holds the rows of the main list; uncheckSubwayItem casts every entry to SubwayItem, so
     * nothing else may be added here.
     */
    private final GroupAdapter<GroupieViewHolder> subwayListAdapter = new GroupAdapter<>();
    /**
     * Shows only the current selection and is rebuilt in full by refreshSelected.
     */
    private final GroupAdapter<GroupieViewHolder> selectedSubwayAdapter = new GroupAdapter<>();
    /**
     * Resolved on the first getViewModel call in NONE thread mode, which does no locking, so it
     * must only be touched from the main thread.
     */
    private final Lazy viewModel$delegate;
    /**
     * Deferred so the search view is looked up only after setContentView has run; reading it
     * earlier would find no search view.
     */
    private final Lazy searchIcon$delegate;

    static {
        new SubwaySearchingActivity.Companion(null);
    }

    public SubwaySearchingActivity() {
        // The owner provider gives the view-model lookup this activity as its store owner, and
        // also as its saved-state owner when it is one.
        ViewModelFactoryProvider ownerProvider = new ViewModelFactoryProvider(this);
        viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer(this, null, ownerProvider, null));

        // Looks up the magnifier icon inside the search view on first access
        final class SearchIconFinder extends Lambda<ImageView> implements Function0<ImageView> {
            SearchIconFinder() {
                super(0);
            }

            @Override
            public final ImageView invoke() {
                return (ImageView) ((SearchView) SubwaySearchingActivity.this.findCachedView(ViewIds.svSearchMetro))
                        .findViewById(R.id.search_mag_icon);
            }
        }
        // Default lazy mode, so the first lookup is synchronized and its result kept for the
        // activity's lifetime.
        searchIcon$delegate = LazyKt.lazy(new SearchIconFinder());
    }

    /**
     * These static bridges let the local listener classes below reach this activity's private
     * methods.
     */
    public static final void access$subwayDefaultAddedListener(SubwaySearchingActivity activity, Subway subway) {
        activity.subwayDefaultAddedListener(subway);
    }

    public static final SubwaySearchViewModel access$getViewModel(SubwaySearchingActivity activity) {
        return activity.getViewModel();
    }

    public static final void access$subwayDefaultRemovedListener(SubwaySearchingActivity activity, Subway subway) {
        activity.subwayDefaultRemovedListener(subway);
    }

    public static final void access$uncheckSubwayItem(SubwaySearchingActivity activity, Subway subway) {
        activity.uncheckSubwayItem(subway);
    }

    /**
     * Adds a subway unless the list's equality check already finds it, so checking an already
     * selected item causes no duplicate and no redraw.
     */
    private final void subwayDefaultAddedListener(Subway subway) {
        if (getViewModel().getFilteredSubways().contains(subway)) {
            return;
        }
        getViewModel().getFilteredSubways().add(subway);
        refreshSelected();
    }

    private final ImageView getSearchIcon() {
        Object value = this.searchIcon$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-searchIcon>(...)");
        return (ImageView) value;
    }

    /**
     * Returns the view model's list itself, not a copy, so the Apply result reflects every add and
     * remove made so far.
     */
    private final ArrayList<Subway> getSelectedSubways() {
        return getViewModel().getFilteredSubways();
    }

    private final SubwaySearchViewModel getViewModel() {
        return (SubwaySearchViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupApplyButton() {
        ((Button) findCachedView(ViewIds.btnApply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubwaySearchingActivity.setupApplyButton$lambda$0(SubwaySearchingActivity.this, view);
            }
        });
    }

    /**
     * Returns result code 2 with the whole selection under "selected_subway_list", then closes; an
     * empty selection is still sent.
     */
    private static final void setupApplyButton$lambda$0(SubwaySearchingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent();
        intent.putExtra("selected_subway_list", this$0.getSelectedSubways());
        this$0.setResult(2, intent);
        this$0.finish();
    }

    private final void setupBackButton() {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubwaySearchingActivity.setupBackButton$lambda$1(SubwaySearchingActivity.this, view);
            }
        });
    }

    /**
     * Closes without setting a result, so the caller gets no selection back.
     */
    private static final void setupBackButton$lambda$1(SubwaySearchingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private final void observeSubwayList() {
        SubwaySearchingActivity subwaySearchingActivity = this;
        // Observing with this activity as lifecycle owner stops updates once it is destroyed.
        getViewModel().filterSubways().observe(this, result -> observeSubwayList$lambda$2(subwaySearchingActivity, result));
    }

    /**
     * Success data goes to subwayListObserver, where a null list falls back to all subways; an
     * error shows its message as a toast and leaves both lists untouched; any other result kind is
     * ignored.
     */
    private static final void observeSubwayList$lambda$2(SubwaySearchingActivity this$0, Result result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result instanceof Result.Success) {
            this$0.subwayListObserver((ArrayList) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Both lists need their adapters attached before onCreate first fills them.
     */
    private final void setupRecyclerViews() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvSelectedSubways);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.selectedSubwayAdapter);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvSubways);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(this.subwayListAdapter);
    }

    private final void setupSearchView() {
        SearchView svSearchMetro = (SearchView) findCachedView(ViewIds.svSearchMetro);
        Intrinsics.checkNotNullExpressionValue(svSearchMetro, "svSearchMetro");
        // Shifts the search plate by 30 through the helper before the listeners are attached.
        SearchViewKt.setSearchPlateLeftMargin(svSearchMetro, 30);
        ((SearchView) findCachedView(ViewIds.svSearchMetro)).setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                SubwaySearchingActivity.setupSearchView$lambda$3(SubwaySearchingActivity.this, view, z);
            }
        });
        ((SearchView) findCachedView(ViewIds.svSearchMetro)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                // Each change, including clearing the field, hands the full text to the view
                // model.
                SubwaySearchingActivity.access$getViewModel(SubwaySearchingActivity.this).setQueryText(newText);
                // Clearing the query hides the empty-state label; subwayListObserver shows it
                // again only when the list it gets is empty.
                if (newText.length() == 0) {
                    TextView tvBasicsEmpty = (TextView) SubwaySearchingActivity.this.findCachedView(ViewIds.tvBasicsEmpty);
                    Intrinsics.checkNotNullExpressionValue(tvBasicsEmpty, "tvBasicsEmpty");
                    ViewUtils.hide(tvBasicsEmpty);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                // Submit sets the same text again, and returning true tells the search view the
                // listener has handled the submit.
                SubwaySearchingActivity.access$getViewModel(SubwaySearchingActivity.this).setQueryText(query);
                return true;
            }
        });
    }

    /**
     * Gaining focus switches to the black search icon and shows the cancel label; losing focus
     * restores the plain icon and hides the label.
     */
    private static final void setupSearchView$lambda$3(SubwaySearchingActivity this$0, View v, boolean z) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (z) {
            this$0.getSearchIcon().setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this$0, R.drawable.search_icon_black));
            TextView tvCancel = (TextView) this$0.findCachedView(ViewIds.tvCancel);
            Intrinsics.checkNotNullExpressionValue(tvCancel, "tvCancel");
            ViewUtils.show(tvCancel);
            return;
        }
        this$0.getSearchIcon().setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this$0, R.drawable.search_icon));
        TextView tvCancel2 = (TextView) this$0.findCachedView(ViewIds.tvCancel);
        Intrinsics.checkNotNullExpressionValue(tvCancel2, "tvCancel");
        ViewUtils.hide(tvCancel2);
    }

    private final void setupCancelButton() {
        ((TextView) findCachedView(ViewIds.tvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubwaySearchingActivity.setupCancelButton$lambda$4(SubwaySearchingActivity.this, view);
            }
        });
    }

    /**
     * Clearing focus also fires the focus listener with false, which hides this cancel label; the
     * keyboard is closed separately.
     */
    private static final void setupCancelButton$lambda$4(SubwaySearchingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((SearchView) this$0.findCachedView(ViewIds.svSearchMetro)).clearFocus();
        DialogUtilsKt.hideKeyboard(this$0);
    }

    /**
     * Removes the subway only when it is present, so unchecking a subway that is not in the
     * selection skips the redraw.
     */
    private final void subwayDefaultRemovedListener(Subway subway) {
        if (getViewModel().getFilteredSubways().contains(subway)) {
            getViewModel().getFilteredSubways().remove(subway);
            refreshSelected();
        }
    }

    /**
     * Walks the main list to the first item with the same subway id, clears its check and redraws
     * only that row; matching by id also finds a row whose subway is a different object. Example:
     * with id 7 at index 2 of three rows, index 2 is unchecked and position 2 is notified; if
     * nothing matches, the list is left alone.
     */
    private final void uncheckSubwayItem(Subway subway) {
        Number num;
        int size = this.subwayListAdapter.getItemCount();
        int i = 0;
        while (true) {
            if (i >= size) {
                num = null;
                break;
            }
            SubwayItem item = (SubwayItem) this.subwayListAdapter.getItem(i);
            if (item.getSubway().getSubwayId() == subway.getSubwayId()) {
                item.setChecked(false);
                num = Integer.valueOf(i);
                break;
            }
            i++;
        }
        if (num != null) {
            this.subwayListAdapter.notifyItemChanged(num.intValue());
        }
    }

    /**
     * Sorts the selection in place by display name, so the list returned by Apply is sorted too,
     * then replaces the selected adapter's contents with newly built items.
     */
    private final void refreshSelected() {
        List<Subway> filteredSubways = getViewModel().getFilteredSubways();
        if (filteredSubways.size() > 1) {
            CollectionsKt.sortWith(filteredSubways, new SubwayComparator<>());
        }

        // Unchecking a selected subway drops it from the selection and unchecks it in the full list
        final class SelectedSubwayCheckListener extends Lambda implements Function2 {
            SelectedSubwayCheckListener() {
                super(2);
            }

            /**
             * Only unchecking acts: it first drops the subway from the selection, which rebuilds
             * this list, then clears the matching row in the main list so both lists agree.
             */
            public final void invoke(Subway subway, boolean z) {
                Intrinsics.checkNotNullParameter(subway, "subway");
                if (!z) {
                    SubwaySearchingActivity.access$subwayDefaultRemovedListener(SubwaySearchingActivity.this, subway);
                    SubwaySearchingActivity.access$uncheckSubwayItem(SubwaySearchingActivity.this, subway);
                }
            }

            /**
             * Generic Function2 entry: casts the arguments, unboxes the flag and returns Unit.
             */
            @Override
            public Object invoke(Object o, Object o1) {
                invoke((Subway) o, ((Boolean) o1).booleanValue());
                return Unit.INSTANCE;
            }
        }
        this.selectedSubwayAdapter.update(ListMappersKt.selectedSubwayItems(getViewModel().getFilteredSubways(), new SelectedSubwayCheckListener()));
    }

    /**
     * Fills the main list from the given subways or, when given null, from every subway the view
     * model holds.
     */
    private final void subwayListObserver(ArrayList<Subway> subway) {
        ArrayList allSubways = subway == null ? getViewModel().getAllSubways() : subway;
        // Example: an empty list shows the empty-state label and leaves the main list with no
        // rows.
        if (allSubways.isEmpty()) {
            TextView tvBasicsEmpty = (TextView) findCachedView(ViewIds.tvBasicsEmpty);
            Intrinsics.checkNotNullExpressionValue(tvBasicsEmpty, "tvBasicsEmpty");
            ViewUtils.show(tvBasicsEmpty);
        } else {
            TextView tvBasicsEmpty2 = (TextView) findCachedView(ViewIds.tvBasicsEmpty);
            Intrinsics.checkNotNullExpressionValue(tvBasicsEmpty2, "tvBasicsEmpty");
            ViewUtils.hide(tvBasicsEmpty2);
        }
        // The same null fallback is applied to the list that is shown, so the label and the rows
        // always come from one list.
        if (subway == null) {
            subway = getViewModel().getAllSubways();
        }

        // Checking a subway selects it, unchecking removes it from the selection
        final class SubwayCheckListener extends Lambda implements Function2 {
            SubwayCheckListener() {
                super(2);
            }

            public final void invoke(Subway subway, boolean z) {
                Intrinsics.checkNotNullParameter(subway, "subway");
                // A check adds the subway to the selection and an uncheck removes it; either path
                // calls refreshSelected only when the selection actually changed.
                if (z) {
                    SubwaySearchingActivity.access$subwayDefaultAddedListener(SubwaySearchingActivity.this, subway);
                } else {
                    SubwaySearchingActivity.access$subwayDefaultRemovedListener(SubwaySearchingActivity.this, subway);
                }
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((Subway) o, ((Boolean) o1).booleanValue());
                return Unit.INSTANCE;
            }
        }
        // The current selection is passed in with the list so the new items are built against it,
        // and update replaces the adapter's contents with them.
        this.subwayListAdapter.update(ListMappersKt.subwayItems(subway, getViewModel().getFilteredSubways(), new SubwayCheckListener()));
    }

    // Default-argument bridge: bit 0 of the mask means the list was omitted
    static void subwayListObserver$default(SubwaySearchingActivity activity, ArrayList list, int i, Object o) {
        // onCreate passes mask 1, so the list argument is discarded and all subways are shown.
        activity.subwayListObserver((i & 1) != 0 ? null : list);
    }

    /**
     * Returns the cached view when there is one; otherwise it looks the view up and caches any
     * non-null result, so an id missing from the layout returns null every time.
     */
    public View findCachedView(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View findViewById = viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View findViewById2 = findViewById(i);
            if (findViewById2 != null) {
                viewCache.put(Integer.valueOf(i), findViewById2);
                findViewById = findViewById2;
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_searching);
        // Either extra may be absent, in which case the matching list stays as the view model
        // holds it.
        ArrayList<Subway> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("selected_subway_list");
        ArrayList<Subway> parcelableArrayListExtra2 = getIntent().getParcelableArrayListExtra("subway_list");
        // A retained view model already holds the lists, so the extras are only copied into a fresh one.
        boolean freshViewModel = savedInstanceState == null
                || (getViewModel().getFilteredSubways().isEmpty() && getViewModel().getAllSubways().isEmpty());
        // Example: after a rotation the retained view model already holds two selected subways, so
        // skipping the copy keeps the selection at two instead of four.
        if (freshViewModel && parcelableArrayListExtra != null) {
            getViewModel().getFilteredSubways().addAll(parcelableArrayListExtra);
        }
        if (freshViewModel && parcelableArrayListExtra2 != null) {
            getViewModel().getAllSubways().addAll(parcelableArrayListExtra2);
        }
        // Listeners and adapters are set up before anything fills the lists, and the observer is
        // registered before the first direct fill.
        setupCancelButton();
        setupBackButton();
        setupRecyclerViews();
        setupSearchView();
        setupApplyButton();
        observeSubwayList();
        // Both lists are filled right away from the view model's data, without waiting for the
        // first filter result.
        refreshSelected();
        subwayListObserver$default(this, null, 1, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
