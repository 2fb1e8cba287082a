/*
 * Marks the presenter busy on a back press, then finishes the flow when the presenter state's flag
 * is set, and otherwise pops the navigator's current entry.
 */
package unnamed;

public final class BackPressHandler extends ResultTask {
    public final Presenter presenter;

    public BackPressHandler(Presenter presenter) {
        super(false);
        this.presenter = presenter;
    }

    @Override
    public final void handleOnBackPressed() {
        Presenter presenter = this.presenter;
        presenter.setBusy(true);
        if (presenter.state.flag) {
            presenter.finishFlow();
            return;
        }
        presenter.navigator.current().pop();
    }
}
