/*
 * A base class that builds the shared pieces a task runner needs when it is constructed: a
 * bounded, self-shrinking thread pool and single instances of a config store, cache, registry,
 * tracker, metrics holder and scheduler. Subclasses reach these through the public final fields.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class TaskRunner2 {
   public final Logger5 logger = qd4.b(TaskRunner2.class);
   public final ExecutorServiceA executor;
   public final ConfigStore configStore;
   public final LruCache2 cache;
   public final Registry registry;
   public final Tracker2 tracker;
   public final Metrics metrics;
   public final FontRepository scheduler;

   public TaskRunner2() {
      ArrayBlockingQueue queue = new ArrayBlockingQueue(1000);
      NamedThreadFactory threadFactory = new NamedThreadFactory((byte)2);
      DiscardHandler rejectionHandler = new DiscardHandler();
      // Under ThreadPoolExecutor rules, up to 16 threads start first, and further tasks queue up
      // to 1000. Only a full queue adds threads, up to 200, and tasks beyond that go to the
      // DiscardHandler.
      ExecutorServiceA pool = new ExecutorServiceA(16, 200, 10L, TimeUnit.SECONDS, queue, threadFactory, rejectionHandler);
      // Lets even the 16 core threads exit after 10 idle seconds, so an idle runner keeps no
      // threads.
      pool.allowCoreThreadTimeOut(true);
      this.executor = pool;
      ConfigStore configStore = new ConfigStore((byte)0);
      this.configStore = configStore;
      LruCache2 cache = new LruCache2();
      this.cache = cache;
      Registry registry = new Registry();
      this.registry = registry;
      Tracker2 tracker = new Tracker2();
      this.tracker = tracker;
      Metrics metrics = new Metrics();
      this.metrics = metrics;
      FontRepository scheduler = new FontRepository((byte)0);
      this.scheduler = scheduler;
   }
}
