/*
 * Wraps an upstream FlowProducer. Each collect call creates a fresh previous-value holder seeded
 * with Sentinels.NULL_VALUE, and collects upstream through a DistinctUntilChangedCollector that
 * shares this holder with the downstream collector.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DistinctUntilChangedFlow implements FlowProducer
{
	public final FlowProducer upstream;

	public DistinctUntilChangedFlow(final FlowProducer sharedFlow)
	{
		this.upstream = sharedFlow;
	}

	@Override
	public final Object collect(final FlowCollector flowCollector, final Continuation continuation)
	{
		final BitmapHolder previous = new BitmapHolder();
		previous.value = Sentinels.NULL_VALUE;
		final DistinctUntilChangedCollector collector = new DistinctUntilChangedCollector(this, previous, flowCollector);
		final Object collect = this.upstream.collect(collector, continuation);
		// A suspended upstream hands back the marker unchanged so the coroutine can resume later;
		// otherwise completion is reported as Unit.
		if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return collect;
		}
		return Unit.INSTANCE;
	}
}
