/*
 * Abstract base that builds its p64 parent with two null arguments and adds nothing else.
 */
package unnamed;

public abstract class AbstractHolder2 extends p64 implements gu0 {
    protected AbstractHolder2() {
        super(null, null);
    }
}
