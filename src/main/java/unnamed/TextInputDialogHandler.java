package unnamed;

import android.view.View;
import android.widget.EditText;

import com.bravazo.skyfolio.R;
import kotlin.jvm.functions.Function1;

/**
 * A dialog click hands the trimmed text of the dialog's input field to the callback, then
 * dismisses. RevenueCat's paywall web-view URL hook R8 had merged in stands in
 * TextInputDialogHandlerLibraryCopy, out of the build.
 */
public final class TextInputDialogHandler implements DialogButtonCallback {
	public final Function1 callback;

	public TextInputDialogHandler(Function1 callback) {
		this.callback = callback;
	}

	@Override
	public void onButtonClick(AlertDialog2 dialog, Response response) {
		View viewById = dialog.findViewById(R.id.entry_text);
		// Assumes the view with this id is an EditText.
		String string = StringUtils.trim(((EditText) viewById).getText().toString()).toString();
		this.callback.invoke(string);
		dialog.dismiss();
	}
}
