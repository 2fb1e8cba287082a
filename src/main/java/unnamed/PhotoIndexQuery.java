package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class PhotoIndexQuery implements Function1 {
    public final byte queryType;
    public final String scopeKey;

    public PhotoIndexQuery(String scopeKey, byte queryType) {
        this.queryType = queryType;
        this.scopeKey = scopeKey;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.queryType) {
            case 0: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT * FROM photo_index WHERE scope_key = ?");
                try {
                    statement.w(1, this.scopeKey);
                    int RowId = nw0.z(statement, "row_id");
                    int ScopeKey = nw0.z(statement, "scope_key");
                    int AssetKey = nw0.z(statement, "asset_key");
                    int MetadataId = nw0.z(statement, "metadata_id");
                    int Provider = nw0.z(statement, "provider");
                    int SourceType = nw0.z(statement, "source_type");
                    int AccountKey = nw0.z(statement, "account_key");
                    int SourceKey = nw0.z(statement, "source_key");
                    int ParentId = nw0.z(statement, "parent_id");
                    int ParentName = nw0.z(statement, "parent_name");
                    int RemoteContainerId = nw0.z(statement, "remote_container_id");
                    int PhotoId = nw0.z(statement, "photo_id");
                    int ItemType = nw0.z(statement, "item_type");
                    int ItemJson = nw0.z(statement, "item_json");
                    int ItemPath = nw0.z(statement, "item_path");
                    int Filename = nw0.z(statement, "filename");
                    int DisplayName = nw0.z(statement, "display_name");
                    int Description = nw0.z(statement, "description");
                    int TagsText = nw0.z(statement, "tags_text");
                    int MediaType = nw0.z(statement, "media_type");
                    int IsVideo = nw0.z(statement, "is_video");
                    int DateTaken = nw0.z(statement, "date_taken");
                    int SortDate = nw0.z(statement, "sort_date");
                    int Width = nw0.z(statement, "width");
                    int Height = nw0.z(statement, "height");
                    int Orientation = nw0.z(statement, "orientation");
                    int ItemText = nw0.z(statement, "item_text");
                    int MetadataText = nw0.z(statement, "metadata_text");
                    int LocationText = nw0.z(statement, "location_text");
                    int SearchText = nw0.z(statement, "search_text");
                    int Favorite = nw0.z(statement, "favorite");
                    int Present = nw0.z(statement, "present");
                    int Generation = nw0.z(statement, "generation");
                    int LastSeenAt = nw0.z(statement, "last_seen_at");
                    ArrayList list = new ArrayList();
                    while (statement.W()) {
                        list.add(new FolderEntry(statement.getLong(RowId), statement.G(ScopeKey), statement.G(AssetKey), statement.isNull(MetadataId) ? null : statement.G(MetadataId), statement.G(Provider), (int) statement.getLong(SourceType), statement.isNull(AccountKey) ? null : statement.G(AccountKey), statement.isNull(SourceKey) ? null : statement.G(SourceKey), statement.G(ParentId), statement.isNull(ParentName) ? null : statement.G(ParentName), statement.isNull(RemoteContainerId) ? null : statement.G(RemoteContainerId), statement.G(PhotoId), statement.G(ItemType), statement.isNull(ItemJson) ? null : statement.G(ItemJson), statement.isNull(ItemPath) ? null : statement.G(ItemPath), statement.isNull(Filename) ? null : statement.G(Filename), statement.isNull(DisplayName) ? null : statement.G(DisplayName), statement.isNull(Description) ? null : statement.G(Description), statement.isNull(TagsText) ? null : statement.G(TagsText), statement.isNull(MediaType) ? null : statement.G(MediaType), ((int) statement.getLong(IsVideo)) != 0, statement.isNull(DateTaken) ? null : Long.valueOf(statement.getLong(DateTaken)), statement.getLong(SortDate), statement.isNull(Width) ? null : Integer.valueOf((int) statement.getLong(Width)), statement.isNull(Height) ? null : Integer.valueOf((int) statement.getLong(Height)), statement.isNull(Orientation) ? null : statement.G(Orientation), statement.G(ItemText), statement.G(MetadataText), statement.isNull(LocationText) ? null : statement.G(LocationText), statement.G(SearchText), ((int) statement.getLong(Favorite)) != 0, ((int) statement.getLong(Present)) != 0, statement.getLong(Generation), statement.getLong(LastSeenAt)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 1: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT photo_id FROM photo_index WHERE scope_key = ? AND item_type = 'photo' AND favorite = 1");
                try {
                    statement.w(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.W()) {
                        list.add(statement.G(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 2: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT -m.row_id AS row_id, m.scope_key AS scope_key, f.asset_key AS asset_key, NULL AS metadata_id, f.provider AS provider, f.source_type AS source_type, f.account_key AS account_key, f.source_key AS source_key, m.parent_id AS parent_id, m.parent_name AS parent_name, f.remote_container_id AS remote_container_id, f.photo_id AS photo_id, 'folder' AS item_type, f.item_json AS item_json, f.item_path AS item_path, f.filename AS filename, f.display_name AS display_name, f.description AS description, f.tags_text AS tags_text, f.media_type AS media_type, 0 AS is_video, NULL AS date_taken, -9223372036854775808 AS sort_date, NULL AS width, NULL AS height, NULL AS orientation, f.item_text AS item_text, '' AS metadata_text, NULL AS location_text, f.search_text AS search_text, f.favorite AS favorite, m.present AS present, m.generation AS generation, m.last_seen_at AS last_seen_at FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ?");
                try {
                    statement.w(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.W()) {
                        long rowId = statement.getLong(0);
                        String rowScopeKey = statement.G(1);
                        String assetKey = statement.G(2);
                        String metadataId = statement.isNull(3) ? null : statement.G(3);
                        String provider = statement.G(4);
                        int sourceType = (int) statement.getLong(5);
                        String accountKey = statement.isNull(6) ? null : statement.G(6);
                        String sourceKey = statement.isNull(7) ? null : statement.G(7);
                        String parentId = statement.G(8);
                        String parentName = statement.isNull(9) ? null : statement.G(9);
                        String remoteContainerId = statement.isNull(10) ? null : statement.G(10);
                        String photoId = statement.G(11);
                        String itemType = statement.G(12);
                        String itemJson = statement.isNull(13) ? null : statement.G(13);
                        String itemPath = statement.isNull(14) ? null : statement.G(14);
                        String filename = statement.isNull(15) ? null : statement.G(15);
                        String displayName = statement.isNull(16) ? null : statement.G(16);
                        String description = statement.isNull(17) ? null : statement.G(17);
                        String tagsText = statement.isNull(18) ? null : statement.G(18);
                        String mediaType = statement.isNull(19) ? null : statement.G(19);
                        boolean isVideo = ((int) statement.getLong(20)) != 0;
                        Long dateTaken = statement.isNull(21) ? null : Long.valueOf(statement.getLong(21));
                        long sortDate = statement.getLong(22);
                        Integer width = statement.isNull(23) ? null : Integer.valueOf((int) statement.getLong(23));
                        Integer height = statement.isNull(24) ? null : Integer.valueOf((int) statement.getLong(24));
                        String orientation = statement.isNull(25) ? null : statement.G(25);
                        String itemText = statement.G(26);
                        String metadataText = statement.G(27);
                        String locationText = statement.isNull(28) ? null : statement.G(28);
                        String searchText = statement.G(29);
                        boolean favorite = ((int) statement.getLong(30)) != 0;
                        boolean present = ((int) statement.getLong(31)) != 0;
                        long generation = statement.getLong(32);
                        list.add(new FolderEntry(rowId, rowScopeKey, assetKey, metadataId, provider, sourceType, accountKey, sourceKey, parentId, parentName, remoteContainerId, photoId, itemType, itemJson, itemPath, filename, displayName, description, tagsText, mediaType, isVideo, dateTaken, sortDate, width, height, orientation, itemText, metadataText, locationText, searchText, favorite, present, generation, statement.getLong(33)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 3: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT f.photo_id FROM photo_index_folder f JOIN photo_index_folder_membership m ON f.asset_key = m.asset_key WHERE m.scope_key = ? AND m.present = 1 AND f.favorite = 1");
                try {
                    statement.w(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.W()) {
                        list.add(statement.G(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT * FROM photo_index_scope WHERE scope_key = ? LIMIT 1");
                try {
                    statement.w(1, this.scopeKey);
                    int ScopeKey = nw0.z(statement, "scope_key");
                    int FavoritesMigrated = nw0.z(statement, "favorites_migrated");
                    int LastIndexedAt = nw0.z(statement, "last_indexed_at");
                    int Generation = nw0.z(statement, "generation");
                    int ParentJson = nw0.z(statement, "parent_json");
                    int IndexVersion = nw0.z(statement, "index_version");
                    int Provider = nw0.z(statement, "provider");
                    int SourceType = nw0.z(statement, "source_type");
                    int AccountKey = nw0.z(statement, "account_key");
                    int ParentId = nw0.z(statement, "parent_id");
                    int RemoteContainerId = nw0.z(statement, "remote_container_id");
                    int SnapshotSignature = nw0.z(statement, "snapshot_signature");
                    int PhotoCount = nw0.z(statement, "photo_count");
                    int FolderCount = nw0.z(statement, "folder_count");
                    int SlideshowSnapshotSignature = nw0.z(statement, "slideshow_snapshot_signature");
                    int SlideshowComplete = nw0.z(statement, "slideshow_complete");
                    int SlideshowIdentities = nw0.z(statement, "slideshow_identities");
                    int SlideshowOrderSignature = nw0.z(statement, "slideshow_order_signature");
                    int SlideshowSettingsKey = nw0.z(statement, "slideshow_settings_key");
                    int SlideshowIdentitySourceSignature = nw0.z(statement, "slideshow_identity_source_signature");
                    if (statement.W()) {
                        return new AlbumRecord(statement.G(ScopeKey), ((int) statement.getLong(FavoritesMigrated)) != 0, statement.getLong(LastIndexedAt), statement.getLong(Generation), statement.isNull(ParentJson) ? null : statement.G(ParentJson), (int) statement.getLong(IndexVersion), statement.isNull(Provider) ? null : statement.G(Provider), statement.isNull(SourceType) ? null : Integer.valueOf((int) statement.getLong(SourceType)), statement.isNull(AccountKey) ? null : statement.G(AccountKey), statement.isNull(ParentId) ? null : statement.G(ParentId), statement.isNull(RemoteContainerId) ? null : statement.G(RemoteContainerId), statement.isNull(SnapshotSignature) ? null : statement.G(SnapshotSignature), (int) statement.getLong(PhotoCount), (int) statement.getLong(FolderCount), statement.isNull(SlideshowSnapshotSignature) ? null : statement.G(SlideshowSnapshotSignature), ((int) statement.getLong(SlideshowComplete)) != 0, statement.isNull(SlideshowIdentities) ? null : statement.getBlob(SlideshowIdentities), statement.isNull(SlideshowOrderSignature) ? null : statement.G(SlideshowOrderSignature), statement.isNull(SlideshowSettingsKey) ? null : statement.G(SlideshowSettingsKey), statement.isNull(SlideshowIdentitySourceSignature) ? null : statement.G(SlideshowIdentitySourceSignature));
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            case 5: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("UPDATE photo_index_scope SET index_version = 0 WHERE scope_key = ?");
                try {
                    statement.w(1, this.scopeKey);
                    statement.W();
                    return Integer.valueOf(pxa.x(connection));
                } finally {
                    statement.close();
                }
            }
            case 6: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT long_value FROM Preference where `key`=?");
                try {
                    statement.w(1, this.scopeKey);
                    if (statement.W()) {
                        return statement.isNull(0) ? null : Long.valueOf(statement.getLong(0));
                    }
                    return null;
                } finally {
                    statement.close();
                }
            }
            default: {
                ul6 connection = (ul6) obj;
                connection.getClass();
                am6 statement = connection.Z("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    statement.w(1, this.scopeKey);
                    ArrayList list = new ArrayList();
                    while (statement.W()) {
                        list.add(statement.G(0));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
