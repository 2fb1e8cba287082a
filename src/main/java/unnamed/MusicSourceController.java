/*
 * Keeps the music source preference screen in step with the chosen source and its stored location.
 * launchSourceChooser records the requested source in pendingSource and opens either a folder
 * browser or an album selector. handleActivityResult turns the browser's reply into a saved
 * MusicLocation, clears pendingSource and then calls refreshPreferences. refreshPreferences
 * rebuilds the option list and updates the list, summary and dependent preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicLocation;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsMusicActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;

public final class MusicSourceController {

    public final SettingsMusicActivity activity;

    /**
     * activity is used for the folder browser, preferences and storage, and host for the album
     * selector.
     */
    public final SettingsMusicActivity host;

    /**
     * Starts empty, so the first refreshPreferences call always sees a changed list and fills the
     * ListPreference entries.
     */
    public List<SourceOption> options = EmptyList.INSTANCE;

    public ListPreference listPreference;

    public Preference summaryPreference;
    /**
     * Holds the source passed to launchSourceChooser; it takes priority over the reply's
     * musicSource extra and is cleared after each handled result.
     */
    public String pendingSource;

    public MusicSourceController(SettingsMusicActivity activity, SettingsMusicActivity host) {
        this.activity = activity;
        this.host = host;
    }

    public final boolean handleActivityResult (int requestCode, int resultCode, Intent data) {
        // Only 18421, the code used to launch the folder browser, is handled here; 206 and every
        // other code return false untouched.
        if (requestCode != 18421) {
            return false;
        }
        MusicLocation result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // TIRAMISU (API 33) uses the typed getSerializableExtra; older levels read the raw
            // value and keep it only if it is a MusicLocation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result = data.getSerializableExtra("musicLocationResult", MusicLocation.class);
            } else {
                Serializable resultExtra = data.getSerializableExtra("musicLocationResult");
                if (resultExtra instanceof MusicLocation)
                    result = (MusicLocation) resultExtra;
            }
            // Without a serialized location, one is assembled from separate string extras,
            // provided a non-blank source name is known.
            if (result == null) {
                String sourceName = pendingSource != null ? pendingSource : data.getStringExtra("musicSource");
                if (sourceName != null && !StringUtils.isBlank(sourceName)) {
                    String title = data.getStringExtra("title");
                    String id = data.getStringExtra("id");
                    String remoteId = data.getStringExtra("remoteId");
                    String connectionId = data.getStringExtra("connectionId");
                    String path = data.getStringExtra("path");
                    result = new MusicLocation(sourceName, id, title, remoteId, connectionId, path);
                }
            }
            // A location is saved and made current only when its source is not none and its id or,
            // failing that, its path is non-blank; e.g. source local with a blank id and path
            // /music is saved, but with both blank it is dropped.
            if (result != null && !AppUtils.equalsNullable(result.getSource(), "none")) {
                if (result.getId() != null && !StringUtils.isBlank(result.getId())) {
                    SettingsMusicActivity act = activity;
                    MusicUtils.saveLocation(act, result);
                    MusicUtils.setMusicSource(act, result.getSource());
                } else if (result.getPath() != null && !StringUtils.isBlank(result.getPath())) {
                    SettingsMusicActivity act = activity;
                    MusicUtils.saveLocation(act, result);
                    MusicUtils.setMusicSource(act, result.getSource());
                }

            }
        }
        pendingSource = null;
        refreshPreferences();
        return true;
    }

    /**
     * musicSourceType must be non-null, because a Java switch on a null String throws
     * NullPointerException.
     */
    public final void launchSourceChooser(String musicSourceType) {
        pendingSource = musicSourceType;
        Intent intent;
        switch (musicSourceType) {
            case "smb":
            case "dlna":
            case "local":
                intent = new Intent(activity, MusicFolderBrowserActivity.class)
                    .putExtra("musicSource", musicSourceType);
                Integer musicTheme = null;
                // This activity's theme resource is passed as musicTheme; a theme id of 0 or any
                // Throwable during the lookup leaves the extra unset, and a Throwable is also
                // logged.
                try {
                    int themeId = activity.getPackageManager()
                            .getActivityInfo(activity.getComponentName(), 0)
                            .getThemeResource();
                    musicTheme = themeId != 0 ? themeId : null;
                } catch (Throwable t) {
                    Logger6.i("Unable to read music settings theme", t);
                }
                if (musicTheme != null) {
                    intent.putExtra("musicTheme", musicTheme.intValue());
                }
                activity.startActivityForResult(intent, 18421);
                break;
            // Every other type, including none and onedrive, opens AlbumSelector from host with
            // request code 206, which handleActivityResult does not handle.
            default:
                intent = new Intent(host, AlbumSelector.class)
                    .putExtra("musicSourceType", 0)
                    .putExtra("musicSelector", true)
                    .putExtra("label", host.getString(R.string.music_folder_label))
                    .putExtra("button", host.getString(R.string.music_select_folder));
                host.startActivityForResult(intent, 206);
        }
    }

    public final void refreshPreferences() {
        // The list always holds none, local and onedrive in that order; it replaces options only
        // when it differs by equals, so an unchanged list leaves the preference entries untouched.
        List<SourceOption> newOptions = kotlin.collections.CollectionsKt.mutableListOf(new SourceOption[]{
            new SourceOption("none", R.string.music_source_none),
            new SourceOption("local", R.string.music_source_local)
        });
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        newOptions.add(new SourceOption("onedrive", R.string.music_source_onedrive));
        if (!newOptions.equals(options)) {
            options = newOptions;
            ListPreference pref = listPreference;
            if (pref != null) {
                ArrayList<CharSequence> entries = new ArrayList<>(ListUtils.newArrayCapacity(newOptions, 10));
                for (SourceOption option : newOptions) {
                    entries.add(activity.getText(option.titleRes));
                }
                pref.setEntries(entries.toArray(new CharSequence[0]));

                ArrayList<String> entryValues = new ArrayList<>(ListUtils.newArrayCapacity(newOptions, 10));
                for (SourceOption option : newOptions) {
                    entryValues.add(option.value);
                }
                pref.setEntryValues(entryValues.toArray(new String[0]));
            }
        }

        String selected = MusicUtils.resolveMusicSource(activity);
        // With options built as above, smb and dlna never appear in it, so a stored smb or dlna
        // source is rewritten to none both in storage and in selected.
        if (ArrayUtils.asList(new String[]{"smb", "dlna"}).contains(selected)) {
            // Fall back to "none" when the stored source is no longer offered
            boolean available = false;
            for (SourceOption option : options) {
                if (option.value.equals(selected)) {
                    available = true;
                    break;
                }
            }
            if (!available) {
                MusicUtils.setMusicSource(activity, "none");
                selected = "none";
            }
        }

        ListPreference sourcePref = listPreference;
        if (sourcePref != null) {
            sourcePref.setValue(selected);
            SourceOption match = null;
            for (SourceOption option : options) {
                if (option.value.equals(selected)) {
                    match = option;
                    break;
                }
            }
            // The summary is the matching option's title, or the raw value when no option matches.
            CharSequence label = match != null ? activity.getText(match.titleRes) : null;
            if (label == null) {
                label = selected;
            }

            sourcePref.setSummary(label);
        }

        // Each dependent preference is enabled exactly when the selected source is not none.
        boolean enabled = !selected.equals("none");
        Preference summaryPref = summaryPreference;
        if (summaryPref != null) {
            summaryPref.setEnabled(enabled);
            CharSequence summaryText;
            if (selected.equals("none")) {
                summaryText = activity.getText(R.string.music_none_summary);
            } else {
                // The summary falls back from the stored location's title to the musicTitle
                // preference, then to the none summary, when each is missing or blank.
                MusicLocation location = MusicUtils.loadLocation(activity, selected);
                summaryText = location != null ? location.getTitle() : null;
                if (summaryText == null || StringUtils.isBlank(summaryText)) {
                    String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("musicTitle", null);
                    if (stored != null && !StringUtils.isBlank(stored)) {
                        summaryText = stored;
                    } else {
                        summaryText = activity.getText(R.string.music_none_summary);
                    }
                }
            }

            summaryPref.setSummary(summaryText);
        }

        Preference randomPreference = activity.findPreference("musicRandom");
        if (randomPreference != null) {
            randomPreference.setEnabled(enabled);
        }

        Preference pausePreference = activity.findPreference("slideshowMusicPause");
        if (pausePreference != null) {
            pausePreference.setEnabled(enabled);
        }
    }
}
