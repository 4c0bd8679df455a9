/*
 * Runs the registration form. The patient/doctor toggle writes the chosen role to the call manager
 * and swaps the title. Text watchers on five fields enable the sign-up button only while
 * isFormFilled passes. Submitting clears old field errors and sends the values to
 * SignUpViewModel.register. The view model reports back through three observers: loading shows or
 * dismisses the host activity's progress, a Throwable shows a connection toast, and a Result
 * either opens the policy screen with the raw phone digits or maps server errors onto the phone
 * and email fields.
 */
package com.jalvelix.mobile.features.signup;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.NavigationKt;
import app.util.EditTextsKt;
import app.util2.ClickableTextKt;
import app.util2.StringDateKt;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.arefbhrn.maskededittext.MaskedEditText;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.custom.CenteredErrorTextInputLayout;
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationError;
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationErrorResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.registration.RegistrationResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import signup.SignUpViewModel;

public final class SignUpActivity extends InjectedActivity {
    /**
     * The view model is resolved through Koin on first getValue, with no qualifier, a
     * StateOwnerFactory for this activity and a null last argument. NONE mode does no locking, so
     * reads must stay on one thread, which here is the main thread where the callbacks run.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazyProvider(this, null, new StateOwnerFactory(this), null));
    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Entry points used by the local listener classes.
    public static final void handleRegistrationErrors(SignUpActivity activity, RegistrationErrorResponse response) {
        activity.showErrors(response);
    }

    public static final boolean canSubmitForm(SignUpActivity activity) {
        return activity.isFormFilled();
    }

    private final SignUpViewModel getViewModel() {
        return (SignUpViewModel) this.viewModel.getValue();
    }

    private final void setupTextWatchers() {
        SignUpActivity activity = this;
        ((Button) findCachedView(ViewIds.btnSignUp)).setOnClickListener(view -> onSubmitClicked(activity, view));
        // Any text change in these five fields re-runs FormChangeListener, which recomputes the
        // button state from all fields, not only the one that changed.
        EditText[] views = new EditText[]{(EditText) findCachedView(ViewIds.etNameInput), (EditText) findCachedView(ViewIds.etSurnameInput), (MaskedEditText) findCachedView(ViewIds.etPhoneInput), (EditText) findCachedView(ViewIds.etPasswordInput), (EditText) findCachedView(ViewIds.etEmailInput)};
        final class FormChangeListener extends Lambda implements Function0 {
            FormChangeListener() {
                super(0);
            }

            public final void updateSubmitButton() {
                ((Button) SignUpActivity.this.findCachedView(ViewIds.btnSignUp)).setEnabled(SignUpActivity.canSubmitForm(SignUpActivity.this));
            }

            @Override
            public Object invoke() {
                updateSubmitButton();
                return Unit.INSTANCE;
            }
        }
        EditTextsKt.addTextChangedListeners(views, new FormChangeListener());
    }

    private static final void onSubmitClicked(SignUpActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Clearing first stops phone or email errors from an earlier failed attempt from showing
        // while the new request is pending.
        activity.clearErrors();
        SignUpViewModel viewModel = activity.getViewModel();
        String text = ((EditText) activity.findCachedView(ViewIds.etNameInput)).getText().toString();
        String text2 = ((EditText) activity.findCachedView(ViewIds.etSurnameInput)).getText().toString();
        String text3 = ((EditText) activity.findCachedView(ViewIds.etEmailInput)).getText().toString();
        // getRawText gives the phone digits without the mask's separators, and toPhoneNumber then
        // converts them. The arguments reach register in the order name, surname, email, phone,
        // password.
        String rawText = ((MaskedEditText) activity.findCachedView(ViewIds.etPhoneInput)).getRawText();
        Intrinsics.checkNotNullExpressionValue(rawText, "etPhoneInput.rawText");
        viewModel.register(text, text2, text3, StringDateKt.toPhoneNumber(rawText), ((EditText) activity.findCachedView(ViewIds.etPasswordInput)).getText().toString());
    }

    private final void setupLoginLink() {
        TextView tvHaveAccount = (TextView) findCachedView(ViewIds.tvHaveAccount);
        Intrinsics.checkNotNullExpressionValue(tvHaveAccount, "tvHaveAccount");
        String string = getString(R.string.already_have_account_enter);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.already_have_account_enter)");
        final class LoginLinkHandler extends Lambda implements Function1 {
            LoginLinkHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Whichever link text is clicked, the sign-in screen opens.
                NavigationKt.openSignIn(SignUpActivity.this);
            }
        }
        ClickableTextKt.setLinkedHtml(tvHaveAccount, string, ContextCompat.getColor(this, R.color.colorPrimary), new LoginLinkHandler());
    }

    private final void setupRoleToggle() {
        // The saved role is applied before the listeners are set, so the toggle reflects it on
        // entry. Each select method also writes the role back.
        if (getCallManager().isPatient()) {
            selectPatientRole();
        } else {
            selectDoctorRole();
        }
        SignUpActivity activity = this;
        ((TextView) findCachedView(ViewIds.tvIamPatient)).setOnClickListener(view -> onPatientClicked(activity, view));
        ((TextView) findCachedView(ViewIds.tvIamDoctor)).setOnClickListener(view -> onDoctorClicked(activity, view));
    }

    private static final void onPatientClicked(SignUpActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.selectPatientRole();
    }

    private static final void onDoctorClicked(SignUpActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.selectDoctorRole();
    }

    private final void observeRegistration() {
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void toggleLoading(boolean isLoading) {
                if (isLoading) {
                    // The loading flag drives the dialog-like object from getHostActivity: true
                    // shows it and false dismisses it.
                    SignUpActivity.this.getHostActivity().show();
                } else {
                    SignUpActivity.this.getHostActivity().dismiss();
                }
            }

            @Override
            public Object invoke(Object obj) {
                toggleLoading(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }
        }
        final class ErrorObserver extends Lambda implements Function1 {
            ErrorObserver() {
                super(1);
            }

            public final void showConnectionError(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Activity activity = SignUpActivity.this;
                String string = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
                // Every Throwable from the view model gets this same connection message, whatever
                // its actual cause.
                ToastUtils.showToast$default(activity, string, 0, 2, null);
            }

            @Override
            public Object invoke(Object obj) {
                showConnectionError((Throwable) obj);
                return Unit.INSTANCE;
            }
        }
        final class RegistrationObserver extends Lambda implements Function1 {
            RegistrationObserver() {
                super(1);
            }

            public final void handleResult(Result<RegistrationResponse, RegistrationErrorResponse> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (it instanceof Result.Success) {
                    SignUpActivity activity = SignUpActivity.this;
                    String rawText = ((MaskedEditText) activity.findCachedView(ViewIds.etPhoneInput)).getRawText();
                    Intrinsics.checkNotNullExpressionValue(rawText, "etPhoneInput.rawText");
                    // Success opens the policy screen with the raw, unmasked phone text, which the
                    // next screen puts back into its phone field.
                    NavigationKt.openConfirmPolicy(activity, rawText);
                } else if (it instanceof Result.Error) {
                    // Only Success and Error are handled, so any other Result subtype is ignored.
                    // The error payload is cast to RegistrationErrorResponse before showErrors
                    // reads it.
                    SignUpActivity.handleRegistrationErrors(SignUpActivity.this, (RegistrationErrorResponse) ((Result.Error) it).getError());
                }
            }

            @Override
            public Object invoke(Object obj) {
                handleResult((Result) obj);
                return Unit.INSTANCE;
            }
        }
        // The observers are registered with this activity as owner. The argument order is loading
        // flag, failure, then result.
        getViewModel().observe(this, new LoadingObserver(), new ErrorObserver(), new RegistrationObserver());
    }

    private final void initViews() {
        // Role first, then observers, the login link and the text watchers, all after the layout
        // is inflated in onCreate.
        setupRoleToggle();
        observeRegistration();
        setupLoginLink();
        setupTextWatchers();
    }

    private final void clearErrors() {
        ((CenteredErrorTextInputLayout) findCachedView(ViewIds.tilPhoneInput)).setErrorEnabled(false);
        ((CenteredErrorTextInputLayout) findCachedView(ViewIds.tilEmailInput)).setErrorEnabled(false);
    }

    private final void selectDoctorRole() {
        // The role is stored in the call manager, so it lasts beyond this screen and is read back
        // by setupRoleToggle next time. The doctor label is hidden and the patient label shown, so
        // the visible label always offers the other role.
        getCallManager().setPatient(false);
        TextView tvIamDoctor = (TextView) findCachedView(ViewIds.tvIamDoctor);
        Intrinsics.checkNotNullExpressionValue(tvIamDoctor, "tvIamDoctor");
        ViewUtils.hide(tvIamDoctor);
        TextView tvIamPatient = (TextView) findCachedView(ViewIds.tvIamPatient);
        Intrinsics.checkNotNullExpressionValue(tvIamPatient, "tvIamPatient");
        ViewUtils.show(tvIamPatient);
        ((TextView) findCachedView(ViewIds.tvStartTitle)).setText(getString(R.string.start_as_doctor));
    }

    private final void showErrors(RegistrationErrorResponse errorResponse) {
        // A null response or a null error list leaves the screen unchanged.
        if (errorResponse == null) {
            return;
        }
        Iterable<RegistrationError> errors = errorResponse.getErrors();
        if (errors != null) {
            // Each entry can set both fields and a toast. When several entries carry an email
            // message, setError replaces the earlier one. For example, entries with "x" then "y"
            // leave "y" under the email field.
            for (RegistrationError error : errors) {
                if (!((error.getEmail() == null || error.getEmail().length() == 0) ? true : false)) {
                    CenteredErrorTextInputLayout tilEmailInput = (CenteredErrorTextInputLayout) findCachedView(ViewIds.tilEmailInput);
                    tilEmailInput.setError(error.getEmail());
                    tilEmailInput.setErrorEnabled(true);
                }
                if (!(error.getPhone() == null || error.getPhone().length() == 0)) {
                    CenteredErrorTextInputLayout tilPhoneInput = (CenteredErrorTextInputLayout) findCachedView(ViewIds.tilPhoneInput);
                    tilPhoneInput.setError(error.getPhone());
                    tilPhoneInput.setErrorEnabled(true);
                }
                if (!(error.getNonFieldErrors() == null || error.getNonFieldErrors().length() == 0)) {
                    // Every entry with a non-empty non-field message gets its own toast, so two
                    // such entries show two toasts in a row.
                    ToastUtils.showToast$default(this, error.getNonFieldErrors(), 0, 2, null);
                }
            }
        }
    }

    private final void selectPatientRole() {
        // This mirrors selectDoctorRole: the patient role is stored, the patient label hidden and
        // the doctor label shown.
        getCallManager().setPatient(true);
        TextView tvIamPatient = (TextView) findCachedView(ViewIds.tvIamPatient);
        Intrinsics.checkNotNullExpressionValue(tvIamPatient, "tvIamPatient");
        ViewUtils.hide(tvIamPatient);
        TextView tvIamDoctor = (TextView) findCachedView(ViewIds.tvIamDoctor);
        Intrinsics.checkNotNullExpressionValue(tvIamDoctor, "tvIamDoctor");
        ViewUtils.show(tvIamDoctor);
        ((TextView) findCachedView(ViewIds.tvStartTitle)).setText(getString(R.string.start_as_patient));
    }

    private final boolean isFormFilled() {
        String rawText = ((MaskedEditText) findCachedView(ViewIds.etPhoneInput)).getRawText();
        Intrinsics.checkNotNullExpressionValue(rawText, "etPhoneInput.rawText");
        // The phone check runs isFullDate on the unmasked digits. The remaining fields only need
        // to be non-blank, so a name of three spaces fails because isBlank treats whitespace-only
        // text as blank.
        if (StringDateKt.isFullDate(rawText)) {
            Editable text = ((EditText) findCachedView(ViewIds.etEmailInput)).getText();
            Intrinsics.checkNotNullExpressionValue(text, "etEmailInput.text");
            if (!StringsKt.isBlank(text)) {
                Editable text2 = ((EditText) findCachedView(ViewIds.etPasswordInput)).getText();
                Intrinsics.checkNotNullExpressionValue(text2, "etPasswordInput.text");
                if (!StringsKt.isBlank(text2)) {
                    Editable text3 = ((EditText) findCachedView(ViewIds.etNameInput)).getText();
                    Intrinsics.checkNotNullExpressionValue(text3, "etNameInput.text");
                    if (!StringsKt.isBlank(text3)) {
                        Editable text4 = ((EditText) findCachedView(ViewIds.etSurnameInput)).getText();
                        Intrinsics.checkNotNullExpressionValue(text4, "etSurnameInput.text");
                        if (!StringsKt.isBlank(text4)) {
                            return true;
                        }
                    }
                }
            }
        }
        // This is reached when any check fails. The checks short-circuit from phone to email,
        // password, name and surname.
        return false;
    }

    // Looks a view up by id once and keeps it in the cache.
    public android.view.View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View v = cache.get(id);
        // Only found views are cached, so an id missing from the layout is searched on every call
        // and null is returned each time.
        if (v == null) {
            v = findViewById(id);
            if (v != null) {
                cache.put(id, v);
            } else {
                v = null;
            }
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
    }
}
