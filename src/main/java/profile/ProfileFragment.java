/*
 * Profile screen that inflates its layout and, once the view exists, fills a Groupie menu list. It
 * also subscribes to the company result of a Koin-resolved view model and wires the exit,
 * personal-data and fill-documents clicks. On every resume it shows the user's name, email and
 * avatar from the host activity's chat settings and asks the view model to check the company. A
 * Success result hides the fill-documents block and an Error shows it. Views are found through a
 * per-view cache that onDestroyView clears. The host activity must be an InjectedActivity, since
 * several paths cast requireActivity() to it.
 */
package profile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InjectedActivity;
import app.base.Result;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;

import company.DoctorInfoCompanyViewModel;

import app.attrs.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

import app.profile.ProfileMenuItemView;

import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import app.util2.ImageLoader;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

public final class ProfileFragment extends Fragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to its found view. It is filled lazily by findCachedViewById and emptied in
     * onDestroyView, so views of a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> findViewCache = new LinkedHashMap();
    /**
     * Resolved on the first getViewModel call. LazyThreadSafetyMode.NONE does no locking, so that
     * first access must come from a single thread.
     */
    private final Lazy viewModelDelegate;

    /**
     * A single adapter lives as long as the fragment. Each setupRecycler call reattaches it to the
     * new RecyclerView and empties it.
     */
    private final com.xwray.groupie.GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> menuAdapter = new com.xwray.groupie.GroupAdapter<>();

    public ProfileFragment() {
        KoinOwnerInitializer ownerProducer = new KoinOwnerInitializer(this);
        // The owner producer wraps this fragment, so the view model is scoped to the fragment's
        // ViewModelStore. The qualifier and parameters are passed as null.
        viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelResolver(this, null, ownerProducer, null));
    }

    public static final void onPatientMenuAction(ProfileFragment profileFragment) {
        profileFragment.addPatientMenu();
    }

    public static final void onRoleMenuAction(ProfileFragment profileFragment) {
        profileFragment.addMenuForRole();
    }

    private final void addConsultantMenu() {
        // Consultant rows come from app.profile.ProfileMenuItem, one row per constant. A tap
        // routes through routeProfileMenuItem.
        for (app.profile.ProfileMenuItem profileMenuItem : app.profile.ProfileMenuItem.values()) {
            this.menuAdapter.add(new ProfileMenuItemView(profileMenuItem, this::onConsultantMenuItemClick));
        }
    }

    private final Unit onConsultantMenuItemClick(app.profile.ProfileMenuItem profileMenuItem) {
        Intrinsics.checkNotNullParameter(profileMenuItem, "profileMenuItem");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        NavigationKt.routeProfileMenuItem(activity, profileMenuItem);
        return Unit.INSTANCE;
    }

    private final void addPatientMenu() {
        // Patient rows come from this package's ProfileMenuItem. It has one constant,
        // PERSONAL_DATA, so this adds one row.
        for (ProfileMenuItem profileMenuItem : ProfileMenuItem.values()) {
            this.menuAdapter.add(new ProfileMenuAdapter(profileMenuItem, this::onPatientMenuItemClick));
        }
    }

    private final Unit onPatientMenuItemClick(ProfileMenuItem profileMenuItem) {
        Intrinsics.checkNotNullParameter(profileMenuItem, "profileMenuItem");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Unlike the consultant route, this one also receives the activity's chat settings.
        NavigationKt.routeProfileMenuItemWithRepository(activity, profileMenuItem, ((InjectedActivity) requireActivity()).getChatSettings());
        return Unit.INSTANCE;
    }

    private final void addMenuForRole() {
        // The role comes from the host activity's chat settings. A null role makes the switch
        // throw NullPointerException.
        UserRoles roles = ((InjectedActivity) requireActivity()).getChatSettings().getRole();
        switch (roles) {
            case CONSULTANT:
                addConsultantMenu();
                break;
            // Every role other than CONSULTANT gets the patient menu.
            default:
                addPatientMenu();
                break;
        }
    }

    private final DoctorInfoCompanyViewModel getViewModel() {
        // The first call runs ViewModelResolver through Koin. Later calls return the same
        // instance.
        return (DoctorInfoCompanyViewModel) viewModelDelegate.getValue();
    }

    private final void setupRecycler() {
        ((RecyclerView) findCachedViewById(ViewIds.rvProfileMenu)).setAdapter(this.menuAdapter);
        // Clearing first matters because the adapter outlives the view. Without it, a recreated
        // view would append a second copy of the rows.
        this.menuAdapter.clear();
        // runOrElse gets two alternatives. The first always builds the patient menu, and the
        // second picks the menu by the user's role.
        ToastUtils.runOrElse(() -> showPatientMenu(this), () -> showMenuForRole(this));
    }

    private static final Unit showPatientMenu(ProfileFragment profileFragment) {
        onPatientMenuAction(profileFragment);
        return Unit.INSTANCE;
    }

    private static final Unit showMenuForRole(ProfileFragment profileFragment) {
        onRoleMenuAction(profileFragment);
        return Unit.INSTANCE;
    }

    private final void setupClickListeners() {
        ((ImageView) findCachedViewById(ViewIds.ivExit)).setOnClickListener(view -> onExitClick(this, view));
        // This target is used as a plain View, so any view type with this id works.
        findCachedViewById(ViewIds.vPersonalData).setOnClickListener(view -> onPersonalDataClick(this, view));
        ((ConstraintLayout) findCachedViewById(ViewIds.clFillDocuments)).setOnClickListener(view -> onFillDocumentsClick(this, view));
    }

    /**
     * Exit first shows a confirmation dialog. Logging out happens only in the dialog callback.
     */
    private static final void onExitClick(ProfileFragment profileFragment, View view) {
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");

        FragmentActivity activity = profileFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String string = profileFragment.getString(R.string.exit);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.exit)");
        String string2 = profileFragment.getString(R.string.are_you_sure_to_quit);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.are_you_sure_to_quit)");
        DialogUtilsKt.showConfirmDialog(activity, string, string2, (dialogInterface, which) -> onExitConfirmed(profileFragment, dialogInterface, which));
    }

    /**
     * Only the dialog is null-checked. The pressed button index is ignored, so the logout runs
     * whenever the dialog calls this listener.
     */
    private static final Unit onExitConfirmed(ProfileFragment profileFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");

        ((InjectedActivity) profileFragment.requireActivity()).logout();
        return Unit.INSTANCE;
    }

    private static final void onPersonalDataClick(ProfileFragment profileFragment, View view) {
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");

        FragmentActivity activity = profileFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        NavigationKt.openPersonalData(activity);
    }

    private static final void onFillDocumentsClick(ProfileFragment profileFragment, View view) {
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");

        FragmentActivity activity = profileFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        NavigationKt.openAddIndividualsInfo(activity);
    }

    private final void observeState() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        // Because each onViewCreated registers a new one, this keeps recreated views from stacking
        // observers.
        getViewModel().getCompanyResult().observe(getViewLifecycleOwner(), result -> onCompanyState(this, result));
    }

    private static final void onCompanyState(ProfileFragment profileFragment, Result result) {
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // A Success result hides the fill-documents block and an Error result shows it. Any other
        // result leaves its visibility unchanged.
        if (result instanceof Result.Success) {
            ConstraintLayout constraintLayout = (ConstraintLayout) profileFragment.findCachedViewById(ViewIds.clFillDocuments);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "clFillDocuments");
            ViewUtils.hide(constraintLayout);
        } else if (result instanceof Result.Error) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) profileFragment.findCachedViewById(ViewIds.clFillDocuments);
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "clFillDocuments");
            ViewUtils.show(constraintLayout2);
        }
    }

    public void clearFindViewByIdCache() {
        this.findViewCache.clear();
    }

    /**
     * On a cache miss the id is looked up in the fragment's root view. A null result, because the
     * view does not exist yet or the id is absent, is returned without caching, so a later call
     * tries again.
     */
    public View findCachedViewById(int i) {
        View view = this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is gone means the next view hierarchy is looked up
        // fresh instead of reusing detached views.
        clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so changes made on the personal-data screen show up when the
        // user returns.
        User user = ((InjectedActivity) requireActivity()).getChatSettings().getUser();
        ((TextView) findCachedViewById(ViewIds.tvName)).setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) findCachedViewById(ViewIds.tvEmail)).setText(user.getEmail());
        CharSequence avatar = user.getAvatar();
        // With a non-empty avatar the spinner is shown and the image loads from the avatar's
        // absolute path. Either callback hides the spinner again. A null or empty avatar sets the
        // placeholder directly.
        if (avatar != null && avatar.length() != 0) {
            ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.progressPhoto);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressPhoto");
            ViewUtils.show(progressBar);
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.civProfilePhoto);
            Intrinsics.checkNotNullExpressionValue(imageView, "civProfilePhoto");
            ImageLoader.loadImageWithCallbacks(imageView, UserKt.getAvatarAbsolutePath(user), () -> onAvatarLoaded(this), () -> onAvatarLoadError(this), R.drawable.ic_profile_placeholder);
        } else {
            ((ImageView) findCachedViewById(ViewIds.civProfilePhoto)).setImageResource(R.drawable.ic_profile_placeholder);
        }
        // The answer arrives asynchronously through the observer set up in observeState, which
        // toggles the fill-documents block.
        getViewModel().checkCompany();
    }

    /**
     * Success and failure both only hide the spinner. The image view's content after a failure is
     * left to the image loader.
     */
    private static final Unit onAvatarLoaded(ProfileFragment profileFragment) {
        ProgressBar progressBar = (ProgressBar) profileFragment.findCachedViewById(ViewIds.progressPhoto);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressPhoto");
        ViewUtils.hide(progressBar);
        return Unit.INSTANCE;
    }

    private static final Unit onAvatarLoadError(ProfileFragment profileFragment) {
        ProgressBar progressBar = (ProgressBar) profileFragment.findCachedViewById(ViewIds.progressPhoto);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressPhoto");
        ViewUtils.hide(progressBar);
        return Unit.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // These steps run here rather than in onCreate because findCachedViewById needs getView()
        // to be non-null and the view lifecycle owner exists only after onCreateView.
        setupRecycler();
        observeState();
        setupClickListeners();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments and sets no bundle, so every instance starts the same way.
         */
        public final ProfileFragment newInstance() {
            return new ProfileFragment();
        }
    }
}
