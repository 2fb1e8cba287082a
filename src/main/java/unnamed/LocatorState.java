/*
 * Value type pairing a locator with a set of favorites; equality and hashing use both fields.
 */
package unnamed;

import java.util.Set;

/**
 * Holds the selected locator and the set of favorites.
 */
public final class LocatorState {
    public final AccountRef locator;
    public final Set favorites;

    public LocatorState(AccountRef locator, Set favorites) {
        this.locator = locator;
        this.favorites = favorites;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocatorState) {
                LocatorState state = (LocatorState)other;
                // A null locator or a null favorites set throws NullPointerException here and in
                // hashCode, since both fields are dereferenced without checks.
                if (!this.locator.equals(state.locator) || !this.favorites.equals(state.favorites)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int locatorHash = this.locator.hashCode();
        int favoritesHash = this.favorites.hashCode();
        // Example: a locator hash of 2 and a favorites hash of 5 give 2 * 31 + 5 = 67.
        return locatorHash * 31 + favoritesHash;
    }

    @Override
    public final String toString() {
        return "State(locator=" + this.locator + ", favorites=" + this.favorites + ')';
    }
}
