/*
 * Single-method contract mapping one double value to another.
 */
package unnamed;

public interface TransferFunction {
    double applyTransfer(double d);
}
