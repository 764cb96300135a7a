// Stand-in for LabelsView (com.donkingliang.labels): a wrapping row of text labels, one selectable at a time.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its labels out left to right, wrapping to new lines. A tap on a label selects it and clears
 * the previous one, reporting both changes; a tap on the selected label keeps it.
 */
public class LabelsView extends ViewGroup {
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * Colours, padding and the 8dp gap between labels and lines are fixed here, and the
     * AttributeSet only goes to ViewGroup; the library reads label styling, spacing and the select
     * type from XML attributes.
     */
    private static final int SELECTED_BACKGROUND = 0xFF0071FE, NORMAL_BACKGROUND = 0xFFEEEEEE;
    private final int gap;
    private final List<String> labels = new ArrayList<>();
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            final TextView label = new TextView(getContext());
            label.setPadding(gap * 2, gap, gap * 2, gap);
            label.setTag(data.get(i));
            label.setText(provider.getLabelText(label, i, data.get(i)));
            labels.add(label.getText().toString());
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap selects here, as in the library's SINGLE_IRREVOCABLY mode; the
                    // library's default select type is NONE, under which taps select nothing.
                    if (!label.isSelected()) select(indexOfChild(label));
                }
            });
            addView(label);
            mark(label, false);
        }
    }

    /** The texts of the labels shown. */
    public List<String> getLabels() {
        // Always the label texts; the library's getLabels returns the data objects given to
        // setLabels, which differ when a LabelTextProvider shows data that is not a String.
        return labels;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    /** Selects the labels at these positions (and clears the others) without reporting it. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) mark((TextView) getChildAt(i), false);
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) mark((TextView) getChildAt(position), true);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            if (i != position && label.isSelected()) {
                mark(label, false);
                if (selectChangeListener != null) selectChangeListener.onLabelSelectChange(label, label.getTag(), false, i);
            }
        }
        TextView chosen = (TextView) getChildAt(position);
        mark(chosen, true);
        if (selectChangeListener != null) selectChangeListener.onLabelSelectChange(chosen, chosen.getTag(), true, position);
    }

    private static void mark(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
        label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
