/*
 * Reports whether the face-detection module is available, caching the answer, picks a module name
 * from it, and builds default detector settings.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FaceDetectorUtils {

	/** Cached detector availability. */
	public static final AtomicReference availabilityCache = new AtomicReference(null);

    /**
     * The first call asks ModuleAvailability and stores the Boolean; later calls return the stored
     * answer without asking again, so a later change in availability is not seen.
     */
    public static boolean isModuleAvailable() {
		final AtomicReference ar = availabilityCache;
		if (ar.get() != null)
			return ((Boolean) ar.get()).booleanValue();
		boolean bool = ModuleAvailability.isAvailable(SharedContext.getInstance().getContext());
		ar.set(Boolean.valueOf(bool));
		return bool;
	}

    public static FaceDetectorSettings createDetector(DetectorOptions options) {
		// Fixed defaults: no landmarks, no classification, fast mode, no contours, holder false
		// and extra 0.1.
		SysInfoCache builder = new SysInfoCache((byte) 12);
		builder.source = LandmarkMode.NO_LANDMARKS;
		builder.label = ClassificationMode.NO_CLASSIFICATIONS;
		builder.state = PerformanceMode.FAST;
		builder.flag = ContourMode.NO_CONTOURS;
		builder.holder = Boolean.FALSE;
		builder.extra = Float.valueOf(0.1F);
		return new FaceDetectorSettings(builder);
	}

    public static String getModuleName() {
		String temp;

		if (true != isModuleAvailable())
		{
			temp = "play-services-mlkit-face-detection";
		} else {
			temp = "face-detection";
		}

		return temp;
	}
}
