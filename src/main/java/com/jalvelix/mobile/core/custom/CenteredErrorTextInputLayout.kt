/*
 * Extends TextInputLayout so that each non-null error text appears centered across the full width
 * with a gap above it; clearing the error goes straight to the base class.
 */
package com.jalvelix.mobile.core.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jalvelix.mobile.R

class CenteredErrorTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int = 0) :
    TextInputLayout(context, attrs, defStyleAttr){

    override fun setError(errorText: CharSequence?) {
        // Null clears the error in TextInputLayout and returns here, as there is no error text
        // to center.
        if (errorText == null) return super.setError(null)

        // The base class must set the error first so that its error view exists and is shown
        // before the lookup below adjusts it.
        super.setError(errorText)
        findViewById<TextView>(R.id.textinput_error).apply errorView@{
            (parent as FrameLayout).apply {
                this@errorView.gravity = Gravity.CENTER
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                // setMargins takes raw pixels, so the 20 is not scaled by screen density.
                layoutParams.setMargins(0, 20, 0, 0)
                // this@apply is the inner receiver, so these params go on the parent FrameLayout,
                // not on the error TextView.
                this@apply.layoutParams = layoutParams
            }
        }
    }
}
