/*
 * A PIN unlock screen. It shows the stored user's avatar and name, and a custom keypad fills a
 * CircleShowPinField. When the entry is complete, the presenter checks the PIN and either opens
 * the main activity with the push state or shows an error. If biometrics are enabled and
 * available, a prompt opens whose success leads to the same navigation. Otherwise a
 * PinFallbackDialog may appear, and its choices flip the presenter's biometric flag and the icon.
 * The presenter, the push state and a view-id cache are shared by all handlers, and layout must be
 * set before any view lookup.
 */
package com.jalvelix.mobile.features.pincode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.navigation.NavigationKt;
import app.util2.ClickableTextKt;
import app.util2.ImageLoader;

import push.PushState;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.ui.pin_field.CircleShowPinField;
import com.jalvelix.mobile.core.ui.pin_field.PinField;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import pincode.PinFallbackDialog;
import pincode.PincodePresenter;

public final class PincodeAuthActivity extends InjectedActivity
        implements PinFallbackDialog.ChoiceListener,
        PinFallbackDialog.DismissListener {
    /**
     * Maps view ids to views already found. It is filled only by findCachedViewById and is never
     * cleared in this class.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * LazyThreadSafetyMode.NONE does no locking. That works because every caller here runs on the
     * main thread, including the biometric callback, which uses the main executor.
     */
    private final kotlin.Lazy presenter;
    /**
     * Holds the "push_state" parcelable from the launching intent, read on first use and then
     * kept. It is null if the extra is absent and is passed unchanged to openMainActivity.
     */
    private final kotlin.Lazy pushState;

    public PincodeAuthActivity() {
        // The owner provider is built from this same activity, so Koin takes the presenter's
        // ViewModel store and saved-state registry from here.
        PincodeAuthActivity$KoinParametersProvider ownerProvider = new PincodeAuthActivity$KoinParametersProvider(this);
        this.presenter = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new PincodeAuthActivity$ViewModelResolver(this, null, ownerProvider, null));
        // Creating the lazy in the constructor is fine because getIntent() runs only when
        // getPushState() is first called, after the activity is started.
        this.pushState = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<PushState>() {
            @Override
            public final PushState invoke() {
                return getIntent().getParcelableExtra("push_state");
            }
        });
    }

    private final PincodePresenter getPresenter() {
        return (PincodePresenter) this.presenter.getValue();
    }

    private final PushState getPushState() {
        return (PushState) this.pushState.getValue();
    }

    /**
     * A null user is allowed: both helpers check for it and leave the avatar and name views as the
     * layout set them.
     */
    private final void bindUser(User user) {
        this.loadAvatar(user);
        this.showUserName(user);
    }

    /**
     * All ten digit buttons share one listener, which appends the button's own label. Each
     * button's text must therefore be exactly its digit. The biometric icon is looked up inside
     * the keyboardInPinCode container rather than at activity level.
     */
    private final void setupKeypad() {
        final View.OnClickListener digitListener = new PincodeAuthActivity.DigitKeyListener();
        ((Button) this.findCachedViewById(ViewIds.btn1)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn2)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn3)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn4)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn5)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn6)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn7)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn8)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn9)).setOnClickListener(digitListener);
        ((Button) this.findCachedViewById(ViewIds.btn0)).setOnClickListener(digitListener);
        ((ImageView) this.findCachedViewById(ViewIds.ivBackspace)).setOnClickListener(new PincodeAuthActivity.BackspaceListener());
        ((ImageView) this.findCachedViewById(ViewIds.keyboardInPinCode).findViewById(ViewIds.ivBiometric)).setOnClickListener(new PincodeAuthActivity.BiometricRetryListener());
    }

    /**
     * Every text change hides the error message, including the changes that the keypad and
     * backspace make through setText.
     */
    private final void setupPinWatcher() {
        ((CircleShowPinField) this.findCachedViewById(ViewIds.pinField)).addTextChangedListener(new PincodeAuthActivity.PinChangeWatcher());
    }

    /**
     * Clicking the link part of the text calls logout(); the String that the callback receives is
     * ignored.
     */
    private final void setupForgotCodeLink() {
        TextView forgotCodeView = (TextView) this.findCachedViewById(ViewIds.tvForgotCodeText);
        this.setLinkText(forgotCodeView, R.string.forgot_your_code_restore, new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(String it) {
                PincodeAuthActivity.this.logout();
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * Loads the string resource and passes it, with the black colour, to setClickableText, which
     * makes onClick the handler for the link.
     */
    private final void setLinkText(TextView view, int htmlRes, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onClick) {
        String text = this.getString(htmlRes);
        int color = androidx.core.content.ContextCompat.getColor(this, R.color.colorBlack);
        ClickableTextKt.setClickableText(view, text, color, onClick);
    }

    /**
     * Must run after setContentView, because each setup step looks up views that only the inflated
     * layout provides.
     */
    private final void initViews() {
        this.setupKeypad();
        this.setupPinWatcher();
        this.setupForgotCodeLink();
    }

    /**
     * Target of the tvLogout click; the clicked view is ignored.
     */
    private static final void onForgotCodeClicked(PincodeAuthActivity activity, View view) {
        activity.logout();
    }

    /**
     * Three outcomes. If biometrics are enabled and canAuthenticate(255) returns 0, the icon is shown and the
     * prompt opens, with no dialog. If enabled but the result is not 0, the flag is stored off and
     * the icon hidden. If disabled, the icon is hidden. In the last two cases the fallback dialog
     * opens only while isBiometricAsked() is false.
     */
    private final void startBiometricOrFallback() {
        if (this.getPresenter().isBiometricEnabled()) {
            androidx.biometric.BiometricManager biometricManager = androidx.biometric.BiometricManager.from(this);
            // 0 means biometric authentication can be used
            if (biometricManager.canAuthenticate(255) == 0) {
                View keyboard = this.findCachedViewById(ViewIds.keyboardInPinCode);
                View biometricIcon = keyboard.findViewById(ViewIds.ivBiometric);
                // Visibility is written only when it differs from the wanted state. The same
                // check-then-set pattern is used for the icon throughout this class.
                boolean isVisible = biometricIcon.getVisibility() == View.VISIBLE;
                if (!isVisible) {
                    View keyboardView = this.findCachedViewById(ViewIds.keyboardInPinCode);
                    View iconView = keyboardView.findViewById(ViewIds.ivBiometric);
                    iconView.setVisibility(View.VISIBLE);
                }

                // The main executor makes BiometricAuthCallback run on the UI thread, where it can
                // start the next activity.
                Executor executor = androidx.core.content.ContextCompat.getMainExecutor(this);
                BiometricPrompt prompt = new BiometricPrompt(this, executor, new PincodeAuthActivity.BiometricAuthCallback());
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(this.getString(R.string.enter_to_app)).setSubtitle(this.getString(R.string.use_touchId_to_sign_in_to_the_app)).setNegativeButtonText(this.getString(R.string.cancel)).build();
                // Returning here skips the dialog even if the prompt is later cancelled. Only
                // success is handled in BiometricAuthCallback, so after a cancel or error the user
                // stays on the PIN keypad.
                prompt.authenticate(promptInfo);
                return;
            }

            // Turns the presenter's flag off, just as a negative dialog choice does.
            this.getPresenter().setBiometricEnabled(false);
            View keyboard = this.findCachedViewById(ViewIds.keyboardInPinCode);
            View biometricIcon = keyboard.findViewById(ViewIds.ivBiometric);
            boolean isVisible = biometricIcon.getVisibility() == View.VISIBLE;
            if (isVisible) {
                View keyboardView = this.findCachedViewById(ViewIds.keyboardInPinCode);
                View iconView = keyboardView.findViewById(ViewIds.ivBiometric);
                iconView.setVisibility(View.GONE);
            }

            if (this.getPresenter().isBiometricAsked()) {
                return;
            }
        } else {
            View keyboard = this.findCachedViewById(ViewIds.keyboardInPinCode);
            View biometricIcon = keyboard.findViewById(ViewIds.ivBiometric);
            boolean isVisible = biometricIcon.getVisibility() == View.VISIBLE;
            if (isVisible) {
                View keyboardView = this.findCachedViewById(ViewIds.keyboardInPinCode);
                View iconView = keyboardView.findViewById(ViewIds.ivBiometric);
                iconView.setVisibility(View.GONE);
            }

            if (this.getPresenter().isBiometricAsked()) {
                return;
            }
        }

        // The user's answer comes back through onPositiveChoice or onNegativeChoice, which set the
        // flag and the icon.
        PinFallbackDialog.Companion.show(this.getSupportFragmentManager());
    }

    /**
     * Without a user or a non-null avatar URL nothing is loaded, so the avatar view keeps its
     * layout image.
     */
    private final void loadAvatar(User user) {
        if (user != null) {
            String avatarUrl = user.getAvatar();
            if (avatarUrl != null) {
                CircleImageView avatarView = (CircleImageView) this.findCachedViewById(ViewIds.civUserAvatar);
                ImageLoader.loadImageWithPlaceholder$default(avatarView, avatarUrl, 0, false, 6, null);
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private final void showUserName(User user) {
        String firstName;
        if (user != null) {
            firstName = user.getFirstName();
        } else {
            firstName = null;
        }

        if (firstName == null || firstName.length() == 0) {
            CharSequence lastName;
            if (user != null) {
                lastName = user.getLastName();
            } else {
                lastName = null;
            }

            if (lastName == null || lastName.length() == 0) {
                return;
            }
        }

        ((TextView) this.findCachedViewById(ViewIds.tvUserName)).setText(new StringBuilder().append(user != null && user.getFirstName() != null ? user.getFirstName() : "").append(' ').append(user != null && user.getLastName() != null ? user.getLastName() : "").toString());
    }

    /**
     * Checks viewCache first and falls back to findViewById, caching only non-null results. An id
     * not in the layout is therefore searched again on every call and yields null.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public void onPositiveChoice() {
        this.getPresenter().setBiometricEnabled(true);
        View keyboard = this.findCachedViewById(ViewIds.keyboardInPinCode);
        View biometricIcon = keyboard.findViewById(ViewIds.ivBiometric);
        boolean isVisible = biometricIcon.getVisibility() == View.VISIBLE;
        if (!isVisible) {
            View keyboardView = this.findCachedViewById(ViewIds.keyboardInPinCode);
            View iconView = keyboardView.findViewById(ViewIds.ivBiometric);
            iconView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNegativeChoice() {
        this.getPresenter().setBiometricEnabled(false);
        View keyboard = this.findCachedViewById(ViewIds.keyboardInPinCode);
        View biometricIcon = keyboard.findViewById(ViewIds.ivBiometric);
        boolean isVisible = biometricIcon.getVisibility() == View.VISIBLE;
        if (isVisible) {
            View keyboardView = this.findCachedViewById(ViewIds.keyboardInPinCode);
            View iconView = keyboardView.findViewById(ViewIds.ivBiometric);
            iconView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews and every findCachedViewById call, which would otherwise find
        // no views.
        this.setContentView(R.layout.signin_pincode_layout);
        this.initViews();
        ((CircleShowPinField) this.findCachedViewById(ViewIds.pinField)).setShowSoftInputOnFocus(false);
        ((CircleShowPinField) this.findCachedViewById(ViewIds.pinField)).requestFocus();
        this.getWindow().setSoftInputMode(3);
        // The user may be null; bindUser then leaves the avatar and name as laid out.
        this.bindUser(this.getChatSettings().getUser());
        ((CircleShowPinField) this.findCachedViewById(ViewIds.pinField)).setOnTextCompleteListener(new PincodeAuthActivity.PinCompleteListener());
        // Runs after the pin field listeners are attached. It may open the biometric prompt or the
        // fallback dialog immediately.
        this.startBiometricOrFallback();
        ((TextView) this.findCachedViewById(ViewIds.tvLogout)).setOnClickListener((view) -> onForgotCodeClicked(PincodeAuthActivity.this, view));
        // With no stored PIN, the screen calls logout(). This happens after the biometric step
        // above has already run.
        if (this.getChatSettings().getPincode().length() == 0) {
            this.logout();
        }

    }

    /**
     * Appends the clicked button's label to the current pin text: with "12" entered, a button
     * labelled 3 gives "123". The setText call also fires PinChangeWatcher.
     */
    private final class DigitKeyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v instanceof Button) {
                CircleShowPinField pinField = (CircleShowPinField) PincodeAuthActivity.this.findCachedViewById(ViewIds.pinField);
                pinField.setText("" + ((CircleShowPinField) PincodeAuthActivity.this.findCachedViewById(ViewIds.pinField)).getText() + ((Button) v).getText());
            }

        }
    }

    /**
     * Null or empty pin text is left untouched. Otherwise the text is replaced with the result of
     * kotlin.text.StringsKt.dropLast(current, 1), which also fires PinChangeWatcher.
     */
    private final class BackspaceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v instanceof ImageView) {
                Editable text = ((CircleShowPinField) PincodeAuthActivity.this.findCachedViewById(ViewIds.pinField)).getText();
                String current;
                if (text != null) {
                    String textString = text.toString();
                    if (textString != null) {
                        current = textString;
                        if (textString.length() <= 0) {
                            current = null;
                        }

                        if (current != null) {
                            CircleShowPinField pinField = (CircleShowPinField) PincodeAuthActivity.this.findCachedViewById(ViewIds.pinField);
                            // For example, "123" becomes "12", and a single digit becomes empty
                            // text.
                            String shortened = kotlin.text.StringsKt.dropLast(current, 1);
                            pinField.setText(shortened);
                        }
                    }
                }

            }
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks are required by TextWatcher and do nothing.
     */
    private final class PinChangeWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        /**
         * Hides the error on every change, so a wrong-PIN message disappears as soon as the field
         * is edited.
         */
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            ((TextView) PincodeAuthActivity.this.findCachedViewById(ViewIds.tvPinError)).setVisibility(View.GONE);
        }
    }

    /**
     * PinField calls this when the entry is complete; the presenter alone decides whether the PIN
     * is valid.
     */
    private final class PinCompleteListener implements PinField.OnTextCompleteListener {
        @Override
        public boolean onTextComplete(String enteredText) {
            // On success, openMainActivity gets true and the push state; on failure, the error
            // text is shown. The same boolean is returned to PinField.
            boolean isValid = PincodeAuthActivity.this.getPresenter().checkPin(enteredText);
            PincodeAuthActivity activity = PincodeAuthActivity.this;
            if (isValid) {
                NavigationKt.openMainActivity(activity, true, activity.getPushState());
            } else {
                ((TextView) activity.findCachedViewById(ViewIds.tvPinError)).setVisibility(View.VISIBLE);
            }

            return isValid;
        }
    }

    /**
     * Re-runs the full check. If biometrics have become unavailable, the icon is hidden and the
     * dialog may open instead of a prompt.
     */
    private final class BiometricRetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PincodeAuthActivity.this.startBiometricOrFallback();
        }
    }

    /**
     * Only success is overridden. It opens the main screen exactly as a correct PIN does, with
     * true and the push state.
     */
    private final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            PincodeAuthActivity activity = PincodeAuthActivity.this;
            NavigationKt.openMainActivity(activity, true, activity.getPushState());
        }
    }
}
