/*
 * Extends the platform list preference to restyle its choice dialog right after the superclass
 * builds and shows it, since getDialog is only non-null after super.showDialog. The window gets a
 * width and a card background, then the title, message, list and up to three buttons get colors
 * and sizes. Text sizes are one sp smaller when MultiModeHelper reports a TV or tablet. The list
 * adapter is wrapped in ListAdapterWrapper at most once, and the checked row is carried across the
 * swap.
 */
package com.bravazo.skyfolio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ListAdapterWrapper;
import unnamed.ListCheckedRunnable;
import unnamed.MultiModeHelper;
import unnamed.WebLinkHelper;

public class ListPreference extends android.preference.ListPreference {
    public ListPreference(Context context) {
        super(context);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void showDialog(Bundle state) {
        super.showDialog(state);
        Dialog dlg = getDialog();
        if (null != dlg) {
            boolean webLinksEnabled = WebLinkHelper.isAmazonBuild;
            Context ctx = dlg.getContext();

            MultiModeHelper.setDialogWidth(ctx, dlg.getWindow());

            Window dw = dlg.getWindow();
            if (null != dw) {
                dw.setBackgroundDrawableResource(R.drawable.bg_dialog_card);
            }
            boolean isTvOrTablet = MultiModeHelper.isTvOrTablet(ctx);

            // Title
            int titleId = ctx.getResources().getIdentifier("alertTitle", "id", "android");
            if (titleId != 0) {
                TextView title = dlg.findViewById(titleId);
                if (null != title) {
                    title.setTextColor(ctx.getColor(R.color.shared_settings_primary_text));
                    // For example 16sp on a TV or tablet and 17sp elsewhere; the message and
                    // buttons follow the same one-step pattern.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTvOrTablet ? 16f : 17f);
                }
            }

            // Message
            TextView msg = dlg.findViewById(android.R.id.message);
            if (null != msg) {
                msg.setTextColor(ctx.getColor(R.color.shared_settings_secondary_text));
                msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTvOrTablet ? 13f : 14f);
            }

            // List and buttons
            if (dlg instanceof android.app.AlertDialog) {
                android.app.AlertDialog ad = (android.app.AlertDialog) dlg;

                // Style the list
                ListView list = ad.getListView();
                if (null != list) {
                    // Record currently selected item
                    int checkedPosition = list.getCheckedItemPosition();
                    list.setBackgroundColor(Color.TRANSPARENT);
                    list.setDivider(null);
                    list.setDividerHeight(0);
                    list.setSelector(ctx.getDrawable(R.drawable.bg_primary_button));
                    list.setItemsCanFocus(false);

                    // Side and bottom padding of 4dp
                    list.setClipToPadding(false);
                    // Converts 4dp to pixels with rounding, for example density 2.0 gives 4 * 2.0
                    // + 0.5 = 8.5, truncated to 8px.
                    int p = (int) (4 * ctx.getResources().getDisplayMetrics().density + 0.5f);
                    list.setPadding(p, 0, p, p);

                    // Wrap the adapter once
                    ListAdapter original = list.getAdapter();
                    // The instanceof test stops a second wrap when the dialog is shown again with
                    // an adapter that is already wrapped.
                    if (null != original && !(original instanceof ListAdapterWrapper)) {
                        list.setAdapter(new ListAdapterWrapper(ctx, original));
                        // A negative position means no row was checked, so there is nothing to
                        // restore.
                        if (checkedPosition >= 0) {
                            // Restore the checked item
                            list.setItemChecked(checkedPosition, true);
                        }
                    }
                    // Posted so it runs after the list's next layout pass, with the position
                    // recorded before the adapter swap.
                    list.post(new ListCheckedRunnable(list, ctx, checkedPosition, ad));
                }

                // Buttons
                Button btnPos = ad.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                Button btnNeg = ad.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                Button btnNeu = ad.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);

                // getButton returns null for buttons the dialog does not have, and the loop skips
                // those.
                Button[] buttons = {btnPos, btnNeg, btnNeu};
                for (Button button : buttons) {
                    Button btn = button;
                    if (null != btn) {
                        btn.setFocusable(true);
                        btn.setTextColor(ctx.getColor(R.color.shared_accent));
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTvOrTablet ? 14f : 15f);
                        btn.setBackground(ctx.getDrawable(R.drawable.bg_primary_button));
                    }
                }
            }
        }
    }
}
