/*
 * Callback that hands its stored float to J on the object it receives, which must be a
 * PlayerListener or the cast throws.
 */
package unnamed;

public final class FloatPropertySetter implements ImageProcessor {
    public final float value;

    @Override
    public final void invoke(Object object) {
        float volume = this.value;
        ((PlayerListener) object).J(volume);
    }

    public FloatPropertySetter(float value) {
        this.value = value;
    }
}
