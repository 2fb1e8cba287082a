/*
 * Static helpers that adapt a media3 PlayerView's controller. They pad the controls container for
 * window insets, tint the time bar by focus, and keep the title row laid out through layout and
 * attach listeners. They also steer D-pad focus among exo_rew, exo_settings, exo_ffwd,
 * exo_progress and exo_basic_controls. The key handlers that check isControllerFullyVisible return
 * false or 0 while it is false, leaving those events to default dispatch. The remaining methods
 * compute outer widths from layout params and margins, decide picture-in-picture eligibility, set
 * the title text and size icon buttons.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.Player;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.bravazo.skyfolio.R;

import java.util.WeakHashMap;

public abstract class PlayerViewHelper {

    /**
     * Keys are held weakly, so an entry disappears once its key is otherwise unreachable.
     */
    public static final WeakHashMap viewCache = new WeakHashMap();

    // Sums the outer widths of all visible children, skipping the two excluded ids.
    public static int getVisibleChildrenWidth(ViewGroup group) {
        int total = 0;
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            int id = child.getId();
            if (child.getVisibility() != View.GONE && id != 2131362228 && id != 2131362227) {
                total = getOuterWidth(child) + total;
            }
        }
        return total;
    }

    public static void applyInsets(PlayerView view, View parent, View container) {
        View controlsContainer;
        WeakHashMap tags;

        controlsContainer = view.findViewById(R.id.exo_controls_container);
        if (controlsContainer == null) {
            return;
        }
        // The listener covers insets dispatched after registration; insets already on the root are
        // applied directly below, and requestApplyInsets asks for a new dispatch so the listener
        // runs as well.
        SearchResultUpdater listener =
                new SearchResultUpdater(controlsContainer, container, (byte) 16);
        tags = TagRegistry.tags;
        ViewCompat.setOnApplyWindowInsetsListener(parent, listener);
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(parent);
        if (rootInsets != null) {
            applyInsetPadding(controlsContainer, container, rootInsets);
        }
        parent.requestApplyInsets();
    }

    public static void applySeekBarAccent(PlayerView view) {
        View timeBarView;
        DefaultTimeBar timeBar;
        Context context;
        int accent;

        timeBarView = view.findViewById(R.id.exo_progress);
        if (!(timeBarView instanceof DefaultTimeBar)) {
            return;
        }
        timeBar = (DefaultTimeBar) timeBarView;
        context = view.getContext();
        accent = context.getColor(R.color.shared_accent);
        // The focus state at call time picks the first color: the accent when focused, otherwise
        // -1, which as an ARGB int is opaque white. FocusColorListener receives the bar and the
        // accent for later focus changes.
        timeBar.setPlayedColor(timeBar.hasFocus() ? accent : -1);
        timeBar.setOnFocusChangeListener(
                new FocusColorListener(timeBar, accent));
    }

    public static void bindControlsLayout(
            PlayerView view,
            boolean showProgress,
            boolean tvVariant) {
        ControlsLayoutRunnable runnable;
        LayoutChangeListener layoutListener;

        View titleLabel = view.findViewById(R.id.video_title);
        ViewGroup topContent = (ViewGroup) view.findViewById(R.id.topContent);
        View settingsButton = view.findViewById(R.id.exo_settings);
        View rewindButton = view.findViewById(R.id.exo_rew);
        View fastForwardButton = view.findViewById(R.id.exo_ffwd);
        View timePositionLabel = view.findViewById(R.id.exo_position);
        ViewGroup topButtonContainer = (ViewGroup) view.findViewById(R.id.exo_basic_controls);
        ViewGroup titleRow = (ViewGroup) view.findViewById(R.id.exo_title_row);
        View skipButton = view.findViewById(R.id.exo_skip);
        // The built-in rewind and fast-forward buttons are hidden, yet the exo_rew and exo_ffwd
        // views are still handed to the runnable.
        view.setShowRewindButton(false);
        view.setShowFastForwardButton(false);
        // A one-element array gives ControlsLayoutRunnable a mutable boolean it can change in
        // place.
        boolean[] scheduled = new boolean[]{false};
        runnable = new ControlsLayoutRunnable(
                rewindButton, settingsButton, fastForwardButton,
                topContent, timePositionLabel, topButtonContainer,
                titleRow, titleLabel, view,
                showProgress, tvVariant, scheduled,
                skipButton);
        // One listener watches the player view, title label, button container and title row, so a
        // layout change in any of them triggers the runnable; video_title, exo_basic_controls and
        // exo_title_row must exist, since they are dereferenced without checks.
        layoutListener = new LayoutChangeListener(titleLabel, runnable, (byte) 1);
        view.addOnLayoutChangeListener(layoutListener);
        titleLabel.addOnLayoutChangeListener(layoutListener);
        topButtonContainer.addOnLayoutChangeListener(layoutListener);
        titleRow.addOnLayoutChangeListener(layoutListener);
        view.addOnAttachStateChangeListener(new AttachListener((byte) 2, titleLabel, runnable));
        // Runs once right away so the layout is applied before any listener fires.
        runnable.run();
    }

    /**
     * Returns false without acting while the controls are hidden. Focus moves only on ACTION_DOWN, but the
     * matching ACTION_UP is consumed too, so default focus search never sees half of a handled
     * key.
     */
    public static boolean handleHorizontalKey(PlayerView view, KeyEvent event) {
        View titleRow;
        View skipButton;
        View fastForwardButton;
        int keyCode;
        boolean visible = view.isControllerFullyVisible();
        if (!visible) {
            return false;
        }
        titleRow = view.findViewById(R.id.exo_rew);
        skipButton = view.findViewById(R.id.exo_settings);
        fastForwardButton = view.findViewById(R.id.exo_ffwd);
        // Keys other than Left and Right fall through to false below; Right is handled inside this
        // branch.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT) {
            keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (titleRow != null && titleRow.hasFocus()) {
                    // Right from exo_rew jumps straight to exo_ffwd when that view is shown.
                    if (fastForwardButton != null && fastForwardButton.isShown()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            fastForwardButton.requestFocus();
                        }
                        return true;
                    }
                }
                // Reached when exo_rew has focus but exo_ffwd is hidden, or when exo_ffwd has
                // focus; focus then goes to the first child of exo_basic_controls that is shown,
                // enabled and focusable and accepts requestFocus.
                if ((titleRow != null && titleRow.hasFocus())
                        || (fastForwardButton != null && fastForwardButton.hasFocus())) {
                    ViewGroup titleLabel = view.findViewById(R.id.exo_basic_controls);
                    if (titleLabel == null) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int childCount = titleLabel.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View controlView = titleLabel.getChildAt(i);
                            if (controlView.isShown()
                                    && controlView.isEnabled()
                                    && controlView.isFocusable()
                                    && controlView.requestFocus()) {
                                return true;
                            }
                        }
                        // The key is consumed even when no child took focus, so default focus
                        // search does not run for it.
                        return true;
                    }
                    return true;
                }
            }
            return false;
        }
        // Left from exo_rew moves to exo_settings when that view is shown; with focus anywhere
        // else the method returns false.
        if (titleRow != null && titleRow.hasFocus()) {
            if (skipButton != null && skipButton.isShown()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    skipButton.requestFocus();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only while the controls show and exo_progress holds focus. Up, Left, Right, Center and Enter
     * are consumed, and every other key passes through.
     */
    public static boolean handleSeekBarKey(PlayerView view, Player controller, KeyEvent event) {
        boolean visible;
        View contentLayout;
        int keyCode;
        View playPauseButton;

        visible = view.isControllerFullyVisible();
        if (!visible) {
            return false;
        }
        contentLayout = view.findViewById(R.id.exo_progress);
        if (contentLayout != null && contentLayout.hasFocus()) {
            keyCode = event.getKeyCode();
            if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                /// false -> Don't block further processing for key events
                /// that this handler isn't explicitly handling.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                            if (keyCode != KeyEvent.KEYCODE_ENTER) {
                                return false;
                            }
                        }
                    }
                }
            }
            // Only ACTION_DOWN acts, but the matching ACTION_UP still returns true below.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Up leaves the time bar for exo_rew.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    playPauseButton = view.findViewById(R.id.exo_rew);
                    if (playPauseButton != null) {
                        playPauseButton.requestFocus();
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left and Right seek on every ACTION_DOWN, auto-repeats included, so holding
                    // the key keeps seeking.
                    controller.seekBack();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    controller.seekForward();
                } else if (event.getRepeatCount() == 0) {
                    playPauseButton = view.findViewById(R.id.exo_rew);
                    if (playPauseButton != null && playPauseButton.isEnabled()) {
                        playPauseButton.performClick();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static int getHorizontalMargins(View firstChild) {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = firstChild.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
        // Start and end margins are relative, so their sum is the same in left-to-right and
        // right-to-left layouts.
        return margins.getMarginEnd() + margins.getMarginStart();
    }

    public static int getVerticalDirection(KeyEvent event) {
        // Repeats and ACTION_UP give 0, so holding Up or Down reports a single step.
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return 0;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return 1;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return -1;
        }
        return 0;
    }

    /**
     * Needs the controls shown and a first, non-repeated press. Down gives 1 only from exo_progress. Up
     * gives -1 from exo_rew, exo_basic_controls or exo_title_row. Everything else gives 0.
     */
    public static int resolveUpKeyDirection(PlayerView view, KeyEvent event) {
        boolean visible;
        View playButton;
        ViewGroup controlsGroup;
        ViewGroup buttonsGroup;

        visible = view.isControllerFullyVisible();
        if (!visible
                || event.getAction() != KeyEvent.ACTION_DOWN
                || event.getRepeatCount() != 0) {
            return 0;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            playButton = view.findViewById(R.id.exo_progress);
            if (playButton != null && playButton.hasFocus()) {
                return 1;
            }
            return 0;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            playButton = view.findViewById(R.id.exo_rew);
            controlsGroup = view.findViewById(R.id.exo_basic_controls);
            buttonsGroup = view.findViewById(R.id.exo_title_row);
            // && binds tighter than ||, so each view is null-checked before hasFocus; Up with
            // focus on exo_progress gives 0.
            if (playButton != null && playButton.hasFocus()
                    || (controlsGroup != null && controlsGroup.hasFocus())
                    || (buttonsGroup != null && buttonsGroup.hasFocus())) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * forcePip decides on its own when true. Otherwise the device needs API level
     * VANILLA_ICE_CREAM or later, and TV devices are then excluded. On an older device the result
     * is false whatever deviceHasTv is.
     */
    public static boolean shouldEnablePip(boolean forcePip, boolean deviceHasTv) {
        if (forcePip) return true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return false;
        return !deviceHasTv;
    }

    public static void setTitleText(View view, CharSequence value) {
        View timeLabel;

        // A null view or a missing exo_title makes this a no-op; an exo_title that is not a
        // TextView throws ClassCastException at the cast.
        if (view == null) {
            return;
        }
        timeLabel = view.findViewById(R.id.exo_title);
        if (timeLabel == null) {
            return;
        }
        ((TextView) timeLabel).setText(value);
    }

    public static void styleIconButton(ImageButton button) {
        DisplayMetrics metrics;
        LinearLayout.LayoutParams layoutParams;
        int btnSizePx;
        int btnPaddingPx;

        metrics = button.getResources().getDisplayMetrics();
        // Sizes are scaled by density and rounded: at density 2.75 the button is 110 px square,
        // with 25 px padding (9 × 2.75 = 24.75).
        btnSizePx = Math.round(40.0f * metrics.density);
        btnPaddingPx = Math.round(9.0f * metrics.density);
        button.setBackgroundResource(R.drawable.player_control_background);
        button.setPadding(btnPaddingPx, btnPaddingPx, btnPaddingPx, btnPaddingPx);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutParams = new LinearLayout.LayoutParams(btnSizePx, btnSizePx);
        // New LinearLayout.LayoutParams replace any existing params and fix width and height at
        // btnSizePx.
        button.setLayoutParams(layoutParams);
    }

    public static void applyInsetPadding(View parent, View container, WindowInsetsCompat insets) {
        // Reads inset type 2; the values replace padding rather than add to it, so applying the
        // same insets again leaves the padding unchanged.
        Insets bars =
                insets.getInsets(2);
        int left = bars.left;
        // The parent keeps its own top padding and takes left, right and bottom from the insets.
        int top = parent.getPaddingTop();
        int right = bars.right;
        int bottom = bars.bottom;
        parent.setPadding(left, top, right, bottom);
        if (container != null) {
            int containerTop = container.getPaddingTop();
            int containerBottom = container.getPaddingBottom();
            // The container takes only the horizontal insets and keeps its vertical padding.
            container.setPadding(bars.left, containerTop, right, containerBottom);
        }
    }

    public static int getOuterWidth(View view) {
        int width;
        int margins;

        width = view.getLayoutParams().width;
        // Negative values such as MATCH_PARENT or WRAP_CONTENT fall back to the measured width; a
        // WRAP_CONTENT view measured at 120 with 8 px margins on each side gives 136.
        if (width < 0) {
            width = view.getMeasuredWidth();
        }
        margins = getHorizontalMargins(view);
        return width + margins;
    }
}
