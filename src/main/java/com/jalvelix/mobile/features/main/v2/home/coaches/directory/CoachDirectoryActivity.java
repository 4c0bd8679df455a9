/*
 * Shows a directory of coaches that the user can sort, filter, mark as favourite and book.
 * onCreate resets the FilterViewModel for coaches, applies the specialisations from the intent and
 * requests the list. Observers then turn LiveData results into CoachItem rows in coachAdapter,
 * while sort options live in filterAdapter inside a lazily built bottom sheet. Booking goes from a
 * coach's work places and a service choice to the package callbacks, which resolve a consultant
 * with Companion.resolveUser and start a consultation through onConsultantSelected. Six view
 * models are looked up lazily through Koin; their lazies use no locking and are meant for the main
 * thread.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.chat2.ChatViewModel;
import app.chat4.ChatInfo;
import app.clinic.BrimeMex;
import app.obnomex.DirectoryItem;
import app.obnomex.FavouriteFragment;
import app.obnomex.FavouriteViewModel;
import app.consultation.ConsultationViewModel;
import app.doctors.CoachItem;
import app.filter.FilterViewModel;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.sort.SortOptionProvider;
import app.util2.RecyclerViewExtensions;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.filter.FacilityType;

import consultant.chats.ConsultationChatsViewModel;

import directory.FilterOption;
import directory.MiniFilterItem;

import java.util.ArrayList;
import java.util.Collection;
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
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class CoachDirectoryActivity extends InjectedActivity {
    /**
     * Holds the static consultant state and the consultation starter. ServiceSelectionCallback and
     * WorkPlaceServiceCallback reach both through CoachDirectoryActivity.Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Used only to build the static Companion field; the marker is always null and is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns ConsultationStarter.INSTANCE. Callers invoke it with the resolved consultant and
         * this screen's chat and consultation view models.
         */
        public final Function3<User, ChatViewModel, ConsultationViewModel, Unit> getOnConsultantSelected() {
            return onConsultantSelected;
        }

        public final User getCurrentUser() {
            return currentUser;
        }

        /**
         * Remembers and returns the first consultant of a work place that has working times,
         * or null when there is none.
         */
        public final User resolveUser(BrimeMex workPlace, ConsultationChatsViewModel consultationChatViewModel) {
            Intrinsics.checkNotNullParameter(consultationChatViewModel, "consultationChatViewModel");
            User user = null;
            // A null work place counts as having no working times. It yields null and leaves
            // currentUser untouched.
            if (workPlace != null ? workPlace.hasWorkingTimes() : false) {
                if (workPlace != null) {
                    List<User> list = workPlace.getConsultants();
                    if (list != null) {
                        user = (User) CollectionsKt.firstOrNull(list);
                    }
                }
                // currentUser is overwritten even when no consultant was found. For example, a
                // work place with working times but an empty or null consultant list stores null
                // here.
                setCurrentUser(user);
                return getCurrentUser();
            }
            return null;
        }

        public final void setCurrentUser(User user) {
            currentUser = user;
        }
    }

    /**
     * Static, so it outlives a single screen and is shared by every instance. It is written
     * through setCurrentUser, accessSetCurrentUser and resolveUser.
     */
    private static User currentUser;
    public static final Companion Companion = new Companion(null);
    /**
     * A stateless singleton, so sharing it between screens carries no per-screen data.
     */
    private static final Function3<User, ChatViewModel, ConsultationViewModel, Unit> onConsultantSelected = ConsultationStarter.INSTANCE;

    /**
     * Backing map for findViewCached, keyed by view id; it only ever receives views that were
     * found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Rows of the coach list. populateCoaches replaces its content, and the favourite observers
     * edit its items in place.
     */
    private final GroupAdapter<GroupieViewHolder> coachAdapter = new GroupAdapter<>();
    /**
     * Sort-option rows shown in the bottom sheet. SortSelection reads their selected flags and
     * FilterOptionSelection rewrites them.
     */
    private final GroupAdapter<GroupieViewHolder> filterAdapter = new GroupAdapter<>();
    private final Lazy coachViewModel;
    private final Lazy dataViewModel;
    private final Lazy favoritesViewModel;
    private final Lazy consultationViewModel;
    private final Lazy chatViewModel;
    private final Lazy consultationChatViewModel;
    /**
     * Built on the first getBottomSheet call, because the dialog takes this activity as its
     * context.
     */
    private final Lazy bottomSheet;

    /**
     * Only wires up the lazies; nothing is resolved until a getter runs, first in onCreate. The
     * view-model lazies use NONE mode, which skips locking, while the bottom-sheet lazy uses
     * Kotlin's default synchronized mode.
     */
    public CoachDirectoryActivity() {
        CoachViewModelScope coachViewModelScope = new CoachViewModelScope(this);
        LazyThreadSafetyMode lazyThreadSafetyModeNONE = LazyThreadSafetyMode.NONE;
        this.coachViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new CoachViewModelLazy(this, null, coachViewModelScope, null));
        DataViewModelScope dataViewModelScope = new DataViewModelScope(this);
        this.dataViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new DataViewModelLazy(this, null, dataViewModelScope, null));
        FavoritesViewModelScope favoritesViewModelScope = new FavoritesViewModelScope(this);
        this.favoritesViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new FavoritesViewModelLazy(this, null, favoritesViewModelScope, null));
        // Despite its name, ChatScopeInitializer is the owner provider for the
        // ConsultationViewModel lazy.
        ChatScopeInitializer scopeInitializer = new ChatScopeInitializer(this);
        this.consultationViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new ConsultationViewModelLazy(this, null, scopeInitializer, null));
        ChatViewModelScope viewModelScope = new ChatViewModelScope(this);
        this.chatViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new ChatViewModelLazy(this, null, viewModelScope, null));
        ConsultationChatScopeInitializer scopeInitializer2 = new ConsultationChatScopeInitializer(this);
        this.consultationChatViewModel = LazyKt.lazy(lazyThreadSafetyModeNONE, new ConsultationChatViewModelLazy(this, null, scopeInitializer2, null));
        final class BottomSheetFactory extends Lambda<BottomSheetDialog> implements Function0<BottomSheetDialog> {
            BottomSheetFactory() {
                super(0);
            }

            @Override
            public final BottomSheetDialog invoke() {
                return new BottomSheetDialog(CoachDirectoryActivity.this, R.style.TransparentSheetDialog);
            }
        }
        this.bottomSheet = LazyKt.lazy(new BottomSheetFactory());
    }

    /**
     * Needs the layout already set, since findViewCached searches it; a missing id would give null
     * and the listener call would throw.
     */
    private final void setupListeners() {
        final CoachDirectoryActivity activity = this;
        ((ImageView) findViewCached(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CoachDirectoryActivity.onBackClick(activity, view);
            }
        });
        ((ImageView) findViewCached(ViewIds.ivFilter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CoachDirectoryActivity.onFilterClick(activity, view);
            }
        });
        ((TextView) findViewCached(ViewIds.tvTitle)).setText(getCoachViewModel().getSortingOption().getTitle());
        ((CardView) findViewCached(ViewIds.cvBook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CoachDirectoryActivity.onSortClick(activity, view);
            }
        });
    }

    /**
     * Closes the screen; the clicked view is not used.
     */
    private static final void onBackClick(CoachDirectoryActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Opens the filter screen with the coach view model's current specialty selection and the
     * Coach facility type.
     */
    private static final void onFilterClick(CoachDirectoryActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        NavigationKt.openFilter(this$0, this$0.getCoachViewModel().getSpecialtySelection(), FacilityType.Coach);
    }

    /**
     * Gives showMiniFilter the shared bottom sheet, the option adapter and two callbacks: one
     * rebuilds the options, the other applies the chosen sort.
     */
    private static final void onSortClick(final CoachDirectoryActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final class FilterReload extends Lambda<Unit> implements Function0<Unit> {
            FilterReload() {
                super(0);
            }

            public final void handle() {
                // Rebuilds the option rows from the sort options and the view model's current
                // sorting. Any selection that was never applied is replaced by the stored one.
                this$0.setFilters(this$0.getDataViewModel().getSortOptions());
            }

            @Override
            public Unit invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }
        final class SortSelection extends Lambda<Unit> implements Function0<Unit> {
            SortSelection() {
                super(0);
            }

            // Applies the first selected sort option and reloads the list
            public final void handle() {
                // Example: with three options and the second selected, the loop stops at index 1
                // and setSorting gets that variant. The title is set after setSorting so it shows
                // the new option, and then the list is requested again. With no option selected,
                // nothing changes and no request is made.
                int count = this$0.filterAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    MiniFilterItem mfi = (MiniFilterItem) this$0.filterAdapter.getItem(i);
                    if (mfi.isSelected()) {
                        this$0.getCoachViewModel().setSorting(mfi.getVariant());
                        ((TextView) this$0.findViewCached(ViewIds.tvTitle)).setText(this$0.getCoachViewModel().getSortingOption().getTitle());
                        this$0.getCoachViewModel().getListByParameters(null);
                        // Paired with FilterLoadingHandler, which dismisses it when the coach view
                        // model reports that loading has finished.
                        this$0.getHostActivity().show();
                        return;
                    }
                }
            }

            @Override
            public Unit invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }
        DialogUtilsKt.showMiniFilter(this$0, this$0.getBottomSheet(), this$0.filterAdapter, new FilterReload(), new SortSelection());
    }

    /**
     * The RecyclerView gets its adapter before the observers are attached, so the first coach
     * result lands in a visible list. The sort options are built last.
     */
    private final void setupUi() {
        setupListeners();
        setupCoachList();
        observeViewModels();
        setFilters(getDataViewModel().getSortOptions());
    }

    private final void populateCoaches(List<Coach> coaches, final Function1<? super Coach, Unit> onClick) {
        // Only the empty label depends on this check. The adapter is still updated below, so an
        // empty result also clears the old rows.
        if (coaches.isEmpty()) {
            TextView tvEmpty = (TextView) findViewCached(ViewIds.tvEmpty);
            Intrinsics.checkNotNullExpressionValue(tvEmpty, "tvEmpty");
            ViewUtils.show(tvEmpty);
        } else {
            TextView tvEmpty2 = (TextView) findViewCached(ViewIds.tvEmpty);
            Intrinsics.checkNotNullExpressionValue(tvEmpty2, "tvEmpty");
            ViewUtils.hide(tvEmpty2);
        }
        GroupAdapter<GroupieViewHolder> adapter = this.coachAdapter;
        // For a list, the capacity equals its size; for example, seven coaches give an ArrayList
        // of capacity 7. The value 10 is used only for inputs that are not collections.
        Collection coachItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(coaches, 10));
        Iterator<Coach> iterator = coaches.iterator();
        while (iterator.hasNext()) {
            Coach c = iterator.next();
            // New listener objects are built for each coach, but they act on the coach passed to
            // invoke, not on the loop variable.
            final class CoachPageOpener extends Lambda<Unit> implements Function1<Coach, Unit> {
                CoachPageOpener() {
                    super(1);
                }

                @Override
                public Unit invoke(Coach coach) {
                    handle(coach);
                    return Unit.INSTANCE;
                }

                public final void handle(Coach it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    NavigationKt.showCoachPage(CoachDirectoryActivity.this, it);
                }
            }
            final class CoachReviewsOpener extends Lambda<Unit> implements Function1<Coach, Unit> {
                CoachReviewsOpener() {
                    super(1);
                }

                @Override
                public Unit invoke(Coach coach) {
                    handle(coach);
                    return Unit.INSTANCE;
                }

                public final void handle(Coach it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    NavigationKt.openCoachReviews(CoachDirectoryActivity.this, it);
                }
            }
            final class FavouriteToggle extends Lambda<Unit> implements Function1<Coach, Unit> {
                FavouriteToggle() {
                    super(1);
                }

                @Override
                public Unit invoke(Coach coach) {
                    handle(coach);
                    return Unit.INSTANCE;
                }

                public final void handle(Coach it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Only the id is sent. The row's favourite flag changes later, through the
                    // observer of getFavouriteChanged.
                    CoachDirectoryActivity.this.getFavoritesViewModel().switchCoachFavourite(it.getId());
                }
            }
            // The booking click reaches onClick through CoachSelectionForwarder.
            // EmptyCoachClickListener fills a slot whose clicks this screen ignores.
            coachItems.add(new CoachItem(c, false, false, false, false, new CoachPageOpener(), new CoachReviewsOpener(),
                    EmptyCoachClickListener.INSTANCE, new CoachSelectionForwarder(onClick), new FavouriteToggle(), 24, null));
        }
        // Replaces the adapter's whole content with the new rows.
        adapter.update((List) coachItems);
        RecyclerView rvDirectory = (RecyclerView) findViewCached(ViewIds.rvDirectory);
        Intrinsics.checkNotNullExpressionValue(rvDirectory, "rvDirectory");
        // Asks for position 0 with a delay value of 300, so a new sort or filter result is seen
        // from its first coach.
        RecyclerViewExtensions.scrollToPositionWithDelay(rvDirectory, 0, 300L);
    }

    /**
     * Rebuilds filterAdapter through variantItems, passing the current sorting option and a
     * selection callback for each row.
     */
    private final void setFilters(List<FilterOption> sortOptions) {
        final class FilterOptionSelection extends Lambda<Unit> implements Function1<FilterOption, Unit> {
            FilterOptionSelection() {
                super(1);
            }

            @Override
            public Unit invoke(FilterOption filterOption) {
                handle(filterOption);
                return Unit.INSTANCE;
            }

            // Marks only the chosen option as selected and closes the sheet
            public final void handle(FilterOption it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Example: with options 1, 2 and 3, tapping 2 leaves only row 2 selected. The
                // sheet closes and notifyDataSetChanged redraws every row because the flags were
                // changed in place. Sorting itself is not changed here; SortSelection applies it.
                int count = CoachDirectoryActivity.this.filterAdapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    MiniFilterItem mfi = (MiniFilterItem) CoachDirectoryActivity.this.filterAdapter.getItem(i);
                    mfi.setSelected(mfi.getVariant().getId() == it.getId());
                }
                CoachDirectoryActivity.this.getBottomSheet().dismiss();
                CoachDirectoryActivity.this.filterAdapter.notifyDataSetChanged();
            }
        }
        this.filterAdapter.update(ListMappersKt.variantItems(this, sortOptions, getCoachViewModel().getSortingOption(), new FilterOptionSelection()));
    }

    /**
     * These static accessors let the package's callback classes reach this screen's private
     * members. The view-model accessors trigger their Koin lookup on first use.
     */
    public static final Function3 accessOnConsultantSelected() {
        return onConsultantSelected;
    }

    public static final ChatViewModel getChatViewModelOf(CoachDirectoryActivity activity) {
        return activity.getChatViewModel();
    }

    public static final SortOptionProvider getDataViewModelOf(CoachDirectoryActivity activity) {
        return activity.getDataViewModel();
    }

    public static final ConsultationChatsViewModel getConsultationChatViewModelOf(CoachDirectoryActivity activity) {
        return activity.getConsultationChatViewModel();
    }

    public static final ConsultationViewModel getConsultationViewModelOf(CoachDirectoryActivity activity) {
        return activity.getConsultationViewModel();
    }

    public static final User accessCurrentUser() {
        return currentUser;
    }

    public static final FavouriteViewModel getFavoritesViewModelOf(CoachDirectoryActivity activity) {
        return activity.getFavoritesViewModel();
    }

    public static final FilterViewModel getCoachViewModelOf(CoachDirectoryActivity activity) {
        return activity.getCoachViewModel();
    }

    public static final GroupAdapter getFilterAdapterOf(CoachDirectoryActivity activity) {
        return activity.filterAdapter;
    }

    public static final BottomSheetDialog getBottomSheetOf(CoachDirectoryActivity activity) {
        return activity.getBottomSheet();
    }

    /**
     * Writes the shared static currentUser directly, without going through resolveUser.
     */
    public static final void accessSetCurrentUser(User user) {
        currentUser = user;
    }

    public static final void setFiltersOf(CoachDirectoryActivity activity, List list) {
        activity.setFilters(list);
    }

    /**
     * Each getter casts the lazy value. The first call runs the Koin lookup, and later calls
     * return the same instance.
     */
    private final ChatViewModel getChatViewModel() {
        return (ChatViewModel) this.chatViewModel.getValue();
    }

    private final SortOptionProvider getDataViewModel() {
        return (SortOptionProvider) this.dataViewModel.getValue();
    }

    private final ConsultationChatsViewModel getConsultationChatViewModel() {
        return (ConsultationChatsViewModel) this.consultationChatViewModel.getValue();
    }

    private final ConsultationViewModel getConsultationViewModel() {
        return (ConsultationViewModel) this.consultationViewModel.getValue();
    }

    private final FavouriteViewModel getFavoritesViewModel() {
        return (FavouriteViewModel) this.favoritesViewModel.getValue();
    }

    private final FilterViewModel getCoachViewModel() {
        return (FilterViewModel) this.coachViewModel.getValue();
    }

    /**
     * The first call builds the dialog with the transparent sheet style. Later calls reuse it, so
     * every mini filter opens in the same dialog.
     */
    private final BottomSheetDialog getBottomSheet() {
        return (BottomSheetDialog) this.bottomSheet.getValue();
    }

    /**
     * Each of the three view models gets a loading, an error and a result callback through its
     * observe method. Then several LiveData are observed with this activity as lifecycle owner, so
     * delivery stops once the screen is destroyed.
     */
    private final void observeViewModels() {
        final class FilterLoadingHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            FilterLoadingHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean bool) {
                handle(bool);
                return Unit.INSTANCE;
            }

            /**
             * Only false is handled, by dismissing the indicator that onCreate and SortSelection
             * show; true does not show it.
             */
            public final void handle(boolean it) {
                if (!it) {
                    CoachDirectoryActivity.this.getHostActivity().dismiss();
                }
            }
        }
        final class FilterErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            FilterErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable th) {
                handle(th);
                return Unit.INSTANCE;
            }

            /**
             * Every throwable leads to the same connection-error toast; the throwable itself is
             * never shown.
             */
            public final void handle(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = CoachDirectoryActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }
        }
        // IgnoreFilterResult drops the direct result; the coach list is taken from
        // getCoachesLiveData below.
        getCoachViewModel().observe(this, new FilterLoadingHandler(), new FilterErrorHandler(), IgnoreFilterResult.INSTANCE);
        final class ConsultationChatLoadingHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            ConsultationChatLoadingHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean bool) {
                handle(bool);
                return Unit.INSTANCE;
            }

            /**
             * Unlike the filter handler, true shows the host indicator here and false dismisses
             * it.
             */
            public final void handle(boolean it) {
                if (it) {
                    CoachDirectoryActivity.this.getHostActivity().show();
                } else {
                    CoachDirectoryActivity.this.getHostActivity().dismiss();
                }
            }
        }
        final class ConsultationChatErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ConsultationChatErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable th) {
                handle(th);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = CoachDirectoryActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }
        }
        // The result list is dropped, so only the loading and error states of this view model
        // reach the screen.
        getConsultationChatViewModel().observe(this, new ConsultationChatLoadingHandler(), new ConsultationChatErrorHandler(), IgnoreConsultationResult.INSTANCE);
        final class ChatLoadingHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
            ChatLoadingHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean bool) {
                handle(bool);
                return Unit.INSTANCE;
            }

            public final void handle(boolean it) {
                if (it) {
                    CoachDirectoryActivity.this.getHostActivity().show();
                } else {
                    CoachDirectoryActivity.this.getHostActivity().dismiss();
                }
            }
        }
        final class ChatErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            ChatErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable th) {
                handle(th);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = CoachDirectoryActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }
        }
        // The chat result is dropped here; opening a chat is driven by getDialogLiveData below.
        getChatViewModel().observe(this, new ChatLoadingHandler(), new ChatErrorHandler(), IgnoreChatResult.INSTANCE);
        final CoachDirectoryActivity activity = this;
        // Values arrive as Object and are cast; a value of another type would throw
        // ClassCastException.
        getChatViewModel().getDialogLiveData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CoachDirectoryActivity.onDialogResult(activity, (Result) obj);
            }
        });
        getConsultationChatViewModel().getSupportEvents().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CoachDirectoryActivity.onSupportEvent((ChatInfo) obj);
            }
        });
        getCoachViewModel().getCoachesLiveData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CoachDirectoryActivity.onCoachesResult(activity, (Result) obj);
            }
        });
        getFavoritesViewModel().getFavouriteLoading().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CoachDirectoryActivity.onFavouriteLoading(activity, (Pair) obj);
            }
        });
        getFavoritesViewModel().getFavouriteChanged().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                CoachDirectoryActivity.onFavouriteChanged(activity, (Pair) obj);
            }
        });
    }

    /**
     * On success, this opens ActiveChatActivity with the conversation UUID and the user taken from
     * the ChatInfo. On error, the error text is shown as a toast. Any other kind of Result does
     * nothing.
     */
    private static final void onDialogResult(CoachDirectoryActivity this$0, Result it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (it instanceof Result.Success) {
            ActiveChatActivity.Companion companion = ActiveChatActivity.Companion;
            Result.Success success = (Result.Success) it;
            String uuid = ((ChatInfo) success.getData()).getConversation().getUUID();
            Intrinsics.checkNotNullExpressionValue(uuid, "it.data.conversation.uuid");
            ActiveChatActivity.Companion.start$default(companion, this$0, uuid, ((ChatInfo) success.getData()).getUser(), null, 8, null);
        } else if (it instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) it).getError(), 0, 2, null);
        }
    }

    // Support events are observed without any handling on this screen
    private static final void onSupportEvent(ChatInfo it) {
    }

    /**
     * A null value is ignored. A success passes the coach list to populateCoaches with the booking
     * handler, and an error is shown as a toast.
     */
    private static final void onCoachesResult(final CoachDirectoryActivity this$0, Result it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (it == null) {
            return;
        }
        if (it instanceof Result.Success) {
            final class CoachBookingHandler extends Lambda<Unit> implements Function1<Coach, Unit> {
                CoachBookingHandler() {
                    super(1);
                }

                @Override
                public Unit invoke(Coach coach) {
                    handle(coach);
                    return Unit.INSTANCE;
                }

                // No work place: show a hint; one: pick a service there; several: pick the work place first
                public final void handle(Coach c) {
                    Intrinsics.checkNotNullParameter(c, "it");
                    List<BrimeMex> coachWorkPlaces = c.getCoachWorkPlaces();
                    // With several work places, the gym list's choice goes to
                    // WorkPlaceSelectionCallback. With one, ServiceSelectionCallback gets the
                    // whole list and later reads its only entry.
                    switch (coachWorkPlaces.size()) {
                        case 0:
                            Activity activity = this$0;
                            String string = activity.getString(R.string.no_fixed_jobs);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_fixed_jobs)");
                            ToastUtils.showToast$default(activity, string, 0, 2, null);
                            break;
                        case 1:
                            // The list has exactly one element here, so first cannot throw.
                            DialogUtilsKt.showServiceSelection(this$0, c.getServices(), false,
                                    CollectionsKt.first(coachWorkPlaces).getServiceAgreement(),
                                    new ServiceSelectionCallback(coachWorkPlaces, this$0));
                            break;
                        default:
                            DialogUtilsKt.showGymsList(this$0, coachWorkPlaces, new WorkPlaceSelectionCallback(this$0, c));
                            break;
                    }
                    // This check runs after every booking tap, whatever branch was taken. The flag
                    // is cleared before scrolling, so each reload request causes only one jump to
                    // position 0.
                    if (this$0.getCoachViewModel().isReloadRequested()) {
                        this$0.getCoachViewModel().setReloadRequested(false);
                        RecyclerView.LayoutManager layoutManager = ((RecyclerView) this$0.findViewCached(ViewIds.rvDirectory)).getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPosition(0);
                        }
                    }
                }
            }
            this$0.populateCoaches((List) ((Result.Success) it).getData(), new CoachBookingHandler());
        } else if (it instanceof Result.Error) {
            ToastUtils.showToast$default(this$0, (String) ((Result.Error) it).getError(), 0, 2, null);
        }
    }

    /**
     * Updates the matching coach row while a favourite request runs. The whole Pair goes to
     * applyToItemById, which selects the row; the Pair's second value becomes the row's checked
     * flag.
     */
    private static final void onFavouriteLoading(CoachDirectoryActivity this$0, final Pair it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FavouriteFragment.Companion favouriteFragmentFactory = FavouriteFragment.Companion;
        GroupAdapter<GroupieViewHolder> itemAdapter = this$0.coachAdapter;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        final class FavouriteLoadingUpdate extends Lambda<Unit> implements Function1<DirectoryItem, Unit> {
            FavouriteLoadingUpdate() {
                super(1);
            }

            @Override
            public Unit invoke(DirectoryItem directoryItem) {
                handle(directoryItem);
                return Unit.INSTANCE;
            }

            public final void handle(DirectoryItem fav) {
                Intrinsics.checkNotNullParameter(fav, "fav");
                fav.setChecked((Boolean) it.getSecond());
            }
        }
        favouriteFragmentFactory.applyToItemById(itemAdapter, it, new FavouriteLoadingUpdate());
    }

    /**
     * Follows the same path as onFavouriteLoading, but the Pair's second value is written as the
     * row's favourite flag.
     */
    private static final void onFavouriteChanged(CoachDirectoryActivity this$0, final Pair it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FavouriteFragment.Companion favouriteFragmentFactory = FavouriteFragment.Companion;
        GroupAdapter<GroupieViewHolder> itemAdapter = this$0.coachAdapter;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        final class FavouriteChangeUpdate extends Lambda<Unit> implements Function1<DirectoryItem, Unit> {
            FavouriteChangeUpdate() {
                super(1);
            }

            @Override
            public Unit invoke(DirectoryItem directoryItem) {
                handle(directoryItem);
                return Unit.INSTANCE;
            }

            public final void handle(DirectoryItem fav) {
                Intrinsics.checkNotNullParameter(fav, "fav");
                fav.setFavourite((Boolean) it.getSecond());
            }
        }
        favouriteFragmentFactory.applyToItemById(itemAdapter, it, new FavouriteChangeUpdate());
    }

    private final void setupCoachList() {
        ((RecyclerView) findViewCached(ViewIds.rvDirectory)).setAdapter(this.coachAdapter);
    }

    /**
     * Looks a view up once and then reuses it. Only non-null results are cached, so an id absent
     * from the layout is searched again on every call and keeps returning null.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * The order matters. The layout is set before any view lookup, and the indicator is shown
     * before the request. The filter state is reset and filled before getListByParameters, so the
     * first request already uses the Coach type and the intent's specialisations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coachs_directory);
        getHostActivity().show();
        getCoachViewModel().resetFilter(false);
        getCoachViewModel().resetCity();
        getCoachViewModel().setFilterType(FacilityType.Coach);
        // Reads the specialization extra and casts it to a List; a missing extra gives null.
        getCoachViewModel().setSpecialties((List) getIntent().getParcelableExtra("specialization"));
        getCoachViewModel().getListByParameters(null);
        // Observers are attached after the request is sent. LiveData hands an active observer its
        // latest value, so a result posted earlier still arrives.
        setupUi();
    }
}
