/*
 * Shows a change-password screen: the back arrow closes it, and the confirm arrow trims the three
 * password fields and runs local checks before handing the new password to the view model. The
 * view model's loading, failure and result events drive the progress dialog, a connection-error
 * toast, and either closing the screen or toasting the returned message. The view model is
 * resolved lazily through the two provider classes, first when onCreate registers the observers.
 */
package com.jalvelix.mobile.features.main.profile.personaldata.password;

import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.util2.ToastUtils;

import changepassword.ChangePasswordViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ChangePasswordActivity extends InjectedActivity {

    /**
     * NONE skips locking, so the first access must happen on one thread; here it is the main
     * thread in onCreate.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChangePasswordActivity$viewModelProvider(this, null, new ChangePasswordActivity$scopeProvider(this), null));

    private final void setClickListeners() {
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener((view) -> {
            ChangePasswordActivity.onBackClicked(ChangePasswordActivity.this, view);
        });
        ((ImageView) findCachedView(ViewIds.ivConfirm)).setOnClickListener((view) -> {
            ChangePasswordActivity.onSubmitClicked(ChangePasswordActivity.this, view);
        });
    }

    private static final void onBackClicked(ChangePasswordActivity activity, View view) {
        activity.finish();
    }

    /**
     * Each field's text goes through kotlin.text.StringsKt.G0 before validation, so the checks see that form of
     * the input rather than the raw field text.
     */
    private static final void onSubmitClicked(ChangePasswordActivity activity, View view) {
        // Surrounding whitespace is dropped, e.g. "  abc " is checked and sent as "abc"; inner
        // spaces stay.
        activity.validateAndChangePassword(
                kotlin.text.StringsKt.trim(((EditText) activity.findCachedView(ViewIds.etCurrentPassword)).getText().toString()).toString(),
                kotlin.text.StringsKt.trim(((EditText) activity.findCachedView(ViewIds.etNewPassword)).getText().toString()).toString(),
                kotlin.text.StringsKt.trim(((EditText) activity.findCachedView(ViewIds.etRepeatPassword)).getText().toString()).toString()
        );
    }

    /**
     * Each handler unboxes its single argument and returns Unit as Function1 requires; all three
     * go to the view model in one observe call along with the activity.
     */
    private final void observeState() {
        final class ProgressHandler extends Lambda implements Function1 {
            ProgressHandler() {
                super(1);
            }

            public final void showProgress(boolean isLoading) {
                if (isLoading) {
                    getHostActivity().show();
                } else {
                    getHostActivity().dismiss();
                }
            }

            @Override
            public Object invoke(Object value) {
                showProgress(((Boolean) value).booleanValue());
                return Unit.INSTANCE;
            }
        }
        final class ErrorHandler extends Lambda implements Function1 {
            ErrorHandler() {
                super(1);
            }

            /**
             * The throwable is ignored; every failure shows the same connection-error toast.
             */
            public final void showError(Throwable it) {
                Activity activity = ChangePasswordActivity.this;
                String string = activity.getString(com.jalvelix.mobile.R.string.error_check_inet_connection);
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object value) {
                showError(((Throwable) value));
                return Unit.INSTANCE;
            }
        }
        final class ResultHandler extends Lambda implements Function1 {
            ResultHandler() {
                super(1);
            }

            /**
             * Success carries Unit and just closes the screen; an Error payload is cast to String
             * and toasted with the screen left open; other Result subtypes do nothing.
             */
            public final void handleResult(Result<Unit, String> it) {
                if (it instanceof Result.Success) {
                    ChangePasswordActivity.this.finish();
                } else if (it instanceof Result.Error) {
                    ToastUtils.showToast$default(ChangePasswordActivity.this, (String) ((Result.Error) it).getError(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object value) {
                handleResult(((Result) value));
                return Unit.INSTANCE;
            }
        }
        getViewModel().observe(this, new ProgressHandler(), new ErrorHandler(), new ResultHandler());
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast: blank current,
     * blank new, blank repeat, new differing from repeat, then new equal to current. Example:
     * current "abc", new "xyz", repeat "xyz" passes every check; current "abc" with new and repeat
     * both "abc" reaches the last check and is rejected. Comparisons use equals, so they are
     * case-sensitive.
     */
    private final void validateAndChangePassword(String currentPassword, String newPassword, String repeatPassword) {
        String string;
        if (kotlin.text.StringsKt.isBlank(currentPassword)) {
            string = getString(com.jalvelix.mobile.R.string.current_password_cant_be_empty);
            ToastUtils.showToast$default(this, string, 0, 2, null);
        } else if (kotlin.text.StringsKt.isBlank(newPassword)) {
            string = getString(com.jalvelix.mobile.R.string.new_password_cant_be_empty);
            ToastUtils.showToast$default(this, string, 0, 2, null);
        } else if (kotlin.text.StringsKt.isBlank(repeatPassword)) {
            string = getString(com.jalvelix.mobile.R.string.renew_password_cant_be_empty);
            ToastUtils.showToast$default(this, string, 0, 2, null);
        } else if (!newPassword.equals(repeatPassword)) {
            string = getString(com.jalvelix.mobile.R.string.new_and_renew_password_not_equals);
            ToastUtils.showToast$default(this, string, 0, 2, null);
        } else if (currentPassword.equals(newPassword)) {
            string = getString(com.jalvelix.mobile.R.string.old_and_new_passwrods_must_be_different);
            ToastUtils.showToast$default(this, string, 0, 2, null);
        } else {
            // Reached only when every check passes; the view model gets the new password and its
            // repeat.
            getViewModel().changePassword(newPassword, repeatPassword);
        }
    }

    /**
     * The first call resolves the view model through the providers; later calls return that same
     * instance.
     */
    public final ChangePasswordViewModel getViewModel() {
        return (ChangePasswordViewModel) viewModel.getValue();
    }

    public Map<Integer, View> views = new LinkedHashMap<>();

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int viewId) {
        Map<Integer, View> views = this.views;
        View view = (View) views.get(viewId);

        // A miss is not stored, so an id absent from the layout is searched again on each call and
        // null comes back.
        if (view == null) {
            View findViewById = this.findViewById(viewId);

            if (findViewById != null) {
                view = findViewById;
                views.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set first: the next two calls look views up, and before this
        // findCachedView returns null and the chained call throws.
        setContentView(com.jalvelix.mobile.R.layout.activity_change_password);
        setClickListeners();
        observeState();
    }
}
