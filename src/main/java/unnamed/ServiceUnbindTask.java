/*
 * Task whose mode picks one of two teardown actions on a ReviewService. Mode 0 treats owner as the
 * service itself and, under its lock, drops one connection reference. It unbinds and clears the
 * connection only when no other reference remains, then calls release. Any other mode treats owner
 * as a DeathHolder: it unlinks the service's death recipient from the binder and clears the
 * service reference and the bound flag.
 */
package unnamed;

/**
 * Unbinds from the service or stops watching its binder, depending on the mode.
 */
public final class ServiceUnbindTask extends BaseTask {

    public final byte mode;
    public final Object owner;

    public ServiceUnbindTask(Object owner, byte mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0: {
                // Holding the service's lock makes the count check, decrement and unbind one step
                // relative to other code that synchronizes on the same lock.
                synchronized (((ReviewService) this.owner).lock) {
                    int prevConnections = ((ReviewService) this.owner).connectionCount.get();
                    // A count of 2 drops to 1 and the connection stays open. A count of 1 drops to
                    // 0 and falls through to unbind. A count already at 0 falls through without
                    // decrementing.
                    if (prevConnections > 0) {
                        int newConnections = ((ReviewService) this.owner).connectionCount.decrementAndGet();
                        if (newConnections > 0) {
                            ((ReviewService) this.owner).logger.debug(
                                "Leaving the connection open for other ongoing calls."
                            );
                            return;
                        }
                    }
                    // The unbind and field reset are skipped when no service is held, but release
                    // still runs.
                    if (((ReviewService) this.owner).service != null) {
                        ((ReviewService) this.owner).logger.debug("Unbind from service.");
                        ((ReviewService) this.owner).context.unbindService(
                            ((ReviewService) this.owner).connection
                        );
                        ((ReviewService) this.owner).bound = false;
                        ((ReviewService) this.owner).service = null;
                        ((ReviewService) this.owner).connection = null;
                    }
                    ((ReviewService) this.owner).release();
                    return;
                }
            }
            default: {
                ReviewService review = (ReviewService) ((DeathHolder) this.owner).review;
                review.logger.debug("unlinkToDeath");
                // review.service must be non-null here, because its binder is read before the
                // reference is cleared.
                review.service.asBinder().unlinkToDeath(review.deathRecipient, 0);
                review.service = null;
                review.bound = false;
            }
        }
    }

}
