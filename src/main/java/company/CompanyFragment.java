/*
 * Shows the doctor's company details (name, INN, checking account, bank name and BIC) in five text
 * views. onViewCreated binds observers to the view model under the view lifecycle, then asks the
 * view model to load the data. The loading state shows or dismisses the host activity's progress
 * indicator, a Throwable shows a connection toast, and a successful Result fills the text views.
 * View lookups go through findCachedView, whose cache is cleared in onDestroyView.
 */
package company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.attrs.ViewIds;
import app.base.BaseViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctorinfo.company.DoctorInfoCompanyResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CompanyFragment extends Fragment {
    /**
     * newInstance takes no arguments and simply calls the public constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the Koin-resolved view model; it is created on the first getViewModel call.
     */
    private final Lazy viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CompanyFragment newInstance() {
            return new CompanyFragment();
        }
    }

    public CompanyFragment() {
        final CompanyFragment companyFragment = this;
        final CompanyFragment$OwnerLookup ownerLookup = new CompanyFragment$OwnerLookup(companyFragment);
        // LazyThreadSafetyMode.NONE does no locking, so the first getViewModel call must not race
        // with another thread; ownerLookup is passed in the scopeProvider position with no
        // qualifier or parameters.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CompanyFragment$ViewModelFactory(companyFragment, null, ownerLookup, null));
    }

    private final DoctorInfoCompanyViewModel getViewModel() {
        return (DoctorInfoCompanyViewModel) this.viewModel.getValue();
    }

    /**
     * getViewLifecycleOwner throws IllegalStateException when no view exists, so this may only run
     * between onCreateView and onDestroyView, which is why it is called from onViewCreated.
     */
    private final void bindObservers() {
        BaseViewModel baseViewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // Shows or hides the host activity's progress indicator.
        final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {
            LoadingObserver() {
                super(1);
            }

            @Override
            public Unit invoke(Boolean bool) {
                invoke(bool.booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * requireActivity throws if the fragment is detached, and the cast requires the host
             * to be an InjectedActivity.
             */
            public final void invoke(boolean loading) {
                if (loading) {
                    ((InjectedActivity) CompanyFragment.this.requireActivity()).getHostActivity().show();
                } else {
                    ((InjectedActivity) CompanyFragment.this.requireActivity()).getHostActivity().dismiss();
                }
            }
        }
        baseViewModel.observe(viewLifecycleOwner, new LoadingObserver(), new Function1<Throwable, Unit>() {

            @Override
            public Unit invoke(Throwable th) {
                onError(th);
                return Unit.INSTANCE;
            }

            // Every Throwable produces the same connectivity message; the exception's own content
            // is not shown.
            public final void onError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity fragmentActivityRequireActivity = CompanyFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
                String string = CompanyFragment.this.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(fragmentActivityRequireActivity, string, 0, 2, null);
            }
        }, new Function1<Result<? extends DoctorInfoCompanyResponse, ? extends String>, Unit>() {
            @Override
            public Unit invoke(Result<? extends DoctorInfoCompanyResponse, ? extends String> result) {
                onResult((Result<DoctorInfoCompanyResponse, String>) result);
                return Unit.INSTANCE;
            }

            public final void onResult(Result<DoctorInfoCompanyResponse, String> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Each response field goes directly into its matching text view, so the view
                // mapping must stay in step with the layout IDs.
                if (it instanceof Result.Success) {
                    DoctorInfoCompanyResponse doctorInfoCompanyResponse = (DoctorInfoCompanyResponse) ((Result.Success) it).getData();
                    ((TextView) CompanyFragment.this.findCachedView(ViewIds.companyNameText)).setText(doctorInfoCompanyResponse.getName());
                    ((TextView) CompanyFragment.this.findCachedView(ViewIds.companyInnText)).setText(doctorInfoCompanyResponse.getInn());
                    ((TextView) CompanyFragment.this.findCachedView(ViewIds.companyCheckingAccountText)).setText(doctorInfoCompanyResponse.getCheckingAccount());
                    ((TextView) CompanyFragment.this.findCachedView(ViewIds.companyBankNameText)).setText(doctorInfoCompanyResponse.getBankName());
                    ((TextView) CompanyFragment.this.findCachedView(ViewIds.companyBankBicText)).setText(doctorInfoCompanyResponse.getBankBic());
                    return;
                }
                if (it instanceof Result.Error) {
                }
            }
        });
    }

    /**
     * Maps view IDs to views found under the current root view, filled on demand by
     * findCachedView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_company, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops a recreated view from being served
        // views from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observers are bound before the request starts, and both wait until the view exists,
        // because the observers use the view lifecycle owner.
        bindObservers();
        getViewModel().getDoctorInfoCompanies();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * A cache hit returns immediately; otherwise the ID is looked up under getView() and stored.
     * It returns null when there is no view or the ID is not found, and nulls are not cached, so a
     * later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View childAt = map.get(Integer.valueOf(id));
        if (childAt == null) {
            View view = getView();
            if (view == null || (childAt = view.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), childAt);
        }
        return childAt;
    }
}
