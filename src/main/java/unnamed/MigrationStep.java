package unnamed;

/**
 * A schema step of AppDatabase kept under its kind (0 to 4). Nothing in the app reads these
 * steps: the migration chain is made of VersionMigration links.
 */
public final class MigrationStep {
    public final byte kind;

    public MigrationStep(byte kind) {
        this.kind = kind;
    }
}
