/*
 * Shows a sortable directory of laboratories and lets the user open a laboratory, its reviews or
 * its info, toggle favourites and start a chat with a laboratory's consultant. onCreate configures
 * the filter view model for laboratories and requests the list, then wires views and observers.
 * The laboratories live data rebuilds the whole list on each Success. Favourite changes come back
 * as (id, flag) pairs that update one adapter item and the cached response. A started chat comes
 * back through the chat view model's dialog live data, which opens the chat screen. View models
 * resolve lazily through Koin, with this activity as owner.
 */
package com.jalvelix.mobile.features.main.v2.home.laboratories;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;
import com.jalvelix.mobile.core.data.remote.models.laboratories.LaboratoryResponse;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.filter.FacilityType;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

import com.xwray.groupie.GroupAdapter;
import app.base.InjectedActivity;
import app.base.Result;
import app.chat2.ChatViewModel;
import app.obnomex.ObnoMexItem;
import app.obnomex.FavouriteViewModel;
import app.consultation.ConsultationViewModel;
import app.chat4.ChatInfo;
import app.filter.FilterViewModel;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import directory.FilterOption;
import directory.MiniFilterItem;
import specialization.SpecializationViewModel;
import app.util2.RecyclerViewExtensions;
import app.util2.ToastUtils;
import app.util2.ViewUtils;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import app.attrs.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LaboratoriesDirectoryActivity extends InjectedActivity {
    /**
     * Last consultant recorded by findConsultantFor. It is static, so it outlives any one activity
     * instance and is shared by all of them. It becomes null when an open laboratory has no
     * consultants and stays unchanged for closed or null laboratories.
     */
    private static User selectedConsultant;
    public static final Companion companion = new Companion();
    /**
     * Shared consultation starter, exposed through the companion so the contact handler can fetch
     * it.
     */
    private static final Function3<User, ChatViewModel, ConsultationViewModel, Unit> consultantAction = ConsultantAction.instance;
    /**
     * Backing map for findCachedView, keyed by view id. Only views that were actually found are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * None of these view model delegates resolves anything when created. Each resolves on the
     * first call of its getter, using this activity as the view model store owner.
     */
    private final Lazy favouriteViewModel$delegate;
    private final Lazy laboratoryViewModel$delegate;
    private final Lazy specializationViewModel$delegate;
    private final Lazy chatViewModel$delegate;
    private final Lazy consultationViewModel$delegate;
    /**
     * The laboratory adapter holds one ObnoMexItem per laboratory. The specialization adapter
     * holds the MiniFilterItem sort options shown in the bottom sheet, and their selected flags
     * hold the user's pick until showSelectedLaboratory reads them.
     */
    private final GroupAdapter<GroupieViewHolder> laboratoryAdapter;
    private final GroupAdapter<GroupieViewHolder> specializationAdapter;
    /**
     * Sort-option bottom sheet, built on first access and reused afterwards, so every open and
     * dismiss targets the same dialog.
     */
    private final Lazy filterBottomSheet$delegate;

    /**
     * Only creates lazy delegates and empty adapters. Koin is not touched until a view model
     * getter runs.
     */
    public LaboratoriesDirectoryActivity() {
        favouriteViewModel$delegate = lazyViewModel(FavouriteViewModel.class);
        laboratoryViewModel$delegate = lazyViewModel(FilterViewModel.class);
        specializationViewModel$delegate = lazyViewModel(SpecializationViewModel.class);
        chatViewModel$delegate = lazyViewModel(ChatViewModel.class);
        consultationViewModel$delegate = lazyViewModel(ConsultationViewModel.class);
        laboratoryAdapter = new GroupAdapter<>();
        specializationAdapter = new GroupAdapter<>();
        filterBottomSheet$delegate = LazyKt.lazy(new Function0<BottomSheetDialog>() {
            @Override
            public BottomSheetDialog invoke() {
                // Uses the activity as context and the transparent sheet style.
                return new BottomSheetDialog(LaboratoriesDirectoryActivity.this, R.style.TransparentSheetDialog);
            }
        });
    }

    // Resolves the view model through Koin on first access, owned by this activity.
    private Lazy<ViewModel> lazyViewModel(final Class<? extends ViewModel> viewModelClass) {
        final ComponentCallbacks callbacks = this;
        // Supplies the owner Koin needs. It uses this activity as the view model store owner and
        // also as the saved-state owner when it implements SavedStateRegistryOwner; otherwise it
        // passes null.
        final Function0<ViewModelOwner> owner = new Function0<ViewModelOwner>() {
            @Override
            public ViewModelOwner invoke() {
                return ViewModelOwner.Companion.from((ViewModelStoreOwner) callbacks,
                        callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
            }
        };
        // NONE mode does no locking, so these view model getters must be called from a single
        // thread.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModel>() {
            @Override
            public ViewModel invoke() {
                return ComponentCallbackExtKt.getViewModel(callbacks, null,
                        Reflection.getOrCreateKotlinClass(viewModelClass), owner, null);
            }
        });
    }

    /**
     * Refills the bottom-sheet option list from the given sort options. Clicking an option selects
     * it alone and closes the sheet; the list itself is re-sorted only when showSelectedLaboratory
     * later reads the flag.
     */
    private final void showSpecializationsDialog(final List<FilterOption> specializations) {
        Function1 selectSpecialization = new Function1() {
            public final Object invoke(Object p1) {
                this.selectSpecialization((FilterOption) p1);
                return Unit.INSTANCE;
            }

            public final void selectSpecialization(final FilterOption it) {
                // Marks only options whose variant id equals the clicked one. For example,
                // clicking id 3 among ids 1, 3 and 5 leaves only the second selected. Every item
                // is cast to MiniFilterItem, so the adapter must hold nothing else.
                int i = 0;
                int size = LaboratoriesDirectoryActivity.this.specializationAdapter.getItemCount();
                while (i < size) {
                    MiniFilterItem item = (MiniFilterItem) LaboratoriesDirectoryActivity.this.specializationAdapter.getItem(i);
                    item.setSelected(item.getVariant().getId() == it.getId());
                    ++i;
                }

                // Dismisses the same sheet instance that showMiniFilter was given, then redraws
                // the whole option list so the new selection shows.
                LaboratoriesDirectoryActivity.this.getFilterBottomSheet().dismiss();
                LaboratoriesDirectoryActivity.this.specializationAdapter.notifyDataSetChanged();
            }
        };
        // The current sorting option is passed along with the click handler when options are
        // mapped to items; update then replaces the adapter's contents.
        Collection items = ListMappersKt.variantItems(this, specializations, getLaboratoryViewModel().getSortingOption(), selectSpecialization);
        this.specializationAdapter.update(items);
    }

    /**
     * Each getter resolves its view model on the first call and returns that same instance
     * afterwards.
     */
    private final FavouriteViewModel getFavouriteViewModel() {
        Lazy delegate = this.favouriteViewModel$delegate;
        return (FavouriteViewModel) delegate.getValue();
    }

    /**
     * Backed by FilterViewModel, which holds the filter and sorting state and the laboratories
     * live data.
     */
    private final FilterViewModel getLaboratoryViewModel() {
        Lazy delegate = this.laboratoryViewModel$delegate;
        return (FilterViewModel) delegate.getValue();
    }

    private final SpecializationViewModel getSpecializationViewModel() {
        Lazy delegate = this.specializationViewModel$delegate;
        return (SpecializationViewModel) delegate.getValue();
    }

    private final ChatViewModel getChatViewModel() {
        Lazy delegate = this.chatViewModel$delegate;
        return (ChatViewModel) delegate.getValue();
    }

    private final ConsultationViewModel getConsultationViewModel() {
        Lazy delegate = this.consultationViewModel$delegate;
        return (ConsultationViewModel) delegate.getValue();
    }

    /**
     * Same dialog on every call, shared by showMiniFilter and the option click handler.
     */
    private final BottomSheetDialog getFilterBottomSheet() {
        Lazy delegate = this.filterBottomSheet$delegate;
        return (BottomSheetDialog) delegate.getValue();
    }

    /**
     * Rebuilds the whole laboratory list with one item per response, then scrolls to the top after
     * a delay. The empty-state text is shown for an empty list and hidden otherwise.
     */
    private final void showLaboratories(final List<LaboratoryResponse> laboratories) {
        if (laboratories.isEmpty()) {
            TextView emptyView = (TextView) this.findCachedView(ViewIds.tvLaboratoriesDirectoryEmpty);
            ViewUtils.show(emptyView);
        } else {
            TextView emptyView = (TextView) this.findCachedView(ViewIds.tvLaboratoriesDirectoryEmpty);
            ViewUtils.hide(emptyView);
        }

        GroupAdapter<GroupieViewHolder> adapter = this.laboratoryAdapter;
        // Sized to the list: collectionSizeOrDefault returns the collection's size and falls back
        // to 10 only for non-collections.
        Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(laboratories, 10));
        Iterator<LaboratoryResponse> iterator = laboratories.iterator();

        while (iterator.hasNext()) {
            final LaboratoryResponse laboratoryResponse = iterator.next();
            // Each response is converted once for its item. The reviews handler below converts
            // again from the captured response rather than using its own argument.
            Laboratory laboratory = laboratoryResponse.toLaboratory();
            Function1 openLaboratory =
                    new Function1<Laboratory, Unit>() {
                @Override
                public Unit invoke(Laboratory laboratory) {
                    NavigationKt.showLaboratoryPage(LaboratoriesDirectoryActivity.this, laboratory);
                    return Unit.INSTANCE;
                }
            };
            Function1 openReviews =
                    new Function1<Laboratory, Unit>() {
                @Override
                public Unit invoke(Laboratory laboratory) {
                    NavigationKt.openLaboratoryReviews(LaboratoriesDirectoryActivity.this, laboratoryResponse.toLaboratory());
                    return Unit.INSTANCE;
                }
            };
            Function1 showInfo =
                    new Function1<Laboratory, Unit>() {
                @Override
                public Unit invoke(Laboratory laboratory) {
                    DialogUtilsKt.showLaboratoryInfo(LaboratoriesDirectoryActivity.this, laboratory);
                    return Unit.INSTANCE;
                }
            };
            // Opens a consultation only when findConsultantFor yields someone, meaning the
            // laboratory is open and lists at least one consultant. Otherwise it shows the
            // registration-unavailable toast instead.
            Function1 contactConsultant =
                    new Function1<Laboratory, Unit>() {
                @Override
                public Unit invoke(Laboratory laboratory) {
                    User consultant = LaboratoriesDirectoryActivity.companion.findConsultantFor(laboratory);
                    if (consultant != null) {
                        Function3<User, ChatViewModel, ConsultationViewModel, Unit> action = LaboratoriesDirectoryActivity.companion.getConsultantAction();
                        ChatViewModel chatViewModel = getChatViewModel();
                        ConsultationViewModel consultationViewModel = getConsultationViewModel();
                        action.invoke(consultant, chatViewModel, consultationViewModel);
                    }

                    if (consultant == null) {
                        ToastUtils.showToast$default(LaboratoriesDirectoryActivity.this, LaboratoriesDirectoryActivity.this.getString(R.string.clinic_registration_is_temporarily_unavailable), 0, 2, null);
                    }

                    return Unit.INSTANCE;
                }
            };
            Function1 toggleFavourite =
                    new Function1<Laboratory, Unit>() {
                @Override
                public Unit invoke(Laboratory laboratory) {
                    // Only asks the favourite view model to toggle by id. No item changes here;
                    // items change when the favourite live data observed in onCreate emit.
                    getFavouriteViewModel().switchLaboratoryFavourite(laboratory.getId());
                    return Unit.INSTANCE;
                }
            };
            // 8 is Kotlin's default-argument bit mask. Bit 3 marks the fourth argument, so the
            // third false is replaced by that parameter's default.
            items.add(new ObnoMexItem(laboratory, false, false, false, openLaboratory, openReviews, showInfo, contactConsultant, toggleFavourite, 8, (DefaultConstructorMarker) null));
        }

        adapter.update(items);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.rvLaboratoriesDirectory);
        // Returns the list to position 0 after a 300 ms delay.
        RecyclerViewExtensions.scrollToPositionWithDelay(recyclerView, 0, 300L);
    }

    /**
     * Keeps the cached list inside the laboratories live data in step with a favourite change, so
     * a later rebuild from that value keeps the flag. It does nothing unless the current value is
     * a Success. Only the first response whose id equals pair.first changes; for example, (42,
     * true) sets laboratory 42 as a favourite. The response is mutated in place, and no new value
     * is emitted.
     */
    private final void updateLaboratoryFavourite(final Pair<Integer, Boolean> pair) {
        Result laboratories = (Result) getLaboratoryViewModel().getLaboratoriesLiveData().getValue();
        if (laboratories != null && laboratories instanceof Result.Success) {
            Iterator iterator = ((Iterable) ((Result.Success) laboratories).getData()).iterator();

            while (iterator.hasNext()) {
                LaboratoryResponse laboratory = (LaboratoryResponse) iterator.next();
                if (laboratory.getId() == ((Number) pair.getFirst()).intValue()) {
                    laboratory.setFavourite(((Boolean) pair.getSecond()).booleanValue());
                    break;
                }
            }
        }

    }

    private final void setupImageButtons() {
        ((ImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Goes straight to the superclass back handling.
                LaboratoriesDirectoryActivity.super.onBackPressed();
            }
        });
        ((ImageView) this.findCachedView(ViewIds.ivFilter)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Opens the filter screen with the current specialty selection and the laboratory
                // facility type.
                NavigationKt.openFilter(LaboratoriesDirectoryActivity.this, getLaboratoryViewModel().getSpecialtySelection(), FacilityType.Laboratory);
            }
        });
    }

    /**
     * Tapping the sorting card opens the mini filter sheet with two callbacks. applyFilters
     * refills the option list from the specialization view model, and showSelectedLaboratory
     * applies whichever option is selected.
     */
    private final void setupFilterCard() {
        ((CardView) this.findCachedView(ViewIds.cvSorting)).setOnClickListener(
                new View.OnClickListener() {
            public final void onClick(View it) {
                Function0 applyFilters = new Function0() {
                    public Object invoke() {
                        this.applyFilters();
                        return Unit.INSTANCE;
                    }

                    public final void applyFilters() {
                        LaboratoriesDirectoryActivity.this.showSpecializationsDialog(LaboratoriesDirectoryActivity.this.getSpecializationViewModel().getSortOptions());
                    }
                };
                Function0 showSelectedLaboratory = new Function0() {
                    public Object invoke() {
                        this.showSelectedLaboratory();
                        return Unit.INSTANCE;
                    }

                    public final void showSelectedLaboratory() {
                        // Applies only the first selected option. It stores the option as the
                        // sorting, shows the stored title, requests the list again and calls show
                        // on the host activity. With nothing selected, nothing is reloaded.
                        int i = 0;
                        int count = LaboratoriesDirectoryActivity.this.specializationAdapter.getItemCount();
                        while (i < count) {
                            MiniFilterItem item = (MiniFilterItem) LaboratoriesDirectoryActivity.this.specializationAdapter.getItem(i);
                            if (item.isSelected()) {
                                LaboratoriesDirectoryActivity.this.getLaboratoryViewModel().setSorting(item.getVariant());
                                TextView sortingView = (TextView) LaboratoriesDirectoryActivity.this.findCachedView(ViewIds.tvSorting);
                                // The title is read back from the view model after setSorting, so
                                // the label reflects what the view model kept.
                                sortingView.setText((CharSequence) LaboratoriesDirectoryActivity.this.getLaboratoryViewModel().getSortingOption().getTitle());
                                LaboratoriesDirectoryActivity.this.getLaboratoryViewModel().getListByParameters(null);
                                LaboratoriesDirectoryActivity.this.getHostActivity().show();
                                break;
                            } else {
                                ++i;
                            }
                        }

                    }
                };
                DialogUtilsKt.showMiniFilter(LaboratoriesDirectoryActivity.this, LaboratoriesDirectoryActivity.this.getFilterBottomSheet(), LaboratoriesDirectoryActivity.this.specializationAdapter, applyFilters, showSelectedLaboratory);
            }
        });
    }

    /**
     * Registers every view model observer with this activity as lifecycle owner. Each call adds
     * new observer instances, so it must run once; setupViews does that from onCreate.
     */
    private final void observeViewModels() {
        Function1 onDismiss = new Function1() {
            public final Object invoke(Object p1) {
                this.dismissWhenDone(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }

            public final void dismissWhenDone(final boolean it) {
                // Only false hides the host indicator; true is ignored here, since onCreate and
                // showSelectedLaboratory show it themselves.
                if (!it) {
                    LaboratoriesDirectoryActivity.this.getHostActivity().dismiss();
                }

            }
        };
        Function1 onError = new Function1() {
            public final Object invoke(Object p1) {
                this.reportError((Throwable) p1);
                return Unit.INSTANCE;
            }

            public final void reportError(final Throwable it) {
                ToastUtils.showToast$default(LaboratoriesDirectoryActivity.this, LaboratoriesDirectoryActivity.this.getString(R.string.error_check_inet_connection), 0, 2, null);
            }
        };
        // The observeResult result callback is discarded because the list is handled by the
        // laboratories live data observer below.
        Function1 onResult = LaboratoriesResultIgnorer.instance;
        getLaboratoryViewModel().observeResult(this, onDismiss, onError, onResult);
        getLaboratoryViewModel().getLaboratoriesLiveData().observe(this, new Observer() {
            public void onChanged(Object obj) {
                this.onChanged((Result) obj);
            }

            public final void onChanged(Result result) {
                if (result != null) {
                    if (result instanceof Result.Success) {
                        showLaboratories((List) ((Result.Success) result).getData());
                        // The reload request works as a one-shot flag. It is cleared before
                        // scrolling, so only the first Success after a request jumps to the top.
                        if (LaboratoriesDirectoryActivity.this.getLaboratoryViewModel().isReloadRequested()) {
                            LaboratoriesDirectoryActivity.this.getLaboratoryViewModel().setReloadRequested(false);
                            RecyclerView.LayoutManager layoutManager = ((RecyclerView) findCachedView(ViewIds.rvLaboratoriesDirectory)).getLayoutManager();
                            if (layoutManager != null) {
                                layoutManager.scrollToPosition(0);
                            }
                        }
                    } else if (result instanceof Result.Error) {
                        // The error payload is cast to String and shown as the toast text.
                        ToastUtils.showToast$default(LaboratoriesDirectoryActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
                    }

                }
            }
        });
        Function1 onLoading = new Function1() {
            public final Object invoke(Object p1) {
                this.setLoadingVisible(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }

            public final void setLoadingVisible(final boolean it) {
                if (it) {
                    LaboratoriesDirectoryActivity.this.getHostActivity().show();
                } else {
                    LaboratoriesDirectoryActivity.this.getHostActivity().dismiss();
                }

            }
        };
        Function1 onChatError = new Function1() {
            public final Object invoke(Object p1) {
                this.reportChatError((Throwable) p1);
                return Unit.INSTANCE;
            }

            public final void reportChatError(final Throwable it) {
                ToastUtils.showToast$default(LaboratoriesDirectoryActivity.this, LaboratoriesDirectoryActivity.this.getString(R.string.error_check_inet_connection), 0, 2, null);
            }
        };
        // The onResult variable is reused for the chat view model's discarded result callback.
        onResult = ChatResultIgnorer.instance;
        getChatViewModel().observe(this, onLoading, onChatError, onResult);
        getChatViewModel().getDialogLiveData().observe(this, new Observer() {
            public void onChanged(Object obj) {
                this.onChanged((Result) obj);
            }

            public final void onChanged(Result result) {
                // A null or non-Success, non-Error value matches neither branch, so it is ignored.
                if (result instanceof Result.Success) {
                    ActiveChatActivity.Companion activityCompanion = ActiveChatActivity.Companion;
                    ChatInfo chatInfo = (ChatInfo) ((Result.Success) result).getData();
                    String uuid = chatInfo.getConversation().getUUID();
                    // Opens the chat screen with the conversation UUID and the chat's user. Mask 8
                    // marks the fourth parameter, so the null passed for it is replaced by its
                    // default.
                    ActiveChatActivity.Companion.start$default(activityCompanion, LaboratoriesDirectoryActivity.this, uuid, chatInfo.getUser(), null, 8, null);
                } else if (result instanceof Result.Error) {
                    ToastUtils.showToast$default(LaboratoriesDirectoryActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }

            }
        });
    }

    private final void setupAdapter() {
        ((RecyclerView) this.findCachedView(ViewIds.rvLaboratoriesDirectory)).setAdapter(this.laboratoryAdapter);
    }

    /**
     * Runs from onCreate after setContentView, because each step looks views up by id.
     */
    private final void setupViews() {
        this.setupAdapter();
        this.observeViewModels();
        this.setupImageButtons();
        this.setupFilterCard();
    }

    /**
     * Calls findViewById only on a cache miss. A view that is not found is not cached, so a later
     * call looks it up again; in that case null is returned.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The filter view model is reset and configured before
        // getListByParameters requests data, and setupViews runs after setContentView so view
        // lookups succeed.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_laboratories_directory);
        // Shows the host indicator before the first load. The onDismiss callback passed to
        // observeResult hides it when it is called with false.
        this.getHostActivity().show();
        this.getLaboratoryViewModel().resetFilter(false);
        this.getLaboratoryViewModel().resetCity();
        this.getLaboratoryViewModel().setFilterType(FacilityType.Laboratory);
        // Reads the specialization extra as a Parcelable and casts it to List. getParcelableExtra
        // returns null when the extra is absent, so null is then passed.
        this.getLaboratoryViewModel().setSpecialties((List) this.getIntent().getParcelableExtra("specialization"));
        this.getLaboratoryViewModel().getListByParameters(null);
        this.setupViews();
        this.getFavouriteViewModel().getFavouriteLoading().observe(this, new Observer() {
            public void onChanged(Object obj) {
                this.onChanged((Pair) obj);
            }

            public final void onChanged(Pair it) {
                // A favourite-loading pair sets the checked state of the one item whose id
                // matches.
                companion.applyToAdapterItem(LaboratoriesDirectoryActivity.this.laboratoryAdapter, it, FavouriteCheckedSetter.instance);
            }
        });
        this.getFavouriteViewModel().getFavouriteChanged().observe(this, new Observer() {
            public void onChanged(Object obj) {
                this.onChanged((Pair) obj);
            }

            public final void onChanged(Pair it) {
                // The cached response is updated first, so a later rebuild from the live data
                // keeps the new flag; then the matching item's laboratory is updated and redrawn.
                updateLaboratoryFavourite(it);
                companion.applyToAdapterItem(LaboratoriesDirectoryActivity.this.laboratoryAdapter, it, FavouriteUpdater.instance);
            }
        });
    }

    /**
     * Static access to the consultation starter and to the last recorded consultant.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Function3<User, ChatViewModel, ConsultationViewModel, Unit> getConsultantAction() {
            return LaboratoriesDirectoryActivity.consultantAction;
        }

        public final User getSelectedConsultant() {
            return LaboratoriesDirectoryActivity.selectedConsultant;
        }

        public final void setSelectedConsultant(User user) {
            LaboratoriesDirectoryActivity.selectedConsultant = user;
        }

        /**
         * Returns the first listed consultant of an open laboratory and records it as the selected
         * consultant. A null or closed laboratory yields null and leaves the record unchanged. An
         * open laboratory with a null or empty consultant list yields null and clears the record.
         */
        public final User findConsultantFor(Laboratory laboratory) {
            User consultant = null;
            if (laboratory != null ? laboratory.isLaboratoryOpen() : false) {
                if (laboratory != null) {
                    List<User> consultants = laboratory.getConsultants();
                    if (consultants != null) {
                        consultant = (User) CollectionsKt.firstOrNull(consultants);
                    }
                }
                this.setSelectedConsultant(consultant);
                // Reads the static field back, which returns the value just stored.
                consultant = this.getSelectedConsultant();
            }

            return consultant;
        }

        /**
         * Only the first item whose item id equals pair.first changes, and only that position is
         * redrawn. With no match nothing happens. Items must be ObnoMexItem instances.
         */
        public final void applyToAdapterItem(GroupAdapter<GroupieViewHolder> adapter, Pair<Integer, Boolean> pair,
                Function2<? super ObnoMexItem, ? super Pair<Integer, Boolean>, Unit> action) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                ObnoMexItem item = (ObnoMexItem) adapter.getItem(i);
                if (item.getItemId() == pair.getFirst().intValue()) {
                    action.invoke(item, pair);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        }
    }
}
