/*
 * Exposes a shared HandlerHost2 default, taken from yf4.a when the class initializes.
 */
package unnamed;

public abstract class Constants2 {
    public static final HandlerHost2 defaultValue;

    static {
        SharedScheduler scheduler = BaseDispatchers.shared;
        defaultValue = yf4.a;
    }
}
