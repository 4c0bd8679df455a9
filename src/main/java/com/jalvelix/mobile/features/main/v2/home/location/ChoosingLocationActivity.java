/*
 * Screen where the user picks a city, with the list narrowed by a country chosen in a bottom-sheet
 * dialog. onCreate reads the "isFilter" and "selected_country" intent extras, sets the country
 * label, then wires search, the country picker, the paged city list and the observers. City
 * results come from the view model either as a popular/all pair or as search pages, and are
 * appended to locationAdapter; country results fill countryAdapter. In filter mode choices are
 * posted to the client's city and country events; otherwise they are stored as the client's
 * selected city and country. Picking a city or pressing close finishes the activity.
 */
package com.jalvelix.mobile.features.main.v2.home.location;

import com.xwray.groupie.GroupAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InjectedActivity;
import app.base.Result;

import app.cities.City;
import app.cities.MessageItem;
import app.cities.TitleItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvelix.mobile.R;

import app.country.Country;
import app.country.CountryItem;

import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.attrs.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import paging.EndlessScrollListener;

import app.util2.ToastUtils;

import location.ChoosingLocationViewModel;

public final class ChoosingLocationActivity extends InjectedActivity {

    /**
     * Holds title, message and city rows. Each result appends to it, and only the search listener
     * clears it.
     */
    private final GroupAdapter<GroupieViewHolder> locationAdapter = new GroupAdapter<>();
    /**
     * Rows of the country dialog. The accepted flag on each CountryItem marks the pending choice,
     * which findSelectedCountry reads back.
     */
    private final GroupAdapter<GroupieViewHolder> countryAdapter = new GroupAdapter<>();
    /**
     * Resolved on first access. The NONE mode does no locking, which suits access from the main
     * thread only.
     */
    private final Lazy locationViewModel;

    /**
     * Created on first use with the transparent sheet style, then reused each time the country
     * picker opens.
     */
    private final Lazy countryDialog;
    /**
     * Set from the "isFilter" extra in onCreate. It switches city and country choices from being
     * saved on the client to being posted to its events, and stops the client's country LiveData
     * from rewriting the label.
     */
    private boolean isFilter;
    /**
     * Country from the "selected_country" extra, or null if absent. It is written back to the
     * country event when close is pressed.
     */
    private Country selectedCountry;

    /**
     * Turns true on close, so the country event that onCloseClicked sets, and any after it, no
     * longer change the label or rerun the search.
     */
    private boolean selectionConfirmed;

    /**
     * Maps view id to view for findViewCached. Ids that are not found are never stored, so they
     * are looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Only builds the two lazies; nothing is resolved until first use in onCreate, once the
     * activity is attached.
     */
    public ChoosingLocationActivity() {
        ActivityRetainedDependencyProvider ownerProvider = new ActivityRetainedDependencyProvider(this);
        // The owner provider ties the view model to this activity's ViewModelStore, so it outlives
        // configuration changes. Qualifier and extras are null.
        this.locationViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LocationViewModelProvider(this, null, ownerProvider, null));
        final class DialogCreator extends Lambda<BottomSheetDialog> implements Function0<BottomSheetDialog> {
            DialogCreator() {
                super(0);
            }

            @Override
            public final BottomSheetDialog invoke() {
                return new BottomSheetDialog(ChoosingLocationActivity.this, R.style.TransparentSheetDialog);
            }
        }

        // Default lazy mode, which is synchronized.
        this.countryDialog = LazyKt.lazy(new DialogCreator());
    }

    /**
     * Changes the icon only in filter mode; otherwise the layout's own close icon stays.
     */
    private final void updateCloseIcon() {
        if (this.isFilter) {
            ((ImageView) this.findViewCached(ViewIds.closeButton)).setImageResource(R.drawable.ic_cancel_figma);
        }

    }

    private final ChoosingLocationViewModel getLocationViewModel() {
        return (ChoosingLocationViewModel) this.locationViewModel.getValue();
    }

    private final BottomSheetDialog getCountryDialog() {
        return (BottomSheetDialog) this.countryDialog.getValue();
    }

    /**
     * Linear scan that returns the country of the first row flagged accepted, or null if none is.
     * Every row is cast to CountryItem, so the adapter must hold only those.
     */
    private final Country findSelectedCountry() {
        int count = this.countryAdapter.getItemCount();

        for (int i = 0; i < count; ++i) {
            CountryItem item = (CountryItem) this.countryAdapter.getItem(i);
            if (item.isAccepted()) {
                return item.getCountry();
            }
        }

        return null;
    }

    private final void setupCloseButton() {
        ((ImageView) this.findViewCached(ViewIds.closeButton)).setOnClickListener((it) -> {
            onCloseClicked(ChoosingLocationActivity.this, it);
        });
    }


    /**
     * Both sources end by rerunning the city search with the current query. Only the event path
     * checks selectionConfirmed.
     */
    private final void observeSelection() {
        this.getVoxiClient().getCountryLive().observe(this, (it) -> {
            onSelectedCountryChanged(ChoosingLocationActivity.this, (Country) it);
        });
        this.getVoxiClient().getCountryEvent().observe(this, (it) -> {
            onCountryChanged(ChoosingLocationActivity.this, (Country) it);
        });
    }

    private final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        ((RecyclerView) this.findViewCached(ViewIds.citiesList)).setLayoutManager(layoutManager);
        ((RecyclerView) this.findViewCached(ViewIds.citiesList)).setAdapter(this.locationAdapter);
        // EndlessScrollListener calls this with the next page number. It reads the query now in
        // the search view, so paging continues the active search.
        final class LoadMoreCallback extends Lambda implements Function1 {
            LoadMoreCallback() {
                super(1);
            }

            public final void onLoadMore(int page) {
                ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).loadMoreCities(((SearchView) ChoosingLocationActivity.this.findViewCached(ViewIds.searchView)).getQuery().toString(), page);
            }

            @Override
            public Object invoke(Object value) {
                this.onLoadMore(((Number) value).intValue());
                return Unit.INSTANCE;
            }
        }

        ((RecyclerView) this.findViewCached(ViewIds.citiesList)).addOnScrollListener(new EndlessScrollListener(layoutManager, this.locationAdapter, 20, new LoadMoreCallback()));
    }


    /**
     * Submit and every text change do the same steps. Clearing the list and resetting the view
     * model first means results for the new query are not appended after rows from the old one.
     */
    private final void setupSearch() {
        ((SearchView) this.findViewCached(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ChoosingLocationActivity.getLocationAdapter(ChoosingLocationActivity.this).clear();
                ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).reset();
                ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).getDebouncedSearch().invoke(query, false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ChoosingLocationActivity.getLocationAdapter(ChoosingLocationActivity.this).clear();
                ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).reset();
                ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).getDebouncedSearch().invoke(newText, false);
                return true;
            }
        });
    }

    private final void setupCountryPicker() {
        ((TextView) this.findViewCached(ViewIds.countryText)).setOnClickListener((it) -> {
            onCountryPickerClicked(ChoosingLocationActivity.this, it);
        });
    }

    private final void observeState() {
        // Turns the view model's loading flag into show on true and dismiss on false, called on
        // whatever getHostActivity returns.
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void onLoadingChanged(boolean loading) {
                if (loading) {
                    ChoosingLocationActivity.this.getHostActivity().show();
                } else {
                    ChoosingLocationActivity.this.getHostActivity().dismiss();
                }

            }

            @Override
            public Object invoke(Object value) {
                this.onLoadingChanged((Boolean) value);
                return Unit.INSTANCE;
            }
        }

        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            /**
             * The throwable is not inspected; every failure shows the same connection message.
             */
            public final void onError(Throwable it) {
                Activity activity = ChoosingLocationActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, message, 0, 2, null);
            }

            @Override
            public Object invoke(Object value) {
                this.onError((Throwable) value);
                return Unit.INSTANCE;
            }
        }

        final class ResultObserver extends Lambda implements Function1 {
            ResultObserver() {
                super(1);
            }

            /**
             * A successful page is appended with no title, plus the "maybe something else" message
             * when it is empty. An Error shows its text, and any other Result type is ignored.
             */
            public final void onResult(Result it) {
                if (it instanceof Result.Success) {
                    List cities = (List) ((Result.Success) it).getData();
                    GroupAdapter adapter = ChoosingLocationActivity.getLocationAdapter(ChoosingLocationActivity.this);
                    // The search-active flag is set on the first successful page and left as it is
                    // after that.
                    if (!ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).isSearchActive()) {
                        ChoosingLocationActivity.getLocationViewModel(ChoosingLocationActivity.this).setSearchActive(true);
                    }

                    ChoosingLocationActivity.addLocationItemsStatic(ChoosingLocationActivity.this, cities, adapter, R.string.maybe_something_else, null);
                } else if (it instanceof Result.Error) {
                    ToastUtils.showToast$default(ChoosingLocationActivity.this, (String) ((Result.Error) it).getError(), 0, 2, null);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.onResult((Result) value);
                return Unit.INSTANCE;
            }
        }

        // Loading, error and result callbacks are registered for the paged search. The popular/all
        // pair and the country list are observed separately below.
        this.getLocationViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new ResultObserver());
        this.getLocationViewModel().getCitiesPair().observe(this, (it) -> {
            onDualStateChanged(ChoosingLocationActivity.this, (Pair) it);
        });
        this.getLocationViewModel().getCountries().observe(this, (it) -> {
            onFilteredChanged(ChoosingLocationActivity.this, (Result) it);
        });
    }


    /**
     * updateCloseIcon runs last, after the close listener is attached. observeState is called from
     * onCreate after this method.
     */
    private final void setupViews() {
        this.setupSearch();
        this.setupCountryPicker();
        this.setupRecyclerView();
        this.observeSelection();
        this.setupCloseButton();
        this.updateCloseIcon();
    }

    /**
     * Static forwarder that ResultObserver uses to reach the private addLocationItems.
     */
    public static final void addLocationItemsStatic(ChoosingLocationActivity activity, List cities, GroupAdapter adapter, int empty, Integer titleRes) {
        activity.addLocationItems(cities, adapter, empty, titleRes);
    }

    /**
     * Adds an optional title and, for an empty list, the message from the empty resource, then
     * appends the mapped city items. The current city is passed so the mapper can mark it: from the
     * city state in filter mode, from the client otherwise.
     */
    private final void addLocationItems(List cities, GroupAdapter adapter, int empty, Integer titleRes) {
        // A null titleRes gives no header, as for search pages. The popular and all-cities
        // sections pass their own title.
        if (titleRes != null) {
            String title = this.getString(titleRes.intValue());
            adapter.add(new TitleItem(title));
        }

        // The message row is added on top of mapping the list, not in place of it.
        if (cities.isEmpty()) {
            String message = this.getString(empty);
            adapter.add(new MessageItem(message));
        }

        final class CityClickCallback extends Lambda implements Function1 {
            CityClickCallback() {
                super(1);
            }

            /**
             * In filter mode the city goes to the client's city event. In normal mode it is stored
             * as the selected city and saveUseSelectedCountry(true) is called. In both cases the
             * screen then finishes and the keyboard is hidden.
             */
            public final void onCityClicked(City it) {
                if (ChoosingLocationActivity.isFilterMode(ChoosingLocationActivity.this)) {
                    ChoosingLocationActivity.this.getVoxiClient().getCityEvent().postValue(it);
                } else {
                    ChoosingLocationActivity.this.getVoxiClient().setSelectedCity(it);
                    ChoosingLocationActivity.this.getVoxiClient().saveUseSelectedCountry(true);
                }

                ChoosingLocationActivity.this.finish();
                DialogUtilsKt.hideKeyboard(ChoosingLocationActivity.this);
            }


            @Override
            public Object invoke(Object value) {
                this.onCityClicked((City) value);
                return Unit.INSTANCE;
            }
        }

        // In filter mode the city to mark is the last value of the city event, which is null if
        // none was posted. In normal mode it is the client's selected city.
        List mapped = ListMappersKt.cityItems(cities, this.isFilter ? (City) this.getVoxiClient().getCityEvent().getValue() : this.getVoxiClient().getSelectedCity(), new CityClickCallback());
        adapter.addAll(mapped);
    }

    /**
     * update replaces the dialog rows on each country result instead of appending. The mapper is
     * given the client's selected country in both modes.
     */
    private final void populateCountries(List countries) {
        final class CountryClickCallback extends Lambda implements Function1 {
            CountryClickCallback() {
                super(1);
            }

            /**
             * Marks as accepted only rows whose country id equals the clicked id and clears the
             * rest. With unique ids this keeps a single pending choice. The country is applied
             * later by the callback given to showCountryChooser, which reads this flag back.
             */
            public final void onCountryClicked(Country it) {
                int count = ChoosingLocationActivity.getCountryAdapter(ChoosingLocationActivity.this).getItemCount();

                for (int i = 0; i < count; ++i) {
                    CountryItem item = (CountryItem) ChoosingLocationActivity.getCountryAdapter(ChoosingLocationActivity.this).getItem(i);
                    item.setAccepted(item.getCountry().getId() == it.getId());
                }


                ChoosingLocationActivity.getCountryDialog(ChoosingLocationActivity.this).dismiss();
                // notifyDataSetChanged makes the changed accepted flags visible the next time the
                // dialog shows these rows.
                ChoosingLocationActivity.getCountryAdapter(ChoosingLocationActivity.this).notifyDataSetChanged();
            }

            @Override
            public Object invoke(Object value) {
                this.onCountryClicked((Country) value);
                return Unit.INSTANCE;
            }
        }


        List mapped = ListMappersKt.countryItems(countries, this.getVoxiClient().getSelectedCountry(), new CountryClickCallback());
        this.countryAdapter.update(mapped);
    }

    /**
     * Acts only while the label still equals the placeholder text, for example when the screen
     * opened without a selected country. It changes only the label text, not the stored selection
     * or the search.
     */
    private final void selectPopularCountry(List countries) {
        CharSequence currentText = ((TextView) this.findViewCached(ViewIds.countryText)).getText();
        CharSequence placeholder = this.getString(R.string.choose_a_country);
        if (Intrinsics.areEqual(currentText, placeholder) && !countries.isEmpty()) {
            // While no country is shown yet, fall back to the one with id 1
            List defaultCountries = new ArrayList();

            Iterator iterator = countries.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Keeps countries whose id equals 1. If several match, the first one's name is
                // used, and if none match the label stays as it is.
                if ((((Country) element).getId() == 1 ? 1 : 0) != 0) {
                    defaultCountries.add(element);
                }
            }

            if (!defaultCountries.isEmpty()) {
                TextView countryText = (TextView) this.findViewCached(ViewIds.countryText);
                String name = ((Country) CollectionsKt.first(defaultCountries)).getName();
                countryText.setText(name);
            }

        }
    }



    /**
     * Checks the cache first, then findViewById. Only non-null views are cached, so a call before
     * setContentView returns null without caching anything.
     */
    public View findViewCached(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                cache.put(i, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first findViewCached, which follows a few lines below.
        this.setContentView(R.layout.activity_choosing_location);
        this.isFilter = this.getIntent().getBooleanExtra("isFilter", false);
        // The view model learns the mode before any observer is registered.
        this.getLocationViewModel().setFilterEnabled(this.isFilter);
        this.selectedCountry = (Country) this.getIntent().getParcelableExtra("selected_country");
        TextView countryText = (TextView) this.findViewCached(ViewIds.countryText);
        Country country = this.selectedCountry;
        String name;
        // Falls back to the placeholder when no country was passed or its name is null.
        // selectPopularCountry later compares the label against this same text.
        if (country == null || (name = country.getName()) == null) {
            name = this.getString(R.string.choose_a_country);
        }

        countryText.setText(name);
        this.setupViews();
        // Called after setupViews, so the list already has its layout manager and adapter when
        // results arrive.
        this.observeState();


    }

    /**
     * These static accessors give the local callback classes a way to reach private fields and
     * methods. Each one simply returns or forwards.
     */
    public static final GroupAdapter getLocationAdapter(ChoosingLocationActivity activity) {
        return activity.locationAdapter;
    }

    public static final ChoosingLocationViewModel getLocationViewModel(ChoosingLocationActivity activity) {
        return activity.getLocationViewModel();
    }

    public static final GroupAdapter getCountryAdapter(ChoosingLocationActivity activity) {
        return activity.countryAdapter;
    }

    public static final BottomSheetDialog getCountryDialog(ChoosingLocationActivity activity) {
        return activity.getCountryDialog();
    }

    public static final Country getSelectedCountryCandidate(ChoosingLocationActivity activity) {
        return activity.findSelectedCountry();
    }

    public static final boolean isFilterMode(ChoosingLocationActivity activity) {
        return activity.isFilter;
    }

    /**
     * finish only schedules the close, so the lines after it still run. The flag is set before
     * setValue because LiveData's setValue delivers to active observers at once, and
     * onCountryChanged must already see it and skip its work.
     */
    private static final void onCloseClicked(ChoosingLocationActivity activity, View it) {
        activity.finish();
        activity.selectionConfirmed = true;
        // Put back the country the screen was opened with
        activity.getVoxiClient().getCountryEvent().setValue(activity.selectedCountry);
    }

    /**
     * On success the dialog rows are replaced and the label may get a default. On error the error
     * string is shown, and other results are ignored.
     */
    private static final void onFilteredChanged(ChoosingLocationActivity activity, Result it) {
        if (it instanceof Result.Success) {
            List countries = (List) ((Result.Success) it).getData();
            activity.populateCountries(countries);
            activity.selectPopularCountry(countries);
        } else if (it instanceof Result.Error) {
            String error = (String) ((Result.Error) it).getError();
            ToastUtils.showToast$default(activity, error, 0, 2, null);
        }

    }

    /**
     * Opens the shared dialog over countryAdapter. The callback below applies whichever row is
     * accepted when it is invoked.
     */
    private static final void onCountryPickerClicked(ChoosingLocationActivity activity, View it) {
        final class CountryDialogCallback extends Lambda implements Function0 {
            CountryDialogCallback() {
                super(0);
            }

            /**
             * Does nothing when no row is accepted. Otherwise the label is updated. In filter mode
             * the country is posted to the event, whose observer onCountryChanged reruns the
             * search; in normal mode it is stored with setSelectedCountry.
             */
            public final void onConfirm() {
                Country country = ChoosingLocationActivity.getSelectedCountryCandidate(activity);
                if (country == null) {
                    return;
                }

                ((TextView) activity.findViewCached(ViewIds.countryText)).setText(country.getName());
                if (ChoosingLocationActivity.isFilterMode(activity)) {
                    activity.getVoxiClient().getCountryEvent().postValue(country);
                } else {
                    activity.getVoxiClient().setSelectedCountry(country);
                }

            }

            @Override
            public Object invoke() {
                this.onConfirm();
                return Unit.INSTANCE;
            }
        }

        DialogUtilsKt.showCountryChooser(activity, activity.getCountryDialog(), activity.countryAdapter, new CountryDialogCallback());
    }

    /**
     * The popular (first) and all-cities (second) results are handled one after the other, so one
     * section can appear while the other shows an error. Popular rows are appended before
     * all-cities rows, each with its own title.
     */
    private static final void onDualStateChanged(ChoosingLocationActivity activity, Pair it) {
        Result fav = (Result) it.getFirst();
        if (fav instanceof Result.Success) {
            activity.addLocationItems((List) ((Result.Success) it.getFirst()).getData(), activity.locationAdapter, R.string.maybe_something_else, R.string.popular);
        } else if (fav instanceof Result.Error) {
            ToastUtils.showToast$default(activity, (String) ((Result.Error) it.getFirst()).getError(), 0, 2, null);
        }

        Result all = (Result) it.getSecond();
        if (all instanceof Result.Success) {
            activity.addLocationItems((List) ((Result.Success) it.getSecond()).getData(), activity.locationAdapter, R.string.maybe_something_else, R.string.all_cities);
        } else if (all instanceof Result.Error) {
            ToastUtils.showToast$default(activity, (String) ((Result.Error) it.getSecond()).getError(), 0, 2, null);
        }

    }

    /**
     * Only in normal mode does it copy the client's country name, or the placeholder, into the
     * label. In both modes it reruns searchCities with the current query and true.
     */
    private static final void onSelectedCountryChanged(ChoosingLocationActivity activity, Country it) {
        if (!activity.isFilter) {
            TextView countryText = (TextView) activity.findViewCached(ViewIds.countryText);
            String name;
            if (it == null || (name = it.getName()) == null) {
                name = activity.getString(R.string.choose_a_country);
            }

            countryText.setText(name);
        }

        String query = ((SearchView) activity.findViewCached(ViewIds.searchView)).getQuery().toString();
        activity.getLocationViewModel().searchCities(query, true);
    }

    /**
     * Sets the label to the event's country name, or the placeholder when it or its name is null,
     * and reruns the search with the current query.
     */
    private static final void onCountryChanged(ChoosingLocationActivity activity, Country it) {
        // Updates made while the screen is closing are ignored
        if (!activity.selectionConfirmed) {
            TextView countryText = (TextView) activity.findViewCached(ViewIds.countryText);
            String name;
            if (it == null || (name = it.getName()) == null) {
                name = activity.getString(R.string.choose_a_country);
            }

            countryText.setText(name);
            String query = ((SearchView) activity.findViewCached(ViewIds.searchView)).getQuery().toString();
            activity.getLocationViewModel().searchCities(query, true);
        }
    }

}
