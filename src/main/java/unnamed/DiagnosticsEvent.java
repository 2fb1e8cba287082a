package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * An action PlaybackDiagnostics.runOnLooper posted to the player's looper. It runs only when the
 * session it was posted in is still the current one and still active.
 */
public final class DiagnosticsEvent implements Runnable {
    public final PlaybackDiagnostics diagnostics;
    public final int generation;
    public final Function1 action;
    public final byte kind;

    public DiagnosticsEvent(PlaybackDiagnostics diagnostics, int generation, Function1 action, byte kind) {
        this.diagnostics = diagnostics;
        this.generation = generation;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlaybackDiagnostics diagnostics = this.diagnostics;
        if (diagnostics.sessionGeneration == this.generation && diagnostics.active) {
            this.action.invoke(diagnostics);
        }
    }
}
