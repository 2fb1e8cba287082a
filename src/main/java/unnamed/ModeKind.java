/*
 * One class that carries a byte kind and implements many unrelated interfaces. Most methods ignore
 * the kind and either do nothing, return a fixed value, throw UnsupportedOperationException, or
 * build a helper object such as a cipher, digest or decoder. arrange, getSpacing and toString
 * switch on the kind. The constants cover kinds 1 through 10, and ensureInstance lazily builds a
 * shared kind-0 instance. Cryptographic factories wrap a missing algorithm in CryptoException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class ModeKind implements ContextKey, Keyed, LongResolver, Sized, Nameable, Resettable, ArrangementProvider, BorderSpec, FlushTarget, CloseTarget, ValueSource, Listener, ChangeObserver, FilterTarget, SampleFeed, ExtractorTarget, KeyProvider, Factory {
   public static ModeKind instance;
   public static final ModeKind KIND_1 = new ModeKind((byte)1);
   public static final ModeKind KIND_2 = new ModeKind((byte)2);
   public static final ModeKind KIND_3 = new ModeKind((byte)3);
   public static final ModeKind KIND_4 = new ModeKind((byte)4);
   public static final ModeKind KIND_5 = new ModeKind((byte)5);
   public static final ModeKind KIND_6 = new ModeKind((byte)6);
   public static final ModeKind KIND_7 = new ModeKind((byte)7);
   public static final ModeKind KIND_8 = new ModeKind((byte)8);
   public static final ModeKind KIND_9 = new ModeKind((byte)9);
   public static final ModeKind KIND_10 = new ModeKind((byte)10);
   public final byte kind;

   public ModeKind(byte kind) {
      this.kind = kind;
   }

   /**
    * Synchronized, so concurrent first callers create at most one shared instance.
    */
   public static synchronized void ensureInstance() {
      if(instance == null) {
         instance = new ModeKind((byte)0);
      }
   }

   @Override
   public void arrange(ScaleCurve span, int totalSize, int[] sizes, ReadingDirection layoutDirection, int[] outPosition) {
      switch(this.kind) {
      // For example, totalSize 100 and sizes [20, 30] give used = 50 and positions 50 and 70.
      case 12: {
         // Packs all items against the end of the available space.
         int used = 0;
         for(int size : sizes) {
            used += size;
         }

         int position = totalSize - used;
         for(int index = 0; index < sizes.length; index++) {
            int size = sizes[index];
            outPosition[index] = position;
            position += size;
         }

         return;
      }
      default:
         // Every other kind delegates to MathUtils.arrangeSizes. The final flag is true only for a
         // direction other than Ltr.
         if(layoutDirection == ReadingDirection.Ltr) {
            MathUtils.arrangeSizes(totalSize, sizes, outPosition, false);
         } else {
            MathUtils.arrangeSizes(totalSize, sizes, outPosition, true);
         }
         return;
      }
   }

   @Override
   public void reset() {}

   @Override
   public KeyStreamSource createKdfCounter() {
      // Looks up the counter KDF by its registry name. A missing entry is reported as unknown, and
      // an entry that yields null is reported as not supported.
      RegistryEntry entry = (RegistryEntry)Registry.map.get("KDF/Counter/HMACSHA256");
      if(entry != null) {
         KeyStreamSource source = (KeyStreamSource)entry.newInstance();
         if(source != null) {
            return source;
         }
         CastLogHelper.throwError("DerivationFunction KDF/Counter/HMACSHA256 not supported!");
         return null;
      }
      CastLogHelper.throwError("Unknown DerivationFunction KDF/Counter/HMACSHA256");
      return null;
   }

   @Override
   public long getDuration(Request2 holder, int index) {
      // The duration for an index is read as that index's end time from the holder's subscription.
      return ((Subscription)holder.subscription).getEndTimeUs(index);
   }

   @Override
   public void onEvent(Event event) {}

   @Override
   public void maybeThrowError() {}

   @Override
   public int skipData(long bytesToSkip) {
      return 0;
   }

   @Override
   public boolean areEquivalent(Object a, Object b) {
      return AppUtils.equalsNullable(a, b);
   }

   @Override
   public Digest2 createMac(String algorithmName) {
      return new TypedHolder(algorithmName, (byte)26);
   }

   @Override
   public void fail() {
      throw new UnsupportedOperationException();
   }

   @Override
   public CipherOperations createCipher(String transformation) {
      // The outer catch rethrows any throwable unchecked, including the CryptoException from the
      // inner catch.
      try {
         GcmCipher gcm = new GcmCipher();
         try {
            gcm.cipher = Cipher.getInstance(transformation);
            return gcm;
         } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CryptoException(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public void onChange(ChangeListener listener) {}

   @Override
   public Object wrapBytes(byte[] bytes) {
      return ByteBuffer.wrap(bytes);
   }

   @Override
   public void arrangeSimple(ScaleCurve span, int totalSize, int[] sizes, int[] it) {
      MathUtils.arrangeSizes(totalSize, sizes, it, false);
   }

   @Override
   public TrackWriter track(int id, int trackType) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void configure(SourceConfig config) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int readData(MediaItemList formatHolder, InputBuffer2 inputBuffer, int flags) {
      // Every call sets the buffer's flags to 4 and returns -4; formatHolder is never read.
      inputBuffer.flags = 4;
      return -4;
   }

   @Override
   public void onTimestamp(Event event, long timestampMs) {}

   @Override
   public KeyFactory2 createRc4Cipher() throws CryptoException {
      // A missing RC4 algorithm or padding is wrapped in CryptoException.
      KeyFactory2 rc4 = new KeyFactory2((byte)2);
      try {
         rc4.cipher = Cipher.getInstance("RC4");
         return rc4;
      } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
         throw new CryptoException(e);
      }
   }

   @Override
   public boolean isHandled(MenuHost game) {
      return false;
   }

   public BufferProcessor createDecoder(CaptionFormat format) {
      // Chooses a parser by MIME type. A null or unlisted type falls through and is reported via
      // CastLogHelper.throwError.
      String mime = format.mime;
      if(mime != null) {
         switch(mime) {
         case "application/vnd.dvb.ait":
            return new EventParser((byte)0);
         case "application/x-icy":
            return new IcyMetadataParser();
         case "application/id3":
            return new Id3Parser(null);
         case "application/x-emsg":
            return new EventParser((byte)1);
         case "application/x-scte35":
            return new PacketParser();
         default:
            break;
         }
      }
      CastLogHelper.throwError(StringUtils2.concat("Attempted to create decoder for unsupported MIME type: ", mime));
      return null;
   }

   public boolean isSupportedMime(CaptionFormat format) {
      String mime = format.mime;
      // Accepts the same five MIME types that createDecoder handles. Calling equals on the
      // literals makes a null mime simply false.
      return "application/id3".equals(mime) || "application/x-emsg".equals(mime) || "application/x-scte35".equals(mime) || "application/x-icy".equals(mime) || "application/vnd.dvb.ait".equals(mime);
   }

   @Override
   public boolean isReady() {
      return true;
   }

   @Override
   public Object apply(Object value) {
      // The cast throws ClassCastException for anything that is not a byte array.
      return (byte[])value;
   }

   @Override
   public Class getType() {
      return ByteBuffer.class;
   }

   @Override
   public void onHostChanged(MenuHost game, boolean preview) {}

   @Override
   public Object create() {
      return new AdSessionState();
   }

   @Override
   public int getReadIndex() {
      return 0;
   }

   @Override
   public void onLock(LockScreenState grid) {}

   @Override
   public byte[] copyRange(byte[] buffer, int length, int count) {
      // The second argument is the start offset and count is the number of bytes. For example,
      // start 2 and count 3 copy bytes 2 to 4.
      return Arrays.copyOfRange(buffer, length, count + length);
   }

   @Override
   public Object runSuspend(long arg0, SuspendBlock delayMillis, ResumeHandle $completion) {
      // Builds a fresh block from the given block's body and the completion, stores arg0 in it,
      // and runs it once. The suspension marker is passed back; any other result becomes the unit
      // value.
      SuspendBlock block = new SuspendBlock(delayMillis.body, $completion);
      block.value = arg0;
      VoidResult unit = VoidResult.INSTANCE;
      Object result = block.invokeSuspend(unit);
      if(result == SuspendMarker.COROUTINE_SUSPENDED) {
         return result;
      }
      return unit;
   }

   @Override
   public void onLevel(int level) {}

   @Override
   public void onPlayback(Callback callback) {}

   @Override
   public void onName(String speaker) {}

   @Override
   public void onLockState(LockScreenState d) {}

   @Override
   public float getSpacing() {
      // Both branches return 0, so the spacing is always zero.
      switch(this.kind) {
      case 12:
         return 0.0F;
      default:
         return 0.0F;
      }
   }

   @Override
   public boolean isMarker(long pts) {
      // True only for this single fixed pts value.
      return pts == 3221225558L;
   }

   @Override
   public void onFormat(CaptionFormat format, MetadataInfo metadata) {}

   @Override
   public void setEnabled(boolean enabled) {}

   @Override
   public void onFailure(Exception e) {}

   @Override
   public void onSize(long bytesWritten) {}

   @Override
   public void onComplete() {}

   @Override
   public void onCancel(Exception cancellation) {}

   @Override
   public String toString() {
      switch(this.kind) {
      case 8:
         return "StructuralEqualityPolicy";
      case 12:
         return "AbsoluteArrangement#Right";
      case 13:
         return "Arrangement#SpaceEvenly";
      case 17:
         return "X";
      default:
         return super.toString();
      }
   }

   @Override
   public long getTimestamp(long messageTimestamp, int messageSize, Holder rippleAnimation) {
      TimeMapping mapping = (TimeMapping)rippleAnimation.owner;
      // The timestamp is scaled by the mapping's rate and anchor. The result is then wrapped in a
      // PackedLong and read straight back.
      long scaled = mapping.scaleTime(mapping.rate, messageTimestamp, mapping.anchor);
      return new PackedLong(scaled).value;
   }

   @Override
   public DigestBuilder createDigest(String algorithmName) throws CryptoException {
      // If the platform lacks the algorithm, only MD4 falls back to the bundled Md4Digest; any
      // other name is wrapped in CryptoException.
      JsonContext digest = new JsonContext((byte)26, false);
      try {
         digest.messageDigest = MessageDigest.getInstance(algorithmName);
         return digest;
      } catch (NoSuchAlgorithmException e) {
         if(!"MD4".equals(algorithmName)) {
            throw new CryptoException(e);
         }
         digest.messageDigest = new Md4Digest();
         return digest;
      }
   }

   @Override
   public TaskDispatcher getDispatcher() {
      return DispatcherHolder.INSTANCE;
   }

   @Override
   public void onSample(int trackId, long timeUs, long durationUs) {}

   @Override
   public void onInput(Callback batchCount) {}

   @Override
   public void onMark(long timestamp, long duration, String message) {}

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Type erasure makes the cast to T unchecked, so no ClassCastException occurs and checked
      // throwables pass through undeclared. The return type lets callers write "throw
      // rethrow(...)".
      throw (T)thrown;
   }
}
