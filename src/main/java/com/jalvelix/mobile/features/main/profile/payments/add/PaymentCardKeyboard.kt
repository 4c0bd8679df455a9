/*
 * On-screen digit pad that types into any InputConnection it is given, without the system
 * keyboard. Construction inflates the keypad layout and finds ten digit buttons and a backspace
 * icon. It makes this view their shared click listener and maps each digit button id to its
 * character. Clicks do nothing until setInputConnection supplies a target, and onClick then either
 * deletes text or commits the mapped digit.
 */
package com.jalvelix.mobile.features.main.profile.payments.add

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvelix.mobile.R

class PaymentCardKeyboard @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

	private lateinit var button1: Button
	private lateinit var button2: Button
	private lateinit var button3: Button
	private lateinit var button4: Button
	private lateinit var button5: Button
	private lateinit var button6: Button
	private lateinit var button7: Button
	private lateinit var button8: Button
	private lateinit var button9: Button
	private lateinit var button0: Button
	private lateinit var backspaceButton: ImageView
	/**
	 * Maps a digit button's view id to the text committed for it. Ids not in the map give null
	 * from SparseArray's get.
	 */
	var keyValues = SparseArray<String>()
	private var inputConnection: InputConnection? = null

	init {
		initViews(context, attrs)
	}

	private fun initViews(context: Context, attrs: AttributeSet?) {
		// The layout is inflated with attachToRoot true, so the keypad views become children of
		// this layout and the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.keyboard, this, true)
		button1 = findViewById(R.id.btn1)
		button2 = findViewById(R.id.btn2)
		button3 = findViewById(R.id.btn3)
		button4 = findViewById(R.id.btn4)
		button5 = findViewById(R.id.btn5)
		button6 = findViewById(R.id.btn6)
		button7 = findViewById(R.id.btn7)
		button8 = findViewById(R.id.btn8)
		button9 = findViewById(R.id.btn9)
		button0 = findViewById(R.id.btn0)
		backspaceButton = findViewById(R.id.ivBackspace)

		button1.setOnClickListener(this)
		button2.setOnClickListener(this)
		button3.setOnClickListener(this)
		button4.setOnClickListener(this)
		button5.setOnClickListener(this)
		button6.setOnClickListener(this)
		button7.setOnClickListener(this)
		button8.setOnClickListener(this)
		button9.setOnClickListener(this)
		button0.setOnClickListener(this)
		backspaceButton.setOnClickListener(this)

		keyValues.put(R.id.btn1, "1")
		keyValues.put(R.id.btn2, "2")
		keyValues.put(R.id.btn3, "3")
		keyValues.put(R.id.btn4, "4")
		keyValues.put(R.id.btn5, "5")
		keyValues.put(R.id.btn6, "6")
		keyValues.put(R.id.btn7, "7")
		keyValues.put(R.id.btn8, "8")
		keyValues.put(R.id.btn9, "9")
		keyValues.put(R.id.btn0, "0")
	}

	override fun onClick(v: View) {
		// Keys are ignored until setInputConnection has been called.
		if (inputConnection == null) return
		if (v.id == R.id.ivBackspace) {
			// Without a selection delete the character before the cursor, otherwise replace the selection
			if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
				// The arguments (1, 0) remove one character before the cursor and none after it.
				inputConnection!!.deleteSurroundingText(1, 0)
			} else inputConnection!!.commitText("", 1)
		} else {
			// Only digit buttons reach here, since backspace is handled above. The commit position
			// 1 leaves the cursor just after the inserted digit.
			val value: String? = keyValues[v.id]
			inputConnection!!.commitText(value, 1)
		}
	}

	/**
	 * A later call replaces the previous target, so keys always type into the most recently
	 * supplied connection.
	 */
	fun setInputConnection(ic: InputConnection) {
		inputConnection = ic
	}
}
