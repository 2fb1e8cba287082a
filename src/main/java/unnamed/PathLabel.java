/*
 * Plain holder whose toString shows parts as a list, then "=>", then label; parts a, b with label
 * x give "[a, b]=>x", and null parts print as "[]".
 */
package unnamed;

import java.util.Arrays;

public final class PathLabel {
    public String label;
    public String[] parts;
    public boolean enabled;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(parts == null ? "[]" : Arrays.asList(parts).toString());
        sb.append("=>");
        sb.append(label);
        return sb.toString();
    }
}
