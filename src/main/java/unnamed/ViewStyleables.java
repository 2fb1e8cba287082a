package unnamed;

import com.bravazo.skyfolio.R;

/**
 * Attribute sets of the app's own views, in the index order their readers use.
 */
public final class ViewStyleables {
    /** Index 0: the icon, 1: the label (bottomSheetIcon, bottomSheetText). */
    public static final int[] bottomSheetItem = R.styleable.BottomSheetItem;
    /** Index 0: the icon (preferenceIcon). */
    public static final int[] iconPreference = R.styleable.IconPreferenceScreen;

    private ViewStyleables() {
    }
}
