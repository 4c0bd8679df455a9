/*
 * Screen that takes an SMS code and either completes password recovery or activates a phone,
 * chosen by the action type string in the launching intent. onCreate reads that string, then
 * initialize registers the result observer, the back and pin listeners, the clickable resend text
 * and the first countdown. A completed pin goes either to the view model's recovery call, with the
 * phone held by the login manager, or to activatePhone as an int. VerificationResultHandler then
 * stores a token on the recovery path and opens the screen built by createNextIntent. The
 * countdown shows seconds left for 60 s, then swaps in the resend link, and clicking it restarts
 * the countdown.
 */
package com.jalvelix.mobile.features.recovery;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.util2.ClickableTextKt;
import app.util2.ToastUtils;
import app.recovery.SmsVerificationViewModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.ui.pin_field.CircleShowPinField;
import com.jalvelix.mobile.core.ui.pin_field.PinField;
import com.jalvelix.mobile.features.main.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Компоненты:
 * <- - закрывает экран
 * pinField - Клиент вводит код из SMS
 * tvRequestNewCode - «Выслать повторно», появляется после окончания таймера
 * <p>
 * Поведение:
 * 1. После окончания 60-секундного таймера появляется «Выслать повторно», нажатие на которую перезапускает таймер
 * 2. При вводе кода для восстановления пароля открывается NewPasswordActivity, иначе - MainActivity
 */
public final class SmsVerificationActivity extends InjectedActivity {

    /**
     * The single running countdown. It is null until the first start, replaced by startResendTimer
     * and cancelled in onDestroy.
     */
    private CountDownTimer resendTimer;

    /**
     * View cache for findCachedView, created in the constructor.
     */
    public Map<Integer, View> viewCache;

    static {
        new Companion(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick/onFinish callbacks, which would otherwise keep writing
        // to this destroyed screen's views for up to 60 s.
        CountDownTimer timer = this.resendTimer;
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Resolved through SmsVerificationViewModelProvider on first access, which happens in
     * observeVerification during onCreate.
     */
    private final Lazy viewModel = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new SmsVerificationViewModelProvider(this, null, null));

    private final SmsVerificationViewModel getViewModel() {
        return (SmsVerificationViewModel)this.viewModel.getValue();
    }

    /**
     * actionType is captured by the pin listener, so the branch it takes is fixed for the life of
     * the screen.
     */
    private final void setupListeners(String actionType) {
        SmsVerificationActivity this_ = this;
        ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(this_, view));
        ((CircleShowPinField)this.findCachedView(ViewIds.pinField)).setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
            @Override
            public boolean onTextComplete(String enteredText) {
                Intrinsics.checkNotNullParameter(enteredText, "enteredText");
                // Integer.parseInt drops leading zeros, so recovery receives the entered text
                // as is. For activation, non-digit text throws NumberFormatException.
                if (Intrinsics.areEqual(actionType, "recovery_type")) {
                    SmsVerificationActivity.this.getViewModel().recovery(
                            SmsVerificationActivity.this.getLoginManager().getText(), enteredText);
                } else {
                    SmsVerificationActivity.this.submitCode(actionType, Integer.parseInt(enteredText));
                }
                return false;
            }
        });
    }

    private static final void onBackClick(SmsVerificationActivity activity, View view) {
        activity.finish();
    }

    /**
     * The whole request text is made clickable in black. A click only restarts the countdown
     * through restartResendTimer, which hides this link again until the next finish.
     */
    private final void setupResendLink() {
        TextView requestNewCode = (TextView)this.findCachedView(ViewIds.tvRequestNewCode);
        Intrinsics.checkNotNullExpressionValue(requestNewCode, "tvRequestNewCode");
        String text = this.getString(R.string.request_new_sms_code);
        Intrinsics.checkNotNullExpressionValue(
                text, "getString(R.string.request_new_sms_code)");

        ClickableTextKt
                .setClickableText(requestNewCode, text, ContextCompat.getColor(this, R.color.colorBlack), new Function1<String, Unit>() {
                    public final void handle(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        SmsVerificationActivity.restartResendTimer(SmsVerificationActivity.this);
                    }

                    @Override
                    public Unit invoke(String it) {
                        handle(it);
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /**
     * Static bridge that lets the anonymous click handler reach the private startResendTimer.
     */
    public static final void restartResendTimer(SmsVerificationActivity $this) {
        $this.startResendTimer();
    }

    /**
     * The result callback is VerificationResultHandler, given the same actionType so its
     * navigation matches the branch the pin listener took.
     */
    private final void observeVerification(final String actionType) {
        this.getViewModel().observe(this, new Function1<Boolean, Unit>() {
            public final void handle(boolean isLoading) {
                if (isLoading) {
                    SmsVerificationActivity.this.getHostActivity().show();
                } else {
                    SmsVerificationActivity.this.getHostActivity().dismiss();
                }
            }

            @Override
            public Unit invoke(Boolean aBoolean) {
                handle(aBoolean);
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            public final void handle(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SmsVerificationActivity activity = SmsVerificationActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
            }

            @Override
            public Unit invoke(Throwable throwable) {
                handle(throwable);
                return Unit.INSTANCE;
            }
        }, new VerificationResultHandler(actionType, this));
    }

    /**
     * setupResendLink only prepares the link text; startResendTimer, called last, hides that link
     * and starts the 60 s countdown.
     */
    private final void initialize(String actionType) {
        this.observeVerification(actionType);
        this.setupListeners(actionType);
        this.setupResendLink();
        this.startResendTimer();
    }

    /**
     * Hides the countdown text and shows the link in its place; reached when the timer finishes.
     */
    private final void showResendLink() {
        ((TextView)this.findCachedView(ViewIds.tvResendTimer)).setVisibility(View.GONE);
        ((TextView)this.findCachedView(ViewIds.tvRequestNewCode)).setVisibility(View.VISIBLE);
    }

    /**
     * Any running timer is cancelled before a new one is created, so repeated resend clicks never
     * leave two countdowns writing to the same text or both calling onFinish.
     */
    private final void startResendTimer() {
        ((TextView)this.findCachedView(ViewIds.tvResendTimer)).setVisibility(View.VISIBLE);
        ((TextView)this.findCachedView(ViewIds.tvRequestNewCode)).setVisibility(View.GONE);

        CountDownTimer timer = this.resendTimer;
        if (timer != null) {
            timer.cancel();
        }

        // 60 000 ms in total, ticking every 1 000 ms.
        this.resendTimer = new CountDownTimer(60000L, 1000L) {
            // Shows whole seconds by integer division, truncating rather than rounding: 42 700 ms
            // left shows 42.
            @Override
            public void onTick(long millisRemaining) {
                ((TextView)SmsVerificationActivity.this.findCachedView(ViewIds.tvResendTimer))
                        .setText(SmsVerificationActivity.this.getString(R.string.resend_code_timer, millisRemaining / (long)1000));
            }

            @Override
            public void onFinish() {
                SmsVerificationActivity.this.showResendLink();
            }
        };
        this.resendTimer.start();
    }

    /**
     * Static bridge to showResendLink, the same action the timer's onFinish performs.
     */
    public static final void onResendTimerFinished(SmsVerificationActivity $this) {
        $this.showResendLink();
    }

    // Находит view по id и кэширует результат
    public View findCachedView(int id) {
        // Only non-null lookups are cached, so a missing id returns null and is looked up again
        // next time.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Recovery pairs the phone stored by RecoverPasswordActivity through the login manager with
     * the code turned back into text. Any other action type calls activatePhone with the int.
     */
    public final void submitCode(String actionType, int code) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        if (Intrinsics.areEqual(actionType, "recovery_type")) {
            SmsVerificationViewModel model = this.getViewModel();
            String phone = this.getLoginManager().getText();
            model.recovery(phone, String.valueOf(code));
        } else {
            this.getViewModel().activatePhone(code);
        }

    }

    /**
     * Recovery leads to NewPasswordActivity with no flags. Any other type leads to MainActivity
     * with a fixed flag set. VerificationResultHandler finishes this screen after starting the
     * intent only on the recovery path.
     */
    public final Intent createNextIntent(String actionType) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intent intent;
        if (Intrinsics.areEqual(actionType, "recovery_type")) {
            intent = new Intent(this, NewPasswordActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(268468224);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sms_verification);

        // The action type travels in the standard text extra. checkNotNull throws if it is absent,
        // so every launcher of this screen must supply it.
        String actionType = this.getIntent().getStringExtra("android.intent.extra.TEXT");
        Intrinsics.checkNotNull(actionType);
        this.initialize(actionType);
    }

    public SmsVerificationActivity() {
        this.viewCache = new LinkedHashMap<>();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
