/*
 * Abstract base that adds nothing to the MessageSchema contract.
 */
package unnamed;

public abstract class AbstractMessageSchema implements MessageSchema {}
