package unnamed;

/** A screen that keeps the progress dialog shown for it, so a task can close it when done. */
public interface DialogHost {
    void setProgressDialog(AlertDialog2 dialog);

    void dismissDialog();
}
