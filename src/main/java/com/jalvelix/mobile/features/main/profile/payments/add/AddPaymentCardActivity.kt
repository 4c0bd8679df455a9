package com.jalvelix.mobile.features.main.profile.payments.add

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.doAfterTextChanged
import app.base.InjectedActivity
import app.navigation.openPaymentCardResult
import com.jalvelix.mobile.R

/**
 * The new card form: card number, expiry date and CVC, typed on the screen's own PaymentCardKeyboard.
 * A complete form opens the result screen; the app has no payment backend, so the card goes nowhere.
 */
class AddPaymentCardActivity : InjectedActivity() {

    private lateinit var etCardNumber: CardNumberEditText
    private lateinit var etExpiredDate: ExpiredDateEditText
    private lateinit var etCvc: EditText
    private lateinit var btnAddCard: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_card)
        etCardNumber = findViewById(R.id.etCardNumber)
        etExpiredDate = findViewById(R.id.etExpiredDate)
        etCvc = findViewById(R.id.etCvc)
        btnAddCard = findViewById(R.id.btnAddCard)
        val keyboard = findViewById<PaymentCardKeyboard>(R.id.paymentCardKeyboard)
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { finish() }

        // The focused field takes the keys of the screen keyboard instead of the system one
        listOf<EditText>(etCardNumber, etExpiredDate, etCvc).forEach { field ->
            field.showSoftInputOnFocus = false
            field.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    field.onCreateInputConnection(EditorInfo())?.let { keyboard.setInputConnection(it) }
                }
            }
            field.doAfterTextChanged { btnAddCard.isEnabled = isComplete() }
        }
        etCardNumber.requestFocus()
        btnAddCard.isEnabled = false
        btnAddCard.setOnClickListener {
            openPaymentCardResult()
            finish()
        }
    }

    /** 16 digits, an MM/YY date and a 3-digit CVC. */
    private fun isComplete(): Boolean =
        etCardNumber.text.count { it.isDigit() } == 16 &&
            etExpiredDate.text.count { it.isDigit() } == 4 &&
            etCvc.text.count { it.isDigit() } == 3
}
