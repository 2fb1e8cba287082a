package unnamed;

/**
 * Thrown when a message is missing required fields.
 */
public final class MissingRequiredFieldsException extends RuntimeException {

  /** Constructs an {@code MissingRequiredFieldsException}. */
  public MissingRequiredFieldsException() {
    // The message is fixed; this exception never names which fields were missing.
    super(
        "Message was missing required fields.  (Lite runtime could not determine which fields were"
            + " missing).");
  }
}
