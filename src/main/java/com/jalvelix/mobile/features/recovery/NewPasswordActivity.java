/*
 * Screen where the user types a new password twice and submits it. setupViews wires the back
 * arrow. It adds one text watcher on both inputs that recomputes the submit button's enabled state
 * through isFormValid, and a submit click that sends both texts to the change-password view model.
 * observeViewModels subscribes to two view models with the same three callbacks. Loading toggles
 * the host's show/dismiss, a Throwable shows the connection-error toast, and a Result either shows
 * the success toast and closes the screen or shows the error text. onCreate sets the layout first,
 * because setupViews finds its views through findCachedView.
 */
package com.jalvelix.mobile.features.recovery;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import changepassword.ChangePasswordViewModel;
import app.recovery.ResetPasswordViewModel;
import app.util.EditTextsKt;
import app.util2.ToastUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * Компоненты:
 * etPasswordInput - Пользователь ввел пароль
 * etConfirmPasswordInput - Пользователь повтрорил пароль
 * btnSubmit - Отправка нового пароля
 * <p>
 * Поведение:
 * 1. Если оба поля заполнены и пароли совпадают, кнопка btnSubmit становится активной, иначе - не кликабельной
 * 2. При успешной смене пароля показывается сообщение и экран закрывается
 */
public final class NewPasswordActivity extends InjectedActivity {

    /**
     * Per-activity cache of views keyed by id, filled lazily by findCachedView; it holds only
     * views that were actually found, never null entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Resolved on the first getRecoveryViewModel call, not at construction. SYNCHRONIZED makes the
     * Koin lookup in RecoveryViewModelProvider run at most once even if two threads race, and
     * later calls return that same instance.
     */
    private final Lazy recoveryViewModel = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new RecoveryViewModelProvider(this, null, null));

    /**
     * Same lazy pattern for the view model that performs the change on submit; first read in
     * observeViewModels during onCreate.
     */
    private final Lazy newPasswordViewModel = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new NewPasswordViewModelProvider(this, null, null));

    /**
     * Static bridge so the anonymous text watcher can reach the private isFormValid; it adds no
     * logic of its own.
     */
    public static final boolean isSubmitEnabled(NewPasswordActivity activity) {
        return activity.isFormValid();
    }

    private final ChangePasswordViewModel getNewPasswordViewModel() {
        return (ChangePasswordViewModel) newPasswordViewModel.getValue();
    }

    private final ResetPasswordViewModel getRecoveryViewModel() {
        return (ResetPasswordViewModel) recoveryViewModel.getValue();
    }

    private final void observeViewModels() {

        // Callbacks are passed by position: loading flag, then failure, then result. The result
        // here is Result<String, String>, whose error side is already a message string that can be
        // shown as is.
        getRecoveryViewModel().observe(
            this,
                new Function1<Boolean, Unit>() {
                    public final void handle(boolean isLoading) {
                        if (isLoading) {
                            getHostActivity().show();
                        } else {
                            getHostActivity().dismiss();
                        }
                    }

                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        handle(aBoolean);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Throwable, Unit>() {
                    public final void handle(Throwable it) {
                        // Any Throwable, whatever its type, is reported as a connection problem;
                        // the exception text itself is never shown to the user.
                        Intrinsics.checkNotNullParameter(it, "it");
                        NewPasswordActivity activity = NewPasswordActivity.this;
                        String message = activity.getString(R.string.error_check_inet_connection);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                        ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
                    }

                    @Override
                    public Unit invoke(Throwable throwable) {
                        handle(throwable);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Result<String, String>, Unit>() {
                    public final void handle(Result<String, String> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Success ignores its payload, shows the localized success text and closes
                        // the screen. Error shows the message carried by the result. Any other
                        // Result subtype does nothing.
                        if (it instanceof Result.Success) {
                            NewPasswordActivity activity = NewPasswordActivity.this;
                            String message = activity.getString(R.string.password_succesfully_recovered);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.password_succesfully_recovered)");
                            ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
                            NewPasswordActivity.this.finish();
                        } else if (it instanceof Result.Error) {
                            ToastUtils.showToast$default((Activity)NewPasswordActivity.this, ((String)((Result.Error)it).getError()), 0, 2, null);
                        }
                    }

                    @Override
                    public Unit invoke(Result<String, String> result) {
                        handle(result);
                        return Unit.INSTANCE;
                    }
                }
        );

        // Mirrors the block above, but the result type is Result<Unit, String>, so a successful
        // change carries no data.
        getNewPasswordViewModel().observe(
                this,
                new Function1<Boolean, Unit>() {
                    public final void handle(boolean isLoading) {
                        if (isLoading) {
                            getHostActivity().show();
                        } else {
                            getHostActivity().dismiss();
                        }
                    }

                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        handle(aBoolean);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Throwable, Unit>() {
                    public final void handle(Throwable it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        NewPasswordActivity activity = NewPasswordActivity.this;
                        String message = activity.getString(R.string.error_check_inet_connection);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                        ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
                    }

                    @Override
                    public Unit invoke(Throwable throwable) {
                        handle(throwable);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<Result<Unit, String>, Unit>() {
                    public final void handle(Result<Unit, String> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        if (it instanceof Result.Success) {
                            NewPasswordActivity activity = NewPasswordActivity.this;
                            String message = activity.getString(R.string.password_succesfully_recovered);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.password_succesfully_recovered)");
                            ToastUtils.showToast$default((Activity)activity, message, 0, 2, null);
                            NewPasswordActivity.this.finish();
                        } else if (it instanceof Result.Error) {
                            ToastUtils.showToast$default((Activity)NewPasswordActivity.this, ((String)((Result.Error)it).getError()), 0, 2, null);
                        }

                    }

                    @Override
                    public Unit invoke(Result<Unit, String> result) {
                        handle(result);
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    private final void setupViews() {
        NewPasswordActivity this_ = this;
        ((ImageView) this.findCachedView(ViewIds.ivBack)).setOnClickListener(view -> onBackClick(this_, view));
        // Both inputs go into one array so a single callback handles edits to either field;
        // editing only the confirmation must also re-check the match.
        EditText[] elements = new EditText[2];
        EditText input = (EditText) this.findCachedView(ViewIds.etPasswordInput);
        Intrinsics.checkNotNullExpressionValue(input, "etPasswordInput");
        elements[0] = input;
        input = (EditText) this.findCachedView(ViewIds.etConfirmPasswordInput);
        Intrinsics.checkNotNullExpressionValue(input, "etConfirmPasswordInput");
        elements[1] = input;
        EditTextsKt.addTextChangedListeners(
                elements,
                new Function0<Unit>() {
                    // Runs after every text change in either input, so the button state always
                    // reflects the current pair of texts.
                    public final void handle() {
                        ((Button)NewPasswordActivity.this.findCachedView(ViewIds.btnSubmit)).setEnabled(isSubmitEnabled(NewPasswordActivity.this));
                    }

                    @Override
                    public Unit invoke() {
                        handle();
                        return Unit.INSTANCE;
                    }
                }
        );
        ((Button) this.findCachedView(ViewIds.btnSubmit)).setOnClickListener(view -> onSubmitClick(this_, view));
    }

    private static final void onBackClick(NewPasswordActivity activity, View view) {
        activity.finish();
    }

    /**
     * Sends the untrimmed texts as password and confirmation. Nothing here re-runs isFormValid, so
     * it relies on the button being disabled while the form is invalid.
     */
    private static final void onSubmitClick(NewPasswordActivity activity, View view) {
        activity.getNewPasswordViewModel()
                .changePassword(((EditText) activity.findCachedView(ViewIds.etPasswordInput)).getText().toString(),
                        ((EditText) activity.findCachedView(ViewIds.etConfirmPasswordInput)).getText().toString());
    }

    /**
     * True only when the password is non-empty, the confirmation is non-empty, and both strings
     * are exactly equal, case included. Example: "abc"/"abc" gives true and "abc"/"abC" gives
     * false. ""/"" gives false at the first check without reading the confirmation field.
     */
    private final boolean isFormValid() {
        int passwordId = ViewIds.etPasswordInput;

        Editable text = ((EditText) this.findCachedView(passwordId)).getText();
        Intrinsics.checkNotNullExpressionValue(text, "etPasswordInput.text");
        if (text.length() > 0) {
            int confirmId = ViewIds.etConfirmPasswordInput;
            text = ((EditText) this.findCachedView(confirmId)).getText();
            Intrinsics.checkNotNullExpressionValue(text, "etConfirmPasswordInput.text");
            if (text.length() > 0
            && Intrinsics.areEqual(((EditText)this.findCachedView(passwordId)).getText().toString(), ((EditText)this.findCachedView(confirmId)).getText().toString())) {
                return true;
            }
        }

        return false;
    }

    // Находит view по id и кэширует результат
    public View findCachedView(int id) {
        // A map miss falls back to findViewById. A null result is not stored, so an id missing
        // from the layout is searched again on every call and the caller gets null.
        Map<Integer, View> map = viewCache;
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
        // The layout must be in place before setupViews, which casts and uses views from
        // findCachedView; a lookup before this would find nothing.
        this.setContentView(R.layout.activity_new_password);
        this.setupViews();
        this.observeViewModels();
    }
}
