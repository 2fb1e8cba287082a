package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Optional;

/**
 * Library copy (Firebase Crashlytics' profiling file reader and a JSON library's value/array
 * adapters, R8-merged into ByKindFunction as kinds 6, 8, 9 and the default kind's header-name
 * input): no app code constructs these kinds; it stays left out of the build.
 */
public final class ByKindFunctionLibraryCopy {
    public final byte kind;

    public ByKindFunctionLibraryCopy(byte b) {
        this.kind = b;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6: {
                File file = (File) obj;
                Optional optional;
                try {
                    // Read and parse failures are logged and yield an empty Optional instead of
                    // propagating. An IllegalStateException from the parser is wrapped as an
                    // IOException so it takes this path too.
                    String json = CrashlyticsFiles.readText(file);
                    ProfilingRecord profilingRecord;
                    try (JsonReader reader = new JsonReader(new StringReader(json))) {
                        profilingRecord = ProfilingJsonParser.parse(reader);
                    } catch (IllegalStateException e) {
                        throw new IOException(e);
                    }
                    optional = Optional.of(profilingRecord);
                } catch (IOException e) {
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", e);
                    optional = Optional.empty();
                }
                return optional;
            }
            case 8:
                return JsonContext.wrap(obj);
            case 9:
                // Arrays are wrapped as a collection; any other object, a Collection included,
                // becomes a one-element set.
                return ArrayCollection.isArray(obj) ? new ArrayCollection(obj) : Collections.singleton(obj);
            default: {
                HeaderName headerName = (HeaderName) obj;
                return new LinkedList();
            }
        }
    }
}
