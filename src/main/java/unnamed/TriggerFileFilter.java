/*
 * Filename filter whose kind picks the rule. Kind 0 accepts only two exact trigger names; any
 * other kind accepts names that start with "event" and do not end in "_".
 */
package unnamed;

import java.util.Collections;
import java.util.Objects;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public final class TriggerFileFilter implements FilenameFilter {
   public final byte kind;

   public TriggerFileFilter(byte b) {
      this.kind = b;
   }

   @Override
   public final boolean accept(File file, String name) {
      switch (this.kind) {
         case 0:
            String[] triggerTypes = {"trigger-type-anomaly", "trigger-type-oom"};
            ArrayList<String> list = new ArrayList<>(2);
            for (String triggerType : triggerTypes) {
               Objects.requireNonNull(triggerType);
               list.add(triggerType);
            }
            return Collections.unmodifiableList(list).contains(name);
         default:
            // For example, "event42" passes, but "event42_" and "log-event" do not.
            return name.startsWith("event") && !name.endsWith("_");
      }
   }
}
