package unnamed;

/** A screen that keeps the progress dialog ProgressDialogs.showProgress made for it. */
public interface ProgressDialogHost {
    void setProgressDialog(AppAlertDialog dialog);

    /** Closes the progress dialog (e.g. once the albums are shown). */
    void stopProgress();
}
