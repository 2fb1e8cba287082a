/*
 * An empty final implementation of Tagged, with no state or behavior.
 */
package unnamed;

public final class MarkerImpl implements Tagged {}
