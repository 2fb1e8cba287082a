/*
 * Four constants, each holding its minor version number, 0 to 3, as a long that getValue returns.
 */
package unnamed;

public enum WindowsMinorVersion implements q72 {
    WINDOWS_MINOR_VERSION_0(0),
    WINDOWS_MINOR_VERSION_1(1),
    WINDOWS_MINOR_VERSION_2(2),
    WINDOWS_MINOR_VERSION_3(3);

    public final long value;

    WindowsMinorVersion(int value) {
        this.value = value;
    }

    @Override // unnamed.q72
    public final long getValue() {
        return this.value;
    }
}
