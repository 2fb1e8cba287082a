/*
 * Keeps a comma-separated string of registered module names, starting from a fixed base name.
 * registerModule appends a name only the first time it is seen, under the class lock.
 */
package unnamed;

import java.util.HashSet;

public abstract class ModuleRegistry {
    public static final HashSet registeredModuleNames;
    public static String moduleNamesString;

    static {
        registeredModuleNames = new HashSet();
        ModuleRegistry.moduleNamesString = "media3.common";
    }

    public static synchronized void registerModule(String name) {
        // HashSet.add returns false for a duplicate, so registering "x" twice appends ", x" once.
        if(ModuleRegistry.registeredModuleNames.add(name)) {
            String current = ModuleRegistry.moduleNamesString;
            ModuleRegistry.moduleNamesString = current + ", " + name;
        }
    }
}
