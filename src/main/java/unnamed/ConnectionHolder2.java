/*
 * Pairs the owning DatabaseHolder with a TypedHandler that the constructor creates with kind byte
 * 6.
 */
package unnamed;

public final class ConnectionHolder2 {
    public final DatabaseHolder owner;
    public final TypedHandler helper;

    public ConnectionHolder2(DatabaseHolder databaseHolder) {
        this.owner = databaseHolder;
        this.helper = new TypedHandler((byte) 6);
    }
}
