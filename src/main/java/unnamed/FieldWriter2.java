/*
 * Either writes nested message fields into an OutputBuffer or sends a blockstore request over a
 * binder, depending on which constructor built it. target holds an OutputBuffer or a
 * RequestPayload, and each method casts it to the type it needs, so calling a method meant for the
 * other kind throws ClassCastException. The buffer constructor also installs this writer as the
 * buffer's sink, which writer.writeTo then receives.
 */
package unnamed;

import android.os.Parcel;

import java.nio.charset.Charset;

public final class FieldWriter2 implements MessageWriter {
   public final Object target;

   public FieldWriter2(OutputBuffer out) {
      Charset charset = CharsetHolder.DEFAULT;
      this.target = out;
      out.sink = this;
   }

   public FieldWriter2(ArrayLookup bitMatrix, RequestPayload request) {
      this.target = request;
   }

   @Override
   public void accept(Object lhs, Object rhs) {
      Holder holder = (BlockstoreConnection)lhs;
      CompletionSink completion = (CompletionSink)rhs;
      BinderStub response = new BinderStub(completion, (byte)0);
      ServiceClient client = (ServiceClient)holder.getService();
      RequestPayload request = (RequestPayload)this.target;
      android.os.Parcel data = android.os.Parcel.obtain();
      // The parcel carries the interface token, then the callback binder, then the request, and is
      // sent with transaction code 10.
      data.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
      int version = ParcelUtils.VERSION;
      data.writeStrongBinder(response);
      ParcelUtils.writeTarget(data, request);
      client.transact(data, 10);
   }

   public void writeField(int fieldNumber, Object data, ProtoWriter writer) throws IOFailure {
      AbstractSerializable serializable = (AbstractSerializable)data;
      OutputBuffer out = (OutputBuffer)this.target;
      // Group encoding: a start tag with wire type 3, the body, then an end tag with wire type 4
      // for the same field number, so no length prefix is needed.
      out.writeTag(fieldNumber, 3);
      writer.writeTo(serializable, out.sink);
      out.writeTag(fieldNumber, 4);
   }

   public void writeLengthPrefixedField(int fieldNumber, Object data, ProtoWriter writer) throws IOFailure {
      AbstractSerializable serializable = (AbstractSerializable)data;
      OutputBuffer out = (OutputBuffer)this.target;
      // Length-delimited wire type 2. For field 5 the tag is 5<<3|2 = 42, followed by the body
      // size as a varint and then the body.
      out.writeVarint(fieldNumber << 3 | 2);
      out.writeVarint(serializable.getSerializedSize(writer));
      writer.writeTo(serializable, out.sink);
   }
}
