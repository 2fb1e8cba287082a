package com.bravazo.sharedlibrary.settings;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


/**
 * Bound reference to getBackgroundSummary, used as a row's summary provider. The receiver must be
 * a VideoSettingsActivity or the cast fails.
 */
final class VideoSettingsActivity$addSettings$1$1 extends FunctionReferenceImpl implements Function0 {
   @Override
   public final Object invoke() {
      VideoSettingsActivity activity = (VideoSettingsActivity) this.receiver;
      List languages = VideoSettingsActivity.supportedLanguages;
      return activity.getBackgroundSummary();
   }

   public VideoSettingsActivity$addSettings$1$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
