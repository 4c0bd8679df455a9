/*
 * Runs a two-step PIN setup screen driven by an on-screen keypad. Filling the first field swaps in
 * the repeat form and toolbar. Filling the repeat field compares it with the pinField inside
 * pinInput: a match asks the lazily resolved PinCodeViewModel to save the PIN, and a mismatch
 * shows an error that the next edit hides. The ViewModel reports loading, errors and results
 * through three callbacks, and a successful save opens PinFallbackDialog, whose choices record the
 * usage setting and open the main activity. Back and toolbar navigation return to the first form,
 * and view lookups go through a per-activity id cache.
 */
package com.jalvelix.mobile.features.pincode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.base.InjectedActivity;
import app.base.Result;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.ui.pin_field.CircleShowPinField;
import com.jalvelix.mobile.core.ui.pin_field.PinField;

import app.attrs.ViewIds;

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
import kotlin.text.StringsKt;

import app.navigation.NavigationKt;

import pincode.PinCodeViewModel;
import pincode.PinFallbackDialog;

import app.util2.ToastUtils;
import app.util2.ViewUtils;

/**
 * Acts as the PinFallbackDialog listener, so the dialog's choice lands in onNegativeChoice or
 * onPositiveChoice below.
 */
public final class PincodeCreateActivity extends InjectedActivity implements PinFallbackDialog.ChoiceListener, PinFallbackDialog.DismissListener {

    /**
     * Resolves the PinCodeViewModel on the first getViewModel call and keeps it afterwards; mode
     * NONE means no locking, so first access has to come from a single thread such as the main
     * thread.
     */
    private final Lazy viewModelLazy;

    /**
     * Runs when the first field is full: hides the first form, retitles and shows the repeat form,
     * shows the toolbar and focuses the repeat field.
     */
    private final class FirstPinCompleteListener implements PinField.OnTextCompleteListener {
        @Override
        public boolean onTextComplete(String enteredText) {
            Intrinsics.checkNotNullParameter(enteredText, "enteredText");
            FrameLayout linearLayout2 = (FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeForm);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "editTextPincodeForm");
            // Hiding this form is what switches KeypadClickListener and BackspaceClickListener to
            // the repeat form, since both pick their target by this form's visibility.
            ViewUtils.hide(linearLayout2);
            ((TextView) ((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeFormRepeat)).findViewById(ViewIds.tvTitle)).setText(PincodeCreateActivity.this.getString(R.string.repeat_access_code));
            FrameLayout linearLayout3 = (FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeFormRepeat);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "editTextPincodeFormRepeat");
            ViewUtils.show(linearLayout3);
            Toolbar toolbar = (Toolbar) PincodeCreateActivity.this.findCachedViewById(ViewIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            // The toolbar appears only in the repeat step; its navigation button leads back
            // through onBackPressed to the first step.
            ViewUtils.show(toolbar);
            ((CircleShowPinField) PincodeCreateActivity.this.findCachedViewById(ViewIds.pinInputRepeat).findViewById(ViewIds.pinField)).requestFocus();
            return false;
        }
    }

    /**
     * Checks the completed repeat entry against the pinField text inside pinInput; the save
     * outcome arrives later through ResultCallback, and a mismatch leaves both fields' text as it
     * is.
     */
    private final class RepeatPinCompleteListener implements PinField.OnTextCompleteListener {
        @Override
        public boolean onTextComplete(String enteredText) {
            Intrinsics.checkNotNullParameter(enteredText, "enteredText");
            // For example, a first entry of "1234" and a repeat of "1234" go to savePinCode, while
            // a repeat of "1243" shows tvErrorText. String.valueOf turns a null Editable into the
            // text "null", so it never equals a digit entry.
            if (Intrinsics.areEqual((Object) String.valueOf(((CircleShowPinField) PincodeCreateActivity.this.findCachedViewById(ViewIds.pinInput).findViewById(ViewIds.pinField)).getText()), (Object) enteredText)) {
                PincodeCreateActivity.access$getViewModel(PincodeCreateActivity.this).savePinCode(enteredText);
                return false;
            } else {
                TextView textView = (TextView) PincodeCreateActivity.this.findCachedViewById(ViewIds.tvErrorText);
                Intrinsics.checkNotNullExpressionValue(textView, "tvErrorText");
                ViewUtils.show(textView);
                return false;
            }
        }
    }

    /**
     * Appends the pressed button's label to the active pin field: the first form's field while
     * that form is visible, otherwise the repeat form's. Field text "12" and button "3" give
     * "123".
     */
    private final class KeypadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View button) {
            Intrinsics.checkNotNullParameter(button, "button");
            // Clicks from views that are not Buttons append nothing.
            if (button instanceof Button) {
                CircleShowPinField editTextPin;
                if (ViewUtils.isVisible((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeForm))) {
                    editTextPin = (CircleShowPinField) ((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeForm)).findViewById(ViewIds.pinField);
                } else {
                    editTextPin = (CircleShowPinField) ((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeFormRepeat)).findViewById(ViewIds.pinField);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(editTextPin.getText());
                sb.append(((Button) button).getText());
                editTextPin.setText(sb.toString());
            }
        }
    }

    /**
     * Removes the last character from the active pin field, chosen the same way as in
     * KeypadClickListener; "123" becomes "12".
     */
    private final class BackspaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View button) {
            Intrinsics.checkNotNullParameter(button, "button");
            if (button instanceof ImageView) {
                CircleShowPinField editTextPin;
                if (ViewUtils.isVisible((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeForm))) {
                    editTextPin = (CircleShowPinField) ((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeForm)).findViewById(ViewIds.pinField);
                } else {
                    editTextPin = (CircleShowPinField) ((FrameLayout) PincodeCreateActivity.this.findCachedViewById(ViewIds.editTextPincodeFormRepeat)).findViewById(ViewIds.pinField);
                }
                Editable text = editTextPin.getText();
                // A null Editable or an empty text leaves the field untouched, so backspace on an
                // empty field does nothing.
                if (text != null) {
                    String obj = text.toString();
                    if (obj != null) {
                        String str2 = obj.length() > 0 ? obj : null;
                        if (str2 != null) {
                            editTextPin.setText(StringsKt.dropLast(str2, 1));
                        }
                    }
                }
            }
        }
    }

    static {
        new Companion(null);
    }

    /**
     * Backs findCachedViewById, keyed by view id; nothing here clears it, so cached views are kept
     * as long as the activity.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    /**
     * Builds the lazy ViewModel lookup without resolving it. ownerProvider, which yields a Koin
     * owner built from this activity, goes into the slot ViewModelProvider stores as parameters,
     * and the two nulls leave qualifier and extras unset.
     */
    public PincodeCreateActivity() {
        ViewModelParametersProvider ownerProvider = new ViewModelParametersProvider(this);
        viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelProvider(this, null, ownerProvider, null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static bridge that lets the inner listener classes reach the private getViewModel.
     */
    public static final PinCodeViewModel access$getViewModel(PincodeCreateActivity activity) {
        return activity.getViewModel();
    }

    /**
     * The first call runs the Koin lookup through ViewModelProvider; later calls return the same
     * instance.
     */
    private final PinCodeViewModel getViewModel() {
        return (PinCodeViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Returns the screen to the first step: shows the first form, hides the repeat form and
     * toolbar, and empties the repeat field. The first field's text is left as it was.
     */
    private final void resetPinFields() {
        FrameLayout linearLayout = (FrameLayout) findCachedViewById(ViewIds.editTextPincodeForm);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "editTextPincodeForm");
        ViewUtils.show(linearLayout);
        FrameLayout linearLayout2 = (FrameLayout) findCachedViewById(ViewIds.editTextPincodeFormRepeat);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "editTextPincodeFormRepeat");
        ViewUtils.hide(linearLayout2);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ViewUtils.hide(toolbar);
        ((CircleShowPinField) ((FrameLayout) findCachedViewById(ViewIds.editTextPincodeFormRepeat)).findViewById(ViewIds.pinField)).setText("");
    }

    /**
     * Gives each of the ten digit buttons its own KeypadClickListener and the backspace image a
     * BackspaceClickListener. The listeners read the activity's views on every click, so they hold
     * no state of their own.
     */
    private final void bindButtons() {
        ((Button) findCachedViewById(ViewIds.button1)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button2)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button3)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button4)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button5)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button6)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button7)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button8)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button9)).setOnClickListener(new KeypadClickListener());
        ((Button) findCachedViewById(ViewIds.button0)).setOnClickListener(new KeypadClickListener());
        ((ImageView) findCachedViewById(ViewIds.ivBackspace)).setOnClickListener(new BackspaceClickListener());
        // Captured for the navigation lambda, which passes it to the static handler.
        PincodeCreateActivity activity = this;
        // Looks the toolbar up inside toolbarContainer directly, bypassing the view cache; the
        // handler later works on the cached toolbar id.
        View findViewById = ((ConstraintLayout) findCachedViewById(ViewIds.toolbarContainer)).findViewById(ViewIds.toolbar);
        ((Toolbar) findViewById).setNavigationOnClickListener(view -> onToolbarNavigationClick(activity, view));
    }

    /**
     * Hides the toolbar, then calls onBackPressed, so toolbar navigation and the back key both end
     * in resetPinFields.
     */
    private static final void onToolbarNavigationClick(PincodeCreateActivity pincodeCreateActivity, View view) {
        Intrinsics.checkNotNullParameter(pincodeCreateActivity, "this$0");
        Toolbar toolbar = (Toolbar) pincodeCreateActivity.findCachedViewById(ViewIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ViewUtils.hide(toolbar);
        pincodeCreateActivity.onBackPressed();
    }

    /**
     * Hides the mismatch error on any text change of the watched field, whether from a digit, a
     * backspace or clearing.
     */
    private final class ErrorHidingWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            TextView textView = (TextView) PincodeCreateActivity.this.findCachedViewById(ViewIds.tvErrorText);
            Intrinsics.checkNotNullExpressionValue(textView, "tvErrorText");
            ViewUtils.hide(textView);
        }
    }

    /**
     * The watcher goes only on the pinField inside pinInputRepeat, so edits to the first field do
     * not hide a shown error.
     */
    private final void bindErrorWatcher() {
        View findViewById = findCachedViewById(ViewIds.pinInputRepeat).findViewById(ViewIds.pinField);
        ((CircleShowPinField) findViewById).addTextChangedListener(new ErrorHidingWatcher());
    }

    /**
     * Registers this activity as lifecycle owner and passes callbacks for the loading state,
     * thrown errors and save results, in that order.
     */
    private final void observeViewModel() {
        getViewModel().observe(this, new ShowLoadingCallback(), new ShowErrorCallback(), new ResultCallback());
    }

    /**
     * Observation starts before the listeners are bound; all three steps need the layout that
     * onCreate sets first.
     */
    private final void setupViews() {
        observeViewModel();
        bindButtons();
        bindErrorWatcher();
    }

    /**
     * Calls show on getHostActivity() when the ViewModel reports true and dismiss when it reports
     * false.
     */
    private final class ShowLoadingCallback extends Lambda implements Function1 {
        ShowLoadingCallback() {
            super(1);
        }

        private void setLoading(boolean loading) {
            if (loading) {
                PincodeCreateActivity.this.getHostActivity().show();
            } else {
                PincodeCreateActivity.this.getHostActivity().dismiss();
            }
        }

        @Override
        public Object invoke(Object val) {
            // A value that is not a Boolean throws ClassCastException, and null throws
            // NullPointerException on unboxing.
            setLoading(((Boolean) val).booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Turns every Throwable into the same connection-check toast; the throwable's type and message
     * are not used.
     */
    private final class ShowErrorCallback extends Lambda implements Function1 {
        private void showConnectionError(Throwable th) {
            Intrinsics.checkNotNullParameter(th, "it");
            PincodeCreateActivity pincodeCreateActivity = PincodeCreateActivity.this;
            String string = pincodeCreateActivity.getString(R.string.error_check_inet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_check_inet_connection)");
            ToastUtils.showToast$default(pincodeCreateActivity, string, 0, 2, null);
        }

        ShowErrorCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object val) {
            showConnectionError((Throwable) val);
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles the save outcome. Success opens PinFallbackDialog, whose choice sets PIN usage;
     * Error shows its payload as a toast; any other Result subtype does nothing.
     */
    private final class ResultCallback extends Lambda implements Function1 {
        ResultCallback() {
            super(1);
        }

        private void handleResult(Result<Unit, String> result) {
            Intrinsics.checkNotNullParameter(result, "it");
            String str;
            if (result instanceof Result.Success) {
                PinFallbackDialog.Companion companion = PinFallbackDialog.Companion;
                FragmentManager supportFragmentManager = PincodeCreateActivity.this.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                companion.show(supportFragmentManager);
            } else if (result instanceof Result.Error) {
                PincodeCreateActivity pincodeCreateActivity2 = PincodeCreateActivity.this;
                // The payload is cast to String, which the Result<Unit, String> parameter type
                // leads the code to expect.
                str = (String) ((Result.Error) result).getError();
                int i = 0;
                ToastUtils.showToast$default(pincodeCreateActivity2, str, i, 2, null);
            }
        }

        @Override
        public Object invoke(Object val) {
            handleResult((Result) val);
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the cached view, or looks the id up once and caches the result. Misses are not
     * cached, so an id absent from the layout is searched again on each call and returns null;
     * callers that pass that null to checkNotNullExpressionValue then throw.
     */
    public View findCachedViewById(int id) {
        Map map = this._$_findViewCache;
        View view = (View) map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Records that the PIN is not to be used before opening the main activity.
     */
    @Override
    public void onNegativeChoice() {
        getViewModel().setPinCodeUsage(false);
        NavigationKt.openMainActivity(this, true, null);
    }

    /**
     * Records that the PIN is to be used before opening the main activity.
     */
    @Override
    public void onPositiveChoice() {
        getViewModel().setPinCodeUsage(true);
        NavigationKt.openMainActivity(this, true, null);
    }

    /**
     * super is not called, so the back key does not close this screen here; it only returns to the
     * first PIN step.
     */
    @Override
    public void onBackPressed() {
        resetPinFields();
    }

    /**
     * setContentView has to come before every lookup, because findCachedViewById returns null
     * until the layout exists. Completion listeners go on the pinField inside pinInput and
     * pinInputRepeat, and focusing either field does not open the system keyboard, so digits come
     * from the keypad buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode_create);
        setupViews();
        View findViewById = findCachedViewById(ViewIds.pinInput).findViewById(ViewIds.pinField);
        ((CircleShowPinField) findViewById).setOnTextCompleteListener(new FirstPinCompleteListener());
        View findViewById2 = findCachedViewById(ViewIds.pinInputRepeat).findViewById(ViewIds.pinField);
        ((CircleShowPinField) findViewById2).setOnTextCompleteListener(new RepeatPinCompleteListener());
        ((CircleShowPinField) findCachedViewById(ViewIds.pinInput).findViewById(ViewIds.pinField)).setShowSoftInputOnFocus(false);
        ((CircleShowPinField) findCachedViewById(ViewIds.pinInputRepeat).findViewById(ViewIds.pinField)).setShowSoftInputOnFocus(false);
    }
}
