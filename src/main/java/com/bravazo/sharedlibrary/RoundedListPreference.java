/*
 * List preference that, once the standard dialog is open, sets the dialog window's width through
 * MultiModeHelper on devices not detected as TV or tablet.
 */
package com.bravazo.sharedlibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

import unnamed.MultiModeHelper;
import unnamed.WebLinkHelper;

public class RoundedListPreference extends ListPreference {
	public RoundedListPreference(Context context)
	{
		super(context);
	}

	public RoundedListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void showDialog(Bundle state)
	{
		super.showDialog(state);
		Context context = getContext();
		boolean enabled = WebLinkHelper.isAmazonBuild;
		if (!MultiModeHelper.isTvOrTablet(context)) {
			Dialog dialog = getDialog();
			// The width is set only when a dialog exists.
			if (dialog != null) {
				MultiModeHelper.setDialogWidth(dialog.getContext(), dialog.getWindow());
			}
		}
	}
}
