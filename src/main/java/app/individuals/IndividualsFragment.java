/*
 * Displays document details and three photos that a view model fetches, and reacts to that view
 * model's loading and error signals. Once the view exists, it subscribes loading, error and state
 * callbacks to the view lifecycle, then starts the fetch. A successful result fills ten text views
 * and loads three images. Loading calls show or dismiss on the host activity's getHostActivity()
 * object, and every error shows the same connection message. Views are found through an id-to-view
 * cache that belongs to one view instance and is emptied in onDestroyView.
 */
package app.individuals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals.DoctorInfoIndividualsResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.util2.ImageLoader;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import kotlin.Lazy;
import kotlin.Unit;

public final class IndividualsFragment extends Fragment {

    /**
     * Factory holder; create takes no arguments, so every instance starts with the same state and
     * loads its data itself.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final IndividualsFragment create() { return new IndividualsFragment(); }
    }
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved on first getViewModel() call through ViewModelFactoryProvider; mode NONE adds no
     * locking, so it must only be touched from one thread, in practice the main thread in the
     * lifecycle callbacks.
     */
    private final Lazy viewModel;
    /**
     * Cache of views found under the current root view; entries point into one view hierarchy and
     * become stale once that view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public IndividualsFragment() {
        this.viewModel = kotlin.LazyKt.lazy(
                kotlin.LazyThreadSafetyMode.NONE, 
                new ViewModelFactoryProvider(this, null, new ActivityViewModelOwnerProvider(this), null));
    }

    /**
     * Uses the view lifecycle owner, so it must run after onCreateView returned a view;
     * getViewLifecycleOwner throws IllegalStateException before that. The three callbacks are
     * passed as loading, error, state.
     */
    private final void observeViewModel() {
        BaseViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        viewModel.observe(
                viewLifecycleOwner, 
                new LoadingObserver(), 
                new ErrorObserver(), 
                new StateObserver()
        );
    }

    /**
     * The cast assumes the Koin definition produces a DoctorInfoIndividualsViewModel; the first
     * call performs the lookup.
     */
    private final DoctorInfoIndividualsViewModel getViewModel() {
        return (DoctorInfoIndividualsViewModel) viewModel.getValue();
    }

    /**
     * Casts the host activity to InjectedActivity, so hosting this fragment in any other activity
     * throws ClassCastException the first time loading changes.
     */
    private final class LoadingObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        LoadingObserver() { 
            super(1); 
        }

        public final void onLoadingChanged(boolean isLoading) {
            if (isLoading) { 
                ((InjectedActivity)requireActivity()).getHostActivity().show();
            } else { 
                ((InjectedActivity)requireActivity()).getHostActivity().dismiss();
            }
        }

        @Override
        public Object invoke(Object o) {
            // Unboxes the emitted value; a null emission would throw NullPointerException.
            onLoadingChanged((Boolean) o);
            return Unit.INSTANCE;
        }
    }

    private final class ErrorObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        ErrorObserver() { 
            super(1); 
        }

        /**
         * The throwable's content is not used; every failure shows the same string resource.
         */
        public final void onError(Throwable it) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            FragmentActivity activity = requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ToastUtils.showToast$default(
                    activity,
                    getString(R.string.error_check_inet_connection),
                    0,
                    2,
                    null
            );
        }

        @Override
        public Object invoke(Object o) {
            onError((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    private final class StateObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        StateObserver() {
            super(1);
        }

        public final void onStateChanged(Result<DoctorInfoIndividualsResponse, String> state) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "it");
            if (state instanceof Result.Success) {
                DoctorInfoIndividualsResponse data = (DoctorInfoIndividualsResponse) ((Result.Success<?>) state).getData();
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassFirstName)).setText(data.getPassFirstName());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassLastName)).setText(data.getPassLastName());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassMiddleName)).setText(data.getPassMiddleName());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassSerial)).setText(data.getPassSerial());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassNumber)).setText(data.getPassNumber());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassFrom)).setText(data.getPassFrom());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassDate)).setText(StringDateKt.toDotDate(data.getPassDate()));
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassUnitCode)).setText(data.getPassUnitCode());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassBirthPlace)).setText(data.getPassBirthPlace());
                ((TextView)IndividualsFragment.this.findCachedView(ViewIds.tvPassRegistrationPlace)).setText(data.getPassRegistrationPlace());
                // Throws when the layout lacks this id or the view is gone, before the image
                // loader ever runs.
                ImageView ivPassPhoto = (ImageView) IndividualsFragment.this.findCachedView(ViewIds.ivPassPhoto);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivPassPhoto, "ivPassPhoto");
                ImageLoader.loadImage(ivPassPhoto, data.getPassPhoto());
                ImageView ivEducationPhoto = (ImageView) IndividualsFragment.this.findCachedView(ViewIds.ivEducationPhoto);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivEducationPhoto, "ivEducationPhoto");
                ImageLoader.loadImage(ivEducationPhoto, data.getEducationPhoto());
                ImageView ivInternPhoto = (ImageView) IndividualsFragment.this.findCachedView(ViewIds.ivInternPhoto);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivInternPhoto, "ivInternPhoto");
                ImageLoader.loadImage(ivInternPhoto, data.getInternPhoto());
            } else if (state instanceof Result.Error) {
            }
        }

        @Override
        public Object invoke(Object o) {
            onStateChanged((Result) o);
            return Unit.INSTANCE;
        }
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Looks in the cache first, then searches the current root view. Only found views are stored,
     * so a missing id is searched again on every call. Example: the first call for tvPassSerial
     * finds the view and caches it, and the second call returns it from the map. Returns null when
     * there is no root view or no view with that id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(id);
            }
            if (view != null) { 
                viewCache.put(id, view); 
            }
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_individuals, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache here stops the next view instance from receiving views of the
        // destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // This runs for every new view, so recreating the view (for example, on return from the
        // back stack) subscribes again and fetches the data again.
        observeViewModel();
        getViewModel().getDoctorInfoIndividuals();
    }
}
