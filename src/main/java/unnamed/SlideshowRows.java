/*
 * A value holder for slideshow data: photo, folder and video counts, two nullable signatures, a
 * list of folder JSON, and an identity array. The getters expose the stored objects as they are.
 * equals, hashCode and toString each cover all seven fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SlideshowRows {
   public final int photoCount;
   public final int folderCount;
   public final String snapshotSignature;
   public final ArrayList folderJson;
   public final long[] identities;
   public final String orderSignature;
   public final int videoCount;

   public SlideshowRows(int photoCount, int folderCount, String snapshotSignature, ArrayList folderJson, long[] identities, String orderSignature, int videoCount) {
      this.photoCount = photoCount;
      this.folderCount = folderCount;
      this.snapshotSignature = snapshotSignature;
      this.folderJson = folderJson;
      this.identities = identities;
      this.orderSignature = orderSignature;
      this.videoCount = videoCount;
   }

   public final int getFolderCount() {
      return this.folderCount;
   }

   public final List getFolderJson() {
      return this.folderJson;
   }

   public final long[] getIdentities() {
      return this.identities;
   }

   public final String getOrderSignature() {
      return this.orderSignature;
   }

   public final int getPhotoCount() {
      return this.photoCount;
   }

   @Override
   public final boolean equals(Object o) {
      if(this != o) {
         if(o instanceof SlideshowRows) {
            SlideshowRows other = (SlideshowRows)o;
            // The signatures may be null and are compared with equalsNullable. folderJson is
            // dereferenced directly, so it must not be null.
            if(this.photoCount == other.photoCount && this.folderCount == other.folderCount && AppUtils.equalsNullable(this.snapshotSignature, other.snapshotSignature) && this.folderJson.equals(other.folderJson) && this.identities.equals(other.identities) && AppUtils.equalsNullable(this.orderSignature, other.orderSignature) && this.videoCount == other.videoCount) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   public final String getSnapshotSignature() {
      return this.snapshotSignature;
   }

   public final int getSourceVideoCount() {
      return this.videoCount;
   }

   @Override
   public final int hashCode() {
      // For example, photoCount 2 and folderCount 3 give (62 + 3) * 31 = 2015.
      int counts = (this.photoCount * 31 + this.folderCount) * 31;
      String signature = this.snapshotSignature;
      int withSignature = (counts + (signature == null?0:signature.hashCode())) * 31;
      int withFolders = (this.folderJson.hashCode() + withSignature) * 31;
      // The identity array hashes by content, and the order signature is folded in by
      // MessageBuilder.mixHash. videoCount is added last without a multiplier.
      return MessageBuilder.mixHash((Arrays.hashCode(this.identities) + withFolders) * 31, this.orderSignature, 31) + this.videoCount;
   }

   @Override
   public final String toString() {
      // Arrays.toString prints the array's contents rather than its reference.
      String identitiesText = Arrays.toString(this.identities);
      StringBuilder builder = StaticHelpers.concatFields("SlideshowRows(photoCount=", this.photoCount, ", folderCount=", this.folderCount, ", snapshotSignature=");
      builder.append(this.snapshotSignature);
      builder.append(", folderJson=");
      builder.append(this.folderJson);
      builder.append(", identities=");
      // The label sourceVideoCount matches the getter name rather than the field name.
      MessageBuilder.appendParts(builder, identitiesText, ", orderSignature=", this.orderSignature, ", sourceVideoCount=");
      return StringUtils2.appendAndBuild(this.videoCount, ")", builder);
   }
}
