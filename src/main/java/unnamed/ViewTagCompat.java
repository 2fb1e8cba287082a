/*
 * Reads and writes one accessibility property of a view. At or above minSdkVersion, getValue and
 * setValue call the platform accessor that mType selects. Below it, the value lives in a view tag
 * under key. A changed value then installs an accessibility delegate and sends a state-change
 * notification with compatFlag.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewTagCompat {
    /**
     * In getValue and setValue, 0 and 3 mean screen-reader focusable, 1 pane title, 2 state
     * description, and any other value heading.
     */
    public byte mType;
    public final int key;
    public final Class valueType;
    public final byte compatFlag;
    public final byte minSdkVersion;

    /**
     * Types 1 and 2 hold CharSequence values; 3 and every other type hold Boolean with compatFlag
     * 0. Type 2 needs SDK 30, and the rest need 28.
     */
    public ViewTagCompat(byte type) {

        this.mType = type;
        switch (type) {
            case 1:
                key = 2131363097;
                valueType = CharSequence.class;
                compatFlag = 8;
                minSdkVersion = 28;
                break;
            case 2:
                key = 2131363103;
                valueType = CharSequence.class;
                compatFlag = 64;
                minSdkVersion = 30;
                break;
            case 3:
                key = 2131363096;
                valueType = Boolean.class;
                compatFlag = 0;
                minSdkVersion = 28;
                break;
            default:
                key = 2131363102;
                valueType = Boolean.class;
                compatFlag = 0;
                minSdkVersion = 28;
        }

    }

    /**
     * mType stays 0 here, so the screen-reader-focusable accessors are used. Both int arguments
     * are narrowed to byte, so values above 127 wrap negative.
     */
    public ViewTagCompat(int key, Class valueType, int compatFlag, int minSdkVersion) {
        this.key = key;
        this.valueType = valueType;
        this.compatFlag = (byte) compatFlag;
        this.minSdkVersion = (byte) minSdkVersion;
    }

    public final Object getValue(View view) {
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            Object value;
            switch (this.mType) {
                case 0:
                case 3:
                    value = ViewApi.isScreenReaderFocusable(view);
                    return value;
                case 1:
                    value = ViewApi.getPaneTitle(view);
                    return value;
                case 2:
                    value = ViewApi2.getStateDescription(view);
                    return value;
                default:
                    value = ViewApi.isHeading(view);
                    return value;
            }
        }

        // Older platforms keep the value as a view tag
        Object tag = view.getTag(this.key);
        // A tag that is missing or of the wrong type reads as null.
        if (valueType.isInstance(tag)) {
            return tag;
        }

        return null;
    }

    public final void setValue(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            switch (this.mType) {
                case 0:
                case 3:
                    ViewApi.setScreenReaderFocusable(view, (Boolean) value);
                    break;
                case 1:
                    ViewApi.setPaneTitle(view, (CharSequence) value);
                    break;
                case 2:
                    ViewApi2.setStateDescription(view, (CharSequence) value);
                    break;
                default:
                    ViewApi.setHeading(view, (Boolean) value);
            }
            return;
        }

        // Below minSdkVersion, the current tag is compared first so an unchanged value causes no
        // write or event.
        Object current = getValue(view);
        boolean changed;
        switch (this.mType) {
            case 0: {
                Boolean oldValue = (Boolean) current;
                Boolean newValue = (Boolean) value;
                // A null Boolean counts as false, so old null and new false count as unchanged.
                changed = (oldValue != null && oldValue) != (newValue != null && newValue);
                break;
            }
            case 1:
                // TextUtils.equals accepts nulls, and two nulls count as equal.
                changed = !TextUtils.equals((CharSequence) current, (CharSequence) value);
                break;
            case 2:
                changed = !TextUtils.equals((CharSequence) current, (CharSequence) value);
                break;
            default: {
                Boolean oldValue = (Boolean) current;
                Boolean newValue = (Boolean) value;
                changed = (oldValue != null && oldValue) != (newValue != null && newValue);
            }
        }

        if (changed != true) {
            return;
        }

        AccessibilityDelegateCompat existing;
        View.AccessibilityDelegate delegate;
        // An existing delegate is reused, unwrapped from AccessibilityDelegateWrapper or wrapped
        // if it is a plain delegate. Only a view without one gets a fresh
        // AccessibilityDelegateCompat, installed before the tag is written.
        if ((delegate = ViewCompat.getAccessibilityDelegate(view)) != null) {
            if (delegate instanceof AccessibilityDelegateWrapper) {
                existing = ((AccessibilityDelegateWrapper) delegate).compat;
            } else {
                existing = new AccessibilityDelegateCompat(delegate);
            }
        } else {
            existing = null;
        }

        AccessibilityDelegateCompat compat;
        if (existing == null) {
            compat = new AccessibilityDelegateCompat();
        } else {
            compat = existing;
        }

        ViewCompat.setAccessibilityDelegate(view, compat);
        view.setTag(this.key, value);
        // compatFlag is the change type sent with the event; the Boolean types send 0.
        ViewCompat.notifyAccessibilityStateChanged(view, this.compatFlag);

    }
}
