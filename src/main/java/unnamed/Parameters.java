/*
 * A map holder whose toString puts "Parameters " in front of its contents.
 */
package unnamed;

import java.util.Map;

public final class Parameters extends MapHolder implements ParameterSource {
    @Override
    public String toString() {
        return "Parameters " + contents();
    }

    public Parameters(Map map) {
        super(map);
    }
}
