package unnamed;

/** A message dialog of the thumbnail screen (title, text, buttons or a custom view). */
public class MessageDialog extends AlertDialog2 {
    public MessageDialog(AlertBuilder builder) {
        super(builder);
    }
}
