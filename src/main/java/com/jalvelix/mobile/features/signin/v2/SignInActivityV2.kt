/*
 * Runs a two-step phone sign-in screen. The user enters a phone number and ticks the agreement
 * box, and the number goes to SignInViewModel.auth. A successful reply swaps the phone form for
 * the SMS code form and starts a 30-second resend countdown. A completed PIN is sent with the same
 * phone to verifyCode, and the authResult observer then opens PIN code creation or shows the
 * error. Both forms sit in one layout and are switched by visibility, so back and the toolbar
 * return to the phone form instead of leaving the screen.
 */
package com.jalvelix.mobile.features.signin.v2

import app.config.Hosts
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.base.InjectedActivity
import app.base.Result
import com.arefbhrn.maskededittext.MaskedEditText
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.ui.pin_field.CircleShowPinField
import com.jalvelix.mobile.core.ui.pin_field.PinField
import app.util2.ToastUtils.isFlagSet as isDefaultUrlEnabled
import app.util2.isFullDate
import extensions.isViewVisible
import extensions.makeClickable
import extensions.makeClickableLink
import app.util2.openUrl
import extensions.resetView
import app.util2.showToast
import app.navigation.openPincodeCreate
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.SignInViewModel
import util.addTextChangedListeners

class SignInActivityV2 : InjectedActivity() {

    /**
     * Koin supplies the view model lazily through the viewModel() delegate, scoped to this
     * activity.
     */
    private val viewModel: SignInViewModel by viewModel()

    /**
     * Holds the running resend countdown so it can be cancelled before a new one starts and in
     * onDestroy; it stays null until the first successful code request.
     */
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_signing)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from updating views after the activity is
        // destroyed.
        resendTimer?.cancel()
    }

    override fun onBackPressed() {
        val smsForm = findViewById<View>(R.id.layout_enter_sms_code_form)
        // While the SMS code form is showing, back returns to the phone form rather than closing
        // the activity.
        if (isViewVisible(smsForm)) {
            showPhoneForm()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupViews() {
        setupAgreementText()
        setupPhoneInputListeners()

        // The resend text sends the same request as the submit button, rebuilding the phone from
        // the current input.
        findViewById<TextView>(R.id.tvRequestNewCode).setOnClickListener {
            requestSmsCode(buildPhoneNumber(findViewById(R.id.etPhoneOrEmailInput)))
        }

        observeViewModel()
        setupPinListeners()
    }

    private fun setupPhoneInputListeners() {
        // Validity is checked again on every edit; INVISIBLE rather than GONE keeps the submit
        // area's space in the layout.
        addTextChangedListeners(findViewById<MaskedEditText>(R.id.etPhoneOrEmailInput)) {
            val isFormValid = isFormValid()
            findViewById<LinearLayout>(R.id.layoutSubmit)
                .visibility = if (isFormValid) View.VISIBLE else View.INVISIBLE
        }

        findViewById<Button>(R.id.btnSubmitPhone).setOnClickListener {
            val phone = buildPhoneNumber(findViewById(R.id.etPhoneOrEmailInput))
            requestSmsCode(phone)
        }

        findViewById<View>(R.id.layout_enter_sms_code_form)
            .findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { showPhoneForm() }

        // Toggling the checkbox can change validity by itself, so the submit area's visibility is
        // recomputed here too.
        findViewById<CheckBox>(R.id.cbAgreement)
            .setOnCheckedChangeListener { _, isChecked ->
                val isFormValid = isChecked && isFormValid()
                findViewById<LinearLayout>(R.id.layoutSubmit)
                    .visibility = if (isFormValid) View.VISIBLE else View.INVISIBLE
            }
    }

    private fun setupPinListeners() {
        findViewById<MaskedEditText>(R.id.etPhoneOrEmailInput)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    hideKeyboard(inputMethodManager)
                }
                false
            }

        findViewById<CircleShowPinField>(R.id.etSmsCode)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit to the code clears the error text left by a previous failed check.
                    findViewById<TextView>(R.id.tvErrorText).visibility = View.GONE
                }
            })
    }

    private fun setupAgreementText() {
        makeClickable(
            findViewById(R.id.tvGeneralUserAgreement),
            this,
            R.string.general_user_agreement,
            R.color.colorBlack
        ) {
            // When isDefaultUrlEnabled(false) returns true, PolicyUrl opens; otherwise
            // AgreementUrl opens.
            val url = if (isDefaultUrlEnabled(false)) PolicyUrl else AgreementUrl
            openUrl(url)
        }

        val tvRequestNewCode = findViewById<TextView>(R.id.tvRequestNewCode)
        val requestNewText = getString(R.string.request_new_sms_code)
        val linkColor = ContextCompat.getColor(this, R.color.colorBlack)
        tvRequestNewCode.makeClickableLink(
            requestNewText,
            linkColor
        ) {
            requestSmsCode(buildPhoneNumber(findViewById(R.id.etPhoneOrEmailInput)))
        }
    }

    private fun observeViewModel() {
        // Loading toggles the host activity's progress through show and dismiss, and a request
        // failure shows a generic connection toast.
        viewModel
            .observe(
                this,
                loading = {
                    if (it) getHostActivity().show() else getHostActivity().dismiss()
                },
                error = { showToast(getString(R.string.error_check_inet_connection)) },
                result = {
                    when (it) {
                        is Result.Success -> {
                            showSmsCodeFormView()
                            startCountdown()
                            // Each successful code request sets a new completion listener,
                            // replacing the earlier one; the phone is read again when the code is
                            // complete.
                            findViewById<CircleShowPinField>(R.id.etSmsCode)
                                .setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
                                    override fun onTextComplete(enteredText: String): Boolean {
                                        val layoutSmsCode = findViewById<View>(
                                            R.id.layout_enter_sms_code_form
                                        ).findViewById<CircleShowPinField>(R.id.etSmsCode)
                                        // The PIN field is hidden while the code is checked; the
                                        // authResult observer resets and refocuses it afterwards.
                                        layoutSmsCode.visibility = View.INVISIBLE

                                        val phone = buildPhoneNumber(
                                            findViewById(R.id.etPhoneOrEmailInput)
                                        )
                                        viewModel.verifyCode(phone, enteredText)
                                        return false
                                    }
                                })
                        }
                        is Result.Error -> showToast(it.error)
                    }
                }
            )

        // Both outcomes reset the PIN field and refocus it, so after a failure the user can type a
        // new code at once.
        viewModel
            .authResult
            .observe(
                this,
                { result ->
                    resetView(findViewById<CircleShowPinField>(R.id.etSmsCode))
                    findViewById<CircleShowPinField>(R.id.etSmsCode).requestFocus()
                    when (result) {
                        is Result.Success -> {
                            openPincodeCreate()
                        }
                        is Result.Error -> {
                            // On failure, the error text view is reset and the message is shown as
                            // a toast.
                            resetView(findViewById<TextView>(R.id.tvErrorText))

                            showToast(result.error)
                        }
                    }
                }
            )
    }

    private fun requestSmsCode(phoneNumber: String) {
        // Both the first request and resends go through viewModel.auth; the observer in
        // observeViewModel handles the reply.
        viewModel.auth(phoneNumber)
    }

    private fun showSmsCodeFormView() {
        // Hides the phone form and shows the code form, focusing the PIN field and hiding any
        // stale error.
        findViewById<View>(R.id.layoutEnterPhoneForm).visibility = View.GONE
        findViewById<View>(R.id.layout_enter_sms_code_form).apply {
            visibility = View.VISIBLE
            findViewById<CircleShowPinField>(R.id.etSmsCode).requestFocus()
            findViewById<TextView>(R.id.tvErrorText).visibility = View.GONE
        }
    }

    private fun startCountdown() {
        // The timer text replaces the resend link until the countdown ends.
        findViewById<TextView>(R.id.tvResendTimer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvRequestNewCode).visibility = View.GONE

        // Any earlier timer is cancelled so two countdowns never update the same text.
        resendTimer?.cancel()
        // Runs for 30000 ms with ticks every 1000 ms; integer division shows whole seconds, so
        // 12400 ms left displays 12.
        resendTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvResendTimer).text =
                    getString(R.string.resend_code_timer, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                showResendLink()
            }
        }.also { it.start() }
    }

    private fun showResendLink() {
        findViewById<TextView>(R.id.tvResendTimer).visibility = View.GONE
        findViewById<TextView>(R.id.tvRequestNewCode).visibility = View.VISIBLE
    }

    private fun showPhoneForm() {
        findViewById<View>(R.id.layoutEnterPhoneForm).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_enter_sms_code_form).visibility = View.GONE
        // Clearing the code means the SMS form starts empty when the user comes back to it.
        findViewById<View>(R.id.layout_enter_sms_code_form)
            .findViewById<CircleShowPinField>(R.id.etSmsCode).setText("")
    }

    private fun buildPhoneNumber(phone: MaskedEditText): String {
        val countryCode = "+7"

        // Uses the mask-free rawText, so input "9001234567" becomes "+79001234567".
        return "$countryCode${phone.rawText}"
    }

    private fun hideKeyboard(inputMethodManager: InputMethodManager) {
        // currentFocus can be null, and then a null window token is passed to
        // hideSoftInputFromWindow.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun isFormValid(): Boolean {
        val rawText = findViewById<MaskedEditText>(R.id.etPhoneOrEmailInput).rawText
        // The submit area appears only when rawText passes isFullDate and the agreement box is
        // checked.
        return rawText.isFullDate() && findViewById<CheckBox>(R.id.cbAgreement).isChecked
    }

    companion object {
        /**
         * Both addresses are built once through Hosts.url and shared by every instance.
         */
        private val PolicyUrl = Hosts.url("https://clinic.example/policy")

        private val AgreementUrl = Hosts.url("https://service.example/sogl")
    }
}
