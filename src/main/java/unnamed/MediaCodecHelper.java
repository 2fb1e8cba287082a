/*
 * Collects several helpers. They create, configure and start a MediaCodec from a SysInfoCache
 * config, read and set a speed through a CastOptions service, and write a repeated field according
 * to its type. Others build a model loader, dismiss a dialog and request the default locale. On
 * the codec path, createCodec builds the codec by name, then configureAndStart configures it with
 * the format, optional surface and crypto from the config, starts it and wraps it in a
 * CodecWrapperImpl. A failure there releases the codec before rethrowing.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MediaCodecHelper implements Dispatcher2, Factory, CodecConfigurer {

    public static MediaCodecHelper instance;

    public MediaCodecHelper() {}

    public MediaCodecHelper(int i) {}

    /**
     * The codec name comes from the CodecInfo in config.source, and creation sits in a named Trace
     * section so its duration shows in system traces.
     */
    public static MediaCodec createCodec(SysInfoCache config) throws IOException {
        String codecName = ((CodecInfo) config.source).name;
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return mediaCodec;
    }

    public static double getSpeed(CastOptions gs) {
        Object obj = SignInHolder.api;
        RequestResult requestResult = (RequestResult) gs.getService();
        // The stored speed is returned only while the service is connected. Otherwise the message
        // goes to CastLogHelper.throwIllegalState before the fallback return of 0.0.
        if (requestResult.isConnected()) {
            return requestResult.speed;
        }
        CastLogHelper.throwIllegalState("Not connected. Call connect() and wait for onConnected() to be called.");
        return 0.0;
    }

    public static void setSpeed(CastOptions gs, double speed) {
        try {
            Object obj = SignInHolder.api;
            ((RequestResult) gs.getService()).setSpeed(speed);
        }
        catch (RemoteException e) {
            Dispatcher3.throwIoException("service error");
        }
    }

    public static void registerCallback(CastOptions dialog) {
        dialog.execute(new RegisterCallback(dialog));
    }

    /**
     * The list writer is chosen by the ordinal of the key's type, and every branch uses field
     * number 202056002. Ordinals 4 and 13 both go to writeInt32List, and ordinals outside 0 to 17
     * write nothing.
     */
    public static void writeField(FieldWriter2 fieldWriter, Map.Entry entry) throws IOFailure {
        FieldKey key = (FieldKey) entry.getKey();
        FieldLabel label = FieldLabel.GROUP;
        int size;
        switch (key.type.ordinal()) {
            case 0:
                FieldWriters.writeDoubleList(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 1:
                FieldWriters.writeFloatList(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 2:
                FieldWriters.writeInt64List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 3:
                FieldWriters.writeUInt64List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 4:
                FieldWriters.writeInt32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 5:
                FieldWriters.writeFixed64List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 6:
                FieldWriters.writeFixed32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 7:
                FieldWriters.writeBoolList(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 8:
                FieldWriters.writeStringList(202056002, (List) entry.getValue(), fieldWriter);
                break;
            case 9:
                List groups = (List) entry.getValue();
                if (groups == null || groups.isEmpty()) {
                    break;
                }
                List groupItems = (List) entry.getValue();
                // The schema is looked up once from the first element's class and used for every
                // element. A null or empty list writes nothing.
                Dispatcher groupSchema = SchemaRegistry.instance.schemaFor(groups.get(0).getClass());
                int i = 0;
                if (groupItems != null && !groupItems.isEmpty()) {
                    for (size = groupItems.size(); i < size; ++i) {
                        fieldWriter.writeGroup(202056002, groupItems.get(i), groupSchema);
                    }
                    break;
                }
                break;
            case 10:
                List messages = (List) entry.getValue();
                if (messages == null || messages.isEmpty()) {
                    break;
                }
                List messageItems = (List) entry.getValue();
                // Works like the group branch, but each element is written with writeMessage.
                Dispatcher messageSchema = SchemaRegistry.instance.schemaFor(messages.get(0).getClass());
                int j = 0;
                if (messageItems != null && !messageItems.isEmpty()) {
                    for (size = messageItems.size(); j < size; ++j) {
                        fieldWriter.writeMessage(202056002, messageItems.get(j), messageSchema);
                    }
                    break;
                }
                break;
            case 11:
                FieldWriters.writeBytesList(202056002, (List) entry.getValue(), fieldWriter);
                break;
            case 12:
                FieldWriters.writeUInt32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 13:
                FieldWriters.writeInt32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 14:
                FieldWriters.writeSFixed32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 15:
                FieldWriters.writeSFixed64List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 16:
                FieldWriters.writeSInt32List(202056002, (List) entry.getValue(), fieldWriter, false);
                break;
            case 17:
                FieldWriters.writeSInt64List(202056002, (List) entry.getValue(), fieldWriter, false);
        }
    }

    @Override
    public ModelLoader createAdapter(SessionConfig registry) {
        // Wraps whatever the registry builds for the Uri and AssetFileDescriptor classes in a
        // StringOrUrlModelLoader.
        return new StringOrUrlModelLoader(registry.build(Uri.class, AssetFileDescriptor.class), (byte) 0);
    }

    @Override
    public void onDismissRequested(AlertDialog2 ji, Response bv) {
        ji.dismiss();
    }

    @Override
    public CodecWrapper configureAndStart(SysInfoCache config) throws IOException {
        MediaCodec mediaCodecCreateCodec = null;
        try {
            mediaCodecCreateCodec = createCodec(config);
            Trace.beginSection("configureCodec");

            // config.flag carries the output Surface; null means the codec is configured without
            // one.
            Surface surface = (Surface) config.flag;
            // Flag 8 (detached surface) is only used without an output surface on API 35+.
            int n3;
            label40: {
                if (surface == null) {
                    CodecInfo adapter = (CodecInfo) config.source;
                    if (adapter.detachedSurfaceSupported) {
                        if (Build.VERSION.SDK_INT >= 35) {
                            n3 = 8;
                            break label40;
                        }
                    }
                }

                n3 = 0;
            }

            // The format, crypto and flags are passed together here, and configure has to come
            // before start.
            mediaCodecCreateCodec.configure((MediaFormat) config.label, surface, (MediaCrypto) config.holder, n3);
            Trace.endSection();
            Trace.beginSection("startCodec");
            mediaCodecCreateCodec.start();
            Trace.endSection();

            return new CodecWrapperImpl(mediaCodecCreateCodec, (CodecWrapperImpl) config.extra);
        } catch (IOException | RuntimeException e) {
            if (mediaCodecCreateCodec != null) {
                mediaCodecCreateCodec.release();
            }

            throw e;
        }
    }

    /**
     * Builds a tag from the default locale: the language, then country and variant, each prefixed
     * with '-' when non-empty. For example, language en and country US give en-US, and an empty
     * country goes straight from language to variant.
     */
    public LocaleRequest requestLocale(CastOptions goplayview) {
        Locale locale = Locale.getDefault();
        int flags = MediaTimeConstants.flags;
        StringBuilder languageTag = new StringBuilder(20);
        languageTag.append(locale.getLanguage());

        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            languageTag.append('-');
            languageTag.append(country);
        }

        String variant = locale.getVariant();
        if (!TextUtils.isEmpty(variant)) {
            languageTag.append('-');
            languageTag.append(variant);
        }

        String tag = languageTag.toString();
        LocaleOptions options = new LocaleOptions(false, tag, false, null);
        // relaunch is set to false explicitly after construction. The request then runs through
        // the given CastOptions with a LocaleCallback that holds this helper, the CastOptions and
        // the options.
        options.relaunch = false;
        return goplayview.execute(new LocaleCallback(this, goplayview, options));
    }
}
