/*
 * Implements a Function0 whose invoke runs one of three jobs, chosen by caseId, using the four
 * Object fields as that job's arguments. Case 0 fetches one page of a OneDrive folder listing from
 * Microsoft Graph and returns a Page holding item maps and the next-page link. Case 1 runs a
 * DispatchTask6 inside an AppDatabase transaction. Case 2 calls PhotoIndexSync.migrateFavorites
 * and logs any failure instead of throwing it. The typed constructor fixes caseId at 0, while the
 * five-argument constructor accepts any caseId and leaves the argument types to invoke's casts.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;


import com.bravazo.sharedlibrary.MetadataScanCatalog$RestartPage;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.ScanCancelCheck;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CatalogLoader implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 are handled, and any other value throws
     * IllegalArgumentException when invoked.
     */
    public final byte caseId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Builds a case-0 loader: a null pageUrl requests the first page of the folder, otherwise the
     * given next link is fetched.
     */
    public CatalogLoader(LocalMediaContext localMediaContext, HashMap folder, String pageUrl, ScanCancelCheck scanCancelCheck, CancellationScope cancelToken) {
        this.caseId = 0;
        this.firstArg = localMediaContext;
        this.secondArg = folder;
        this.thirdArg = pageUrl;
        this.fourthArg = cancelToken;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0: {
                LocalMediaContext localMediaContext = (LocalMediaContext) firstArg;
                HashMap folder = (HashMap) secondArg;
                String pageUrl = (String) thirdArg;
                CancellationScope cancelToken = (CancellationScope) fourthArg;
                try {
                    if (DiscoveryFolders.currentHandler == null) {
                        Dispatcher3.throwIoException("No cloud catalog reader");
                        return null;
                    }
                    // The account is read from Settings2 under a fixed key, with a factory that
                    // creates new Account(null) if needed; its refreshed session supplies the
                    // bearer token.
                    Account account = (Account) Settings2.getOrCreate("onedrive-catalog-account", (Function0) () -> new Account(null));
                    String accessToken = account.refreshSession(localMediaContext);
                    if (accessToken == null) {
                        Dispatcher3.throwIoException("OneDrive account unavailable");
                        return null;
                    }
                    String itemId = (String) folder.get("id");
                    String remoteId = (String) folder.get("remoteId");
                    // A remoteId means the item sits on another drive, so the base becomes
                    // drives/{encoded remoteId}; otherwise the signed-in user's drive is used.
                    String driveUrl = remoteId == null ? "https://graph.microsoft.com/v1.0/me/drive" : "https://graph.microsoft.com/v1.0/drives/" + Uri.encode(remoteId);
                    // The item id picks the listing: "root" gives root children, "metadata.shared"
                    // gives sharedWithMe, "metadata.albums" gives bundles, a sharedAlbum key gives
                    // that bundle with its children expanded, and anything else gives the item's
                    // children, at 200 per page; e.g. id "ABC" with no remoteId yields
                    // .../me/drive/items/ABC/children?$top=200.
                    String requestUrl = "root".equals(itemId) ? driveUrl.concat("/root/children?$top=200") : "metadata.shared".equals(itemId) ? driveUrl.concat("/sharedWithMe?allowExternal=true") : "metadata.albums".equals(itemId) ? driveUrl.concat("/bundles?$top=200") : folder.get("sharedAlbum") != null ? StringUtils2.newBuilder(driveUrl, "/bundles/").append(Uri.encode(itemId)).append("?expand=children($top=200)").toString() : StringUtils2.newBuilder(driveUrl, "/items/").append(Uri.encode(itemId)).append("/children?$top=200").toString();
                    // A next link replaces the computed URL entirely, since it already carries its
                    // own path and query.
                    if (pageUrl != null) {
                        HttpUrl parsedUrl = HttpUrl.get(pageUrl);
                        // Only pagination links that point back to Microsoft Graph are followed
                        if (!AppUtils.equalsNullable(parsedUrl.scheme(), "https") || !"graph.microsoft.com".equals(parsedUrl.host())) {
                            Dispatcher3.throwIoException("Untrusted Graph pagination URL");
                            return null;
                        }
                        requestUrl = pageUrl;
                    }
                    // Cancellation is checked before the network call and again after parsing, so
                    // a cancelled scan never returns a page.
                    cancelToken.throwIfCancelled();
                    AppStateUtil.flushDeferred(localMediaContext);
                    OkHttpClient httpClient = HttpSupport.httpClient;
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(requestUrl);
                    requestBuilder.header("Authorization", "Bearer ".concat(accessToken));
                    Request request = requestBuilder.build();
                    httpClient.getClass();
                    Response response = httpClient.newCall(request).execute();
                    int code = response.code();
                    JSONObject json;
                    // Closes the response on every failure path; an error from close is attached
                    // to the original error as suppressed, so the original is the one thrown.
                    try {
                        // An expired cursor makes the caller restart the listing
                        if (pageUrl != null && (code == 400 || code == 410)) {
                            throw new MetadataScanCatalog$RestartPage("Catalog cursor expired");
                        }
                        // A 404 is not an error: json stays null and an empty Page with no next
                        // link is returned below.
                        if (code == 404) {
                            json = null;
                        } else {
                            if (!response.isSuccessful()) {
                                throw new IOException("OneDrive catalog HTTP " + code);
                            }
                            json = new JSONObject(response.body().string());
                        }
                    } catch (Throwable error) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    response.close();
                    if (json == null) {
                        return new Page(new ArrayList(), null);
                    }
                    // Graph lists put entries under "value", while an expanded bundle puts them
                    // under "children"; if both are missing, getJSONArray throws JSONException.
                    JSONArray items = json.has("value") ? json.getJSONArray("value") : json.getJSONArray("children");
                    ArrayList pageItems = new ArrayList();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // In the albums listing every entry is converted by ExploreFolderOps;
                        // elsewhere only entries that OneDriveUtils.isMediaItem accepts are
                        // converted, and each keeps its index i.
                        if ("metadata.albums".equals(itemId) || OneDriveUtils.isMediaItem(item)) {
                            SnapImage image = "metadata.albums".equals(itemId) ? ExploreFolderOps.toSnapImage(localMediaContext, item, remoteId) : OneDriveUtils.toSnapImage(localMediaContext, item, i, remoteId);
                            // Entries that convert to null are skipped; each kept map is tagged
                            // with local_type 0.
                            if (image != null) {
                                image.m_data.put("local_type", 0);
                                pageItems.add(image.m_data);
                            }
                        }
                    }
                    // optString returns "" when neither key is present, and that empty string
                    // becomes a null next link below, marking the last page.
                    String nextLink = json.optString("@odata.nextLink", json.optString("children@odata.nextLink"));
                    cancelToken.throwIfCancelled();
                    return new Page(pageItems, nextLink.isEmpty() ? null : nextLink);
                } catch (Throwable thrown) {
                    // Rethrows every failure unwrapped, including checked IOException and
                    // MetadataScanCatalog$RestartPage, so the caller can tell a restart request
                    // from other errors.
                    throw rethrow(thrown);
                }
            }
            case 1: {
                AppDatabase appDatabase = (AppDatabase) firstArg;
                SlideshowScopeDao slideshowScopeDao = (SlideshowScopeDao) secondArg;
                AccountRef accountRef = (AccountRef) thirdArg;
                Scope2 scope = (Scope2) fourthArg;
                // The scope DAO, account and scope are handed to DispatchTask6 with tag 21, and
                // that task runs inside one database transaction.
                appDatabase.runInTransaction(new DispatchTask6(slideshowScopeDao, accountRef, scope, (byte) 21));
                return Unit.INSTANCE;
            }
            case 2: {
                Context context = (Context) firstArg;
                AccountRef accountRef = (AccountRef) secondArg;
                Set albums = (Set) thirdArg;
                File file = (File) fourthArg;
                try {
                    WriteQueue writeQueue = PhotoIndexSync.writeQueue;
                    // A null album set throws NullPointerException here, and like every other
                    // failure in this block it is logged, not propagated.
                    albums.getClass();
                    PhotoIndexSync.migrateFavorites(context, accountRef, albums, file);
                } catch (Throwable error) {
                    // Failures are logged and swallowed, so this case always returns Unit.INSTANCE.
                    Logger6.log((String) null, error);
                }
                return Unit.INSTANCE;
            }
            default:
                // Kinds 0 to 2 are the app's; WorkManager's setForegroundAsync, R8-merged here, is
                // kept in CatalogLoaderLibraryCopy.
                throw new IllegalArgumentException("CatalogLoader kind " + caseId);
        }
    }

    /**
     * General constructor: the caller must store arguments whose types match the casts in the
     * chosen caseId branch.
     */
    public CatalogLoader(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, byte caseId) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
