package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Library copy (material-dialogs' MaterialDialog input watcher: enables the positive button and
 * tints the input while the text is valid), R8-merged into SearchTextWatcher as its mode 1: no app
 * code constructs that mode (the app's AlertDialog2 has no input counter); it stays left out of
 * the build.
 */
public final class SearchTextWatcherLibraryCopy implements TextWatcher {
    public final Object target;

    public SearchTextWatcherLibraryCopy(Object target) {
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
                AlertDialog2 holder = (AlertDialog2) this.target;
                AlertBuilder builder = holder.builder;
                String input = s.toString();
                boolean isEmpty = input.length() == 0;
                holder.getActionButton(Response.POSITIVE).setEnabled(!isEmpty);
                if (holder.inputCounter != null) {
                    holder.inputCounter.setVisibility(8);
                    boolean hasError = (isEmpty && input.length() == 0) || input.length() < -1;
                    int textColor = !hasError ? builder.widgetColor : 0;
                    TintHelper.setTint(holder.inputField, textColor);
                    holder.getActionButton(Response.POSITIVE).setEnabled(!hasError);
                }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
