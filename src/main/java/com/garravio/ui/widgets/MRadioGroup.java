/*
 * Lets radio buttons placed in nested layouts act as one group. setup walks the view tree,
 * collects every RadioButton below this view, and gives each a listener so that checking one
 * unchecks the rest. The selection is kept in this class's own checkedId field rather than in
 * RadioGroup's, and getCheckedRadioButtonId returns that field. Buttons added after setup are not
 * grouped until setup runs again.
 */
package com.garravio.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup whose radio buttons may sit in nested layouts; setup() groups them all.
 */
public class MRadioGroup extends RadioGroup {
    private final List<RadioButton> buttons = new ArrayList<>();
    private int checkedId = View.NO_ID;

    public MRadioGroup(Context context) {
        super(context);
    }

    public MRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Groups every radio button below this view and checks the first when none is checked. */
    public void setup() {
        // Clearing first lets setup run again after the layout changes without listing a button
        // twice.
        buttons.clear();
        collect(this);
        for (RadioButton button : buttons) {
            // When several buttons start checked, the last one in tree order sets checkedId, and
            // the others stay checked until a button is clicked.
            if (button.isChecked()) checkedId = button.getId();
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if (isChecked) select(view.getId());
                }
            });
        }
        if (checkedId == View.NO_ID && !buttons.isEmpty()) buttons.get(0).setChecked(true);
    }

    private void select(int id) {
        checkedId = id;
        for (RadioButton button : buttons) {
            // Unchecking a button fires its listener with isChecked false, which does nothing, so
            // select never recurses.
            if (button.getId() != id && button.isChecked()) button.setChecked(false);
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) buttons.add((RadioButton) child);
            else if (child instanceof ViewGroup) collect((ViewGroup) child);
        }
    }

    @Override
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
