package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseActivity;

/**
 * Overscan calibration for TVs: a frame is drawn at the screen edge inset by the "calibrate"
 * margin (pixels), which the arrows or the buttons grow and shrink until the whole frame is
 * visible. Every screen adds the stored margin to its padding on all four edges.
 */
public class CalibrateActivity extends BaseActivity {
    public static final String KEY = "calibrate";
    /** Moves of one press, in pixels. */
    public static final int STEP = 4;

    public SharedPreferences prefs;
    public int margin;
    public FrameLayout frame;
    public TextView valueText;

    /** First run on a TV: calibration comes before anything else. */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CalibrateActivity.class));
    }

    /** From the display settings. */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CalibrateActivity.class));
    }

    /** The largest margin: a tenth of the shorter screen side. */
    public final int getMaxMargin() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        return Math.min(width, height) / 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        margin = prefs.getInt(KEY, 0);

        frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFF263238);
        border.setStroke(getResources().getDisplayMetrics().densityDpi / 40, 0xFFFFC107);
        content.setBackground(border);
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));

        TextView title = new TextView(this);
        title.setText(R.string.title_calibrate);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22f);
        content.addView(title);
        valueText = new TextView(this);
        valueText.setTextColor(0xFFB0BEC5);
        valueText.setTextSize(16f);
        content.addView(valueText);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button smaller = new Button(this);
        smaller.setText("\u2212");
        smaller.setOnClickListener(v -> setMargin(margin - STEP));
        Button larger = new Button(this);
        larger.setText("+");
        larger.setOnClickListener(v -> setMargin(margin + STEP));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new unnamed.ActionClickListener2(this, (byte) 6));
        buttons.addView(smaller);
        buttons.addView(larger);
        buttons.addView(done);
        content.addView(buttons);
        setContentView(frame);
        setMargin(margin);
        done.requestFocus();
    }

    /** Stores the margin, kept between 0 and getMaxMargin(), and moves the frame to it. */
    public final void setMargin(int value) {
        margin = Math.max(0, Math.min(value, getMaxMargin()));
        prefs.edit().putInt(KEY, margin).apply();
        frame.setPadding(margin, margin, margin, margin);
        valueText.setText(margin + " px");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Up brings the frame in, down moves it out to the screen edge; left and right move the
        // focus between the buttons.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            setMargin(margin + STEP);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            setMargin(margin - STEP);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
