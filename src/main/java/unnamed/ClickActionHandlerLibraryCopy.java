/*
 * Handles clicks in a media player's control and settings views. The id byte chosen at
 * construction selects the branch, and obj is cast to that branch's host. Ids 4 to 8 toggle
 * fullscreen, reset one track type to automatic choice, open a sub-menu from a settings row, turn
 * off text track preferences, and expand or collapse an animated panel. The track branches act
 * only when a player offering command 29 is present, and then dismiss the settings window.
 */
package unnamed;

import android.view.View;

/**
 * Library copy: Media3 PlayerControlView's settings-window and overflow-panel click handlers
 * (fullscreen toggle, audio/text track "auto"/"none" rows, settings rows opening the speed or
 * audio-track sub-menu, overflow show/hide) that R8 had merged into ClickActionHandler as kinds
 * 4 to 8. Only other library copies (SubSettingsAdapter, AlbumViewHolder) build them; the app
 * uses androidx.media3.ui.PlayerControlView itself. This copy stays out of the build.
 */
public final class ClickActionHandlerLibraryCopy implements View.OnClickListener {
    /**
     * If obj is not the type the selected branch casts to, the cast throws ClassCastException on
     * click.
     */
    public final byte id;
    public final Object obj;

    public ClickActionHandlerLibraryCopy(Object obj, byte id) {
        this.id = id;
        this.obj = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 4: {
                SettingsDialogFragment fragment = (SettingsDialogFragment) this.obj;
                // Sets fullscreen to the opposite of the fragment's current flag.
                fragment.setFullscreen(!fragment.fullscreen);
                return;
            }
            case 5: {
                SettingsDialogFragment fragment = ((SubSettingsAdapter) this.obj).fragment;
                FeatureFlags player = fragment.player;
                // Without a player, or if command 29 is unavailable, nothing changes and the
                // window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    SelectionParameters parameters = fragment.player.getTrackSelectionParameters();
                    FeatureFlags currentPlayer = fragment.player;
                    String deviceInfo = BuildFlags.deviceInfo;
                    // Clears overrides of track type 1 and re-enables that type; the settings row
                    // at index 1 then shows the resource string as its subtext.
                    currentPlayer.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    SettingsListAdapter settingsAdapter = fragment.settingsAdapter;
                    String string = fragment.getResources().getString(2131952156);
                    settingsAdapter.subTexts[1] = string;
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 6: {
                AlbumViewHolder holder = (AlbumViewHolder) this.obj;
                SettingsDialogFragment fragment = holder.adapter;
                int position = holder.getItemPosition();
                float[] playbackSpeeds = SettingsDialogFragment.playbackSpeeds;
                View settingsButton = fragment.settingsButton;
                // The row's adapter position picks the action. Position 0 opens the speed list and
                // 1 the audio-track list, both anchored to the settings button. Any other row just
                // closes the window.
                if (position == 0) {
                    PlaybackSpeedAdapter speedAdapter = fragment.speedAdapter;
                    fragment.displaySettingsWindow(speedAdapter, settingsButton);
                } else if (position == 1) {
                    SubSettingsAdapter audioTrackAdapter = fragment.audioTrackAdapter;
                    fragment.displaySettingsWindow(audioTrackAdapter, settingsButton);
                } else {
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 7: {
                SettingsDialogFragment fragment = ((SubSettingsAdapter) this.obj).fragment;
                FeatureFlags player = fragment.player;
                if (player != null && player.isCommandAvailable(29)) {
                    SelectionParameters parameters = fragment.player.getTrackSelectionParameters();
                    // -3 is every bit except the value 2, so only text selection flag 2 stays
                    // honored once type 3 overrides and text preferences are cleared.
                    fragment.player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).setPreferredTextLanguage(null).clearTextPreferences().build());
                    fragment.settingsWindow.dismiss();
                }
                return;
            }
            case 8: {
                AnimatedPanel panel = (AnimatedPanel) this.obj;
                // resetAnimations runs on every click, including one on a view with neither of the
                // two ids.
                panel.resetAnimations();
                if (view.getId() == 2131362228) {
                    panel.expandAnimator.start();
                } else if (view.getId() == 2131362227) {
                    panel.collapseAnimator.start();
                }
                return;
            }
            // Ids outside 4 to 8 do nothing.
            default:
                return;
        }
    }
}
