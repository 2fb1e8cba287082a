/*
 * Runs a request on the fragment's coroutine scope while the fragment is attached. Otherwise it
 * hands the request straight to the handler's deliver method.
 */
package unnamed;

public final class RequestSubmitter extends BaseFragment {
   public ResponseHandler handler;
   public DataProvider dataSource;

   public final void submitRequest(ResponseHandler handler, RequestParams request) {
      if (this.isAttached()) {
         // When the scope carries a job, a completion callback wrapping the handler and request is
         // registered on it, and its handle is passed to the launched action.
         CoroutineJob job = (CoroutineJob) this.getCoroutineScope().getContext().get(JobKey.INSTANCE);
         CompletionHandle completionHandle = job != null
               ? job.invokeOnCompletion(new FocusRelative(handler, request, (byte) 19))
               : null;
         CoroutineLaunch.launchDefault(this.getCoroutineScope(), null, null,
               new SubmitAction(handler, request, completionHandle, null, (byte) 8), 3);
         return;
      }
      ((FallbackHandler) handler).deliver(request);
   }

   @Override
   public final boolean getShouldAutoInvalidate() {
      return false;
   }
}
