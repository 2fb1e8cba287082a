package com.bravazo.skyfolio;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import unnamed.BaseActivity;
import unnamed.LockScreenState;
import unnamed.ScriptContext;

/**
 * The app lock's PIN screen. Extra "type": TYPE_ENABLE asks for a new PIN twice and stores it in
 * the lock's store ("PASSCODE", salted SHA-256); TYPE_DISABLE asks for the PIN before the lock is
 * turned off; TYPE_UNLOCK asks for it when the app comes back locked, and cannot be left with
 * Back. A right answer ends the screen with RESULT_OK.
 */
public class SnapAppLockActivity extends BaseActivity {
    public static final int TYPE_ENABLE = 0;
    public static final int TYPE_DISABLE = 1;
    public static final int TYPE_UNLOCK = 4;
    public static final int MIN_LENGTH = 4;

    public int type;
    public SharedPreferences store;
    /** The first entry of a new PIN, waiting for its confirmation. */
    public String firstEntry;
    public TextView prompt;
    public EditText pinText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockScreenState.enable(this);
        store = (SharedPreferences) LockScreenState.current.preferences;
        type = getIntent().getIntExtra("type", TYPE_UNLOCK);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xFF263238);
        prompt = new TextView(this);
        prompt.setTextColor(Color.WHITE);
        prompt.setTextSize(20f);
        prompt.setText(type == TYPE_ENABLE ? R.string.lock_new_pin : R.string.lock_enter_pin);
        content.addView(prompt);
        pinText = new EditText(this);
        pinText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinText.setTextColor(Color.WHITE);
        pinText.setGravity(Gravity.CENTER);
        pinText.setMinEms(6);
        content.addView(pinText);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> submit(pinText.getText().toString()));
        content.addView(ok);
        setContentView(content);
    }

    /** Takes one entry of the PIN. */
    public final void submit(String pin) {
        pinText.setText("");
        if (type == TYPE_ENABLE) {
            if (firstEntry == null) {
                if (pin.length() < MIN_LENGTH) {
                    prompt.setText(R.string.lock_new_pin);
                    return;
                }
                firstEntry = pin;
                prompt.setText(R.string.lock_confirm_pin);
            } else if (firstEntry.equals(pin)) {
                storePasscode(pin);
                LockScreenState.current.unlock();
                setResult(RESULT_OK);
                finish();
            } else {
                firstEntry = null;
                prompt.setText(R.string.lock_pin_mismatch);
            }
        } else if (checkPasscode(pin)) {
            ScriptContext lock = LockScreenState.current;
            lock.unlock();
            setResult(RESULT_OK);
            finish();
        } else {
            prompt.setText(R.string.lock_wrong_pin);
        }
    }

    public final void storePasscode(String pin) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
        store.edit()
                .putString("PASSWORD_SALT_PREFERENCE_KEY", saltText)
                .putString("ALGORITHM", "SHA-256")
                .putString("PASSCODE", hash(saltText, pin))
                .apply();
    }

    public final boolean checkPasscode(String pin) {
        String stored = store.getString("PASSCODE", null);
        String salt = store.getString("PASSWORD_SALT_PREFERENCE_KEY", "");
        return stored != null && stored.equals(hash(salt, pin));
    }

    public static String hash(String salt, String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + pin).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The unlock screen stays until the PIN is given; the other kinds are cancelled by Back.
        if (type == TYPE_UNLOCK) {
            moveTaskToBack(true);
            return;
        }
        super.onBackPressed();
    }
}
