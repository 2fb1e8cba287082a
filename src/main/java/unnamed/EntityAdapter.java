/*
 * Writes one Scope2 as a photo_index_scope row. INSERT OR REPLACE replaces any row that clashes on
 * a unique key instead of failing. write prepares the statement on the given connection and binds
 * all twenty values by 1-based position, in the order of the column list. It steps once, then
 * closes the statement in finally, even when a bind or the step throws.
 */
package unnamed;

/** Kind 3: writes a photo_index_scope row (Scope2), replacing the row of the same scope key. */
public final class EntityAdapter {
    public final byte kind;

    public EntityAdapter(byte kind) {
        this.kind = kind;
    }

    public void write(SqlConnection connection, Scope2 scope) {
        RowStatement statement = connection.prepare("INSERT OR REPLACE INTO `photo_index_scope` (`scope_key`,`favorites_migrated`,`last_indexed_at`,`generation`,`parent_json`,`index_version`,`provider`,`source_type`,`account_key`,`parent_id`,`remote_container_id`,`snapshot_signature`,`photo_count`,`folder_count`,`slideshow_snapshot_signature`,`slideshow_complete`,`slideshow_identities`,`slideshow_order_signature`,`slideshow_settings_key`,`slideshow_identity_source_signature`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        try {
            statement.bindText(1, scope.scopeKey);
            // Booleans are stored as the integers 1 and 0.
            statement.bindLong(2, scope.favoritesMigrated ? 1L : 0L);
            statement.bindLong(3, scope.lastIndexedAt);
            statement.bindLong(4, scope.generation);
            statement.bindText(5, scope.parentJson);
            statement.bindLong(6, scope.indexVersion);
            statement.bindText(7, scope.provider);
            // A null sourceType is bound as SQL NULL, because unboxing it for bindLong would
            // throw.
            if (scope.sourceType == null) {
                statement.bindNull(8);
            } else {
                statement.bindLong(8, scope.sourceType);
            }
            statement.bindText(9, scope.accountKey);
            statement.bindText(10, scope.parentId);
            statement.bindText(11, scope.remoteContainerId);
            statement.bindText(12, scope.snapshotSignature);
            statement.bindLong(13, scope.photoCount);
            statement.bindLong(14, scope.folderCount);
            statement.bindText(15, scope.slideshowSnapshotSignature);
            statement.bindLong(16, scope.slideshowComplete ? 1L : 0L);
            if (scope.slideshowIdentities == null) {
                statement.bindNull(17);
            } else {
                // bindBlob takes the value before the index, the reverse of the other bind calls.
                statement.bindBlob(scope.slideshowIdentities, 17);
            }
            statement.bindText(18, scope.slideshowOrderSignature);
            statement.bindText(19, scope.slideshowSettingsKey);
            statement.bindText(20, scope.slideshowIdentitySourceSignature);
            // One step runs the insert, and no rows are read back.
            statement.step();
        } finally {
            statement.close();
        }
    }
}
