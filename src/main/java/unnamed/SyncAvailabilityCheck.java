package unnamed;

import com.bravazo.skyfolio.SyncService;

import java.util.function.BooleanSupplier;

public final class SyncAvailabilityCheck implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        // reading the field makes sure SyncService is initialized
        Class[] clsArr = SyncService.foregroundStartArgs;
        // Always reports false; the field read above is its only side effect.
        return false;
    }
}
