package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Library copy: a library's bounded worker pool R8 had merged into AppUtils2 (its thread factory
 * takes a boolean no app NamedThreadFactory kind has), and OkHttp's cache-interceptor response check
 * (the app uses OkHttp itself); nothing in the app calls them. Moved verbatim from AppUtils2; this
 * copy stays out of the build.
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

   /**
    * A null response passes. Otherwise it must have no network, cache or prior response, checked
    * in that order. str names the response in the message, e.g. "cacheResponse.networkResponse !=
    * null".
    */
   public static final void checkNoNetworkOrCacheResponse(Response2 response2, String str) {
      if (response2 != null) {
         if (response2.networkResponse == null) {
            if (response2.cacheResponse != null) {
               Preconditions2.reject(str.concat(".cacheResponse != null"));
               return;
            } else {
               if (response2.priorResponse != null) {
                  Preconditions2.reject(str.concat(".priorResponse != null"));
                  return;
               }
               return;
            }
         }
         Preconditions2.reject(str.concat(".networkResponse != null"));
      }
   }
}
