package unnamed;

import java.io.File;

/**
 * How many file descriptors this process has open, counted from /proc/self/fd now and then:
 * hardware bitmaps are allowed only while there is room.
 */
public final class DescriptorBudget {
    public static final Object LOCK = new Object();
    public static final File DESCRIPTOR_DIR = new File("/proc/self/fd");
    public static int checkCount = 30;
    public static long lastCheckTime;
    public static boolean hasCapacity = true;

    private DescriptorBudget() {
    }
}
