package unnamed;

public final class CastConnectionListener implements ConnectionFailedHandler {
    public final AppState activity;

    public CastConnectionListener(AppState activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(ConnectionFailure result) {
        Logger6.log("CastActivity - onConnectionFailed: " + result.status);
        AppState.currentActivity.setStatus(-1);
        AppState.resetConnection(activity.getBaseContext());
    }
}
