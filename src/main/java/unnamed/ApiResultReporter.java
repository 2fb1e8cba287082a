/*
 * Reports the outcome of API calls. createIfEligible decides when a call starts whether it may be
 * reported, using the global config and the per-method policy of the client's registered holder,
 * and records start times when timing is on. onComplete repeats the same checks when the task
 * finishes, builds an event with a result code and an optional duration, and posts it to the
 * client's handler. Both paths share registry.callCount: createIfEligible raises it and
 * getMethodConfig checks it against the policy limit.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

/**
 * One instance per reportable call: it holds the call's identity and start times and serves as the
 * completion callback for the call's task.
 */
public final class ApiResultReporter implements ApiCallback {
   public final ApiClient client;
   public final int methodId;
   public final ApiKey key;
   /**
    * Wall-clock start in milliseconds, or 0 when timing is off; onComplete treats any value above
    * 0 as timing requested.
    */
   public final long startWallTime;
   /**
    * Start time on SystemClock.elapsedRealtime, which wall-clock changes do not affect, so the
    * reported duration is measured from this value; 0 when timing is off.
    */
   public final long startElapsedTime;

   public ApiResultReporter(ApiClient client, int methodId, ApiKey key, long startWallTime, long startElapsedTime) {
      this.client = client;
      this.methodId = methodId;
      this.key = key;
      this.startWallTime = startWallTime;
      this.startElapsedTime = startElapsedTime;
   }

   /**
    * Returns null when the call must not be reported: the client cannot report, the global config
    * is disabled, the registered target is not a Holder, or the method's policy refuses it. With
    * no global config, timing defaults to on; with no registry entry for the key, the config's
    * reportTime decides.
    */
   public static ApiResultReporter createIfEligible(ApiClient client, int methodId, ApiKey key) {
      if (!client.canReport()) {
         return null;
      } else {
         GlobalConfig config = (GlobalConfig)GlobalConfigHolder.getInstance().config;
         boolean includeTiming;
         long startWallTime;
         long startElapsedTime;
         if (config != null) {
            if (!config.enabled) {
               return null;
            }

            includeTiming = config.reportTime;
            MethodRegistry registry = (MethodRegistry)client.configs.get(key);
            if (registry != null) {
               ClientTarget target = registry.target;
               if (!(target instanceof Holder)) {
                  return null;
               }

               Holder holder = (Holder)target;
               // A holder without meta, or one that is released, skips the policy check, so timing
               // stays as the config set it and callCount is left unchanged.
               if (holder.meta != null && !holder.isReleased()) {
                  ReportPolicy policy = getMethodConfig(registry, holder, methodId);
                  if (policy == null) {
                     return null;
                  }

                  // The count rises only for accepted calls. Example: with maxCount 3, calls seen
                  // at callCount 0, 1 and 2 are accepted and bring it to 3; the fourth call is
                  // refused by getMethodConfig.
                  ++registry.callCount;
                  includeTiming = policy.timed;
               }
            }
         } else {
            includeTiming = true;
         }

         // Both timestamps are zero when timing is off, which is how onComplete later knows that
         // no timing was taken.
         if (includeTiming) {
            startWallTime = System.currentTimeMillis();
         } else {
            startWallTime = 0L;
         }

         if (includeTiming) {
            startElapsedTime = SystemClock.elapsedRealtime();
         } else {
            startElapsedTime = 0L;
         }

         return new ApiResultReporter(client, methodId, key, startWallTime, startElapsedTime);
      }
   }

   /**
    * Yields the policy only if it exists, is enabled, admits methodId, and the registry's
    * callCount is still below maxCount. When includedIds is present it decides on its own and
    * excludedIds is ignored.
    */
   public static ReportPolicy getMethodConfig(MethodRegistry registry, Holder holder, int methodId) {
      MetaInfo meta = holder.meta;
      ReportPolicy policy = null;
      if (meta != null) {
         policy = meta.policy;
      }

      if (policy != null && policy.enabled) {
         int[] includedIds = policy.includedIds;
         int id;
         int len;
         if (includedIds != null) {
            len = includedIds.length;

            // Leaves id equal to len when methodId is absent. Example: includedIds {4, 7} and
            // methodId 5 run the loop to id 2, so the method is refused.
            for(id = 0; id < len; ++id) {
               if (includedIds[id] == methodId) {
                  break;
               }
            }

            if (id >= len) {
               return null;
            }
         } else {
            int[] excludedIds = policy.excludedIds;
            if (excludedIds != null) {
               len = excludedIds.length;

               for(id = 0; id < len; ++id) {
                  if (excludedIds[id] == methodId) {
                     return null;
                  }
               }
            }
         }

         // Both callers use this check; onComplete sees the count after createIfEligible has
         // already raised it for this call.
         return registry.callCount >= policy.maxCount ? null : policy;
      } else {
         return null;
      }
   }

   /**
    * Rechecks eligibility when the task finishes, because the client, config or policy may have
    * changed since the call started, and returns without reporting if any check fails. A missing
    * global config counts as enabled.
    */
   @Override
   public final void onComplete(TaskResult task) {
      ApiClient client = this.client;
      if (client.canReport()) {
         GlobalConfig config = (GlobalConfig)GlobalConfigHolder.getInstance().config;
         if (config == null || config.enabled) {
            ApiKey key = this.key;
            MethodRegistry registry = (MethodRegistry)client.configs.get(key);
            if (registry != null) {
               ClientTarget target = registry.target;
               if (target instanceof Holder) {
                  Holder holder = (Holder)target;
                  long startWallTime = this.startWallTime;
                  // Timing was requested only if a start time was recorded; the config or the
                  // method policy can still turn it off here.
                  boolean timed = startWallTime > 0L;
                  int subCode = 0;
                  short sessionFlags = holder.sessionFlags;
                  int sampleRate;
                  int flags;
                  int timeoutMs;
                  if (config != null) {
                     timed &= config.reportTime;
                     timeoutMs = config.timeoutMs;
                     sampleRate = config.samplePct;
                     flags = config.flags;
                     if (holder.meta != null && !holder.isReleased()) {
                        ReportPolicy methodConfig = getMethodConfig(registry, holder, this.methodId);
                        if (methodConfig == null) {
                           return;
                        }

                        timed = methodConfig.timed && startWallTime > 0L;
                        // The policy's maxCount goes into the message's sampleRate slot, replacing
                        // the config's samplePct.
                        sampleRate = methodConfig.maxCount;
                     }
                  } else {
                     // Defaults when there is no global config: timeout 5000, flags 0, sample rate
                     // 100.
                     timeoutMs = 5000;
                     flags = 0;
                     sampleRate = 100;
                  }

                  // Stays -1 when the call is untimed, which marks the duration as absent.
                  int elapsed = -1;
                  int code;
                  // Result codes: 0 for success, 100 for cancellation, the status code of an
                  // ApiException, or 101 for any other failure. subCode is 0 on success and -1
                  // wherever no connection result is available.
                  if (task.isSuccessful()) {
                     code = 0;
                  } else if (((Task)task).canceled) {
                     subCode = -1;
                     code = 100;
                  } else {
                     Exception exception = task.getException();
                     if (exception instanceof ApiException) {
                        Status status = ((ApiException)exception).a;
                        code = status.a;
                        ConnectionResult result = status.d;
                        if (result != null) {
                           subCode = result.errorCode;
                        } else {
                           subCode = -1;
                        }
                     } else {
                        code = 101;
                        subCode = -1;
                     }
                  }

                  long nowWall;
                  if (timed) {
                     long startElapsed = this.startElapsedTime;
                     nowWall = System.currentTimeMillis();
                     // The duration comes from the monotonic clock, so a wall-clock change during
                     // the call does not skew it; it is narrowed to int milliseconds.
                     elapsed = (int)(SystemClock.elapsedRealtime() - startElapsed);
                  } else {
                     // Untimed reports carry zero for both wall-clock times.
                     startWallTime = 0L;
                     nowWall = 0L;
                  }

                  int reportedMethodId = this.methodId;
                  ReportEvent event = new ReportEvent(reportedMethodId, code, subCode, startWallTime, nowWall, null, null, sessionFlags, elapsed);
                  ReportMessage message = new ReportMessage(event, flags, timeoutMs, sampleRate);
                  Handler handler = client.handler;
                  // Posts message type 18 to the client's handler, so the report is processed on
                  // that handler's thread and not inside this callback.
                  handler.sendMessage(handler.obtainMessage(18, message));
               }
            }
         }
      }
   }
}
