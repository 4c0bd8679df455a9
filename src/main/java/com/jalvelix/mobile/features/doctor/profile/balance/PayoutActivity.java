/*
 * Lets a doctor request a payout of a typed amount. onCreate inflates the layout, wires back
 * navigation, registers the view-model callbacks, then attaches a text watcher and a submit
 * handler to the amount field. The watcher keeps the submit button's enabled state and label in
 * step with the text, and pressing submit sends the raw text to createPayout. A successful result
 * shows a confirmation toast with the amount and closes the screen, while an error keeps it open.
 * Views are read through findCachedView, which memoizes lookups in viewCache.
 */
package com.jalvelix.mobile.features.doctor.profile.balance;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.balance.PayoutViewModel;
import app.base.InjectedActivity;
import app.base.Result;
import app.attrs.ViewIds;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PayoutActivity extends InjectedActivity {
    private final Lazy viewModel$delegate;

    public PayoutActivity() {
        this.viewCache = new LinkedHashMap();
        // The PayoutViewModel is resolved on the first getViewModel call. NONE mode has no
        // locking, so access must stay on one thread, as the lifecycle and click callbacks here
        // do.
        Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PayoutActivity$f(this, null, new PayoutActivity$e(this), null));
        this.viewModel$delegate = viewModelLazy;
    }

    public Map<Integer, View> viewCache;
    private final PayoutViewModel getViewModel() {
        return (PayoutViewModel) this.viewModel$delegate.getValue();
    }

    private final void bindClickListeners() {
        ((ImageView) findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PayoutActivity.bindClickListeners$lambda1(PayoutActivity.this, view);
            }
        });
    }

    private static final void bindClickListeners$lambda1(PayoutActivity payoutActivity, View view) {
        payoutActivity.finish();
    }

    private final void observeViewModel() {
        // Callbacks in order: the loading flag, the failure throwable, then the payout result,
        // whose handling is delegated to observeViewModel$lambda2.
        getViewModel().observe(this, new Function1<Boolean, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Boolean isLoading) {
                if (isLoading) {
                    PayoutActivity.this.getHostActivity().show();
                } else {
                    PayoutActivity.this.getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Throwable it) {
                Activity activity = PayoutActivity.this;
                // Any failure, whatever its type, produces the same connection-error toast and
                // leaves the screen open.
                String string = activity.getString(R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
                return Unit.INSTANCE;
            }
        }, new Function1<Result<Unit, String>, Unit>() {
            @Override // kotlin.jvm.functions.Function1
            public Unit invoke(Result<Unit, String> it) {
                PayoutActivity.observeViewModel$lambda2(PayoutActivity.this, it);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Success carries no data, so the toast re-reads the amount field when the result arrives. If
     * the user edited the field after submitting, the newer text is shown.
     */
    private static final void observeViewModel$lambda2(PayoutActivity payoutActivity, Result result) {
        if (result instanceof Result.Success) {
            ToastUtils.showToast$default(payoutActivity, "Заявка на вывод " + ((EditText) payoutActivity.findCachedView(ViewIds.moneyEditText)).getText() + " ₽ успешно создана", 0, 2, null);
            payoutActivity.finish();
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast$default(payoutActivity, (String) ((Result.Error) result).getError(), 0, 2, null);
        }
    }

    private static final void onCreate$lambda0(PayoutActivity payoutActivity, View view) {
        // The text is sent unparsed. The only check before this point is the watcher's rule,
        // enforced through the button's enabled state.
        payoutActivity.getViewModel().createPayout(((EditText) payoutActivity.findCachedView(ViewIds.moneyEditText)).getText().toString());
    }

    /**
     * Memoizes findViewById per id. Null results are not cached, so a missing view is searched
     * again on each call and null is returned.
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
        // Inflation must come first, because every later step finds its views through
        // findCachedView.
        setContentView(R.layout.activity_payout);
        bindClickListeners();
        observeViewModel();
        EditText editText = (EditText) findCachedView(ViewIds.moneyEditText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // An empty amount or one with a leading zero cannot be paid out
                boolean isInvalidAmount = false;
                // For example, "0" or "05" disables the button and shows the zero label, while
                // "150" enables it with a label built from the typed text. A leading space or a
                // leading decimal point also passes this check.
                if (text == null || StringsKt.isBlank(text) || StringsKt.startsWith(text, "0", false)) {
                    isInvalidAmount = true;
                }
                ((Button) PayoutActivity.this.findCachedView(ViewIds.submitButton)).setEnabled(!isInvalidAmount);
                ((Button) PayoutActivity.this.findCachedView(ViewIds.submitButton)).setText(isInvalidAmount ? "Вывести 0 ₽" : "Вывести " + ((Object) text) + " ₽");
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }
        });
        ((Button) findCachedView(ViewIds.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PayoutActivity.onCreate$lambda0(PayoutActivity.this, view);
            }
        });
    }
}
