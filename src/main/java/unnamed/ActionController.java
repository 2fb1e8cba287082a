/*
 * Forwards pause, resume, stop and reset to the wrapped instance, treated as a SettingsPresenter.
 * Each action calls ensureMutable from the base class before the matching apply method, so that
 * check always runs first.
 */
package unnamed;

public final class ActionController extends ActionBase {
    public ActionController(GeneratedMessageBase instance) {
        super(instance);
    }

    public final void pause() {
        this.ensureMutable();
        ((SettingsPresenter) this.instance).applyPause();
    }

    public final void resume() {
        this.ensureMutable();
        ((SettingsPresenter) this.instance).applyResume();
    }

    public final void stop() {
        this.ensureMutable();
        ((SettingsPresenter) this.instance).applyStop();
    }

    public final void reset() {
        this.ensureMutable();
        ((SettingsPresenter) this.instance).applyReset();
    }
}
