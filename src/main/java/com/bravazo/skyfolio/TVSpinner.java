package com.bravazo.skyfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose click can be taken over: with a listener set (setMyOnClickListener), a click
 * (touch, or the centre key on a TV remote) runs it instead of opening the drop-down, e.g. to open
 * a folder picker.
 */
public class TVSpinner extends AppCompatSpinner {
    public View.OnClickListener myOnClickListener;

    public TVSpinner(Context context) {
        super(context);
    }

    public TVSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        this.myOnClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (this.myOnClickListener != null) {
            this.myOnClickListener.onClick(this);
            return true;
        }
        return super.performClick();
    }
}
