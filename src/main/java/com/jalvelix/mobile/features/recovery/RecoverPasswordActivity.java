/*
 * Screen where the user enters a phone number to start password recovery. A text watcher enables
 * the verify button only when StringDateKt.isFullDate accepts the mask's raw text. The click
 * converts that text with toPhoneNumber and calls resetOldPassword. On a successful result the
 * observer stores the converted number in the login manager, opens SMS verification and closes
 * this screen. SmsVerificationActivity later reads that stored number back as the phone for its
 * recovery call.
 */
package com.jalvelix.mobile.features.recovery;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.recovery.ResetPasswordViewModel;
import app.util.EditTextsKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.arefbhrn.maskededittext.MaskedEditText;
import com.jalvelix.mobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.navigation.NavigationKt;

/**
 * Компоненты:
 * btnVerify - Отправка номера телефона
 * etPhoneInput - Ввод номера телефона клиентом
 * <p>
 * Поведение:
 * 1. При полном заполнении поля etPhoneInput кнопка btnVerify становится активной, иначе - не кликабельной
 * 2. При успешном ответе сервера номер сохраняется и открывается проверка SMS
 * 3. Стрелка <- закрывает экран
 */
public final class RecoverPasswordActivity extends InjectedActivity {
    /**
     * View cache for findCachedView, assigned in the constructor together with viewModel.
     */
    public Map<Integer, View> viewCache;

    /**
     * Lazy holder resolved through RecoverPasswordViewModelProvider on the first getViewModel
     * call, which happens in observeViewModel during onCreate.
     */
    private final Lazy viewModel;

    private final ResetPasswordViewModel getViewModel() {
        return (ResetPasswordViewModel) this.viewModel.getValue();
    }

    private final void observeViewModel() {
        // Loading toggles the host's show/dismiss, any Throwable becomes the connection-error
        // toast, and the Result callback drives navigation.
        this.getViewModel().observe(this, new Function1<Boolean, Unit>() {
            public final void handle(boolean isLoading) {
                if (isLoading) {
                    RecoverPasswordActivity.this.getHostActivity().show();
                } else {
                    RecoverPasswordActivity.this.getHostActivity().dismiss();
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
                RecoverPasswordActivity activity = RecoverPasswordActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
            }

            @Override
            public Unit invoke(Throwable throwable) {
                handle(throwable);
                return Unit.INSTANCE;
            }
        }, new Function1<Result<String, String>, Unit>() {
            public final void handle(Result<String, String> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (it instanceof Result.Success) {
                    // The number is read from the field again when the response arrives, not
                    // captured at click time. It uses the same toPhoneNumber conversion as
                    // onVerifyClick, so the stored value equals what was sent as long as the field
                    // was not edited in between.
                    RecoverPasswordActivity.this.getLoginManager().setText(String.valueOf(StringDateKt.toPhoneNumber(((MaskedEditText)RecoverPasswordActivity.this.findCachedView(ViewIds.etPhoneInput)).getRawText())));
                    // Navigation is started before finish(), and finishing removes this screen, so
                    // going back from verification does not return here.
                    NavigationKt.openRecoverySmsVerification((Activity)RecoverPasswordActivity.this);
                    RecoverPasswordActivity.this.finish();
                } else if (it instanceof Result.Error) {
                    ToastUtils.showToast$default((Activity)RecoverPasswordActivity.this, ((String)((Result.Error)it).getError()), 0, 2, null);
                }

            }

            @Override
            public Unit invoke(Result<String, String> result) {
                handle(result);
                return Unit.INSTANCE;
            }
        });
    }

    private final void setupViews() {
        RecoverPasswordActivity this_ = this;
        ((ImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(this_, view));
        ((Button) this.findCachedView(ViewIds.btnVerify)).setOnClickListener(view -> onVerifyClick(this_, view));
        // One-element array because the shared helper takes an array; the MaskedEditText is passed
        // as a plain EditText.
        EditText[] elements = new EditText[]{(EditText) ((MaskedEditText) this.findCachedView(ViewIds.etPhoneInput))};
        EditTextsKt.addTextChangedListeners(elements, new Function0<Unit>() {
            public final void handle() {
                Button button = (Button) RecoverPasswordActivity.this.findCachedView(ViewIds.btnVerify);
                // The raw text, not the displayed masked text, decides the button state; it is the
                // same value onVerifyClick converts and sends.
                String rawText = ((MaskedEditText) RecoverPasswordActivity.this.findCachedView(ViewIds.etPhoneInput)).getRawText();
                button.setEnabled(StringDateKt.isFullDate(rawText));
            }

            @Override
            public Unit invoke() {
                handle();
                return Unit.INSTANCE;
            }
        });
    }

    private static final void onBackClick(RecoverPasswordActivity activity, View view) {
        activity.finish();
    }

    /**
     * Relies on the button being enabled only for accepted input. The value sent is String.valueOf
     * of toPhoneNumber applied to the raw text.
     */
    private static final void onVerifyClick(RecoverPasswordActivity activity, View view) {
        ResetPasswordViewModel model = activity.getViewModel();
        String rawText = ((MaskedEditText) activity.findCachedView(ViewIds.etPhoneInput)).getRawText();
        model.resetOldPassword(String.valueOf(StringDateKt.toPhoneNumber(rawText)));
    }

    // Находит view по id и кэширует результат
    public View findCachedView(int id) {
        // Only non-null lookups are cached; an id absent from the layout returns null and is
        // searched again on the next call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setupViews casts views from findCachedView and the
        // result handler later reads the phone field.
        this.setContentView(R.layout.activity_recover_password);
        this.observeViewModel();
        this.setupViews();
    }

    /**
     * Fields are assigned here instead of at declaration. The provider only keeps a reference to
     * this activity, so passing this before onCreate resolves nothing yet.
     */
    public RecoverPasswordActivity() {
        this.viewCache = new LinkedHashMap<>();
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RecoverPasswordViewModelProvider(this, null, null));
    }
}
