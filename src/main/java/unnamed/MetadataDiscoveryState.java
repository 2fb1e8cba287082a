/*
 * An immutable record of a metadata discovery run, covering paging token, cache use, completion,
 * attempt count, generation, retry times and failure outcome, with value-based equals, hashCode
 * and toString. Updates go through copy, which builds a new instance field by field from either
 * the old state or a new argument, as selected by a bitmask. Five string fields must be non-null
 * and are checked in both the constructor and copy.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MetadataDiscoveryState {
   public final String scopeKey;
   public final int sourceType;
   public final String accountKey;
   public final String folderJson;
   public final String folderAssetKey;
   public final String nextToken;
   public final boolean usingCache;
   public final boolean completed;
   public final int attempts;
   public final long generation;
   public final long nextAttemptAt;
   public final long lastAttemptAt;
   public final String sourceKey;
   public final String failureOutcome;
   public final String accessKey;

   public MetadataDiscoveryState(String scopeKey, int sourceType, String accountKey, String folderJson, String folderAssetKey, String nextToken, boolean usingCache, boolean completed, int attempts, long generation, long nextAttemptAt, long lastAttemptAt, String sourceKey, String failureOutcome, String accessKey) {
      // getClass is used as a null check: scopeKey, folderJson, folderAssetKey, failureOutcome and
      // accessKey throw NullPointerException when null, while accountKey, nextToken and sourceKey
      // may be null.
      scopeKey.getClass();
      folderJson.getClass();
      folderAssetKey.getClass();
      failureOutcome.getClass();
      accessKey.getClass();
      this.scopeKey = scopeKey;
      this.sourceType = sourceType;
      this.accountKey = accountKey;
      this.folderJson = folderJson;
      this.folderAssetKey = folderAssetKey;
      this.nextToken = nextToken;
      this.usingCache = usingCache;
      this.completed = completed;
      this.attempts = attempts;
      this.generation = generation;
      this.nextAttemptAt = nextAttemptAt;
      this.lastAttemptAt = lastAttemptAt;
      this.sourceKey = sourceKey;
      this.failureOutcome = failureOutcome;
      this.accessKey = accessKey;
   }

   // Each set bit in mask keeps the matching field of state instead of the new value.
   public static MetadataDiscoveryState copy(MetadataDiscoveryState state, String newFolderJson, String newNextToken, boolean newUsingCache, boolean newCompleted, int newAttempts, long newGeneration, long newNextAttemptAt, long newLastAttemptAt, String newSourceKey, String newFailureOutcome, String newAccessKey, int mask) {
      // Bits 1, 2, 4 and 16 are never tested, so scopeKey, sourceType, accountKey and
      // folderAssetKey always come from state, whatever the mask.
      String scopeKey = state.scopeKey;
      int sourceType = state.sourceType;
      String accountKey = state.accountKey;
      String folderJson;
      // For example, mask 40 (8 + 32) keeps folderJson and nextToken from state, and every other
      // tested field takes its new argument.
      if((mask & 8) != 0) {
         folderJson = state.folderJson;
      } else {
         folderJson = newFolderJson;
      }

      String folderAssetKey = state.folderAssetKey;
      String nextToken;
      if((mask & 32) != 0) {
         nextToken = state.nextToken;
      } else {
         nextToken = newNextToken;
      }

      boolean usingCache;
      if((mask & 64) != 0) {
         usingCache = state.usingCache;
      } else {
         usingCache = newUsingCache;
      }

      boolean completed;
      if((mask & 128) != 0) {
         completed = state.completed;
      } else {
         completed = newCompleted;
      }

      int attempts;
      if((mask & 256) != 0) {
         attempts = state.attempts;
      } else {
         attempts = newAttempts;
      }

      long generation;
      if((mask & 512) != 0) {
         generation = state.generation;
      } else {
         generation = newGeneration;
      }

      long nextAttemptAt;
      if((mask & 1024) != 0) {
         nextAttemptAt = state.nextAttemptAt;
      } else {
         nextAttemptAt = newNextAttemptAt;
      }

      long lastAttemptAt;
      if((mask & 2048) != 0) {
         lastAttemptAt = state.lastAttemptAt;
      } else {
         lastAttemptAt = newLastAttemptAt;
      }

      String sourceKey;
      if((mask & 4096) != 0) {
         sourceKey = state.sourceKey;
      } else {
         sourceKey = newSourceKey;
      }

      String failureOutcome;
      if((mask & 8192) != 0) {
         failureOutcome = state.failureOutcome;
      } else {
         failureOutcome = newFailureOutcome;
      }

      String accessKey;
      if((mask & 16384) != 0) {
         accessKey = state.accessKey;
      } else {
         accessKey = newAccessKey;
      }

      // The non-null fields are checked again before construction, so a null newFolderJson,
      // newFailureOutcome or newAccessKey whose mask bit is clear throws NullPointerException
      // here.
      state.getClass();
      scopeKey.getClass();
      folderJson.getClass();
      folderAssetKey.getClass();
      failureOutcome.getClass();
      accessKey.getClass();
      return new MetadataDiscoveryState(scopeKey, sourceType, accountKey, folderJson, folderAssetKey, nextToken, usingCache, completed, attempts, generation, nextAttemptAt, lastAttemptAt, sourceKey, failureOutcome, accessKey);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof MetadataDiscoveryState)) {
         return false;
      } else {
         MetadataDiscoveryState state = (MetadataDiscoveryState)other;
         // Intrinsics.areEqual treats two nulls as equal and null against non-null as unequal,
         // which lets the nullable keys be compared without special cases.
         if(!Intrinsics.areEqual(this.scopeKey, state.scopeKey)) {
            return false;
         } else if(this.sourceType != state.sourceType) {
            return false;
         } else if(!Intrinsics.areEqual(this.accountKey, state.accountKey)) {
            return false;
         } else if(!Intrinsics.areEqual(this.folderJson, state.folderJson)) {
            return false;
         } else if(!Intrinsics.areEqual(this.folderAssetKey, state.folderAssetKey)) {
            return false;
         } else if(!Intrinsics.areEqual(this.nextToken, state.nextToken)) {
            return false;
         } else if(this.usingCache != state.usingCache) {
            return false;
         } else if(this.completed != state.completed) {
            return false;
         } else if(this.attempts != state.attempts) {
            return false;
         } else if(this.generation != state.generation) {
            return false;
         } else if(this.nextAttemptAt != state.nextAttemptAt) {
            return false;
         } else if(this.lastAttemptAt != state.lastAttemptAt) {
            return false;
         } else if(!Intrinsics.areEqual(this.sourceKey, state.sourceKey)) {
            return false;
         } else if(!Intrinsics.areEqual(this.failureOutcome, state.failureOutcome)) {
            return false;
         } else if(!Intrinsics.areEqual(this.accessKey, state.accessKey)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual multiply-by-31 scheme over the same fields and in the same order as equals,
      // so equal states hash equally; scopeKey is hashed directly because the constructor rejects
      // null.
      int result = (this.scopeKey.hashCode() * 31 + this.sourceType) * 31;
      String accountKey = this.accountKey;
      int withKeys = CaseConverter.addStringHash(CaseConverter.addStringHash((result + (accountKey == null ? 0 : accountKey.hashCode())) * 31, this.folderJson, 31), this.folderAssetKey, 31);
      String nextToken = this.nextToken;
      // Booleans contribute 1231 or 1237, the values Boolean.hashCode uses.
      int withFlags = ((((withKeys + (nextToken == null ? 0 : nextToken.hashCode())) * 31 + (this.usingCache ? 1231 : 1237)) * 31 + (this.completed ? 1231 : 1237)) * 31
            + this.attempts) * 31;
      long generation = this.generation;
      long nextAttemptAt = this.nextAttemptAt;
      long lastAttemptAt = this.lastAttemptAt;
      String sourceKey = this.sourceKey;
      // Each long is folded to an int by XOR-ing its high and low 32 bits, as Long.hashCode does.
      int withTimes = CaseConverter.addStringHash(((((withFlags + (int)(generation ^ generation >>> 32)) * 31 + (int)(nextAttemptAt ^ nextAttemptAt >>> 32)) * 31 + (int)(lastAttemptAt ^ lastAttemptAt >>> 32)) * 31
            + (sourceKey != null ? sourceKey.hashCode() : 0)) * 31, this.failureOutcome, 31);
      // accessKey is added last, with no further multiply, and can be hashed directly because it
      // is never null.
      return this.accessKey.hashCode() + withTimes;
   }

   @Override
   public final String toString() {
      // Produces the data-class form MetadataDiscoveryState(scopeKey=…, sourceType=…, …,
      // accessKey=…), with fields in declaration order.
      StringBuilder builder = new StringBuilder("MetadataDiscoveryState(scopeKey=");
      builder.append(this.scopeKey);
      builder.append(", sourceType=");
      builder.append(this.sourceType);
      builder.append(", accountKey=");
      StringBuilders.finishBuilder(builder, this.accountKey, ", folderJson=", this.folderJson, ", folderAssetKey=");
      StringBuilders.finishBuilder(builder, this.folderAssetKey, ", nextToken=", this.nextToken, ", usingCache=");
      builder.append(this.usingCache);
      builder.append(", completed=");
      builder.append(this.completed);
      builder.append(", attempts=");
      builder.append(this.attempts);
      builder.append(", generation=");
      builder.append(this.generation);
      CaseConverter.appendLongField(builder, ", nextAttemptAt=", this.nextAttemptAt, ", lastAttemptAt=");
      builder.append(this.lastAttemptAt);
      builder.append(", sourceKey=");
      builder.append(this.sourceKey);
      StringBuilders.finishBuilder(builder, ", failureOutcome=", this.failureOutcome, ", accessKey=", this.accessKey);
      return builder.append(")").toString();
   }
}
