/*
 * Builds the index backfill's item lists from files on the device. loadSourceItems turns a
 * source's stored catalog into data maps. fetchFolder reads a folder's gzip JSON listing, computes
 * its signatures, and returns them with the maps. Both go through toMaps, which converts each
 * entry with ExploreFolderOps.toSnapImage.
 */
package unnamed;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Feeds the photo-index backfill from what ImageRepository stored on this device: a source's root
 * catalog, and a folder's IMAGES_ listing. Nothing is fetched from the network.
 */
public final class IndexRefreshCallback implements FolderSource {
    public final LocalMediaContext context;

    public IndexRefreshCallback(LocalMediaContext context) {
        this.context = context;
    }

    @Override
    public ArrayList loadSourceItems(int source) {
        ImageRepository repository = ImageRepository.INSTANCE;
        // A missing repository or catalog yields null rather than an empty list.
        JSONArray catalog = repository == null ? null : repository.loadCatalog(context, source);
        // Root catalog items get no parent id.
        return catalog == null ? null : toMaps(catalog, null);
    }

    @Override
    public FolderSnapshot fetchFolder(HashMap folder) {
        String filename = "IMAGES_" + folder.get("id");
        // Default-type folders read from SDKHelper's data file. Others read from the app's private
        // files directory. The name "IMAGES_" plus the folder id is the same in both, and a
        // missing id gives "IMAGES_null".
        File file = MediaUtils.isDefaultType(folder) ? SDKHelper.getDataFile(context, filename) : context.getFileStreamPath(filename);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            JSONArray listing = SharedUtils.readGzipJsonArray(file);
            // Signatures are computed over the raw listing, before any entry is skipped by toMaps.
            MediaSignature signatures = FeatureFlags3.computeSignatures(listing);
            return new FolderSnapshot(toMaps(listing, (String) folder.get("id")), signatures.signature, signatures.slideshowSignature);
        } catch (Throwable t) {
            Logger6.logError("Unable to read stored listing " + filename, t);
            return null;
        }
    }

    /**
     * Non-object entries are skipped, and so is any entry that throws or converts to null. The
     * result can therefore be shorter than the input and is never null.
     */
    private ArrayList toMaps(JSONArray items, String parentId) {
        ArrayList<HashMap<String, Object>> maps = new ArrayList<>(items.length());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                SnapImage image = ExploreFolderOps.toSnapImage(context, item, parentId);
                if (image != null) {
                    maps.add(image.m_data);
                }
            } catch (Throwable t) {
                Logger6.logError("", t);
            }
        }
        return maps;
    }
}
