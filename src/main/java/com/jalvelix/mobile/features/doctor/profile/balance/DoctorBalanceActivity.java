/*
 * Shows a doctor's balance and transaction history. onCreate inflates the layout, wires the back
 * and help buttons, registers the view-model callbacks and then requests the user and transactions
 * up to today. The BalanceViewModel is created lazily through the $e/$d pair on the first
 * getViewModel call. Loading, failure and user results arrive through the three callbacks passed
 * to observe, while the history adapter arrives separately through getResultData. Every view
 * access goes through findCachedView, which memoizes findViewById lookups in viewCache.
 */
package com.jalvelix.mobile.features.doctor.profile.balance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.balance.BalanceViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.attrs.ViewIds;
import app.navigation.NavigationKt;
import app.util2.CalendarUtils;
import app.util2.RatingFormatter;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DoctorBalanceActivity extends InjectedActivity {
    private final Lazy viewModel$delegate;

    public DoctorBalanceActivity() {
        this.viewCache = new LinkedHashMap();
        // LazyThreadSafetyMode.NONE skips locking, so getViewModel must stay on one thread, as the
        // lifecycle and click callbacks here do. The null qualifier and parameters select the
        // default definition with no injected arguments.
        Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DoctorBalanceActivity$e(this, null, new DoctorBalanceActivity$d(this), null));
        this.viewModel$delegate = viewModelLazy;
    }

    /**
     * Maps view ids to views found in the current content layout. findCachedView fills it and
     * nothing here removes entries.
     */
    public Map<Integer, View> viewCache;
    private final BalanceViewModel getViewModel() {
        return (BalanceViewModel) this.viewModel$delegate.getValue();
    }

    private final void bindClickListeners() {
        ((ImageView) findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DoctorBalanceActivity.bindClickListeners$lambda1(DoctorBalanceActivity.this, view);
            }
        });
        ((ImageView) findCachedView(ViewIds.helpButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                DoctorBalanceActivity.bindClickListeners$lambda2(DoctorBalanceActivity.this, view);
            }
        });
    }

    private static final void bindClickListeners$lambda1(DoctorBalanceActivity doctorBalanceActivity, View view) {
        doctorBalanceActivity.finish();
    }

    private static final void bindClickListeners$lambda2(DoctorBalanceActivity doctorBalanceActivity, View view) {
        NavigationKt.openPayout(doctorBalanceActivity);
    }

    private final void observeViewModel() {
        // Registers three callbacks in this order: the loading flag, the failure throwable, then
        // the user result. Each takes a different argument type, so the order must match observe's
        // signature.
        getViewModel().observe(this, new Function1<Boolean, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Boolean isLoading) {
                if (isLoading) {
                    DoctorBalanceActivity.this.getHostActivity().show();
                } else {
                    DoctorBalanceActivity.this.getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Throwable it) {
                Activity activity = DoctorBalanceActivity.this;
                // Every throwable maps to the same connection-error text, whatever its type.
                String string = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
                return Unit.INSTANCE;
            }
        }, new Function1<Result<User, String>, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Result<User, String> it) {
                if (it instanceof Result.Success) {
                    // A null balance leaves all three text views unchanged.
                    Number balance = ((User) ((Result.Success) it).getData()).getBalance();
                    if (balance != null) {
                        DoctorBalanceActivity activity = DoctorBalanceActivity.this;
                        float floatValue = balance.floatValue();
                        // splitAmount supplies the integer and fractional display parts as a pair.
                        // The total text uses Float's own toString, so 1500.5 shows as "1500.5"
                        // and 1500 as "1500.0", followed by the ruble sign.
                        Pair<String, String> parts = RatingFormatter.splitAmount(floatValue);
                        ((TextView) activity.findCachedView(ViewIds.balanceIntegerText)).setText(parts.getFirst());
                        ((TextView) activity.findCachedView(ViewIds.balanceFractionText)).setText(parts.getSecond());
                        ((TextView) activity.findCachedView(ViewIds.balanceTotalText)).setText(floatValue + " \u20bd");
                    }
                } else if (it instanceof Result.Error) {
                    // The error payload is cast to String and shown as the toast text unchanged.
                    ToastUtils.showToast$default(DoctorBalanceActivity.this, (String) ((Result.Error) it).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
        // History arrives on its own LiveData, separate from the user result. The observer is tied
        // to this activity's lifecycle.
        getViewModel().getResultData().observe(this, new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                DoctorBalanceActivity.observeViewModel$lambda4(DoctorBalanceActivity.this, (Result) obj);
            }
        });
    }

    /**
     * Success carries a ready-built RecyclerView.Adapter, which replaces any adapter already set.
     * Error shows its message, and any other Result subtype is ignored.
     */
    private static final void observeViewModel$lambda4(DoctorBalanceActivity doctorBalanceActivity, Result result) {
        if (result instanceof Result.Success) {
            ((RecyclerView) doctorBalanceActivity.findCachedView(ViewIds.historyRecycler)).setAdapter((RecyclerView.Adapter) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(doctorBalanceActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    /**
     * Returns the cached view for an id, or looks it up and caches it when found. A missing id is
     * never cached and yields null, so each later call repeats findViewById.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (findViewById = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before bindClickListeners and observeViewModel, because
        // findCachedView finds views only once the content is inflated.
        setContentView(R.layout.activity_doctor_balance);
        bindClickListeners();
        // Observers are registered before the request starts, so its loading, result and error
        // emissions reach these callbacks.
        observeViewModel();
        BalanceViewModel viewModel = getViewModel();
        Calendar calendar = Calendar.getInstance();
        // The range runs from a fixed start date to today, which CalendarUtils.toIsoDate formats
        // from a Calendar in the default time zone and locale.
        viewModel.getMeAndTransactions("2019-11-01", CalendarUtils.toIsoDate(calendar));
    }
}
