/*
 * Packs several unrelated behaviours into one class, selected by the kind byte fixed at
 * construction. As a JSON reader, kind 3 builds a build-id record from libraryName, arch and
 * buildId, and kind 4 builds a file entry from a filename and Base64 contents. Every other kind
 * builds a rollout entry that contains a nested rollout variant. As a processor, invoke casts its
 * argument to ListenerTarget for every kind, errors passed to onError are only logged, and the
 * static helpers perform casts, a class lookup and a formatted throw.
 */
package unnamed;

import android.os.ProfilingManager;
import android.util.Base64;
import android.util.JsonReader;
import android.view.contentcapture.ContentCaptureSession;

import java.io.IOException;

public final class MultiTypeJsonParser implements JsonParser, Processor, ImageProcessor {
    // Selects which behaviour this instance provides.
    public final byte kind;

    @Override
    public void onError(RuntimeFailure runtimeFailure) {
        // The failure is logged and not rethrown, so the caller returns normally.
        Log2.d("DebugViewShaderProgram", "Exception caught by errorListener.", runtimeFailure);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Stays null until a complete object is built, so each early return below hands back null.
        Object result = null;
        switch (this.kind) {
            case 3: {
                // Unknown names are skipped with skipValue, which keeps the reader positioned at
                // the next name. Fields may arrive in any order, and each value is read as a
                // string.
                BuildIdBuilder builder = new BuildIdBuilder(false);
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "libraryName":
                            builder.setLibraryName(reader.nextString());
                            continue;
                        case "arch":
                            builder.setArch(reader.nextString());
                            continue;
                        case "buildId":
                            builder.setBuildId(reader.nextString());
                            continue;
                        default:
                            reader.skipValue();
                            continue;
                    }
                }
                // endObject after the loop leaves the reader just past this object for the caller.
                reader.endObject();
                return builder.build();
            }
            case 4: {
                reader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("filename")) {
                        filename = reader.nextString();
                        // On a null filename the problem is reported and null is returned at once,
                        // leaving the rest of the object unread.
                        if (filename == null) {
                            NullReporter.report("Null filename");
                            return result;
                        }
                    } else if (name.equals("contents")) {
                        // NO_WRAP is passed as the decoding flag, and text that is not valid
                        // Base64 makes Base64.decode throw IllegalArgumentException.
                        contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                        if (contents == null) {
                            NullReporter.report("Null contents");
                            return result;
                        }
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Both fields are required. For an object holding only filename, the missing list
                // passed to fail is " contents"; with both fields absent it is " filename
                // contents". If fail returns, null is returned.
                if (filename != null && contents != null) {
                    result = new FileEntry(filename, contents);
                } else {
                    StringBuilder missing = new StringBuilder();
                    if (filename == null) {
                        missing.append(" filename");
                    }
                    if (contents == null) {
                        missing.append(" contents");
                    }
                    Preconditions2.fail(TextUtil.concat("Missing required properties:", missing));
                }
                return result;
            }
            default: {
                // Any kind other than 3 or 4 reads a rollout entry here, including the kinds used
                // only by invoke. templateVersion must be a JSON value readable by nextLong.
                RolloutEntryBuilder builder = new RolloutEntryBuilder();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "parameterKey":
                            builder.setParameterKey(reader.nextString());
                            continue;
                        case "templateVersion":
                            builder.setTemplateVersion(reader.nextLong());
                            continue;
                        case "rolloutVariant": {
                            // rolloutVariant is a nested object in which rolloutId and variantId
                            // are both required and other names are skipped.
                            reader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (reader.hasNext()) {
                                String variantName = reader.nextName();
                                if (variantName.equals("variantId")) {
                                    variantId = reader.nextString();
                                    if (variantId == null) {
                                        NullReporter.report("Null variantId");
                                        return result;
                                    }
                                } else if (variantName.equals("rolloutId")) {
                                    rolloutId = reader.nextString();
                                    if (rolloutId == null) {
                                        NullReporter.report("Null rolloutId");
                                        return result;
                                    }
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                            // A complete variant is stored, and the outer loop continues with the
                            // next name.
                            if (rolloutId != null && variantId != null) {
                                builder.rolloutVariant = new VariantInfo(rolloutId, variantId);
                                continue;
                            }
                            // An incomplete variant is reported through fail. If fail returns, the
                            // break leads to the return below, so the whole entry is abandoned and
                            // null is returned with the outer object still open.
                            StringBuilder missing = new StringBuilder();
                            if (rolloutId == null) {
                                missing.append(" rolloutId");
                            }
                            if (variantId == null) {
                                missing.append(" variantId");
                            }
                            Preconditions2.fail(TextUtil.concat("Missing required properties:", missing));
                            break;
                        }
                        case "parameterValue": {
                            // Unlike the other fields, a null parameterValue is only reported, and
                            // parsing continues with the builder's value left unset.
                            String value = reader.nextString();
                            if (value != null) {
                                builder.parameterValue = value;
                                continue;
                            }
                            NullReporter.report("Null parameterValue");
                            continue;
                        }
                        default:
                            reader.skipValue();
                            continue;
                    }
                    // Reached only when the rollout variant is incomplete.
                    return result;
                }
                // Reached once every name has been consumed; fields that never appeared are left
                // to builder.build.
                reader.endObject();
                result = builder.build();
                return result;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // Every branch performs the same cast, so every kind accepts only a ListenerTarget.
        // Another type throws ClassCastException, and null throws NullPointerException from
        // getClass.
        switch (this.kind) {
            case 8:
                ((ListenerTarget) obj).getClass();
                return;
            case 9:
                ((ListenerTarget) obj).getClass();
                return;
            case 10:
                ((ListenerTarget) obj).getClass();
                return;
            case 11:
                ((ListenerTarget) obj).getClass();
                return;
            case 12:
                ((ListenerTarget) obj).getClass();
                return;
            case 13:
                ((ListenerTarget) obj).getClass();
                return;
            case 14:
                ((ListenerTarget) obj).getClass();
                return;
            case 15:
                ((ListenerTarget) obj).getClass();
                return;
            case 16:
                ((ListenerTarget) obj).getClass();
                return;
            case 17:
                ((ListenerTarget) obj).getClass();
                return;
            case 18:
                ((ListenerTarget) obj).getClass();
                return;
            case 19:
                ((ListenerTarget) obj).getClass();
                return;
            case 20:
                ((ListenerTarget) obj).getClass();
                return;
            case 21:
                ((ListenerTarget) obj).getClass();
                return;
            case 22:
                ((ListenerTarget) obj).getClass();
                return;
            case 23:
                ((ListenerTarget) obj).getClass();
                return;
            case 24:
                ((ListenerTarget) obj).getClass();
                return;
            case 25:
                ((ListenerTarget) obj).getClass();
                return;
            case 26:
                ((ListenerTarget) obj).getClass();
                return;
            case 27:
                ((ListenerTarget) obj).getClass();
                return;
            case 28:
                ((ListenerTarget) obj).getClass();
                return;
            default:
                ((ListenerTarget) obj).getClass();
                return;
        }
    }

    public MultiTypeJsonParser(byte b) {
        this.kind = b;
    }

    /**
     * Ignores its arguments and always selects kind 19.
     */
    public MultiTypeJsonParser(ShaderConfig config, int firstValue, int secondValue, boolean enabled) {
        this.kind = 19;
    }

    /**
     * These unchecked casts throw ClassCastException for an object of another type, and let null
     * through.
     */
    public static ProfilingManager toProfilingManager(Object obj) {
        return (ProfilingManager) obj;
    }

    public static ContentCaptureSession toContentCaptureSession(Object obj) {
        return (ContentCaptureSession) obj;
    }

    public static Class profilingManagerClass() {
        return ProfilingManager.class;
    }

    /**
     * Joins the message and the three values' string forms with no separators, so ("bad ", 1, 2,
     * 3) gives "bad 123", then throws; it never returns normally.
     */
    public static void throwIllegalArgument(String str, Object first, Object second, Object third) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
