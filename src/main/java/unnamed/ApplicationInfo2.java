/*
 * Holds an app identifier and an AndroidAppInfo, and reads the device model and OS release from
 * android.os.Build each time equals, hashCode or toString runs, so neither is stored. The
 * constructor keeps only the two arguments. equals compares appId with a null-tolerant helper,
 * then the Build values, then androidAppInfo.equals.
 */
package unnamed;

import android.os.Build;

public final class ApplicationInfo2 {
   public final String appId;
   public final AndroidAppInfo androidAppInfo;

   public ApplicationInfo2(String appId, AndroidAppInfo androidAppInfo) {
      String deviceModel = Build.MODEL;
      String osVersion = Build.VERSION.RELEASE;
      this.appId = appId;
      this.androidAppInfo = androidAppInfo;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ApplicationInfo2)) {
         return false;
      } else {
         ApplicationInfo2 otherInfo = (ApplicationInfo2)other;
         if (!AppUtils.equalsNullable(this.appId, otherInfo.appId)) {
            return false;
         } else if (!AppUtils.equalsNullable(Build.MODEL, Build.MODEL)) {
            return false;
         } else if (!AppUtils.equalsNullable(Build.VERSION.RELEASE, Build.VERSION.RELEASE)) {
            return false;
         } else {
            return this.androidAppInfo.equals(otherInfo.androidAppInfo);
         }
      }
   }

   @Override
   public int hashCode() {
      // Builds the hash from appId, device model, SDK version, OS release, log environment and
      // androidAppInfo, in the order toString lists them, multiplying by 31 between steps.
      int result = this.appId.hashCode() * 31;
      // 48517566 is the hash code of the session SDK version "3.0.7"
      result = CaseConverter.mixHash(((Build.MODEL.hashCode() + result) * 31 + 48517566) * 31, Build.VERSION.RELEASE, 31);
      result = (LogEnvironment.LOG_ENVIRONMENT_PROD.hashCode() + result) * 31;
      return this.androidAppInfo.hashCode() + result;
   }

   @Override
   public String toString() {
      // The SDK version and log environment come from the literal "3.0.7" and the prod constant,
      // not from fields, so every instance reports the same values for them.
      return "ApplicationInfo(appId=" + this.appId
         + ", deviceModel=" + Build.MODEL
         + ", sessionSdkVersion=" + "3.0.7"
         + ", osVersion=" + Build.VERSION.RELEASE
         + ", logEnvironment=" + LogEnvironment.LOG_ENVIRONMENT_PROD
         + ", androidAppInfo=" + this.androidAppInfo
         + ")";
   }
}
