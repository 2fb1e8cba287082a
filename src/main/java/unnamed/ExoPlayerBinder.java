/*
 * Base for handlers of script events and errors, with a static attach that adds one
 * PlaybackDiagnostics listener for each ExoPlayer.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class ExoPlayerBinder {

    public abstract void onEvent(ScriptContext event);

    public abstract void onError(Throwable throwable);

    public static void attach(ExoPlayer player,
                              DiagnosticsCallbacks logger,
                              boolean streaming) {
        // If the player is already in the instances map, attach returns at once, so calling it
        // again adds no second listener.
        if (PlaybackDiagnostics.instances.containsKey(player)) return;
        PlaybackDiagnostics d = new PlaybackDiagnostics(player, logger, streaming);
        PlaybackDiagnostics.instances.put(player, d);
        if (logger != null) logger.diagnostics = d;
        player.addListener(d);
    }
}
