package com.jalvelix.mobile.features.main.v2.home.specialization.doctors_directory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.chat2.ChatViewModel;
import app.chat4.ChatInfo;
import app.clinic.BrimeMex;
import app.consultation.ConsultationViewModel;
import app.filter.FilterViewModel;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.obnomex.FavouriteFragment;
import app.obnomex.FavouriteViewModel;
import app.util2.ToastUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.filter.FacilityType;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import consultant.chats.ConsultationChatsViewModel;
import directory.DoctorDirectoryItem;
import directory.FilterOption;
import directory.MiniFilterItem;
import directory.SortViewModel;
import doctor.Doctor;
import paging.EndlessScrollListener;
import specialization.Specialization;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * The doctors of the specializations under "specialization" (openSpecializationDirectory), paged
 * through FilterViewModel in doctor mode. A doctor opens the doctor card; the star opens the
 * reviews; the heart switches the favourite; the main button books a consultation at one of the
 * doctor's clinics. The filter button opens the doctor filter with the current specializations; the
 * sort card opens the sort sheet (nearest, popular, cheaper or more expensive first).
 */
public final class DoctorsDirectoryActivity extends InjectedActivity {
    public static final Companion Companion = new Companion(null);
    /** Stateless and shared by all instances. */
    private static final StartConsultationAction startConsultationAction = new StartConsultationAction();
    /** The consultant last resolved for a work place; written only through the companion. */
    private static User selectedConsultant;

    private final Lazy filterViewModel = viewModel(FilterViewModel.class);
    private final Lazy favouriteViewModel = viewModel(FavouriteViewModel.class);
    private final Lazy chatViewModel = viewModel(ChatViewModel.class);
    private final Lazy consultationViewModel = viewModel(ConsultationViewModel.class);
    private final Lazy consultationChatsViewModel = viewModel(ConsultationChatsViewModel.class);
    private final Lazy sortViewModel = viewModel(SortViewModel.class);
    private final GroupAdapter<GroupieViewHolder> doctorsAdapter = new GroupAdapter<>();
    /** The rows of the sort sheet, all MiniFilterItem. */
    private final GroupAdapter<GroupieViewHolder> sortAdapter = new GroupAdapter<>();
    private final Lazy sortSheet = LazyKt.lazy(() -> new BottomSheetDialog(this, R.style.TransparentSheetDialog));

    /** A Koin view model of this activity, resolved on first use from the main thread. */
    private Lazy viewModel(Class<? extends ViewModel> viewModelClass) {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ComponentCallbackExtKt.getViewModel(this, null,
                JvmClassMappingKt.getKotlinClass(viewModelClass), () -> ViewModelOwner.Companion.from(this, this), null));
    }

    private FilterViewModel getFilterViewModel() {
        return (FilterViewModel) filterViewModel.getValue();
    }

    private FavouriteViewModel getFavouriteViewModel() {
        return (FavouriteViewModel) favouriteViewModel.getValue();
    }

    private ChatViewModel getChatViewModel() {
        return (ChatViewModel) chatViewModel.getValue();
    }

    private ConsultationViewModel getConsultationViewModel() {
        return (ConsultationViewModel) consultationViewModel.getValue();
    }

    private ConsultationChatsViewModel getConsultationChatsViewModel() {
        return (ConsultationChatsViewModel) consultationChatsViewModel.getValue();
    }

    private SortViewModel getSortViewModel() {
        return (SortViewModel) sortViewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_directory);
        // As the other directories begin: another directory's filter is dropped, its sort kept.
        getFilterViewModel().resetFilter(false);
        getFilterViewModel().resetCity();
        getFilterViewModel().setFilterType(FacilityType.Doctor);
        getFilterViewModel().setSpecialties((List<Specialization>) getIntent().getSerializableExtra("specialization"));

        ((ImageView) findViewById(ViewIds.ivDoctorsDirectoryBack)).setOnClickListener(view -> finish());
        showTitle();
        findViewById(ViewIds.ivDoctorsDirectoryFilter).setOnClickListener(view ->
                NavigationKt.openFilter(this, getFilterViewModel().getSpecialtySelection(), FacilityType.Doctor));
        ((TextView) findViewById(ViewIds.tvSortingOption)).setText(getFilterViewModel().getSortingOption().getTitle());
        ((CardView) findViewById(ViewIds.cvSortingOption)).setOnClickListener(view -> showSortSheet());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(ViewIds.rvDoctors);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(doctorsAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, doctorsAdapter, 20, page -> {
            getFilterViewModel().getListByParameters(page);
            return Unit.INSTANCE;
        }));
        setupObservers();
        getFilterViewModel().getListByParameters(null);
    }

    private void setupObservers() {
        getFilterViewModel().observe(this, isLoading -> {
            if (isLoading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, error -> {
            ToastUtils.showToast$default(this, getString(R.string.error_check_inet_connection), 0, 2, null);
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
        getFilterViewModel().getDoctorsLiveData().observe(this, result -> {
            showTitle();
            if (result instanceof Result.Success) {
                showDoctors((List<Doctor>) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
        // The spinner stands in the heart while a switch is out; the heart then shows the new favourite
        getFavouriteViewModel().getFavouriteLoading().observe(this, pair -> FavouriteFragment.Companion.applyToItemById(doctorsAdapter, pair, item -> {
            item.setChecked(pair.getSecond());
            return Unit.INSTANCE;
        }));
        getFavouriteViewModel().getFavouriteChanged().observe(this, pair -> FavouriteFragment.Companion.applyToItemById(doctorsAdapter, pair, item -> {
            item.setFavourite(pair.getSecond());
            return Unit.INSTANCE;
        }));
        // A created consultation logs in to the chat, which then answers with the dialog to open
        getConsultationViewModel().getResult().observe(this, result -> {
            if (result instanceof Result.Success) {
                getChatViewModel().startLogin(true);
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
        getChatViewModel().getDialogLiveData().observe(this, result -> {
            if (result instanceof Result.Success) {
                ChatInfo chat = (ChatInfo) ((Result.Success) result).getData();
                ActiveChatActivity.Companion.start(this, chat.getConversation().getUUID(), chat.getUser(), null);
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
    }

    private void showDoctors(List<Doctor> doctors) {
        List<DoctorDirectoryItem> items = new ArrayList<>();
        for (int i = 0; i < doctors.size(); i++) {
            items.add(new DoctorDirectoryItem(doctors.get(i), false, i == 0,
                    doctor -> {
                        NavigationKt.showDoctorPage(this, doctor);
                        return Unit.INSTANCE;
                    },
                    doctor -> {
                        NavigationKt.openDoctorReviews(this, doctor);
                        return Unit.INSTANCE;
                    },
                    doctor -> {
                        bookConsultation(doctor);
                        return Unit.INSTANCE;
                    },
                    doctor -> {
                        getFavouriteViewModel().switchDoctorFavourite(doctor.getId());
                        return Unit.INSTANCE;
                    }));
        }
        // A fresh search starts at the top; later pages keep the position.
        doctorsAdapter.update(items);
        if (getFilterViewModel().isReloadRequested()) {
            getFilterViewModel().setReloadRequested(false);
            ((RecyclerView) findViewById(ViewIds.rvDoctors)).scrollToPosition(0);
        }
    }

    /**
     * Shows the sort sheet with the current sort ticked; a tap moves the tick and closes it, and the
     * ticked sort then orders the list anew.
     */
    private void showSortSheet() {
        BottomSheetDialog sheet = (BottomSheetDialog) sortSheet.getValue();
        DialogUtilsKt.showMiniFilter(this, sheet, sortAdapter, () -> {
            sortAdapter.update(ListMappersKt.variantItems(this, getSortViewModel().getSortOptions(), getFilterViewModel().getSortingOption(), option -> {
                for (int i = 0; i < sortAdapter.getItemCount(); i++) {
                    MiniFilterItem item = (MiniFilterItem) sortAdapter.getItem(i);
                    item.setSelected(item.getVariant().getId() == option.getId());
                }
                sheet.dismiss();
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        }, () -> {
            for (int i = 0; i < sortAdapter.getItemCount(); i++) {
                MiniFilterItem item = (MiniFilterItem) sortAdapter.getItem(i);
                if (item.isSelected()) {
                    FilterOption option = item.getVariant();
                    getFilterViewModel().setSortingOption(option);
                    ((TextView) findViewById(ViewIds.tvSortingOption)).setText(option.getTitle());
                    getFilterViewModel().getListByParameters(null);
                    break;
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Books with the consultant of the doctor's only clinic, or of the clinic picked from the list
     * when the doctor works at several.
     */
    private void bookConsultation(Doctor doctor) {
        List<BrimeMex> places = doctor.getBrimeMex();
        if (places == null || places.isEmpty()) {
            ToastUtils.showToast$default(this, getString(R.string.clinic_registration_is_temporarily_unavailable), 0, 2, null);
        } else if (places.size() == 1) {
            bookAt(places.get(0));
        } else {
            DialogUtilsKt.showGymsList(this, places, place -> {
                bookAt(place);
                return Unit.INSTANCE;
            });
        }
    }

    private void bookAt(BrimeMex place) {
        User user = Companion.resolveConsultantUser(place, getConsultationChatsViewModel());
        if (user != null) {
            Companion.getStartConsultationAction().start(user, getChatViewModel(), getConsultationViewModel());
        } else {
            ToastUtils.showToast$default(this, getString(R.string.clinic_registration_is_temporarily_unavailable), 0, 2, null);
        }
    }

    /** The filter's specializations joined by commas, or "all specializations". */
    private void showTitle() {
        String title = getFilterViewModel().getSpecialtiesText();
        ((TextView) findViewById(ViewIds.tvDoctorsDirectoryTitle)).setText(title.isEmpty() ? getString(R.string.all_specializations) : title);
    }

    /**
     * Starts a consultation with a resolved consultant: the chat view model takes the consultant
     * first, then the consultation is requested for the signed-in user.
     */
    public static final class StartConsultationAction {
        public final void start(User consultant, ChatViewModel chatViewModel, ConsultationViewModel consultationViewModel) {
            chatViewModel.setUser(consultant);
            consultationViewModel.createConsultation(consultant.getId(), consultant.getId(), chatViewModel.getJalvelixId());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StartConsultationAction getStartConsultationAction() {
            return startConsultationAction;
        }

        /**
         * Remembers and returns the first consultant of a work place that has working times, or
         * null when there is none.
         */
        public final User resolveConsultantUser(BrimeMex workPlace, ConsultationChatsViewModel consultationChatsViewModel) {
            if (workPlace == null || !workPlace.hasWorkingTimes()) {
                return null;
            }
            List<User> consultants = workPlace.getConsultants();
            selectedConsultant = consultants == null ? null : CollectionsKt.firstOrNull(consultants);
            return selectedConsultant;
        }
    }
}
