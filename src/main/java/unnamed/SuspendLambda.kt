/*
 * Packs many small coroutine bodies into one class. Each instance is a template holding a kind
 * number and up to two values. invoke, or create directly, copies the template into a fresh
 * instance bound to a new continuation, and invokeSuspend then runs the body that kind selects.
 * Each body is a two-state machine driven by the invoked flag: the first run reads receiver and
 * captured, sets invoked and makes its suspending call, and a resume only checks the call's result
 * before finishing. Kind 6 differs: it re-enters a loop after every frame. Bodies share nothing
 * but their own instance's receiver, captured and invoked fields.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.json.JSONException
import org.json.JSONObject

/**
 * Suspend lambda holding several bodies; [kind] selects the one that runs.
 * [receiver] holds the lambda's receiver or first captured value, [captured] the other captured value.
 */
class SuspendLambda(
    @JvmField var receiver: Any?,
    @JvmField val captured: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte
) : CoroutineBase(2, completion), Function2<Any?, Continuation<Any?>?, Any?> {

    /**
     * Marks that the body has started its suspending call. While it is false, invokeSuspend takes
     * the first-run branch; once it is true, it takes the resume branch, which only checks the
     * incoming result. Every body sets it just before its suspending call, so a resume always
     * lands on the resume path. Instances made by create start with it false.
     */
    @JvmField
    var invoked: Boolean = false

    /**
     * Leaves receiver null. create uses this form for kinds whose receiver is the lambda's
     * argument and sets receiver right after with apply. Kind 8 uses it without apply and keeps
     * receiver null until its body stores the painter there.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Byte) : this(null, captured, completion, kind)

    /**
     * Copies this template into a new instance with the same kind and captured value, bound to
     * completion. Kinds built with apply take value as their receiver; for example kind 2 gets the
     * PointerScope passed in. Kinds built with the full constructor keep this instance's receiver,
     * and kind 8 gets none. Any kind not listed, such as 29 or a negative byte, becomes kind 29,
     * which runs the default body of invokeSuspend.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
        val currentKind = kind
        val capturedValue = captured
        val continuation = completion as Continuation<Any?>?
        return when (currentKind.toInt()) {
            0    -> SuspendLambda(receiver, capturedValue, continuation, 0)
            1    -> SuspendLambda(receiver, capturedValue, continuation, 1)
            2    -> SuspendLambda(capturedValue, continuation, 2).apply { receiver = value }
            3    -> SuspendLambda(capturedValue, continuation, 3).apply { receiver = value }
            4    -> SuspendLambda(capturedValue, continuation, 4).apply { receiver = value }
            5    -> SuspendLambda(capturedValue, continuation, 5).apply { receiver = value }
            6    -> SuspendLambda(capturedValue, continuation, 6).apply { receiver = value }
            7    -> SuspendLambda(receiver, capturedValue, continuation, 7)
            8    -> SuspendLambda(capturedValue, continuation, 8)
            9    -> SuspendLambda(capturedValue, continuation, 9).apply { receiver = value }
            10   -> SuspendLambda(receiver, capturedValue, continuation, 10)
            11   -> SuspendLambda(receiver, capturedValue, continuation, 11)
            12   -> SuspendLambda(capturedValue, continuation, 12).apply { receiver = value }
            13   -> SuspendLambda(capturedValue, continuation, 13).apply { receiver = value }
            14   -> SuspendLambda(receiver, capturedValue, continuation, 14)
            15   -> SuspendLambda(receiver, capturedValue, continuation, 15)
            16   -> SuspendLambda(receiver, capturedValue, continuation, 16)
            17   -> SuspendLambda(capturedValue, continuation, 17).apply { receiver = value }
            18   -> SuspendLambda(receiver, capturedValue, continuation, 18)
            19   -> SuspendLambda(receiver, capturedValue, continuation, 19)
            20   -> SuspendLambda(capturedValue, continuation, 20).apply { receiver = value }
            21   -> SuspendLambda(receiver, capturedValue, continuation, 21)
            22   -> SuspendLambda(receiver, capturedValue, continuation, 22)
            23   -> SuspendLambda(receiver, capturedValue, continuation, 23)
            24   -> SuspendLambda(capturedValue, continuation, 24).apply { receiver = value }
            25   -> SuspendLambda(receiver, capturedValue, continuation, 25)
            26   -> SuspendLambda(receiver, capturedValue, continuation, 26)
            27   -> SuspendLambda(receiver, capturedValue, continuation, 27)
            28   -> SuspendLambda(capturedValue, continuation, 28).apply { receiver = value }
            else -> SuspendLambda(capturedValue, continuation, 29).apply { receiver = value }
        }
    }

    /**
     * Starts one run on a fresh instance from create, so the template's own invoked flag and
     * receiver are never changed, and drives it with Unit as the first result. For most kinds the
     * body's return value passes straight through: either the finished value or
     * COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>?): Any? {
        val currentKind = kind
        val unit = Unit
        return when (currentKind.toInt()) {
            // Kinds 5 and 25 report COROUTINE_SUSPENDED whatever the body returned. Neither body
            // has a normal value to give back, because after resuming both end in
            // NothingValues.fail().
            5   -> {
                (create(p1, p2) as SuspendLambda).invokeSuspend(unit)
                COROUTINE_SUSPENDED
            }
            25  -> {
                (create(p1, p2) as SuspendLambda).invokeSuspend(unit)
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2) as SuspendLambda).invokeSuspend(unit)
        }
    }

    /**
     * Runs or resumes the body picked by kind. result is Unit on the first run and the suspended
     * call's outcome on resume. ResultHelper.throwOnFailure is applied to it in both branches, so
     * a failed call rethrows here instead of being returned as a value.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? {
        // The null returned where a body has nothing to give, such as a missing preference or an
        // empty snapshot.
        val resultFallback: Any? = null
        when (kind.toInt()) {
            // Kind 0 emits the captured InteractionEvent into the receiver hub and returns Unit
            // once the emit has finished, whether it finished at once or after a resume.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    // On resume the suspended call has already done all the work, so the only step
                    // left is checking its result before returning Unit.
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val hub = receiver as InteractionHub
                    val event = captured as InteractionEvent
                    // Set before the call so that, if emit suspends and later resumes this
                    // continuation, the next invokeSuspend skips the emit and only checks the
                    // result.
                    invoked = true
                    if (hub.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 1 works like kind 0, but the captured value must be an InteractionEndEvent for
            // the cast below to succeed.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val hub = receiver as InteractionHub
                    val event = captured as InteractionEndEvent
                    invoked = true
                    if (hub.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 2 takes as receiver the PointerScope handed to create, and the captured handler
            // processes pointer input within that scope.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as PointerScope
                    val handler = captured as PointerInputHandler
                    invoked = true
                    if (handler.handlePointerInput(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 3 unwraps the receiver and feeds its value to the captured holder's block.
            3 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val wrapped = receiver as WrappedValue
                    val holder = captured as BlockHolder
                    val value = wrapped.value
                    // Clears receiver once its value has been read, so this instance holds no
                    // reference to the wrapper while the block is suspended.
                    receiver = null
                    invoked = true
                    val produced = holder.block.invoke(value, this)
                    // Any non-suspended result from the block is swapped for Unit, so its value is
                    // discarded; a block returning 42 still ends this body with Unit.
                    if ((if (produced !== suspended) unit else produced) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Kind 4 wraps the captured value in GestureLambda kind 0 and runs it through
            // forEachGesture on the receiver scope. The body finishes only when that loop returns.
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as PointerScope
                    val gestureBlock = GestureLambda(captured, null, 0)
                    invoked = true
                    if (GestureLoops.forEachGesture(scope, gestureBlock, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 5 opens a session for the captured host and then waits, with no value to resume
            // with.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as SessionScope
                    val host = captured as SessionHost
                    // Keeps the scope in receiver across the suspension, and the cancellation
                    // handler below is given it as well.
                    receiver = scope
                    invoked = true
                    // The waiter is bound to the intercepted form of this continuation. Its
                    // cancellability is initialised before the session is published or any handler
                    // is attached.
                    val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                    waiter.initCancellability()
                    val slot = host.slot
                    val owner = slot.owner
                    // Opens the owner first, then publishes an ActiveSession built from the slot
                    // and owner into slot.current. Readers of the slot therefore see the new
                    // session while this body is suspended.
                    owner.open()
                    val active = ActiveSession(slot, owner)
                    slot.current.set(active)
                    // If the wait is cancelled, PairLambda kind 3 runs with the scope and host.
                    waiter.invokeOnCancellation(PairLambda(scope, host, 3))
                    if (waiter.getResult() === suspended) {
                        return suspended
                    }
                }
                // Reached after the waiter resumes, or if getResult returns without suspending.
                // The body then calls NothingValues.fail() instead of returning a value.
                NothingValues.fail()
                return resultFallback
            }
            // Kind 6 watches a view's position on screen for as long as the TaskScope is active,
            // calling onMoved whenever the position changes between frames.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                var outcome: Any? = resultFallback
                val scope: TaskScope
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    // On resume a frame has just been delivered, so the position check that
                    // follows awaitFrame inside the loop is done here before the loop is
                    // re-entered.
                    scope = receiver as TaskScope
                    ResultHelper.throwOnFailure(result)
                    val tracker = captured as PositionTracker
                    // The tracker's location array holds both the previous and the new position. x
                    // and y are saved first because getLocationOnScreen overwrites the array in
                    // place. For example, a saved (10, 20) and a new reading of (10, 25) differ in
                    // y, so onMoved runs.
                    val location = tracker.location
                    val x = location[0]
                    val y = location[1]
                    tracker.view.getLocationOnScreen(location)
                    if (x != location[0] || y != location[1]) {
                        tracker.onMoved()
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    scope = receiver as TaskScope
                }
                // Re-checks the view's screen position on every frame while the scope is active.
                while (true) {
                    // An inactive scope is the only way to leave the loop with Unit as the result.
                    if (!ScopeUtils.isActive(scope)) {
                        outcome = Unit
                        break
                    }
                    val tick = FrameTick.INSTANCE
                    // Scope and flag are stored before each frame wait, so every resume lands in
                    // the resume branch with the scope restored.
                    receiver = scope
                    invoked = true
                    // When a FrameGuard element is present in the context, FrameErrors.fail() is
                    // called and the loop is left without waiting for a frame; outcome is still
                    // null at that point.
                    if (context[FrameGuard.KEY] != null) {
                        FrameErrors.fail()
                        break
                    }
                    // Waits for the next frame from the clock found in this coroutine's context.
                    // If the wait suspends, the loop is left and work continues in the resume
                    // branch above.
                    if (FrameClocks.clockOf(context).awaitFrame(tick, this) === suspended) {
                        outcome = suspended
                        break
                    }
                    val tracker = captured as PositionTracker
                    val location = tracker.location
                    val x = location[0]
                    val y = location[1]
                    tracker.view.getLocationOnScreen(location)
                    // An unchanged position skips onMoved and goes straight back to the next frame
                    // wait.
                    if (x == location[0] && y == location[1]) {
                        continue
                    }
                    tracker.onMoved()
                }
                return outcome
            }
            // Kind 7 runs the captured request on the receiver's executor and returns whatever
            // that call gives back, including COROUTINE_SUSPENDED. On resume the resumed result is
            // returned as is.
            7 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (invoked) {
                    if (invoked) {
                        ResultHelper.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val executor = (receiver as RequestRunner).executor
                    val request = captured as RunnerRequest
                    invoked = true
                    val executed = executor.execute(request, this)
                    // Whether executed is the suspend marker or a value, outcome ends up equal to
                    // it.
                    if (executed !== outcome) {
                        outcome = executed
                    }
                }
                return outcome
            }
            // Kind 8 loads an image for the captured painter and turns the outcome into a success
            // or failure state. The painter is kept in receiver across the suspension and read
            // back from there on resume.
            8 -> {
                var painter = captured as ImagePainter
                val suspended = COROUTINE_SUSPENDED
                val loaded: Any?
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    painter = receiver as ImagePainter
                    ResultHelper.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultHelper.throwOnFailure(result)
                    // Reads the loader and request from the painter's state holders at the moment
                    // the load starts; later changes to them do not affect this load.
                    val service = painter.loaderState.value as ImageService
                    val request = painter.requestState.value as ImageRequestSpec
                    // Copies the request into a builder whose target is TargetLambda kind 5 for
                    // the painter. The resolved lifecycle, size resolver and scale are cleared to
                    // null or 0.
                    val builder = ImageRequestSpec.newBuilder(request)
                    builder.target = TargetLambda(painter, 5)
                    builder.resolvedLifecycle = null
                    builder.resolvedSizeResolver = null
                    builder.resolvedScale = 0
                    val defined = request.defined
                    // Only fields the original request left undefined are filled in. A missing
                    // size resolver is replaced by one that asks the painter, and the resolved
                    // values are cleared again.
                    if (defined.sizeResolver == null) {
                        builder.sizeResolver = PainterSizeResolver(painter)
                        builder.resolvedLifecycle = null
                        builder.resolvedSizeResolver = null
                        builder.resolvedScale = 0
                    }
                    // With no defined scale, scale is 2 when the painter's content scale is FIT or
                    // INSIDE and 1 for any other content scale; for example, FIT gives 2 and any
                    // other mode gives 1.
                    if (defined.scale == 0) {
                        val contentScale = painter.contentScale
                        @Suppress("UNUSED_VARIABLE")
                        val scaleFlag = ScaleDefaults.flag
                        builder.scale = if (if (Equality.areEqual(contentScale, ScaleModes.FIT)) true else Equality.areEqual(contentScale, ScaleModes.INSIDE)) 2 else 1
                    }
                    // Any defined precision other than 1 is replaced by 2; a precision of 1 keeps
                    // the value copied from the request.
                    if (defined.precision != 1) {
                        builder.precision = 2
                    }
                    val built = builder.build()
                    receiver = painter
                    invoked = true
                    val serviceImpl = service as ImageServiceImpl
                    // Runs the built request against the service through ScopedBlock kind 15 in a
                    // nested scope. The return value is either the ImageOutcome or the suspend
                    // marker.
                    loaded = ScopeUtils.runInScope(ScopedBlock(built, serviceImpl, null, 15), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // A failure carries an optional drawable, so FailureState may hold a null painter
                // handle. A success always gets a painter made from its drawable.
                val outcome = loaded as ImageOutcome
                if (outcome is ImageSuccess) {
                    val handle = painter.painterOf(outcome.drawable)
                    return SuccessState(handle, outcome)
                } else if (outcome is ImageFailure) {
                    var handle: PainterHandle? = null
                    val drawable: Drawable? = outcome.drawable
                    if (drawable != null) {
                        handle = painter.painterOf(drawable)
                    }
                    return FailureState(handle, outcome)
                } else {
                    Preconditions2.noWhenBranchMatched()
                }
                return resultFallback
            }
            // Kind 9 turns a constraint tracker into a channel producer. It registers a listener
            // that forwards state changes to the receiver channel and keeps it registered until
            // the channel closes.
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val channel = receiver as ProducerChannel
                    val monitor = captured as ConstraintMonitor
                    val listener = StateListener(monitor, channel)
                    val tracker = monitor.tracker
                    // The add, the first-listener check and startTracking all run while holding
                    // the tracker's lock, so they are atomic with respect to any other code that
                    // holds the same lock.
                    synchronized(tracker.lock) {
                        // add returns false for a listener already in the set, and then nothing is
                        // started and no state is delivered. Each newly added listener gets the
                        // current state at once instead of waiting for the next change.
                        if (tracker.listeners.add(listener)) {
                            // The first listener starts tracking and reads the initial state.
                            if (tracker.listeners.size == 1) {
                                tracker.currentState = tracker.readState()
                                LogSink.get().debug(TrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                                tracker.startTracking()
                            }
                            listener.onStateChanged(tracker.currentState)
                        }
                    }
                    val sameMonitor = captured as ConstraintMonitor
                    // CloseLambda kind 1 runs when the channel closes and receives the monitor and
                    // the listener registered above.
                    val closeAction = CloseLambda(sameMonitor, listener, 1)
                    invoked = true
                    // Suspends until the channel closes; the body then ends with Unit.
                    if (ChannelUtils.awaitClose(channel, closeAction, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 10 asks the nearest scroll-into-view parent to bring into view the receiver
            // node's area, as given by the captured bounds provider.
            10 -> {
                val node = receiver as ScrollIntoViewNode
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    // A detached node, or one whose inner node is detached, ends the body at once
                    // with Unit and nothing is scrolled.
                    if (node.isAttached) {
                        var parent: ScrollIntoViewParent? = null
                        if (node.node.isAttached) {
                            // Uses the nearest ancestor under ScrollIntoViewNode.KEY; if there is
                            // none, a default parent that wraps the node takes its place.
                            parent = NodeTraversal.findAncestor(node, ScrollIntoViewNode.KEY) as ScrollIntoViewParent?
                            if (parent == null) {
                                parent = DefaultScrollIntoViewParent(node)
                            }
                        }
                        if (parent != null) {
                            val coordinates = NodeLayout.requireCoordinates(node)
                            val bounds = captured as BoundsProvider
                            invoked = true
                            if (parent.scrollChildIntoView(coordinates, bounds, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return Unit
            }
            // Kind 11 collects the receiver hub's interactions with CollectorLambda kind 1, built
            // from the captured value.
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                var outcome: Any? = resultFallback
                if (invoked) {
                    if (invoked) {
                        ResultHelper.throwOnFailure(result)
                        outcome = Unit
                    } else {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val interactions = (receiver as InteractionHub).interactions
                    val collector = CollectorLambda(captured, 1)
                    invoked = true
                    // The collect's return value is not checked: the body reports
                    // COROUTINE_SUSPENDED after starting it and returns Unit only when resumed.
                    SharedStream.collect(interactions, collector, this)
                    outcome = suspended
                }
                return outcome
            }
            // Kind 12 lets the captured channel flow source emit into the receiver collector, and
            // returns Unit once that finishes.
            12 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val collector = receiver as ValueCollector
                    val source = captured as ChannelFlowSource
                    invoked = true
                    if (source.collectInto(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 13 sends Unit through the captured sender and wraps the result in SendOutcome.
            // A thrown exception becomes a closed outcome instead of escaping.
            13 -> {
                var unit: Any = Unit
                val suspended = COROUTINE_SUSPENDED
                var failure: Throwable? = null
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    // A failure delivered on resume is caught here too, so both paths reach the
                    // same conversion below.
                    try {
                        ResultHelper.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val sender = captured as ElementSender
                    try {
                        invoked = true
                        if (sender.send(this, unit) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Traced: if send throws X, failure is X and outcome is FailureResult(X). unit
                // then becomes a ClosedOutcome holding the exception taken from it, and the body
                // returns SendOutcome of that. With no failure the body returns SendOutcome(Unit).
                val outcome: Any = if (failure == null) unit else FailureResult(failure)
                if (outcome is FailureResult) {
                    val error = ResultFailures.exceptionOf(outcome)
                    unit = ClosedOutcome(error)
                }
                return SendOutcome(unit)
            }
            // Kind 14 animates the receiver controller's offset back to zero. After the animation
            // completes, whether at once or on resume, it sets the visible state to false and then
            // runs the captured Runnable, in that order.
            14 -> {
                val unit = Unit
                val controller = receiver as DismissController
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val offset = controller.offset
                    invoked = true
                    // The delta is minus the current value, so the offset ends at 0; an offset of
                    // 120 animates by -120. The animation's own result is discarded.
                    val animated = offset.animateBy(0.0f - offset.value, this)
                    if ((if (animated !== suspended) unit else animated) === suspended) {
                        return suspended
                    }
                }
                (controller.state.visible as MutableValue).value = false
                (captured as Runnable).run()
                return unit
            }
            // Kind 15 calls the receiver function with the captured value and returns what it
            // returns, the suspend marker included. On resume the resumed result becomes the
            // body's result.
            15 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (invoked) {
                    if (invoked) {
                        ResultHelper.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val block = receiver as Function2<Any?, Any?, Any?>
                    val argument = captured
                    invoked = true
                    val produced = block.invoke(argument, this)
                    if (produced !== outcome) {
                        outcome = produced
                    }
                }
                return outcome
            }
            // Kind 16 is kind 15 with the argument read from the captured ValueBox at the moment
            // the body first runs.
            16 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (invoked) {
                    if (invoked) {
                        ResultHelper.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val block = receiver as Function2<Any?, Any?, Any?>
                    val argument = (captured as ValueBox).value
                    invoked = true
                    val produced = block.invoke(argument, this)
                    if (produced !== outcome) {
                        outcome = produced
                    }
                }
                return outcome
            }
            // Kind 17 wraps the captured value in CallbackLambda kind 17 and then GestureLambda
            // kind 1, and loops over gestures on the receiver scope. The loop's own result is
            // discarded and the body ends with Unit.
            17 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as PointerScope
                    val callback = CallbackLambda(captured, 17)
                    invoked = true
                    val looped = GestureLoops.forEachGesture(scope, GestureLambda(callback, null, 1), this)
                    if ((if (looped !== suspended) unit else looped) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Kind 18 runs LaunchLambda kind 3 in a nested scope, passing the receiver unchanged,
            // the default dispatcher and UpdateLambda kind 1 made from the captured value. Only
            // completion matters; the result is replaced by Unit.
            18 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver
                    val update = UpdateLambda(captured, 1)
                    invoked = true
                    val dispatcher = SchedulerDefaults.DEFAULT
                    val launched = ScopeUtils.runInScope(LaunchLambda(scope, dispatcher, null, null, update, null, 3), this)
                    if ((if (launched !== suspended) unit else launched) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Kind 19 runs the captured block under the receiver host's mutex at UserInput
            // priority, passing the host's scroll scope, and returns Unit when it finishes.
            19 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val host = receiver as ScrollableHost
                    val mutex = host.mutex
                    val scrollScope = host.scrollScope
                    val priority = MutationPriority.UserInput
                    val block = captured as ScopedBlock
                    invoked = true
                    if (ScopeUtils.runInScope(MutateBlock(priority, mutex, block, scrollScope, null), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 20 builds a drag gesture block for the captured controller and runs it in a
            // nested scope. One StateLambda kind 5 instance is passed to the capture, pair and
            // pair-callback lambdas, so all three hold the same state object. The two DragCallback
            // instances differ only in kind, 0 and 1.
            20 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as PointerScope
                    val state = StateLambda(5)
                    val controller = captured as DragController
                    val captureLambda = CaptureLambda(controller, state, 2)
                    val pairLambda = PairLambda(state, controller, 16)
                    val firstCallback = DragCallback(controller, 0)
                    val secondCallback = DragCallback(controller, 1)
                    val pairCallback = PairCallbackLambda(state, controller, 11)
                    val block = DragGestureBlock(controller, scope, captureLambda, pairLambda, firstCallback, secondCallback, pairCallback, null)
                    invoked = true
                    if (ScopeUtils.runInScope(block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 21 executes the captured request on the receiver engine and returns the
            // engine's result directly, which may be the suspend marker.
            21 -> {
                val engine = receiver as HttpEngine
                val response: Any?
                if (invoked) {
                    if (invoked) {
                        ResultHelper.throwOnFailure(result)
                        response = result
                    } else {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        response = null
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    // Looks up the job in the engine's call context. A missing job counts the same
                    // as an inactive one, and either case throws ClientClosedException before any
                    // request is made.
                    val job = engine.callContext()[JobKeys.KEY] as JobHandle?
                    if (if (job != null) !job.isActive() else true) {
                        throw ClientClosedException("Client already closed", 0)
                    }
                    val request = captured as RequestData
                    invoked = true
                    response = engine.execute(request, this)
                }
                return response
            }
            // Kind 22 reads the value stored under the captured key from the receiver store, or
            // null.
            22 -> {
                val pending: Any = COROUTINE_SUSPENDED
                val loaded: Any?
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultHelper.throwOnFailure(result)
                    val data = (receiver as PreferenceStore).dataStore.data
                    invoked = true
                    // firstOrNull takes the first snapshot the data flow emits, or null if the
                    // flow ends without one.
                    loaded = FlowUtils.firstOrNull(data, this)
                    if (loaded === pending) {
                        return pending
                    }
                }
                // A null snapshot ends the body with null before the key is looked up.
                val snapshot = loaded as PreferencesSnapshot? ?: return resultFallback
                val key = captured as PreferenceKey
                var value: Any? = snapshot.values[key]
                // Byte arrays are handed out as copies.
                if (value is ByteArray) {
                    value = Arrays.copyOf(value, value.size)
                }
                // A key absent from the snapshot also yields null.
                if (value == null) {
                    return resultFallback
                }
                return value
            }
            // Kind 23 runs CollectLambda kind 1, built from the captured value, once per gesture
            // on the receiver scope.
            23 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver as PointerScope
                    val collectBlock = CollectLambda(captured, null, 1)
                    invoked = true
                    if (GestureLoops.forEachGesture(scope, collectBlock, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 24 runs a fresh kind 23 instance with the same receiver and captured values
            // inside a nested scope. The receiver must therefore be a PointerScope for the inner
            // body's cast.
            24 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val inner = SuspendLambda(receiver, captured, null, 23)
                    invoked = true
                    if (ScopeUtils.runInScope(inner, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 25 starts observing through Observers.observe and, on the first run, always
            // reports the suspend marker without checking that call's return. A later resume ends
            // in NothingValues.fail().
            25 -> {
                val suspended = COROUTINE_SUSPENDED
                var outcome: Any? = resultFallback
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultHelper.throwOnFailure(result)
                        NothingValues.fail()
                    }
                } else {
                    ResultHelper.throwOnFailure(result)
                    val host = receiver as ObserverHost
                    val block = captured as ObserverBlock
                    invoked = true
                    Observers.observe(host, block, this)
                    outcome = suspended
                }
                return outcome
            }
            // Kind 26 opens the captured Uri through the receiver host's handler and returns Unit
            // when that is done.
            26 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val opener = (receiver as UriHandlerHost).handler
                    val uri = captured as Uri
                    invoked = true
                    if (opener.open(uri, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Kind 27 waits 1000 ms, then logs a debug message and sends ConstraintsResult(7) to
            // the captured channel. trySend does not suspend, so the send happens in the same call
            // that resumes after the delay.
            27 -> {
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    invoked = true
                    if (Delays.delay(1000L, this) === suspended) {
                        return suspended
                    }
                }
                LogSink.get().debug(NetworkLog.TAG,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                (captured as ProducerChannel).trySend(ConstraintsResult(7))
                return Unit
            }
            // Kind 28 parses the fetched settings JSON held in receiver and stores the result
            // through the captured fetcher's store.
            28 -> {
                val fetcher = captured as SettingsFetcher
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val jsonFetched = receiver as JSONObject
                    Log.d("FirebaseSessions", "Fetched settings: $jsonFetched")
                    var sessionsEnabled: Boolean? = null
                    var samplingRate: Double? = null
                    var sessionTimeoutSeconds: Int? = null
                    var cacheDuration: Int? = null

                    // Each of the four settings is optional, and a missing app_quality object or
                    // key leaves that value null. A JSONException while reading them is logged,
                    // and any values read before it are kept.
                    if (jsonFetched.has("app_quality")) {
                        val appQualitySettings = jsonFetched["app_quality"] as JSONObject
                        try {
                            if (appQualitySettings.has("sessions_enabled")) {
                                sessionsEnabled = appQualitySettings["sessions_enabled"] as Boolean
                            }
                            if (appQualitySettings.has("sampling_rate")) {
                                samplingRate = appQualitySettings["sampling_rate"] as Double
                            }
                            if (appQualitySettings.has("session_timeout_seconds")) {
                                sessionTimeoutSeconds = appQualitySettings["session_timeout_seconds"] as Int
                            }
                            if (appQualitySettings.has("cache_duration")) {
                                cacheDuration = appQualitySettings["cache_duration"] as Int
                            }
                        } catch (e: JSONException) {
                            Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                        }
                    }
                    val cache = fetcher.store
                    // Without cache_duration in the JSON, SettingsFetcher.DEFAULT_CACHE_DURATION
                    // is stored. For example, a payload with only sessions_enabled set to true
                    // gives SessionConfigs(true, null, null, that default, the fetch time).
                    val cacheSeconds = if (cacheDuration != null) cacheDuration else SettingsFetcher.DEFAULT_CACHE_DURATION
                    // The fetch time is taken in milliseconds from TimeSource.now(), just before
                    // the store update.
                    val fetchedAt = TimeSource.now().millis
                    val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeoutSeconds, cacheSeconds, fetchedAt)
                    invoked = true
                    if (cache.update(configs, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Any other kind, including the 29 that create produces, calls the captured
                // function with the receiver and returns Unit once it completes.
                val suspended = COROUTINE_SUSPENDED
                if (invoked) {
                    if (!invoked) {
                        Preconditions2.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return resultFallback
                    }
                    ResultHelper.throwOnFailure(result)
                } else {
                    ResultHelper.throwOnFailure(result)
                    val scope = receiver
                    val block = captured as Function2<Any?, Any?, Any?>
                    invoked = true
                    if (block.invoke(scope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }

}
