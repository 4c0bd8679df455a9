/*
 * Shows a paged, filterable list of clinics where the user can open a clinic, its reviews or
 * booking, toggle favourites, change the sorting option and start a consultation. onCreate resets
 * the filter view model to clinics, seeds it with specialties from the launching intent and
 * requests the first list, then wires views, pagination and observers. Clinic results arrive
 * through the filter view model's live data and are rebuilt into list items each time, and
 * favourite events patch both the cached result data and matching adapter items. Starting a
 * consultation picks the clinic's first consultant and runs the shared start action on the chat
 * and consultation view models; the chat dialog result then opens the chat screen.
 */
package com.jalvelix.mobile.features.main.v2.home.clinics.directory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.chat2.ChatViewModel;
import app.chat4.ChatInfo;
import app.clinic.BrimeMex;
import app.obnomex.FavouriteFragment;
import app.obnomex.DirectoryItem;
import app.obnomex.FavouriteViewModel;
import app.consultation.ConsultationViewModel;
import app.filter.FilterViewModel;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import obnomex.ClinicItem;
import obnomex.ClinicSortOptions;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.filter.FacilityType;

import directory.FilterOption;
import directory.MiniFilterItem;

import java.util.ArrayList;
import java.util.Collection;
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
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import paging.EndlessScrollListener;

/**
 * getHostActivity(), inherited here, supplies the object whose show() and dismiss() this screen
 * drives from loading state.
 */
public final class ClinicsDirectoryActivity extends InjectedActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared consultation starter, handed out through Companion.getStartConsultationHandler().
     */
    private static final Function3<User, ChatViewModel, ConsultationViewModel, Unit> startConsultation = StartConsultationAction.INSTANCE;
    /**
     * Static, so it is shared by every instance of this activity. resolveConsultant writes it.
     */
    private static User selectedConsultant;
    /**
     * One ClinicItem per clinic. The favourite handlers find items in this adapter by clinic id.
     */
    private final GroupAdapter<GroupieViewHolder> clinicsAdapter = new GroupAdapter<>();
    /**
     * Rows of the sorting sheet. The pick and apply handlers cast every item to MiniFilterItem, so
     * only such items may be added here.
     */
    private final GroupAdapter<GroupieViewHolder> specializationAdapter = new GroupAdapter<>();
    /**
     * Each view model is resolved through Koin on first access and cached, with this activity as
     * its owner. Mode NONE means there is no locking, so the first access must not race across
     * threads.
     */
    private final Lazy clinicsListViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ClinicsListViewModelProvider(this, null, new ActivityScopeProviderOne(this), null));
    private final Lazy favouriteViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FavouriteViewModelProvider(this, null, new ActivityScopeProviderTwo(this), null));
    private final Lazy filterViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FilterViewModelProvider(this, null, new ActivityScopeProviderThree(this), null));
    private final Lazy chatViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChatViewModelProvider(this, null, new ActivityScopeProviderFour(this), null));
    private final Lazy consultationViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ConsultationViewModelProvider(this, null, new ActivityScopeProviderFive(this), null));
    /**
     * Created on first use with the default synchronized lazy mode, then reused every time the
     * sorting sheet opens.
     */
    private final Lazy bottomSheetDialog = LazyKt.lazy(new BottomSheetFactory());
    /**
     * Backing cache for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * On a successful dialog result, opens the chat screen for the conversation UUID and user in
     * the ChatInfo. On an error, shows its String message as a toast. Any other Result subtype is
     * ignored.
     */
    private static final void openChatFromResult(ClinicsDirectoryActivity directoryActivity, Result result) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        if (result instanceof Result.Success) {
            ActiveChatActivity.Companion companion = ActiveChatActivity.Companion;
            Result.Success success = (Result.Success) result;
            String uuid = ((ChatInfo) success.getData()).getConversation().getUUID();
            // Throws if the conversation has no UUID rather than starting the chat with null.
            Intrinsics.checkNotNullExpressionValue(uuid, "it.data.conversation.uuid");
            // The 8 is a default-argument bit mask that marks the fourth parameter as defaulted,
            // so the null passed for it is not used.
            ActiveChatActivity.Companion.start$default(companion, directoryActivity, uuid, ((ChatInfo) success.getData()).getUser(), null, 8, null);
        } else if (result instanceof Result.Error) {
            // Mask 2 leaves the second argument at its default, so the 0 passed here is not used.
            ToastUtils.showToast$default((Activity) directoryActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * A null result is ignored. Otherwise the specialties label is refreshed first, so it matches
     * the filter that produced this result. A success then rebuilds the list; an error only shows
     * a toast and leaves the current list in place.
     */
    private static final void renderClinicsState(ClinicsDirectoryActivity directoryActivity, Result result) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        if (result != null) {
            TextView specialtiesView = (TextView) directoryActivity.findCachedView(ViewIds.tvSpecializations);
            CharSequence specialtiesText = directoryActivity.getFilterViewModel().getSpecialtiesText();
            // An empty specialties text means no specialty is chosen, so the label falls back to
            // the "all specializations" string.
            if (specialtiesText.length() == 0) {
                specialtiesText = directoryActivity.getString(R.string.all_specializations);
            }
            specialtiesView.setText(specialtiesText);
            if (result instanceof Result.Success) {
                // Starts a consultation with the clinic's first consultant, if registration is open
                final class ClinicConsultationHandler extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
                    ClinicConsultationHandler() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(BrimeMex clinic) {
                        Intrinsics.checkNotNullParameter(clinic, "clinic");
                        Companion companion = ClinicsDirectoryActivity.Companion;
                        // resolveConsultant returns null when the clinic has no working times or
                        // no consultants. That case shows the "registration unavailable" toast
                        // instead of starting anything.
                        User consultant = companion.resolveConsultant(clinic);
                        if (consultant != null) {
                            companion.getStartConsultationHandler().invoke(consultant, directoryActivity.getChatViewModel(), directoryActivity.getConsultationViewModel());
                        } else {
                            Activity activity = directoryActivity;
                            String message = activity.getString(R.string.clinic_registration_is_temporarily_unavailable);
                            ToastUtils.showToast$default(activity, message, 0, 2, null);
                        }
                        return Unit.INSTANCE;
                    }
                }
                directoryActivity.renderClinics((List) ((Result.Success) result).getData(), new ClinicConsultationHandler());
                // The flag is cleared before scrolling, so each requested reload jumps to the top
                // once. Later emissions keep the user's scroll position.
                if (directoryActivity.getFilterViewModel().isReloadRequested()) {
                    directoryActivity.getFilterViewModel().setReloadRequested(false);
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) directoryActivity.findCachedView(ViewIds.rvClinics)).getLayoutManager();
                    // The layout manager is null until setupRecyclerView attaches one.
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(0);
                    }
                }
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default((Activity) directoryActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        }
    }

    /**
     * Handles a (clinic id, favourite) pair. It first writes the flag into the cached
     * PlaceResponse so a later re-render from that data keeps it, then sets the favourite flag on
     * the adapter item with that id.
     */
    private static final void onFavouriteChanged(ClinicsDirectoryActivity directoryActivity, Pair pair) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(pair, "it");
        directoryActivity.updateClinicFavourite(pair);
        final class FavouriteUpdateHandler extends Lambda<Unit> implements Function1<DirectoryItem, Unit> {
            FavouriteUpdateHandler() {
                super(1);
            }

            @Override
            public Unit invoke(DirectoryItem fav) {
                Intrinsics.checkNotNullParameter(fav, "fav");
                fav.setFavourite((Boolean) pair.getSecond());
                return Unit.INSTANCE;
            }
        }
        FavouriteFragment.Companion.applyToItemById(directoryActivity.clinicsAdapter, pair, new FavouriteUpdateHandler());
    }

    /**
     * Uses the same id lookup as onFavouriteChanged, but sets the item's checked flag. It leaves
     * the cached clinic data unchanged.
     */
    private static final void onFavouriteLoaded(ClinicsDirectoryActivity directoryActivity, Pair pair) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        FavouriteFragment.Companion factory = FavouriteFragment.Companion;
        GroupAdapter<GroupieViewHolder> adapter = directoryActivity.clinicsAdapter;
        Intrinsics.checkNotNullExpressionValue(pair, "it");
        final class FavouriteLoadHandler extends Lambda<Unit> implements Function1<DirectoryItem, Unit> {
            FavouriteLoadHandler() {
                super(1);
            }

            @Override
            public Unit invoke(DirectoryItem fav) {
                Intrinsics.checkNotNullParameter(fav, "fav");
                fav.setChecked((Boolean) pair.getSecond());
                return Unit.INSTANCE;
            }
        }
        factory.applyToItemById(adapter, pair, new FavouriteLoadHandler());
    }

    /**
     * Opens the sorting sheet over specializationAdapter and passes showMiniFilter two actions.
     * The first repopulates the rows from the clinics-list sort options; the second applies the
     * selected row.
     */
    private static final void onSpecializationClick(ClinicsDirectoryActivity directoryActivity, View view) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        final class SpecializationSelectAction extends Lambda<Unit> implements Function0<Unit> {
            SpecializationSelectAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                directoryActivity.showSpecializations(directoryActivity.getClinicsListViewModel().getSortOptions());
                return Unit.INSTANCE;
            }
        }
        // Applies the first selected option and reloads the clinics
        final class FilterApplyAction extends Lambda<Unit> implements Function0<Unit> {
            FilterApplyAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                int count = directoryActivity.specializationAdapter.getItemCount();
                // If no row is selected, the loop ends without applying an option, reloading or
                // showing the loading indicator.
                for (int i = 0; i < count; i++) {
                    MiniFilterItem item = (MiniFilterItem) directoryActivity.specializationAdapter.getItem(i);
                    if (!item.isSelected()) {
                        continue;
                    }
                    directoryActivity.getFilterViewModel().setSortingOption(item.getVariant());
                    ((TextView) directoryActivity.findCachedView(ViewIds.tvSortingOption)).setText(directoryActivity.getFilterViewModel().getSortingOption().getTitle());
                    // A null argument requests a fresh list with the current parameters. The
                    // indicator shown next is dismissed by the filter loading observer once
                    // loading ends.
                    directoryActivity.getFilterViewModel().getListByParameters(null);
                    directoryActivity.getHostActivity().show();
                    break;
                }
                return Unit.INSTANCE;
            }
        }
        DialogUtilsKt.showMiniFilter(directoryActivity, directoryActivity.getBottomSheetDialog(), directoryActivity.specializationAdapter, new SpecializationSelectAction(), new FilterApplyAction());
    }

    private static final void onBackClick(ClinicsDirectoryActivity directoryActivity, View view) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        directoryActivity.finish();
    }

    /**
     * Opens the filter screen with the current specialty selection and FacilityType.Clinic.
     */
    private static final void onFilterClick(ClinicsDirectoryActivity directoryActivity, View view) {
        Intrinsics.checkNotNullParameter(directoryActivity, "this$0");
        NavigationKt.openFilter(directoryActivity, directoryActivity.getFilterViewModel().getSpecialtySelection(), FacilityType.Clinic);
    }

    /**
     * Binds the back, filter and sorting-card clicks, and fills the specialties and sorting labels
     * from the filter view model. The specialties label uses the same empty-text fallback as
     * renderClinicsState.
     */
    private final void setupViews() {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(this, view));
        ((ImageView) findCachedView(ViewIds.ivFilter)).setOnClickListener(view -> onFilterClick(this, view));
        TextView specialtiesView = (TextView) findCachedView(ViewIds.tvSpecializations);
        CharSequence specialtiesText = getFilterViewModel().getSpecialtiesText();
        if (specialtiesText.length() == 0) {
            specialtiesText = getString(R.string.all_specializations);
        }
        specialtiesView.setText(specialtiesText);
        ((TextView) findCachedView(ViewIds.tvSortingOption)).setText(getFilterViewModel().getSortingOption().getTitle());
        ((CardView) findCachedView(ViewIds.cvSortingOption)).setOnClickListener(view -> onSpecializationClick(this, view));
    }

    /**
     * Both the adapter and the layout manager are attached to the same RecyclerView. That same
     * layout manager instance is also given to the scroll listener, so the two agree on visible
     * positions.
     */
    private final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findCachedView(ViewIds.rvClinics)).setAdapter(this.clinicsAdapter);
        ((RecyclerView) findCachedView(ViewIds.rvClinics)).setLayoutManager(layoutManager);
        final class PaginationHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
            PaginationHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Integer page) {
                getFilterViewModel().loadPage(page.intValue());
                return Unit.INSTANCE;
            }
        }
        ((RecyclerView) findCachedView(ViewIds.rvClinics)).addOnScrollListener(new EndlessScrollListener(layoutManager, this.clinicsAdapter, 20, new PaginationHandler()));
    }

    /**
     * Registers lifecycle-bound observers on the filter and chat view models. Loading state drives
     * the indicator, errors toast a connection message, and the typed results come through
     * separate live data.
     */
    private final void observeViewModels() {
        final class LoadingDismissHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            LoadingDismissHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean isLoading) {
                // This only dismisses the indicator; for filter loads it is shown explicitly in
                // onCreate and when a sort option is applied.
                if (!isLoading) {
                    getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }
        final class ErrorToastHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ErrorToastHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = ClinicsDirectoryActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, message, 0, 2, null);
                return Unit.INSTANCE;
            }
        }
        // The result callback is the no-op IgnoreListResult, because clinic results are read from
        // getClinicsLiveData on the next line.
        getFilterViewModel().observe(this, new LoadingDismissHandler(), new ErrorToastHandler(), IgnoreListResult.INSTANCE);
        getFilterViewModel().getClinicsLiveData().observe(this, result -> renderClinicsState(this, result));
        final class LoadingStateHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            LoadingStateHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean isLoading) {
                // Unlike the filter observer, chat loading both shows and dismisses the indicator.
                if (isLoading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }
        final class NetworkErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            NetworkErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = ClinicsDirectoryActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, message, 0, 2, null);
                return Unit.INSTANCE;
            }
        }
        // The result callback is the no-op IgnoreResult, because the dialog live data registered
        // next opens the chat.
        getChatViewModel().observe(this, new LoadingStateHandler(), new NetworkErrorHandler(), IgnoreResult.INSTANCE);
        getChatViewModel().getDialogLiveData().observe(this, result -> openChatFromResult(this, result));
    }

    /**
     * Each getter below resolves its object on the first call and returns the same instance
     * afterwards.
     */
    private final BottomSheetDialog getBottomSheetDialog() {
        return (BottomSheetDialog) this.bottomSheetDialog.getValue();
    }

    private final FilterViewModel getFilterViewModel() {
        return (FilterViewModel) this.filterViewModel.getValue();
    }

    private final ChatViewModel getChatViewModel() {
        return (ChatViewModel) this.chatViewModel.getValue();
    }

    private final ConsultationViewModel getConsultationViewModel() {
        return (ConsultationViewModel) this.consultationViewModel.getValue();
    }

    private final FavouriteViewModel getFavouriteViewModel() {
        return (FavouriteViewModel) this.favouriteViewModel.getValue();
    }

    /**
     * The clinics-list view model is typed ClinicSortOptions. In this screen it is only used for
     * getSortOptions.
     */
    private final ClinicSortOptions getClinicsListViewModel() {
        return (ClinicSortOptions) this.clinicsListViewModel.getValue();
    }

    /**
     * Replaces the sheet rows with items built from the options, with the filter's current sorting
     * option passed in as the selected one. Picking a row does not apply the filter;
     * FilterApplyAction does that later.
     */
    private final void showSpecializations(List<FilterOption> options) {
        // Marks only the picked option as selected and closes the sheet
        final class SpecializationPickHandler extends Lambda<Unit> implements Function1<FilterOption, Unit> {
            SpecializationPickHandler() {
                super(1);
            }

            @Override
            public Unit invoke(FilterOption it) {
                Intrinsics.checkNotNullParameter(it, "it");
                int count = specializationAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    MiniFilterItem item = (MiniFilterItem) specializationAdapter.getItem(i);
                    // Every row is rewritten in the same pass, so only rows whose variant id
                    // equals the picked id stay selected.
                    item.setSelected(item.getVariant().getId() == it.getId());
                }
                // The sheet is dismissed before the adapter is told its rows changed.
                getBottomSheetDialog().dismiss();
                specializationAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        }
        this.specializationAdapter.update(ListMappersKt.variantItems(this, options, getFilterViewModel().getSortingOption(), new SpecializationPickHandler()));
    }

    /**
     * Views and the list are set up before observers are registered. The sheet rows are filled
     * last, so they exist before the sorting sheet is first opened.
     */
    private final void initScreen() {
        setupViews();
        setupRecyclerView();
        observeViewModels();
        showSpecializations(getClinicsListViewModel().getSortOptions());
    }

    /**
     * Rebuilds the whole clinic list from the given places and replaces the adapter contents. An
     * empty list shows the empty-state text and still clears the adapter.
     */
    private final void renderClinics(List<PlaceResponse> places, Function1<? super BrimeMex, Unit> onClick) {
        GroupAdapter<GroupieViewHolder> itemAdapter = this.clinicsAdapter;
        if (places.isEmpty()) {
            TextView emptyView = (TextView) findCachedView(ViewIds.tvClinicsDirectoryEmpty);
            ViewUtils.show(emptyView);
        } else {
            TextView emptyView = (TextView) findCachedView(ViewIds.tvClinicsDirectoryEmpty);
            ViewUtils.hide(emptyView);
        }
        // Because places is a Collection, the list is presized to its size. The 10 is only the
        // fallback for non-collections.
        Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
        for (PlaceResponse place : places) {
            // Each place is converted once, and the result is shared by all handlers of its item.
            BrimeMex brimeMex = place.toBrimeMex();
            float rating = brimeMex.getRating();
            final class ClinicSelectHandler extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
                ClinicSelectHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(BrimeMex it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    NavigationKt.showClinicPage(ClinicsDirectoryActivity.this, it);
                    return Unit.INSTANCE;
                }
            }
            // Opens the clinic's reviews.
            final class ClinicInfoHandler extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
                ClinicInfoHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(BrimeMex it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Uses the captured brimeMex rather than the argument, so info always opens
                    // the clinic this item was built from.
                    NavigationKt.openClinicReviews(ClinicsDirectoryActivity.this, brimeMex);
                    return Unit.INSTANCE;
                }
            }
            // Shows the booking dialog for the clicked clinic.
            final class ClinicBookingHandler extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
                ClinicBookingHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(BrimeMex it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    DialogUtilsKt.showClinicBooking(ClinicsDirectoryActivity.this, it);
                    return Unit.INSTANCE;
                }
            }
            // Toggles the clinic's favourite through the favourite view model. The adapter is
            // updated later by the favourite observers.
            final class ClinicPickHandler extends Lambda<Unit> implements Function1<BrimeMex, Unit> {
                ClinicPickHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(BrimeMex it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    getFavouriteViewModel().switchClinicFavourite(it.getId());
                    return Unit.INSTANCE;
                }
            }
            // Mask 12 (bits 4 and 8) leaves the third and fourth arguments at their defaults, so
            // the false values passed in those places are not used.
            items.add(new ClinicItem(brimeMex, false, false, false, rating, false, new ClinicSelectHandler(), new ClinicInfoHandler(), new ClinicBookingHandler(), new ClinicClickForwarder(onClick), new ClinicPickHandler(), 12, null));
        }
        // Replaces the adapter's items with the freshly built list.
        itemAdapter.update((List) items);
    }

    /**
     * Writes the new favourite flag into the clinic with the matching id in the current success
     * result, so a later render from the same data keeps it. It stops at the first match, and does
     * nothing if there is no success result or no matching id.
     */
    private final void updateClinicFavourite(Pair<Integer, Boolean> pair) {
        Result<List<PlaceResponse>, String> value = (Result) getFilterViewModel().getClinicsLiveData().getValue();
        if (value != null && (value instanceof Result.Success)) {
            for (PlaceResponse clinic : (Iterable<PlaceResponse>) ((Result.Success) value).getData()) {
                if (clinic.getId() == pair.getFirst().intValue()) {
                    clinic.setFavourite(pair.getSecond());
                    return;
                }
            }
        }
    }

    /**
     * Looks up the id in viewCache and falls back to findViewById. Only non-null hits are cached,
     * so a missing view is searched again on every call and null is returned.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initScreen, because findCachedView searches this layout.
        setContentView(R.layout.activity_clinics_directory);
        // The indicator is shown up front; the filter loading observer dismisses it when the first
        // load ends.
        getHostActivity().show();
        // Filter state is reset, set to clinics and seeded with the "specialization" intent extra
        // before the first getListByParameters, so the first request uses only this screen's
        // criteria.
        getFilterViewModel().resetFilter(false);
        getFilterViewModel().resetCity();
        getFilterViewModel().setFilterType(FacilityType.Clinic);
        getFilterViewModel().setSpecialties(getIntent().getParcelableArrayListExtra("specialization"));
        getFilterViewModel().getListByParameters(null);
        initScreen();
        // The favourite observers are registered after initScreen, once the clinics adapter is
        // attached.
        getFavouriteViewModel().getFavouriteLoading().observe(this, pair -> onFavouriteLoaded(this, pair));
        getFavouriteViewModel().getFavouriteChanged().observe(this, pair -> onFavouriteChanged(this, pair));
    }

    /**
     * Builds the sorting sheet with the transparent sheet style, using the enclosing activity as
     * its context.
     */
    private final class BottomSheetFactory extends Lambda<BottomSheetDialog> implements Function0<BottomSheetDialog> {
        BottomSheetFactory() {
            super(0);
        }

        @Override
        public final BottomSheetDialog invoke() {
            return new BottomSheetDialog(ClinicsDirectoryActivity.this, R.style.TransparentSheetDialog);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Function3<User, ChatViewModel, ConsultationViewModel, Unit> getStartConsultationHandler() {
            return ClinicsDirectoryActivity.startConsultation;
        }

        /**
         * Returns the first consultant only when place is non-null and has working times;
         * otherwise it returns null. A null or empty consultant list also yields null. When
         * working times exist, the result (null included) is stored in selectedConsultant and read
         * back as the return value.
         */
        public final User resolveConsultant(BrimeMex place) {
            boolean hasWorkingTimes = place != null ? place.hasWorkingTimes() : false;
            User user = null;
            if (hasWorkingTimes) {
                if (place != null) {
                    List<User> consultants = place.getConsultants();
                    if (consultants != null) {
                        user = CollectionsKt.firstOrNull(consultants);
                    }
                }
                ClinicsDirectoryActivity.selectedConsultant = user;
                user = ClinicsDirectoryActivity.selectedConsultant;
            }
            return user;
        }
    }
}
