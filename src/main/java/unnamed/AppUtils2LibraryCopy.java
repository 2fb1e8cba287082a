package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Library copy: a library's bounded worker pool R8 had merged into AppUtils2 (its thread factory
 * takes a boolean no app NamedThreadFactory kind has); nothing in the app calls it. Moved verbatim
 * from AppUtils2; this copy stays out of the build.
 */
final class AppUtils2LibraryCopy {

   public static final ExecutorService newBoundedExecutor(boolean z) {
      NamedThreadFactory namedThreadFactory = new NamedThreadFactory(z);
      // The pool size is availableProcessors - 1 clamped to 2..4. Example: 8 cores give 4, 4 cores
      // give 3 and 2 cores give 2.
      int iMax = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
      ExecutorService executorServiceNewFixedThreadPool = Executors.newFixedThreadPool(iMax, namedThreadFactory);
      return executorServiceNewFixedThreadPool;
   }
}
