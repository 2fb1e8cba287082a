/*
 * One class with several roles, chosen by kind and mode: the constants pair a type name with a
 * byte size, a Context instance acts as a codec adapter factory, and a billing-client instance
 * sends a billing override request. createAdapter picks an asynchronous or synchronous MediaCodec
 * adapter, and requestBillingOverride maps mode to a method name and makes a one-way binder call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;

import java.io.IOException;

public final class ExifTagType implements CodecAdapterFactory
{
    public final byte kind;
    public final Object payload;
    public byte mode;

    public static final ExifTagType SBYTE = new ExifTagType("SBYTE", 1, (byte) 1);
    public static final ExifTagType UNDEFINED = new ExifTagType("UNDEFINED", 1, (byte) 1);
    public static final ExifTagType SSHORT = new ExifTagType("SSHORT", 2, (byte) 1);
    public static final ExifTagType SLONG = new ExifTagType("SLONG", 4, (byte) 1);
    public static final ExifTagType SRATIONAL = new ExifTagType("SRATIONAL", 8, (byte) 1);
    public static final ExifTagType SINGLE = new ExifTagType("SINGLE", 4, (byte) 1);
    public static final ExifTagType DOUBLE = new ExifTagType("DOUBLE", 8, (byte) 1);
    public static final ExifTagType BYTE = new ExifTagType("BYTE", 1, (byte) 1);
    public static final ExifTagType STRING = new ExifTagType("STRING", 1, (byte) 1);
    public static final ExifTagType USHORT = new ExifTagType("USHORT", 2, (byte) 1);
    public static final ExifTagType ULONG = new ExifTagType("ULONG", 4, (byte) 1);
    public static final ExifTagType URATIONAL = new ExifTagType("URATIONAL", 8, (byte) 1);

    public ExifTagType(int mode, BytePair[] pairs)
    {
        this.kind = 3;
        this.mode = (byte) mode;
        this.payload = pairs;
    }

    public ExifTagType(Object object, int mode, byte kind)
    {
        this.kind = kind;
        this.payload = object;
        this.mode = (byte) mode;
    }

    /**
     * Mode 0 leaves the async choice to the API level and to a feature check done through this
     * Context.
     */
    public ExifTagType(Context context)
    {
        this.kind = 2;
        this.payload = context;
        this.mode = 0;
    }


    @Override
    public CodecAdapter createAdapter(final SysInfoCache config) throws IOException
    {
        byte mode = this.mode;
        // mode 0 goes asynchronous from API 31, or from API 28 on Amazon TV devices
        boolean forceAsync =
                mode == 1 || (mode == 0 && (Build.VERSION.SDK_INT >= 31 || ((Context) payload != null && Build.VERSION.SDK_INT >= 28 && ((Context) payload).getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))));

        // Mode 1 always takes the async path; for example mode 0 on SDK 30 without the feature
        // goes synchronous.
        if (forceAsync) {
            // The track type comes from the format's MIME type and labels both the log line and
            // both codec halves.
            int trackType = MimeTypeUtil.getTrackType(((FormatColorInfo)config.state).mimeType);
            Log2.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(BuildFlags.describeType(trackType)));
            // The two halves share the track type and differ only in their byte flag, 0 and 1.
            Tag asyncAdapter = new Tag(new CodecHalf(trackType, (byte) 0), new CodecHalf(trackType, (byte) 1));
            asyncAdapter.asyncQueueing = true;
            return asyncAdapter.createAdapter(config);
        } else {
            return new MediaCodecHelper(0).configureAndStart(config);
        }
    }

    @Override
    public String toString()
    {
        // Only kind 1, the named constants, returns its payload string; every other kind falls
        // back to Object.toString.
        switch (kind)
        {
            case 1:
                return (String)payload;
        }
        return super.toString();
    }

    public String requestBillingOverride(BillingCallback callback)
    {
        final BillingClientCore client = (BillingClientCore) this.payload;
        byte mode = this.mode;

        try
        {
            // With no override service, throw null raises a NullPointerException that the catch
            // below handles, so the caller gets the failure path.
            if (client.overrideService == null)
            {
                throw null;
            }
            final BillingOverrideService service = client.overrideService;
            String packageName = client.context.getPackageName();

            String methodName;
            // Modes 2 to 6 map to named methods; any other mode, including 0 and 1, asks for
            // product details.
            if (mode == 2) {
                methodName = "LAUNCH_BILLING_FLOW";
            } else if (mode == 3) {
                methodName = "ACKNOWLEDGE_PURCHASE";
            } else if (mode == 4) {
                methodName = "CONSUME_ASYNC";
            } else if (mode == 5) {
                methodName = "IS_FEATURE_SUPPORTED";
            } else if (mode == 6) {
                methodName = "START_CONNECTION";
            } else {
                methodName = "QUERY_PRODUCT_DETAILS_ASYNC";
            }

            BillingOverrideCallbackStub callbackStub = new BillingOverrideCallbackStub(callback);
            BinderProxyBase proxy = (BillingOverrideServiceProxy) service;
            Parcel data = proxy.obtainData();
            data.writeString(packageName);
            data.writeString(methodName);
            data.writeStrongBinder(callbackStub);
            try {
                // Code 1 with flag 1, one-way: there is no reply parcel and the call does not wait
                // for the remote side.
                proxy.remote.transact(1, data, null, 1);
            } finally {
                // The data parcel is recycled even when transact throws.
                data.recycle();
            }
        }
        catch (Exception e)
        {
            // Any failure is reported, logged and answered with response 0, so the callback always
            // hears back.
            client.reportFailure(95, 28, BillingResults.OVERRIDE_ERROR);
            BillingLogger.logException("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            callback.onResponse(0);
        }

        // The same fixed label is returned whether or not the call succeeded.
        return "billingOverrideService.getBillingOverride";
    }
}
