/*
 * Computes the running JVM's major version once, at class load, from the java.version property. It
 * takes the first dot- or underscore-separated part, or the second part when the first is 1. It
 * falls back to the leading digits, and then to 6.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int majorVersion;

    static {
        String property = System.getProperty("java.version");
        int version;
        try {
            String[] parts = property.split("[._]", 3);
            version = Integer.parseInt(parts[0]);
            // "1.8" style versions carry the major number in the second part
            if (version == 1 && parts.length > 1) {
                version = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException e) {
            version = -1;
        }
        // Example: "11-ea" fails the split parse because its first part is not a number, and the
        // leading-digit scan then yields 11.
        if (version == -1) {
            try {
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < property.length(); i++) {
                    char c = property.charAt(i);
                    if (!Character.isDigit(c)) {
                        break;
                    }
                    digits.append(c);
                }
                version = Integer.parseInt(digits.toString());
            } catch (NumberFormatException e) {
                // falls back to the default below
            }
        }
        majorVersion = version == -1 ? 6 : version;
    }
}
