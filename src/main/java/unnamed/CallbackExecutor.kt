package unnamed

import java.util.concurrent.Executor

/** Runs resolver callbacks on the thread that delivers them (DnsResolver answers for SMB naming). */
object CallbackExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
