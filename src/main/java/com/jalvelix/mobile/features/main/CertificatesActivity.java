/*
 * Screen that shows the certificates of the doctor, clinic, laboratory or coach carried in the
 * launching intent as a two-column grid. Tapping an item opens a full-screen image viewer
 * positioned at that certificate. A request button starts a consultation or a consultant chat for
 * the same entity. Three Koin view models are resolved lazily through the provider helpers, and
 * helper classes reach them through static access methods. onCreate inflates the layout, wires
 * views and observers, and only then reads the extras into fields, so click handlers read those
 * fields at click time. Loading, error and result streams show or dismiss the host, show toasts
 * and open the active chat screen.
 */
package com.jalvelix.mobile.features.main;

import com.xwray.groupie.GroupAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InjectedActivity;
import app.base.Result;

import certificate.Certificate;

import app.chat2.ChatViewModel;

import app.chat4.ChatInfo;

import app.clinic.BrimeMex;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity;
import com.jalvelix.mobile.features.main.v2.home.laboratories.LaboratoriesDirectoryActivity;

import consultant.chats.ConsultationChatsViewModel;

import app.consultation.ConsultationViewModel;

import doctor.Doctor;

import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;

import com.stfalcon.imageviewer.StfalconImageViewer;

import app.attrs.ViewIds;

import app.imageview.TopImageViewer;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.util2.ImageLoader;
import app.util2.ToastUtils;

public final class CertificatesActivity extends InjectedActivity {
    /**
     * Filled from intent extras in onCreate after setupViews has run; each stays null when its
     * extra is absent.
     */
    private Doctor doctor;
    private BrimeMex clinic;
    private Laboratory laboratory;
    private Coach coach;
    /**
     * Receives one grid item per certificate, added once at the end of onCreate.
     */
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * LazyThreadSafetyMode.NONE means no locking, so these fields are meant to be read from a
     * single thread, here the UI thread.
     */
    private final Lazy mainViewModel;
    private final Lazy chatViewModel;
    private final Lazy registrationViewModel;

    static {
        new Companion(null);
    }

    public CertificatesActivity() {
        // Each lazy pairs a Koin lookup with a scope provider bound to this activity.
        // mainViewModel yields a ChatViewModel, chatViewModel a ConsultationViewModel, and
        // registrationViewModel a ConsultationChatsViewModel. Nothing is resolved until a getter
        // runs.
        CertificatesActivity$MainScopeProvider mainScopeProvider = new CertificatesActivity$MainScopeProvider(this);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        mainViewModel = LazyKt.lazy(mode, new CertificatesActivity$ChatViewModelProvider(this, null, mainScopeProvider, null));
        CertificatesActivity$ChatScopeProvider chatScopeProvider = new CertificatesActivity$ChatScopeProvider(this);
        chatViewModel = LazyKt.lazy(mode, new CertificatesActivity$ConsultationViewModelProvider(this, null, chatScopeProvider, null));
        CertificatesActivity$RegistrationScopeProvider registrationScopeProvider = new CertificatesActivity$RegistrationScopeProvider(this);
        registrationViewModel = LazyKt.lazy(mode, new CertificatesActivity$ConsultationChatsViewModelProvider(this, null, registrationScopeProvider, null));
    }

    /**
     * Static bridges let the helper classes in this package, such as the work-place handler, reach
     * the private lazy getters. Each call creates the view model if it does not exist yet.
     */
    public static final ChatViewModel accessMainViewModel(CertificatesActivity activity) {
        return activity.getMainViewModel();
    }

    public static final ConsultationChatsViewModel accessRegistrationViewModel(CertificatesActivity activity) {
        return activity.getRegistrationViewModel();
    }

    public static final ConsultationViewModel accessChatViewModel(CertificatesActivity activity) {
        return activity.getChatViewModel();
    }

    private final ChatViewModel getMainViewModel() {
        return (ChatViewModel) mainViewModel.getValue();
    }

    private final ConsultationChatsViewModel getRegistrationViewModel() {
        return (ConsultationChatsViewModel) registrationViewModel.getValue();
    }

    private final ConsultationViewModel getChatViewModel() {
        return (ConsultationViewModel) chatViewModel.getValue();
    }

    /**
     * The back arrow delegates to the activity's default back handling.
     */
    private final void bindBackButton() {
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(view -> super.onBackPressed());
    }

    /**
     * Only the first extra found in the order laboratory, doctor, coach attaches the main view
     * model observer, so an intent with only a clinic extra registers none. All three branches
     * attach the same handlers.
     */
    private final void observeViewState() {
        if (getIntent().hasExtra("laboratory")) {
            // The callbacks handle loading (show or dismiss the host), failure (a fixed
            // connection-error toast) and result. Only a Result.Error result shows its error
            // string; a success is ignored here.
            getMainViewModel().observe(this, loading -> {
                if ((Boolean) loading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }, error -> {
                String message = getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(this, message, 0, 2, null);
                return Unit.INSTANCE;
            }, result -> {
                if (!(result instanceof Result.Success) && result instanceof Result.Error) {
                    ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            });
        } else if (getIntent().hasExtra("doctor")) {
            getMainViewModel().observe(this, loading -> {
                if ((Boolean) loading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }, error -> {
                String message = getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(this, message, 0, 2, null);
                return Unit.INSTANCE;
            }, result -> {
                if (!(result instanceof Result.Success) && result instanceof Result.Error) {
                    ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            });
        } else if (getIntent().hasExtra("coach")) {
            getMainViewModel().observe(this, loading -> {
                if ((Boolean) loading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }, error -> {
                String message = getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(this, message, 0, 2, null);
                return Unit.INSTANCE;
            }, result -> {
                if (!(result instanceof Result.Success) && result instanceof Result.Error) {
                    ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            });
        }
        // The registration view model is observed for every intent. Its loading and failure are
        // handled like the main one, and its results go to the shared no-op observer.
        getRegistrationViewModel().observe(this, loading -> {
            if ((Boolean) loading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        }, error -> {
            String message = getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(this, message, 0, 2, null);
            return Unit.INSTANCE;
        }, CertificatesActivity$NoOpObserver.INSTANCE);
        // A success opens the active chat with the returned conversation UUID and user; an error
        // shows its message.
        getMainViewModel().getDialogLiveData().observe(this, result -> {
            if (result instanceof Result.Success) {
                ActiveChatActivity.Companion companion = ActiveChatActivity.Companion;
                ChatInfo chatInfo = (ChatInfo) ((Result.Success) result).getData();
                String uuid = chatInfo.getConversation().getUUID();
                // The trailing mask and null follow Kotlin's default-argument call form, leaving
                // the omitted parameter at its default.
                ActiveChatActivity.Companion.start$default(companion, this, uuid, chatInfo.getUser(), null, 8, null);
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
        });
        if (getIntent().hasExtra("coach")) {
            // Support events need no handling on this screen.
            getRegistrationViewModel().getSupportEvents().observe(this, chatInfo -> {
            });
        }
    }

    /**
     * Two-column grid backed by the shared adapter, which onCreate fills after this runs.
     */
    private final void setupRecyclerView() {
        int recyclerId = ViewIds.rvCertificates;
        ((RecyclerView) findViewById(recyclerId)).setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        ((RecyclerView) findViewById(recyclerId)).setAdapter(adapter);
    }

    /**
     * This runs before onCreate reads the extras into fields, so the click handler below must read
     * doctor, laboratory and coach when tapped rather than capture them now.
     */
    private final void setupViews() {
        setupRecyclerView();
        bindBackButton();
        observeViewState();
        ((CardView) findViewById(ViewIds.btnRequest)).setOnClickListener(view -> {
            // One tap can run several branches. The doctor check uses the field, while the
            // laboratory and coach checks use intent extras, so an intent carrying more than one
            // of these triggers each matching action.
            Doctor doctor = this.doctor;
            if (doctor != null) {
                // A null from resolveForRole for the user's roles shows
                // consultation_not_available. Otherwise the resolved doctor is set as the current
                // user before the consultation is created from the doctor id, that doctor's id and
                // the id held by the main view model.
                Doctor patient = doctor.resolveForRole(getMainViewModel().getUserRoles());
                if (patient != null) {
                    getMainViewModel().setUser(patient.toUser());
                    getChatViewModel().createConsultation(doctor.getId(), patient.getId(), getMainViewModel().getJalvelixId());
                } else {
                    String message = getString(R.string.consultation_not_available);
                    ToastUtils.showToast$default(this, message, 0, 2, null);
                }
            }
            if (getIntent().hasExtra("laboratory")) {
                LaboratoriesDirectoryActivity.Companion companion = LaboratoriesDirectoryActivity.companion;
                // A null consultant for the laboratory shows
                // clinic_registration_is_temporarily_unavailable instead of running the consultant
                // action.
                User user = companion.findConsultantFor(this.laboratory);
                if (user != null) {
                    companion.getConsultantAction().invoke(user, getMainViewModel(), getChatViewModel());
                } else {
                    String message = getString(R.string.clinic_registration_is_temporarily_unavailable);
                    ToastUtils.showToast$default(this, message, 0, 2, null);
                }
            }
            if (getIntent().hasExtra("coach")) {
                Coach coach = this.coach;
                if (coach != null) {
                    // After a service is picked, the callback branches only on how many work
                    // places the coach has.
                    DialogUtilsKt.showSelectCoachServiceDialog(this, coach.getServices(), false, null, service -> {
                        Coach currentCoach = this.coach;
                        // Re-reads the coach field when the dialog returns, so a null coach gives
                        // a null list here.
                        List<BrimeMex> workPlaces = currentCoach != null ? currentCoach.getCoachWorkPlaces() : null;
                        Integer count = workPlaces != null ? workPlaces.size() : null;
                        // Zero places shows no_fixed_jobs. Exactly one place is resolved directly
                        // without a dialog. A null list or two or more places opens the selection
                        // dialog handled by the work-place handler. Example: with a count of 1,
                        // the first test passes and the second fails, so control reaches the
                        // direct path.
                        if (count == null || count.intValue() != 0) {
                            if (count == null || count.intValue() != 1) {
                                DialogUtilsKt.showSelectWorkPlaceDialog(this, workPlaces, new CertificatesActivity$WorkPlaceHandler(this));
                                return Unit.INSTANCE;
                            }
                            CoachDirectoryActivity.Companion companion = CoachDirectoryActivity.Companion;
                            // first() on the one-element list returns its only work place.
                            User user = companion.resolveUser(CollectionsKt.first(workPlaces), getRegistrationViewModel());
                            if (user != null) {
                                companion.getOnConsultantSelected().invoke(user, getMainViewModel(), getChatViewModel());
                            } else {
                                String message = getString(R.string.coach_registration_is_temporarily_unavailable);
                                ToastUtils.showToast$default(this, message, 0, 2, null);
                            }
                        } else {
                            String message = getString(R.string.no_fixed_jobs);
                            ToastUtils.showToast$default(this, message, 0, 2, null);
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificates);
        // setupViews looks up views, so it needs the layout set just above.
        setupViews();
        // getParcelableExtra gives null for a missing extra, leaving that field null.
        this.doctor = (Doctor) getIntent().getParcelableExtra("doctor");
        this.clinic = (BrimeMex) getIntent().getParcelableExtra("clinic");
        this.laboratory = (Laboratory) getIntent().getParcelableExtra("laboratory");
        this.coach = (Coach) getIntent().getParcelableExtra("coach");

        // Certificates come from whichever extra the screen was opened with.
        Doctor doctor = this.doctor;
        Iterable<PlaceCertificate> doctorCertificates;
        List<Certificate> certificates;
        // Sources are tried in the order doctor, clinic, laboratory, coach; a doctor whose list is
        // null falls through to the next. PlaceCertificate entries are mapped to Certificate, with
        // the ArrayList presized to the source size, or 10 when the source is not a Collection.
        if (doctor != null && (doctorCertificates = doctor.getCertificates()) != null) {
            certificates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(doctorCertificates, 10));
            for (PlaceCertificate certificate : doctorCertificates) {
                certificates.add(certificate.toCertificate());
            }
        } else {
            BrimeMex clinic = this.clinic;
            if (clinic != null) {
                // A clinic already holds Certificate objects, so its list is used as is, and later
                // sources are not consulted.
                certificates = clinic.getCertificates();
            } else {
                Laboratory laboratory = this.laboratory;
                certificates = null;
                Iterable<PlaceCertificate> laboratoryCertificates;
                List<Certificate> mappedLaboratoryCertificates;
                if (laboratory != null && (laboratoryCertificates = laboratory.getCertificates()) != null) {
                    mappedLaboratoryCertificates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(laboratoryCertificates, 10));
                    for (PlaceCertificate certificate : laboratoryCertificates) {
                        mappedLaboratoryCertificates.add(certificate.toCertificate());
                    }
                } else {
                    mappedLaboratoryCertificates = null;
                }
                // The coach is consulted only when the laboratory produced no list. If nothing is
                // found, an empty list is used, so the adapter receives zero items.
                if (mappedLaboratoryCertificates == null) {
                    Coach coach = this.coach;
                    if (coach != null) {
                        Iterable<PlaceCertificate> coachCertificates = coach.getCertificates();
                        if (coachCertificates != null) {
                            certificates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coachCertificates, 10));
                            for (PlaceCertificate certificate : coachCertificates) {
                                certificates.add(certificate.toCertificate());
                            }
                        }
                    }
                    if (certificates == null) {
                        certificates = CollectionsKt.emptyList();
                    }
                } else {
                    certificates = mappedLaboratoryCertificates;
                }
            }
        }
        // A final copy lets the item callback below capture the chosen list.
        final List<Certificate> certificateList = certificates;

        // enumSelect turns the list into grid items and calls back with an item's zero-based
        // position. Example: position 2 of 5 sets the overlay text to 3 of 5 and starts the viewer
        // at image index 2.
        adapter.addAll(ListMappersKt.enumSelect(certificates, position -> {
            int index = ((Number) position).intValue();
            TopImageViewer topImageViewer = new TopImageViewer(this);
            topImageViewer.setPositionText(index + 1, certificateList.size());
            // Each callback builds and shows a new viewer over the whole list, loading each image
            // from the certificate's image field. Swipe-to-dismiss is off, so closing goes through
            // the overlay's close listener set below. Paging updates the counter with the same +1
            // offset.
            StfalconImageViewer<Certificate> viewer = new StfalconImageViewer.Builder<Certificate>(this, certificateList,
                    (view, certificate) -> ImageLoader.loadImage(view, certificate.getImage()))
                    .withStartPosition(index)
                    .withBackgroundColor(Color.BLACK)
                    .withOverlayView(topImageViewer)
                    .allowSwipeToDismiss(false)
                    .withImageChangeListener(newPosition -> topImageViewer.setPositionText(newPosition + 1, certificateList.size()))
                    .show();
            // The listener is attached after show() because it needs the viewer instance that
            // show() returns.
            topImageViewer.setCloseListener(new CertificatesActivity$ViewerDismissListener(viewer));
            return Unit.INSTANCE;
        }));
    }

    /**
     * The static initializer calls the marker constructor of this empty companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
