/*
 * Holds one settings row as an immutable value: its preference key, the container layout, an
 * optional summary text view and switch, its kind, a default boolean and string, two resource ids
 * and an optional action. The constructor resolves defaults from a bit mask before it assigns the
 * fields. equals, hashCode and toString each cover all ten fields, and they handle the nullable
 * ones (summary, switch, action) without failing on null.
 */
package com.bravazo.sharedlibrary.settings;

import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.CaseConverter;
import androidx.appcompat.widget.SwitchCompat;
import kotlin.jvm.functions.Function0;

public final class SettingRow {
   public final String key;
   public final LinearLayout container;
   public final TextView summary;
   public final SwitchCompat switchView;
   public final SlideshowDisplaySettingsActivity$RowKind kind;
   public final boolean defaultValue;
   public final String defaultString;
   public final int entriesRes;
   public final int valuesRes;
   public final Function0 action;

   // Bits in defaultsMask mark the trailing arguments that take their default values.
   public SettingRow(String key, LinearLayout container, TextView summary, SwitchCompat switchView, SlideshowDisplaySettingsActivity$RowKind kind, boolean defaultValue,
         String defaultString, int entriesRes, int valuesRes, Function0 action, int defaultsMask) {
      // Each bit replaces one argument: 0x20 sets defaultValue to false, 0x40 sets defaultString
      // to "", 0x80 and 0x100 set the resource ids to 0, and 0x200 sets action to null. For
      // example, a mask of 0x60 keeps the passed resource ids and action but forces defaultValue
      // to false and defaultString to empty.
      boolean resolvedDefaultValue = (defaultsMask & 0x20) != 0 ? false : defaultValue;
      String resolvedDefaultString = (defaultsMask & 0x40) != 0 ? "" : defaultString;
      int resolvedEntriesRes = (defaultsMask & 0x80) != 0 ? 0 : entriesRes;
      int resolvedValuesRes = (defaultsMask & 0x100) != 0 ? 0 : valuesRes;
      Function0 resolvedAction = (defaultsMask & 0x200) != 0 ? null : action;
      this.key = key;
      this.container = container;
      this.summary = summary;
      this.switchView = switchView;
      this.kind = kind;
      this.defaultValue = resolvedDefaultValue;
      this.defaultString = resolvedDefaultString;
      this.entriesRes = resolvedEntriesRes;
      this.valuesRes = resolvedValuesRes;
      this.action = resolvedAction;
   }

   @Override
   public final boolean equals(Object other) {
      // A row is always equal to itself. Otherwise the other object must be a SettingRow whose
      // fields all match, with kind compared by reference and the three nullable fields compared
      // through equalsNullable.
      if (this != other) {
         if (other instanceof SettingRow) {
            SettingRow row = (SettingRow) other;
            if (this.key.equals(row.key) && this.container.equals(row.container) && AppUtils.equalsNullable(this.summary, row.summary) && AppUtils.equalsNullable(this.switchView, row.switchView) && this.kind == row.kind && this.defaultValue == row.defaultValue && this.defaultString.equals(row.defaultString) && this.entriesRes == row.entriesRes && this.valuesRes == row.valuesRes && AppUtils.equalsNullable(this.action, row.action)) {
               return true;
            }
         }
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with the usual multiply-by-31 step, so equal rows
      // give equal hashes. A null summary, switch or action adds 0, and defaultValue adds 1231 or
      // 1237, as Boolean.hashCode does.
      int result = this.key.hashCode() * 31;
      result = (this.container.hashCode() + result) * 31;
      TextView summary = this.summary;
      result = (result + (summary == null ? 0 : summary.hashCode())) * 31;
      SwitchCompat switchView = this.switchView;
      result = (result + (switchView == null ? 0 : switchView.hashCode())) * 31;
      result = ((CaseConverter.addStringHash(((this.kind.hashCode() + result) * 31 + (this.defaultValue ? 1231 : 1237)) * 31, this.defaultString, 31) + this.entriesRes) * 31 + this.valuesRes) * 31;
      Function0 action = this.action;
      return result + (action != null ? action.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "SettingRow(key=" + this.key + ", container=" + this.container + ", summary=" + this.summary + ", switch=" + this.switchView + ", kind=" + this.kind + ", defaultValue=" + this.defaultValue + ", defaultString=" + this.defaultString + ", entriesRes=" + this.entriesRes + ", valuesRes=" + this.valuesRes + ", action=" + this.action + ")";
   }
}
