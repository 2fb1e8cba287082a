package unnamed;

/** A screen that keeps the progress dialog ProgressDialogs.showProgress made for it. */
public interface ProgressDialogHost {
    void setProgressDialog(AppAlertDialog dialog);
}
