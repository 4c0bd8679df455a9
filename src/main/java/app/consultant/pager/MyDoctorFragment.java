/*
 * Shows the user's bound doctor, or a pager for finding one when no binding exists. Once the view
 * is created, the fragment asks BindViewModel for the binds. The first bind of a successful
 * non-empty list is rendered into the detail scroll view, while an empty list or an error switches
 * back to the pager. Each bind's acceptance flag and initiator choose one of four status layouts.
 * Click handlers on that layout accept, decline or delete the bind, open the appointment calendar
 * or start a chat through ChatViewModel, and bind events from the host activity's chat repository
 * reload the binds.
 */
package app.consultant.pager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.bind.BindViewModel;
import certificate.Certificate;
import app.chat2.ChatViewModel;
import app.chat4.ChatInfo;
import app.clinic.BrimeMex;
import app.navigation.DialogUtilsKt;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import kotlin.collections.CollectionsKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;
import app.util2.StringUtilsKt;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceCertificate;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.Doctor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MyDoctorFragment extends Fragment {
    /**
     * Holder whose newInstance creates the fragment with no arguments.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Lazily resolved BindViewModel; Koin creates or finds it on the first getValue, which happens
     * inside getDoctorRepository.
     */
    private final Lazy doctorViewModel;
    private final Lazy consultationViewModel;
    /**
     * Last bind passed to showBoundDoctor, null until one is shown. The two write handlers read
     * this field instead of a captured bind, so they always see the most recently shown one.
     */
    private BindResponse bindResponse;
    /**
     * Attached to the certificates list in bindDoctorInfo and refilled by setupCertificates.
     */
    private final GroupAdapter<GroupieViewHolder> certificatesAdapter;
    private final GroupAdapter<GroupieViewHolder> reviewsAdapter;
    private final GroupAdapter<GroupieViewHolder> articlesAdapter;
    /**
     * Maps a view id to the view that findViewCached found for it; emptied in onDestroyView so
     * views of a destroyed layout are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public MyDoctorFragment() {
        // LazyThreadSafetyMode.NONE skips locking; both lazies are read only from lifecycle and UI
        // callbacks here. Each provider gets this fragment as the component and, through its owner
        // provider, as the view model store owner as well.
        this.doctorViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DoctorViewModelProvider(this, null, new ActivityViewModelProvider(this),
                null));
        this.consultationViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ConsultationViewModelProvider(this, null, new
                ActivityConsultationProvider(this), null));
        this.certificatesAdapter = new GroupAdapter<>();
        this.reviewsAdapter = new GroupAdapter<>();
        this.articlesAdapter = new GroupAdapter<>();
    }

    private final BindViewModel getDoctorRepository() {
        return (BindViewModel) this.doctorViewModel.getValue();
    }

    private final ChatViewModel getConsultationRepository() {
        return (ChatViewModel) this.consultationViewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_my_doctor, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The pager and observers are set up before getBinds is requested, so the pager exists
        // when a result hides or shows it and the observers are attached when the result arrives.
        setupViewPager();
        observeViewModels();
        showConsultationTexts();
        getDoctorRepository().getBinds();
        // The host activity must be an InjectedActivity, or this cast throws; consultant users get
        // the doctors title.
        if (((InjectedActivity) requireActivity()).getChatSettings().isConsultant()) {
            showDoctorsTitle();
        }
    }

    private final void setupViewPager() {
        ((ViewPager) findViewCached(ViewIds.vpMyDoctor)).setAdapter(new ChatsPagerAdapter(
                getChildFragmentManager()));
        ((TabLayout) findViewCached(ViewIds.tabLayout)).setupWithViewPager((ViewPager) findViewCached(ViewIds.vpMyDoctor));
        // The first tab is renamed only after setupWithViewPager, because that call rebuilds the
        // tabs with the adapter's titles and would overwrite any earlier text. A missing tab
        // leaves the titles unchanged.
        TabLayout.Tab tab = ((TabLayout) findViewCached(ViewIds.tabLayout)).getTabAt(0);
        if (tab == null) {
            return;
        }
        tab.setText(getString(R.string.to_find));
    }

    private final void observeViewModels() {
        // The observe helper takes a loading callback, an error callback and a result callback, in
        // that order. A loading value of true shows the host activity's progress through
        // getHostActivity, and false dismisses it; a thrown error only shows the connection toast.
        getDoctorRepository().observe(getViewLifecycleOwner(),
                (Function1<Boolean, Unit>) loading -> {
                    if (loading) {
                        ((InjectedActivity) requireActivity()).getHostActivity().show();
                    } else {
                        ((InjectedActivity) requireActivity()).getHostActivity().dismiss();
                    }
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) th -> {
                    FragmentActivity fragmentActivityRequireActivity = requireActivity();
                    String string = getString(R.string.error_check_inet_connection);
                    ToastUtils.showToast$default(fragmentActivityRequireActivity, string, 0, 2,
                            null);
                    return Unit.INSTANCE;
                },
                (Function1<Result<BindResponse, String>, Unit>) result -> {
                    // A single bind result: success renders it as the bound doctor, and an error
                    // result shows its message as a toast.
                    if (result instanceof Result.Success) {
                        showBoundDoctor((BindResponse) ((Result.Success<?>) result).getData());
                    } else if (result instanceof Result.Error) {
                        FragmentActivity fragmentActivity = requireActivity();
                        ToastUtils.showToast$default(fragmentActivity, (String) ((Result.Error<?>) result).getError(), 0,
                                2, null);
                    }
                    return Unit.INSTANCE;
                });

        getDoctorRepository().getBindsState().observe(getViewLifecycleOwner(),
                (Observer<? super Result<List<BindResponse>, String>>) result -> {
                    if (result instanceof Result.Success) {
                        List items = (List) ((Result.Success<?>) result).getData();
                        // Only the first bind is shown; with three binds, element 0 is rendered
                        // and the others are ignored. An empty list means no doctor is bound, so
                        // the search pager comes back.
                        if (!items.isEmpty()) {
                            showBoundDoctor((BindResponse) CollectionsKt.first(items));
                        } else {
                            showSearchResults();
                        }
                    } else if (result instanceof Result.Error) {
                        FragmentActivity fragmentActivity = requireActivity();
                        ToastUtils.showToast$default(fragmentActivity, (String) ((Result.Error<?>) result).getError(), 0,
                                2, null);
                        // After an error the screen also falls back to the search pager.
                        showSearchResults();
                    }

                });

        ((InjectedActivity) requireActivity()).getChatRepository().getBindState().observe(getViewLifecycleOwner(),
                response -> {
                    // Any non-null value from the host's bind state reloads the bind list, and the
                    // secondary state below does the same. showSearchResults posts null to the
                    // first one, and this check ignores null, so that reset does not start another
                    // load.
                    if (response != null) {
                        getDoctorRepository().getBinds();
                    }
                });
        ((InjectedActivity) requireActivity()).getChatRepository().getBindStateSecondary().observe(getViewLifecycleOwner(),
                response -> {
                    if (response != null) {
                        getDoctorRepository().getBinds();
                    }
                });
        // Loading and error for ChatViewModel are handled as for the bind view model. Its plain
        // results go to NoOpObserver and are dropped, because chats are opened from
        // getDialogLiveData below.
        getConsultationRepository().observe(
                getViewLifecycleOwner(),
                (Function1<Boolean, Unit>) loading -> {
                    if (loading) {
                        ((InjectedActivity) requireActivity()).getHostActivity().show();
                    } else {
                        ((InjectedActivity) requireActivity()).getHostActivity().dismiss();
                    }
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) th -> {
                    InjectedActivity fragmentActivity = (InjectedActivity) requireActivity();
                    String string = getString(R.string.error_check_inet_connection);
                    ToastUtils.showToast$default(fragmentActivity, string, 0,
                            2, null);
                    return Unit.INSTANCE;
                },
                NoOpObserver.INSTANCE);

        getConsultationRepository().getDialogLiveData().observe(getViewLifecycleOwner(),
                (Observer<? super Result<ChatInfo, String>>) result -> {
                    if (result instanceof Result.Success) {
                        ActiveChatActivity.Companion companion = ActiveChatActivity.Companion;
                        FragmentActivity fragmentActivityRequireActivity = requireActivity();
                        // The conversation UUID must be non-null, or checkNotNullExpressionValue
                        // throws. The start$default mask 8 leaves the fourth start argument at its
                        // default, so the chat opens with the activity, the UUID and the chat
                        // user.
                        String uuid = ((ChatInfo) ((Result.Success<?>) result).getData()).getConversation().getUUID();
                        Intrinsics.checkNotNullExpressionValue(uuid, "it.data.conversation.uuid");
                        ActiveChatActivity.Companion.start$default(companion, fragmentActivityRequireActivity,
                                uuid, ((ChatInfo) ((Result.Success<?>) result).getData()).getUser(), null, 8, null);
                    } else if (result instanceof Result.Error) {
                        ToastUtils.showToast$default((InjectedActivity) requireActivity(), (String) ((Result.Error<?>) result).getError(), 0,
                                2, null);
                    }
                });
    }

    private final void showBoundDoctor(BindResponse bindResponse2) {
        // The bind is stored first so the write handlers can read it. Listeners, details and the
        // status layout are then applied before the detail view replaces the pager and the search
        // and delete icons appear.
        this.bindResponse = bindResponse2;
        setClickListeners(bindResponse2);
        bindDoctorInfo(bindResponse2);
        applyAcceptance(bindResponse2);
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.vpMyDoctor);
        ViewUtils.hide(viewPager);
        NestedScrollView scrollView = (NestedScrollView) findViewCached(ViewIds.layoutDoctorDetail);
        ViewUtils.show(scrollView);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivSearchDoctor);
        ViewUtils.show(imageView);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.ivDeleteDoctor);
        ViewUtils.show(imageView2);
    }

    /**
     * Posting null clears the host's bind state without triggering a reload, as explained at the
     * observer above, and then the pager replaces the detail view.
     */
    private final void showSearchResults() {
        ((InjectedActivity) requireActivity()).getChatRepository().getBindState().postValue(null);
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.vpMyDoctor);
        ViewUtils.show(viewPager);
        NestedScrollView scrollView = (NestedScrollView) findViewCached(ViewIds.layoutDoctorDetail);
        ViewUtils.hide(scrollView);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivSearchDoctor);
        ViewUtils.hide(imageView);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.ivDeleteDoctor);
        ViewUtils.hide(imageView2);
    }

    private final void bindDoctorInfo(BindResponse bindResponse2) {
        User user = bindResponse2.getDoctor();
        // A bind without a doctor throws here, since every detail field below is read from the
        // converted Doctor.
        Intrinsics.checkNotNull(user);
        Doctor doctor = user.toDoctor(bindResponse2.isAccepted(), bindResponse2.getInitiator(),
                bindResponse2.getId());
        // An empty avatar path skips the Glide load and leaves the image view as it was; a
        // non-empty path is prefixed by prefixMediaUrl before loading.
        if (doctor.getAvatar().length() > 0) {
            Glide.with((CircleImageView) findViewCached(ViewIds.ivAvatar)).load(StringDateKt.prefixMediaUrl(doctor.getAvatar())).into((CircleImageView) findViewCached(ViewIds.ivAvatar));
        }
        ((TextView) findViewCached(ViewIds.tvDoctorName)).setText(doctor.getFullName2());
        TextView textView = (TextView) findViewCached(ViewIds.tvDoctorCategory);
        // Only the first category is shown, for example A for a doctor with categories A and B,
        // with no_description used when the list is empty.
        String categories = CollectionsKt.firstOrNull(doctor.getCategory());
        if (categories == null) {
            categories = getString(R.string.no_description);
        }
        textView.setText(categories);
        ((TextView) findViewCached(ViewIds.tvDescription)).setText(
                StringUtilsKt.isBlank(doctor.getDescription()) ? getString(R.string.no_description) : doctor.getDescription());
        // Education, clinic name and clinic address follow the same rule: take the first entry,
        // and show no_description when there is no entry or its value is null.
        Education education = CollectionsKt.firstOrNull(doctor.getEducations());
        TextView textView2 = (TextView) findViewCached(ViewIds.tvEducation);
        String university = education == null ? null : education.getUniversity();
        if (university == null) {
            university = getString(R.string.no_description);
        }
        textView2.setText(university);
        BrimeMex place = CollectionsKt.firstOrNull(doctor.getBrimeMex());
        TextView textView3 = (TextView) findViewCached(ViewIds.tvPlaceName);
        String displayName = place == null ? null : place.getDisplayName();
        if (displayName == null) {
            displayName = getString(R.string.no_description);
        }
        textView3.setText(displayName);
        TextView textView4 = (TextView) findViewCached(ViewIds.tvPlaceAddress);
        String address = place == null ? null : place.formatAddresses();
        if (address == null) {
            address = getString(R.string.no_description);
        }
        textView4.setText(address);
        ((TextView) findViewCached(ViewIds.tvConsultationPrice)).setText(doctor.getPriceFirstOfflineConsultation() + " ₽");
        ((RecyclerView) findViewCached(ViewIds.rvCertificates)).setAdapter(this.certificatesAdapter);
        ((RecyclerView) findViewCached(ViewIds.rvReviews)).setAdapter(this.reviewsAdapter);
        ((RecyclerView) findViewCached(ViewIds.rvArticles)).setAdapter(this.articlesAdapter);
        // A null certificate list becomes an empty list. Otherwise each PlaceCertificate is
        // converted with toCertificate into a list sized from the source when it is a collection,
        // or 10 when it is not.
        Iterable certs = doctor.getCertificates();
        List<Certificate> list;
        if (certs != null) {
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(certs, 10));
            for (PlaceCertificate it : (Iterable<PlaceCertificate>) certs) {
                list.add(it.toCertificate());
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        // The separator, label and list are shown first. With no certificates, they are hidden
        // again.
        ViewUtils.show(findViewCached(ViewIds.certificatesSeparator));
        ViewUtils.show((TextView) findViewCached(ViewIds.tvCertificatesLabel));
        ViewUtils.show((RecyclerView) findViewCached(ViewIds.rvCertificates));
        // The callback passed here hides the whole section again, and setupCertificates runs it
        // only when the list is empty.
        setupCertificates(list, this.certificatesAdapter,
                (Function0<Unit>) () -> {
                    View view = findViewCached(ViewIds.certificatesSeparator);
                    ViewUtils.hide(view);
                    TextView textView5 = (TextView) findViewCached(ViewIds.tvCertificatesLabel);
                    ViewUtils.hide(textView5);
                    RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.rvCertificates);
                    ViewUtils.hide(recyclerView);
                    return Unit.INSTANCE;
                });
    }

    private final void setupCertificates(List<Certificate> list, GroupAdapter<GroupieViewHolder> itemAdapter,
                                         Function0<Unit> callback) {
        // A non-empty list replaces the adapter's items with document items. Tapping one opens its
        // URL through openDocument, while a certificate without a URL does nothing.
        if (!list.isEmpty()) {
            itemAdapter.update(ListMappersKt.documentItems(list, certificate -> {
                String it = certificate.getUrl();
                if (it != null) {
                    FragmentActivity fragmentActivity = requireActivity();
                    DialogUtilsKt.openDocument(fragmentActivity, it);
                }
                return Unit.INSTANCE;
            }));
        } else {
            callback.invoke();
        }
    }

    /**
     * Every call replaces all listeners, and each lambda captures the bind passed in here. The
     * search icon, the delete icon and both request cards all lead to the same delete
     * confirmation.
     */
    private final void setClickListeners(BindResponse bindResponse2) {
        ((ImageView) findViewCached(ViewIds.ivSearchDoctor)).setOnClickListener(view -> onUnbindIconClick(this, bindResponse2, view));
        ((ImageView) findViewCached(ViewIds.ivDeleteDoctor)).setOnClickListener(view -> onUnbindDeleteClick(this, bindResponse2, view));
        ((CardView) findViewCached(ViewIds.cvRequestDeclined)).setOnClickListener(view -> onRequestDeclinedClick(this, bindResponse2, view));
        ((CardView) findViewCached(ViewIds.cvRequestSend)).setOnClickListener(view -> onRequestSentClick(this, bindResponse2, view));
        ((Button) findViewCached(ViewIds.btnBind)).setOnClickListener(view -> IgnoreClick(view));

        ((Button) findViewCached(ViewIds.btnAccept)).setOnClickListener(view -> onAcceptClick(this, bindResponse2, view));

        ((Button) findViewCached(ViewIds.btnDecline)).setOnClickListener(view -> onDeclineClick(this, bindResponse2, view));

        ((Button) findViewCached(ViewIds.btnWrite)).setOnClickListener(view -> onWriteRepresentative(this, view));

        ((Button) findViewCached(ViewIds.btnWriteDoctor)).setOnClickListener(view -> onWriteDoctorClick(this, view));

        ((Button) findViewCached(ViewIds.btnAppointment)).setOnClickListener(view -> onAppointmentClick(this, bindResponse2, view));

        ((TextView) findViewCached(ViewIds.tvConsultation)).setOnClickListener(view -> onConsultationClick(this, bindResponse2, view));
    }

    private static void IgnoreClick(View view) {
    }

    private static void onAcceptClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        // Accept and decline send the id of the bind captured when the listeners were set.
        fragment.getDoctorRepository().acceptBind(bind.getId());
    }

    private static void onDeclineClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        fragment.getDoctorRepository().declineBind(bind.getId());
    }

    // Opens a chat with the doctor's representative, if there is one.
    private static void onWriteRepresentative(MyDoctorFragment fragment, View view) {
        BindResponse bind = fragment.bindResponse;
        User doctor;
        User representative;
        // The representative is looked up from the doctor using the current role from the host's
        // chat settings. No bind, no doctor or no representative all end in the
        // consultation_not_available toast.
        if (bind != null && (doctor = bind.getDoctor()) != null) {
            representative = UserKt.getRepresentative(doctor,
                    ((InjectedActivity) fragment.requireActivity()).getChatSettings().getRole());
        } else {
            representative = null;
        }
        if (representative != null) {
            // The chat itself is opened by the getDialogLiveData observer when ChatViewModel posts
            // a successful ChatInfo.
            fragment.getConsultationRepository().setUser(representative);
        } else {
            FragmentActivity fragmentActivity = fragment.requireActivity();
            String string = fragment.getString(R.string.consultation_not_available);
            ToastUtils.showToast$default(fragmentActivity, string, 0, 2, null);
        }
    }

    private static void onWriteDoctorClick(MyDoctorFragment fragment, View view) {
        BindResponse bind = fragment.bindResponse;
        User doctor;
        if (bind != null) {
            doctor = bind.getDoctor();
        } else {
            doctor = null;
        }
        if (doctor != null) {
            fragment.getConsultationRepository().setUser(doctor);
        } else {
            FragmentActivity fragmentActivity = fragment.requireActivity();
            String string = fragment.getString(R.string.consultation_not_available);
            ToastUtils.showToast$default(fragmentActivity, string, 0, 2, null);
        }
    }

    private static void onAppointmentClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        User doctor = bind.getDoctor();
        // A missing doctor gives id 0, and each missing price gives the text 0.0. Present prices
        // use Float.toString, so an online price of 1500f becomes 1500.0 while an absent offline
        // price stays 0.0.
        int doctorId = doctor != null ? doctor.getId() : 0;
        User onlineDoctor = bind.getDoctor();
        String offlinePrice = "0.0";
        Float priceFirstOnlineConsultation;
        String onlinePrice;
        if (onlineDoctor == null || (priceFirstOnlineConsultation = onlineDoctor.getPriceFirstOnlineConsultation()) == null
                || (onlinePrice = priceFirstOnlineConsultation.toString()) == null) {
            onlinePrice = "0.0";
        }
        User offlineDoctor = bind.getDoctor();
        if (offlineDoctor != null) {
            Float priceFirstOfflineConsultation = offlineDoctor.getPriceFirstOfflineConsultation();
            if (priceFirstOfflineConsultation != null) {
                String price = priceFirstOfflineConsultation.toString();
                if (price != null) {
                    offlinePrice = price;
                }
            }
        }
        NavigationKt.openPatientAppointmentCalendar(fragmentActivity, doctorId, onlinePrice, offlinePrice);
    }

    /**
     * Opens the same appointment calendar as onAppointmentClick, with the doctor id and both
     * prices derived the same way.
     */
    private static void onConsultationClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        User doctor = bind.getDoctor();
        int doctorId = doctor != null ? doctor.getId() : 0;
        User onlineDoctor = bind.getDoctor();
        String offlinePrice = "0.0";
        Float priceFirstOnlineConsultation;
        String onlinePrice;
        if (onlineDoctor == null || (priceFirstOnlineConsultation = onlineDoctor.getPriceFirstOnlineConsultation()) == null
                || (onlinePrice = priceFirstOnlineConsultation.toString()) == null) {
            onlinePrice = "0.0";
        }
        User offlineDoctor = bind.getDoctor();
        if (offlineDoctor != null) {
            Float priceFirstOfflineConsultation = offlineDoctor.getPriceFirstOfflineConsultation();
            if (priceFirstOfflineConsultation != null) {
                String price = priceFirstOfflineConsultation.toString();
                if (price != null) {
                    offlinePrice = price;
                }
            }
        }
        NavigationKt.openPatientAppointmentCalendar(fragmentActivity, doctorId, onlinePrice, offlinePrice);
    }

    // Each of the following asks for confirmation and then removes the binding.
    private static void onUnbindIconClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        // The lambda is what the dialog calls back with, and it deletes the bind by the id
        // captured when the listeners were set.
        DialogUtilsKt.showConfirmDialog(fragmentActivity,
                "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                (Function2<DialogInterface, Integer, Unit>) (dialog, which) -> {
                    fragment.getDoctorRepository().deleteBind(bind.getId());
                    return Unit.INSTANCE;
                });
    }

    private static void onUnbindDeleteClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        DialogUtilsKt.showConfirmDialog(fragmentActivity,
                "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                (Function2<DialogInterface, Integer, Unit>) (dialog, which) -> {
                    fragment.getDoctorRepository().deleteBind(bind.getId());
                    return Unit.INSTANCE;
                });
    }

    private static void onRequestDeclinedClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        DialogUtilsKt.showConfirmDialog(fragmentActivity,
                "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                (Function2<DialogInterface, Integer, Unit>) (dialog, which) -> {
                    fragment.getDoctorRepository().deleteBind(bind.getId());
                    return Unit.INSTANCE;
                });
    }

    private static void onRequestSentClick(MyDoctorFragment fragment, BindResponse bind, View view) {
        FragmentActivity fragmentActivity = fragment.requireActivity();
        DialogUtilsKt.showConfirmDialog(fragmentActivity,
                "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                "\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u044f\u0437\u043a\u0443?",
                (Function2<DialogInterface, Integer, Unit>) (dialog, which) -> {
                    fragment.getDoctorRepository().deleteBind(bind.getId());
                    return Unit.INSTANCE;
                });
    }

    private final void showDoctorsTitle() {
        ((TextView) findViewCached(ViewIds.tvTitle)).setText(getString(R.string.doctors));
    }

    private final void showConsultationTexts() {
        // Both blocks go through ToastUtils helpers that decide whether they run. The first sets
        // the doctors title, relabels btnWrite as get_consultation and shows both write buttons;
        // the second only shows the write-doctor button.
        ToastUtils.runIfConfigured(null, (Function0<Unit>) () -> {
            ((TextView) findViewCached(ViewIds.tvTitle)).setText(getString(R.string.doctors));
            Button button = (Button) findViewCached(ViewIds.btnWrite);
            button.setText(getString(R.string.get_consultation));
            Button button2 = (Button) findViewCached(ViewIds.btnWriteDoctor);
            ViewUtils.show(button2);
            ViewUtils.show(button);
            return Unit.INSTANCE;
        }, 1, null);
        ToastUtils.runIfAllowed(false, null, (Function0<Unit>) () -> {
            Button button = (Button) findViewCached(ViewIds.btnWriteDoctor);
            ViewUtils.show(button);
            return Unit.INSTANCE;
        }, 2, null);
    }

    /**
     * Called by the accepted, pending and accept-pending states; only the declined state leaves
     * this card visible.
     */
    public final void hideDeclinedCard() {
        CardView cardView = (CardView) findViewCached(ViewIds.cvRequestDeclined);
        ViewUtils.hide(cardView);
    }

    private final void applyAcceptance(BindResponse bindResponse2) {
        // isAccepted has three values. True shows the accepted layout and false the declined one.
        // Null means undecided: if the initiator is the string doctor, the user gets accept and
        // decline buttons, otherwise the request-sent card.
        Boolean acceptedDoctor = bindResponse2.isAccepted();
        if (Intrinsics.areEqual(acceptedDoctor, Boolean.TRUE)) {
            showAcceptedState();
        } else if (Intrinsics.areEqual(acceptedDoctor, Boolean.FALSE)) {
            showDeclinedState();
        } else if (acceptedDoctor == null) {
            if (Intrinsics.areEqual(bindResponse2.getInitiator(), "doctor")) {
                showAcceptPendingState();
            } else {
                showPendingState();
            }
        }
    }

    /**
     * Shows the write, appointment and consultation controls with the accepted icon. It then hides
     * the request-sent card, the declined card, the bind button and the accept and decline
     * buttons, so no control from another state stays visible after a reload.
     */
    public final void showAcceptedState() {
        Button button = (Button) findViewCached(ViewIds.btnWrite);
        ViewUtils.show(button);
        Button button2 = (Button) findViewCached(ViewIds.btnWriteDoctor);
        ViewUtils.show(button2);
        // This may show the write-doctor button again; it is already shown just above.
        ToastUtils.runIfAllowed(false, null, (Function0<Unit>) () -> {
            Button writeDoctorButton = (Button) findViewCached(ViewIds.btnWriteDoctor);
            ViewUtils.show(writeDoctorButton);
            return Unit.INSTANCE;
        }, 2, null);
        Button button3 = (Button) findViewCached(ViewIds.btnAppointment);
        ViewUtils.show(button3);
        View view = findViewCached(ViewIds.vConsultationSeparator);
        ViewUtils.show(view);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivConsultation);
        ViewUtils.show(imageView);
        TextView textView = (TextView) findViewCached(ViewIds.tvConsultationLabel);
        ViewUtils.show(textView);
        TextView textView2 = (TextView) findViewCached(ViewIds.tvConsultationPrice);
        ViewUtils.show(textView2);
        TextView textView3 = (TextView) findViewCached(ViewIds.tvConsultation);
        ViewUtils.show(textView3);
        ((ImageView) findViewCached(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_accepted);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.ivDoctorChecked);
        ViewUtils.show(imageView2);
        hideRequestSentCard();
        hideDeclinedCard();
        hideBindButton();
        hideAcceptDecline();
    }

    /**
     * The request was sent by the user, so only the sent card and the in-progress icon remain,
     * with all consultation controls hidden.
     */
    public final void showPendingState() {
        CardView cardView = (CardView) findViewCached(ViewIds.cvRequestSend);
        ViewUtils.show(cardView);
        ((ImageView) findViewCached(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_in_progress);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivDoctorChecked);
        ViewUtils.show(imageView);
        hideDeclinedCard();
        hideBindButton();
        hideAcceptDecline();
        hideConsultationViews();
    }

    /**
     * The request came from the doctor, so accept and decline are offered along with the
     * in-progress icon.
     */
    public final void showAcceptPendingState() {
        Button button = (Button) findViewCached(ViewIds.btnAccept);
        ViewUtils.show(button);
        Button button2 = (Button) findViewCached(ViewIds.btnDecline);
        ViewUtils.show(button2);
        ((ImageView) findViewCached(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_in_progress);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivDoctorChecked);
        ViewUtils.show(imageView);
        hideRequestSentCard();
        hideDeclinedCard();
        hideBindButton();
        hideConsultationViews();
    }

    /**
     * Declined: the declined card and declined icon show, and the consultation controls stay
     * hidden.
     */
    public final void showDeclinedState() {
        CardView cardView = (CardView) findViewCached(ViewIds.cvRequestDeclined);
        ViewUtils.show(cardView);

        ((ImageView) findViewCached(ViewIds.ivDoctorChecked)).setImageResource(R.drawable.ic_request_declined);
        ImageView imageView = (ImageView) findViewCached(ViewIds.ivDoctorChecked);
        ViewUtils.show(imageView);
        hideRequestSentCard();
        hideBindButton();
        hideAcceptDecline();
        hideConsultationViews();
    }

    public final void hideBindButton() {
        Button button = (Button) findViewCached(ViewIds.btnBind);
        ViewUtils.hide(button);
    }

    public final void hideAcceptDecline() {
        Button button = (Button) findViewCached(ViewIds.btnAccept);
        ViewUtils.hide(button);
        Button button2 = (Button) findViewCached(ViewIds.btnDecline);
        ViewUtils.hide(button2);
    }

    /**
     * Hides every control that showAcceptedState shows, so switching from accepted to another
     * state leaves none of them behind.
     */
    public final void hideConsultationViews() {
        Button button = (Button) findViewCached(ViewIds.btnWrite);
        ViewUtils.hide(button);
        Button button2 = (Button) findViewCached(ViewIds.btnWriteDoctor);
        ViewUtils.hide(button2);
        ToastUtils.runIfAllowed(false, null, (Function0<Unit>) () -> {
            Button writeDoctorButton = (Button) findViewCached(ViewIds.btnWriteDoctor);
            ViewUtils.hide(writeDoctorButton);
            return Unit.INSTANCE;
        }, 2, null);
        Button button3 = (Button) findViewCached(ViewIds.btnAppointment);
        ViewUtils.hide(button3);
        View view = findViewCached(ViewIds.vConsultationSeparator);
        ViewUtils.hide(view);

        ImageView imageView = (ImageView) findViewCached(ViewIds.ivConsultation);
        ViewUtils.hide(imageView);

        TextView textView = (TextView) findViewCached(ViewIds.tvConsultationLabel);
        ViewUtils.hide(textView);

        TextView textView2 = (TextView) findViewCached(ViewIds.tvConsultationPrice);
        ViewUtils.hide(textView2);

        TextView textView3 = (TextView) findViewCached(ViewIds.tvConsultation);
        ViewUtils.hide(textView3);
    }

    public final void hideRequestSentCard() {
        CardView cardView = (CardView) findViewCached(ViewIds.cvRequestSend);
        // Unlike the other hide helpers, this one calls makeInvisible.
        ViewUtils.makeInvisible(cardView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has new View objects, so without clearing here, lookups would return
        // views of the destroyed layout.
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the fragment's layout, remembering views already found.
    public View findViewCached(int i) {
        // Returns null when the fragment has no view or the id is not in it. Such misses are not
        // cached, so a later call searches again. For example, the first call for tvTitle finds
        // and caches it, and later calls return the cached view without searching.
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            view = null;
            if (view2 != null) {
                View findViewById = view2.findViewById(i);
                if (findViewById != null) {
                    cache.put(Integer.valueOf(i), findViewById);
                    view = findViewById;
                }
            }
        }
        return view;
    }

    /**
     * The marker constructor is the public entry point and delegates to the private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final MyDoctorFragment newInstance() {
            return new MyDoctorFragment();
        }
    }
}
