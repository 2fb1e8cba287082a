/*
 * Callback that performs one of six operations chosen by kind when invoked with a single argument.
 * Kinds 0 to 4 each run one parameterized DELETE on the SqlConnection passed in, binding the four
 * stored values in a kind-specific order, and close the statement whether or not the step
 * succeeds. Every other kind records a playback load error on the PlaybackDiagnostics passed in.
 * Each path returns UnitValue.INSTANCE, and any throwable is rethrown unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import kotlin.jvm.functions.Function1;

public final class PhotoIndexDeleteTask implements Function1 {
   /**
    * Selects the branch in invoke; values 0 to 4 pick a table, anything else takes the diagnostics
    * branch.
    */
   public final byte kind;
   /**
    * The four stored values are untyped and change meaning by kind; each branch casts them to what
    * it needs, so values of the wrong type fail with ClassCastException inside invoke.
    */
   public final Object provider;
   public final Object accountKey;
   public final Object parentId;
   public final Serializable containerId;

   public PhotoIndexDeleteTask(Object provider, Object accountKey, Object parentId, Serializable containerId, byte kind) {
      this.kind = kind;
      this.provider = provider;
      this.accountKey = accountKey;
      this.parentId = parentId;
      this.containerId = containerId;
   }

   public final Object invoke(Object arg) {
      try {
         UnitValue unit = UnitValue.INSTANCE;
         switch (this.kind) {
            case 0: {
               String provider = (String) this.provider;
               String accountKey = (String) this.accountKey;
               String parentId = (String) this.parentId;
               String containerId = (String) this.containerId;
               SqlConnection connection = (SqlConnection) arg;
               // account_key IS ? also matches a NULL key when null is bound, unlike =. The
               // container id fills both parameters 4 and 5: null makes the clause true and
               // deletes every row for the parent, while a value such as c1 keeps the delete to
               // rows whose remote_container_id is c1.
               SqlStatement statement = connection.prepare("DELETE FROM photo_index WHERE provider = ? AND account_key IS ? AND parent_id = ? AND (? IS NULL OR remote_container_id IS ?)");

               try {
                  statement.bindText(1, provider);
                  // A null account key is bound as SQL NULL so the IS comparison can match rows
                  // stored without an account.
                  if (accountKey == null) {
                     statement.bindNull(2);
                  } else {
                     statement.bindText(2, accountKey);
                  }

                  statement.bindText(3, parentId);
                  if (containerId == null) {
                     statement.bindNull(4);
                  } else {
                     statement.bindText(4, containerId);
                  }

                  // Parameter 5 repeats the container id for the second half of the clause.
                  if (containerId == null) {
                     statement.bindNull(5);
                  } else {
                     statement.bindText(5, containerId);
                  }

                  statement.step();
               } finally {
                  // Closing in finally releases the statement even when binding or step throws.
                  statement.close();
               }
               return unit;
            }
            case 1: {
               // For this kind the fields hold shifted roles: provider is the parent id,
               // accountKey the provider and parentId the account key.
               String parentId = (String) this.provider;
               String provider = (String) this.accountKey;
               String accountKey = (String) this.parentId;
               String containerId = (String) this.containerId;
               SqlConnection connection = (SqlConnection) arg;
               // Removes the parent's membership rows only for assets that belong to folders of
               // this provider and account, optionally limited to one container by the same
               // null-or-match clause.
               SqlStatement statement = connection.prepare("DELETE FROM photo_index_folder_membership WHERE parent_id = ? AND asset_key IN (SELECT asset_key FROM photo_index_folder WHERE provider = ? AND account_key IS ? AND (? IS NULL OR remote_container_id IS ?))");

               try {
                  statement.bindText(1, parentId);
                  statement.bindText(2, provider);
                  if (accountKey == null) {
                     statement.bindNull(3);
                  } else {
                     statement.bindText(3, accountKey);
                  }

                  if (containerId == null) {
                     statement.bindNull(4);
                  } else {
                     statement.bindText(4, containerId);
                  }

                  if (containerId == null) {
                     statement.bindNull(5);
                  } else {
                     statement.bindText(5, containerId);
                  }

                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            case 2: {
               String provider = (String) this.provider;
               String accountKey = (String) this.accountKey;
               String photoId = (String) this.parentId;
               String containerId = (String) this.containerId;
               SqlConnection connection = (SqlConnection) arg;
               // Here a row goes if its photo_id matches or, only when a container id is given, if
               // it lies in that container; a null container id leaves just the photo_id match.
               SqlStatement statement = connection.prepare("DELETE FROM photo_index_folder WHERE provider = ? AND account_key IS ? AND (photo_id = ? OR (? IS NOT NULL AND remote_container_id IS ?))");

               try {
                  statement.bindText(1, provider);
                  if (accountKey == null) {
                     statement.bindNull(2);
                  } else {
                     statement.bindText(2, accountKey);
                  }

                  // parentId holds the photo id in this kind.
                  statement.bindText(3, photoId);
                  if (containerId == null) {
                     statement.bindNull(4);
                  } else {
                     statement.bindText(4, containerId);
                  }

                  if (containerId == null) {
                     statement.bindNull(5);
                  } else {
                     statement.bindText(5, containerId);
                  }

                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            case 3: {
               String provider = (String) this.provider;
               String accountKey = (String) this.accountKey;
               String parentId = (String) this.parentId;
               String containerId = (String) this.containerId;
               SqlConnection connection = (SqlConnection) arg;
               // Same provider, account, parent and optional container filter as kind 0, applied
               // to the scope table.
               SqlStatement statement = connection.prepare("DELETE FROM photo_index_scope WHERE provider = ? AND account_key IS ? AND parent_id = ? AND (? IS NULL OR remote_container_id IS ?)");

               try {
                  statement.bindText(1, provider);
                  if (accountKey == null) {
                     statement.bindNull(2);
                  } else {
                     statement.bindText(2, accountKey);
                  }

                  statement.bindText(3, parentId);
                  if (containerId == null) {
                     statement.bindNull(4);
                  } else {
                     statement.bindText(4, containerId);
                  }

                  if (containerId == null) {
                     statement.bindNull(5);
                  } else {
                     statement.bindText(5, containerId);
                  }

                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            case 4: {
               String provider = (String) this.provider;
               String accountKey = (String) this.accountKey;
               String parentId = (String) this.parentId;
               String containerId = (String) this.containerId;
               SqlConnection connection = (SqlConnection) arg;
               // Same filter again, clearing the parent's recently viewed entries.
               SqlStatement statement = connection.prepare("DELETE FROM recently_viewed_folder WHERE provider = ? AND account_key IS ? AND parent_id = ? AND (? IS NULL OR remote_container_id IS ?)");

               try {
                  statement.bindText(1, provider);
                  if (accountKey == null) {
                     statement.bindNull(2);
                  } else {
                     statement.bindText(2, accountKey);
                  }

                  statement.bindText(3, parentId);
                  if (containerId == null) {
                     statement.bindNull(4);
                  } else {
                     statement.bindText(4, containerId);
                  }

                  if (containerId == null) {
                     statement.bindNull(5);
                  } else {
                     statement.bindText(5, containerId);
                  }

                  statement.step();
               } finally {
                  statement.close();
               }
               return unit;
            }
            default: {
               // Here the stored values are a media period key, load data, a load snapshot and the
               // IOException that ended the load, and the argument is the diagnostics sink.
               MediaPeriodKey periodKey = (MediaPeriodKey) this.provider;
               LoadData loadData = (LoadData) this.accountKey;
               SnapshotHolder snapshot = (SnapshotHolder) this.parentId;
               IOException error = (IOException) this.containerId;
               PlaybackDiagnostics diagnostics = (PlaybackDiagnostics) arg;
               byte dataType = loadData.dataType;
               long timestamp = snapshot.timestamp;
               // Only loads with dataType 1 for a period still present in the player's current
               // timeline are counted; a null period key, or one whose uid indexOf reports as -1,
               // is ignored.
               if (dataType == 1 && periodKey != null && ((PlayerImpl) diagnostics.player).currentTimeline().indexOf(periodKey.periodUid) != -1) {
                  ++diagnostics.loadErrorCount;
                  diagnostics.loadTimeMs = timestamp;
                  diagnostics.loadBytes = snapshot.duration;
                  diagnostics.rangeOffset = snapshot.source.offset;
                  // Records the error's simple class name, such as IOException for a plain
                  // IOException.
                  diagnostics.playerErrorCode = error.getClass().getSimpleName();
                  // Only a ResponseCodeException carries a response code; other errors record 0.
                  ResponseCodeException responseError = error instanceof ResponseCodeException ? (ResponseCodeException) error : null;
                  diagnostics.responseCode = responseError != null ? responseError.responseCode : 0;
                  // currentState() runs after the fields above are set.
                  diagnostics.reportIssue(new VideoPlaybackFinding(timestamp, "load_error", false), diagnostics.currentState());
               }
               return unit;
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, leaves invoke as it was thrown rather than wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
