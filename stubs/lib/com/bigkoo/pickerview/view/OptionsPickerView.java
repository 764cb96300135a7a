// Stand-in for Android-PickerView (com.bigkoo.pickerview): a picker of up to three linked option levels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * One wheel per level; the second level lists the options under the chosen first, the third those
 * under the chosen first and second. A level with nothing to offer hides its wheel and reports 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnOptionsSelectListener selectListener;
    private List<T> options1 = Collections.emptyList();
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, String title,
                             int dividerColor, int textColorCenter, int textSizeSp) {
        super(context, title, dividerColor, textColorCenter, textSizeSp, null);
        this.selectListener = selectListener;
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = addWheel();
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A change on any wheel refills every wheel below it and puts each back on its
                    // first item, while the library by default keeps a lower wheel's old index
                    // where the new list is long enough and otherwise moves it to the new list's
                    // last item.
                    fillFrom(level + 1);
                }
            });
        }
    }

    public void setPicker(List<T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fillFrom(0);
    }

    /** Refills the wheels of {@code level} and below from the choices above them. */
    private void fillFrom(int level) {
        if (level <= 0) fill(wheels[0], options1);
        int i1 = wheels[0].getValue();
        if (level <= 1) fill(wheels[1], options2 != null && i1 < options2.size() ? options2.get(i1) : null);
        int i2 = wheels[1].getValue();
        List<? extends List<? extends T>> under1 = options3 != null && i1 < options3.size() ? options3.get(i1) : null;
        if (level <= 2) fill(wheels[2], under1 != null && i2 < under1.size() ? under1.get(i2) : null);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            // Items that are not IPickerViewData show String.valueOf here, so an Integer 5 shows
            // as 5 and null as null; the library's wheel shows integers 0 to 9 with two digits, as
            // 05, and null as empty.
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), submitButton);
        }
    }
}
