/*
 * A FrameListener that can also have a BoundListener attached to it.
 */
package unnamed;

public interface ListenerBinder extends FrameListener {
    void attachListener(BoundListener listener);
}
