/*
 * A LinearLayout holding one numeric EditText capped at six characters. Every text change calls
 * the listener: inputComplete when exactly six characters are present, invalidContent otherwise.
 */
package com.pelterio.owner.utils.textutils

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/** The SMS code field: reports a complete code once all its digits are typed. */
open class VerifyCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val length = 6
    /**
     * Protected so subclasses such as BankVerifyView can change its input type after this init
     * block has run.
     */
    protected val editText = EditText(context)
    private var listener: InputCompleteListener? = null

    interface InputCompleteListener {
        fun inputComplete()
        fun invalidContent()
    }

    init {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.filters = arrayOf(InputFilter.LengthFilter(length))
        editText.letterSpacing = 1f
        editText.textSize = 24f
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, deletions included. Typing the sixth digit gives
                // inputComplete, and deleting one then gives invalidContent. With no listener set,
                // nothing is reported.
                if (s.length == length) listener?.inputComplete() else listener?.invalidContent()
            }
        })
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setInputCompleteListener(listener: InputCompleteListener) {
        this.listener = listener
    }

    fun getEditContent(): String = editText.text.toString()
}
