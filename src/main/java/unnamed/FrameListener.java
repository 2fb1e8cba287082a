/*
 * Single-method callback that receives a FrameData value through onFrame.
 */
package unnamed;

public interface FrameListener {
    void onFrame(FrameData frame);
}
