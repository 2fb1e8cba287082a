/*
 * Callback interface that receives a ChangeEvent through onChange.
 */
package unnamed;

public interface ChangeListener extends CallbackBase {
    void onChange(ChangeEvent event);
}
