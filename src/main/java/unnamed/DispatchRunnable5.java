package unnamed;

import java.util.List;

/**
 * Dispatches on kind, and payload is cast to the type that kind expects without checks. Kind 1:
 * delayed IAP storage work, 3: IAP registration callbacks, 4: the album tab bar's tab widths. The
 * library kinds R8 had merged in stand in DispatchRunnable5LibraryCopy, out of the build.
 */
public final class DispatchRunnable5 implements Runnable {
    public final byte kind;
    public final Object payload;

    public DispatchRunnable5(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        byte b = kind;

        switch (b) {

            case 1:

                Runnable runnable = (Runnable) payload;
                // Failures are logged, not rethrown, so the calling thread keeps going.
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Logger6.error("Unable to run delayed storage work", e);
                }

                return;
            case 3:

                // Every callback runs even if an earlier one throws.
                for (Runnable callback : (List<Runnable>) payload) {
                    try {
                        callback.run();
                    } catch (Throwable t) {
                        Logger6.error("IAP existing registration callback failed", t);
                    }
                }

                return;
            case 4:
                 ((AlbumTabBar) payload).layoutTabWidths();
                return;
        }
    }
}
