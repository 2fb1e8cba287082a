/*
 * Abstract base that joins the Source and Provider4 interfaces without adding members.
 */
package unnamed;

public abstract class BaseSource implements Source, Provider4 {
}
