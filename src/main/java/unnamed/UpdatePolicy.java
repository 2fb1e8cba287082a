/*
 * Three update choices, declared as ALWAYS, ADAPTIVE and NEVER.
 */
package unnamed;

public enum UpdatePolicy {
    ALWAYS,
    ADAPTIVE,
    NEVER
}
