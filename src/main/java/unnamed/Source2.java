/*
 * Reports config, options and status types, an attempt count, a message, and whether a given
 * IllegalArgumentException is handled.
 */
package unnamed;

public interface Source2 {
    ConfigType getConfigType();

    int getAttempts();

    String getMessage();

    OptionsType getOptionsType();

    StatusType getStatusType();

    boolean canHandle(IllegalArgumentException illegalArgumentException);
}
