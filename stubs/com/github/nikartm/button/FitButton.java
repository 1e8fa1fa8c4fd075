// Stand-in for nikartm's FitButton (AAR only): a plain Button whose fill colour can be set.
package com.github.nikartm.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FitButton extends Button {

    public FitButton(Context context) {
        super(context);
    }

    public FitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitButton setButtonColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}
