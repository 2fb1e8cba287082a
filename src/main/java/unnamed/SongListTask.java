package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.MusicFolder;
import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a finished folder load of the music folder browser on the UI thread, if the load is still
 * the current one. Kind 0: the local music folders (MusicFolder), checked to choose them. Kind 1:
 * an SMB or DLNA folder's entries (Configuration); its subfolders are listed and a tap opens one.
 */
public final class SongListTask implements Runnable {
    public final MusicFolderBrowserActivity activity;
    public final long requestId;
    public final List list;
    public final byte kind;

    public SongListTask(MusicFolderBrowserActivity activity, long requestId, List list, byte kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MusicFolderBrowserActivity activity = this.activity;
        // Results of a request that is no longer current are dropped.
        if (!activity.cancelLoadIfCurrent(this.requestId)) {
            return;
        }
        activity.setLoading(false);
        List entries = this.list == null ? new ArrayList() : this.list;
        activity.allFolders = entries;
        if (kind == 0) {
            showLocalFolders(activity, entries);
        } else {
            showNetworkFolder(activity, entries);
        }
    }

    private static void showLocalFolders(MusicFolderBrowserActivity activity, List folders) {
        activity.folders = folders;
        ArrayList<String> titles = new ArrayList<>();
        for (Object folder : folders) {
            MusicFolder musicFolder = (MusicFolder) folder;
            titles.add(musicFolder.getTitle() + " (" + musicFolder.getTrackCount() + ")");
        }
        ListView listView = activity.listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, titles));
        showMessage(activity, folders.isEmpty());
    }

    private static void showNetworkFolder(MusicFolderBrowserActivity activity, List entries) {
        ArrayList subfolders = new ArrayList();
        ArrayList<String> titles = new ArrayList<>();
        int tracks = 0;
        for (Object entry : entries) {
            Configuration item = (Configuration) entry;
            if (item.isFolder) {
                subfolders.add(item);
                titles.add(item.title);
            } else {
                tracks++;
            }
        }
        activity.folders = subfolders;
        ListView listView = activity.listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Configuration folder = (Configuration) subfolders.get(position);
                // SongFolder: connection id, path on it, title, and the folder's id on the server.
                activity.browseTo(new SongFolder(folder.id, folder.path, folder.title, folder.remoteId), true);
            }
        });
        // The shown folder is the one chosen, so it should hold music.
        showMessage(activity, tracks == 0);
    }

    private static void showMessage(MusicFolderBrowserActivity activity, boolean empty) {
        TextView messageView = activity.messageView;
        messageView.setText(empty ? activity.getString(R.string.no_music_in_folder) : "");
    }
}
