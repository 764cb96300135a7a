package com.pelterio.owner.utils.textutils

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast

/** The six-digit pay password field: a VerifyCodeView whose digits are hidden. */
class BankVerifyView(context: Context, attrs: AttributeSet?) : VerifyCodeView(context, attrs) {
    interface InputCompleteListener : VerifyCodeView.InputCompleteListener

    /** The digits typed, as a property (the JVM getter name keeps clear of the inherited getEditContent()). */
    @get:JvmName("content")
    val editContent: String
        get() = getEditContent()

    init {
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /** A new password typed here and again the same in [again]: its MD5, as the server takes it; else a toast and null. */
    fun confirmedMd5(again: BankVerifyView): String? {
        if (editContent.length < 6 || editContent != again.editContent) {
            RxToast.info("请两次输入相同的6位支付密码")
            return null
        }
        return RxTool.Md5(editContent)
    }
}
