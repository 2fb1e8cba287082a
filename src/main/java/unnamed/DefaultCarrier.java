/*
 * A BaseCarrier that can be built empty or from InsetsCompat default properties.
 */
package unnamed;

public class DefaultCarrier extends BaseCarrier {

    public DefaultCarrier() {
        super();
    }

    public DefaultCarrier(InsetsCompat defaultProperties) {
        super(defaultProperties);
    }

}
