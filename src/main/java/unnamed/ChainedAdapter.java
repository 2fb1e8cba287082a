/*
 * Insets implementation that prepares the given compat's implementation at construction, ignores
 * root insets and hands per-type insets unchanged to the base class.
 */
package unnamed;

public class ChainedAdapter extends InsetsImplBase {
    public ChainedAdapter(InsetsCompat insetsCompat) {
        super(insetsCompat);
        insetsCompat.impl.prepare();
    }

    @Override
    public void setRootInsets(InsetsCompat insetsCompat) {
    }

    @Override
    public void setInsets(int i, EdgeInsets edgeInsets) {
        super.setInsets(i, edgeInsets);
    }

    public ChainedAdapter() {
    }
}
