package unnamed;

/** Called when a button of an AlertDialog2 is pressed (AlertBuilder.onPositive and the like). */
public interface DialogButtonCallback {
    void onButtonClick(AlertDialog2 dialog, Response which);
}
