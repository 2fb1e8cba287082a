package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Buttons of settings-like dialogs, chosen by kind. Kind 9: the thumbnail sort dialog; OK applies
 * the chosen sort and direction to the album, Reset drops the album's own sort so the tab-wide
 * one applies again, Close only closes.
 */
public final class LoaderHost implements DialogButtonCallback {
    public final byte kind;
    public final Object host;
    public final Object value;
    public final boolean flag;

    public LoaderHost(byte kind, ThumbnailActivity activity, String albumId, boolean global) {
        this.kind = kind;
        this.host = activity;
        this.value = albumId;
        this.flag = global;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (kind == 9) {
            onSortDialog((ThumbnailActivity) host, dialog, which);
        }
    }

    private void onSortDialog(ThumbnailActivity activity, AlertDialog2 dialog, Response which) {
        if (which == Response.NEGATIVE) {
            View view = dialog.builder.view;
            Spinner spinner = (Spinner) view.findViewById(R.id.spinnerView);
            Option option = (Option) spinner.getSelectedItem();
            RadioButton ascending = (RadioButton) view.findViewById(R.id.radioAscending);
            if (option != null) {
                activity.applySort(option.code, flag, Boolean.valueOf(ascending.isChecked()));
            }
        } else if (which == Response.NEUTRAL) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            int tab = AlbumViewUtils.getLocalTab(activity);
            preferences.edit()
                    .remove(AlbumViewUtils.getSortThumbnailsKey(activity, tab) + value)
                    .remove(AlbumViewUtils.getReverseSortThumbnailsKey(activity, tab) + value)
                    .apply();
            activity.updateSortLabel();
            new AlbumRefreshTask(activity, false, true).start();
        }
        dialog.dismiss();
    }
}
