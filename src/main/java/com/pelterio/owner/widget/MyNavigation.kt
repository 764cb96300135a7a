/*
 * Builds a bottom bar of equal-width items, each an icon above a text, and keeps exactly one of
 * them marked. addItem appends an item and records its two icon ids at the same index as its child
 * view. initItem must run after the last addItem, because it wires taps only on the children that
 * exist then; it finishes by marking item 0 without calling the listener. A tap marks the tapped
 * item first and then reports its index to the listener.
 */
package com.pelterio.owner.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The bottom bar: items of an icon and a text, one selected (its pressed icon, blue text). */
class MyNavigation(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnNavigationListener {
        fun onClick(position: Int)
    }

    /**
     * One pair per item: index 0 is the normal icon, index 1 the selected icon. setCurrentItem
     * looks a pair up by child index, so every child must come from addItem.
     */
    private val icons = ArrayList<IntArray>()
    private var listener: OnNavigationListener? = null

    fun addItem(normalRes: Int, selectedRes: Int, text: String) {
        val item = LinearLayout(context)
        item.orientation = VERTICAL
        item.gravity = Gravity.CENTER
        // The icon is 24dp converted to pixels, for example 48 at density 2.0.
        val size = (24 * resources.displayMetrics.density).toInt()
        item.addView(ImageView(context).apply { setImageResource(normalRes) }, LayoutParams(size, size))
        item.addView(TextView(context).apply { this.text = text; textSize = 12f }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        icons.add(intArrayOf(normalRes, selectedRes))
        addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun setOnNavigationListener(listener: OnNavigationListener) {
        this.listener = listener
    }

    /** Wires the items' taps and selects the first. */
    fun initItem() {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                setCurrentItem(i)
                listener?.onClick(i)
            }
        }
        setCurrentItem(0)
    }

    fun setCurrentItem(position: Int) {
        for (i in 0 until childCount) {
            val item = getChildAt(i) as LinearLayout
            item.isSelected = i == position
            (item.getChildAt(0) as ImageView).setImageResource(icons[i][if (i == position) 1 else 0])
            (item.getChildAt(1) as TextView).setTextColor(if (i == position) 0xFF1E88E5.toInt() else Color.GRAY)
        }
    }
}
