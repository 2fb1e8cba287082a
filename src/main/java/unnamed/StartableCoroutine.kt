package unnamed

/**
 * Runs [action] on a connection. When [immediate] is set the work runs inside a transaction,
 * deferred when [lazy] is set; for a writing transaction the change tracker of [owner] is synced
 * before and refreshed afterwards.
 */
class StartableCoroutine(
  private val action: (Any?) -> Any?,
  private val owner: LocalDatabase,
  private val immediate: Boolean,
  private val lazy: Boolean,
) : suspend (TransactionalConnection) -> Any? {
  override suspend operator fun invoke(
    scope: TransactionalConnection,
  ): Any? {
    // Without immediate, the action runs directly on the unwrapped connection, with no transaction
    // and no tracker work.
    if (!immediate) {
      return action.invoke((scope as ConnectionWrapper).unwrap())
    }
    val startMode =
      if (lazy) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
    if (!lazy) {
      // Only the outermost writing transaction syncs the tracker. A nested one relies on the
      // enclosing sync.
      if (!scope.isInTransaction()) {
        owner.changeTracker().core.sync()
      }
    }
    val result = scope.runTransaction(startMode, TransactionBody(null, action))
    if (lazy) {
      return result
    }
    // While still inside an outer transaction, the refresh is left for when that transaction ends.
    if (!scope.isInTransaction()) {
      val tracker = owner.changeTracker()
      tracker.core.refreshAsync(tracker.beforeRefresh, tracker.afterRefresh)
    }
    return result
  }
}
