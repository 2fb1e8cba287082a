/*
 * Finds one face in a bitmap with ML Kit, working on a copy scaled down by 8 and then scaling the
 * result back up to source coordinates. extractFace runs one detection at a time under detectLock,
 * takes a detector from DetectorRefCounter and hands it back in a finally block, and waits for the
 * asynchronous task by polling it rather than with a callback. The static detector, detectorUsers
 * count and closing flag are guarded by lock. releaseDetector gives up the shared detector only
 * while detectorUsers is zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.List;

public abstract class FaceExtractor {

    // Detector lifecycle management
    public static FaceDetector detector;
    /**
     * Read under lock; while nonzero, releaseDetector leaves the detector in place.
     */
    public static int detectorUsers;
    public static boolean closing;
    public static final Object lock = new Object();
    /**
     * Separate from lock, so a detection in progress does not block releaseDetector.
     */
    public static final Object detectLock = new Object();
    /**
     * Fast mode with landmarks, classification and contours all turned off, finding only faces at
     * least a tenth of the image size.
     */
    public static final FaceDetectorOptions detectorOptions = new FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST).setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE).setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(0.1f).build();

    // Drops the shared detector when nobody uses it and closes it outside the lock.
    public static final void releaseDetector() {
        FaceDetector oldDetector;
        // When users remain, the detector stays and closing is left set to true.
        synchronized (lock) {
            closing = true;
            int users = detectorUsers;
            oldDetector = null;
            if (users == 0) {
                oldDetector = detector;
                detector = null;
                closing = false;
            }
        }
        // Closed outside the lock so a slow close does not hold up other threads; a failure is
        // logged and not rethrown.
        if (oldDetector != null) {
            try {
                oldDetector.close();
                return;
            } catch (Throwable e) {
                Logger6.logError("Unable to close face detector", e);
                return;
            }
        }
    }

    // Detects faces on a copy scaled down by 8 and scales the chosen face back to the source size.
    public static final FaceDetectResult extractFace(Bitmap source) {
        // Images under 256 pixels on either side are skipped; the smallest accepted image scales
        // down to 32 pixels per side, e.g. 1024x768 becomes 128x96.
        if (source.getWidth() < 256 || source.getHeight() < 256) return null;
        int scale = 8;
        Bitmap scaled = Bitmap.createScaledBitmap(source,
            source.getWidth() / scale, source.getHeight() / scale, true);

        synchronized (detectLock) {
            FaceDetector localDetector = DetectorRefCounter.acquireDetector();
            try {
                long timestamp = SystemClock.elapsedRealtime();
                InputImage frame = InputImage.fromBitmap(scaled, 0);
                Task task = localDetector.process(frame);
                // Poll the task until it completes, with a 4 s timeout
                long deadline = System.currentTimeMillis();

                // Polls every 50 ms, checking for completion first, then for interruption, then
                // for the 4000 ms limit measured from just before the loop.
                while (true) {
                    if (task.isComplete()) break;
                    if (Thread.currentThread().isInterrupted()) return null;
                    if (System.currentTimeMillis() - deadline > 4000) {
                        Logger6.log("Extract face timed out");
                        return null;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so callers can still see it.
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }

                if (!task.isSuccessful()) {
                    Exception ex = task.getException();
                    if (ex != null) {
                        Logger6.logError("Extract face failed", ex);
                    }
                    return null;
                }

                List results = (List) task.getResult();
                if (results == null) return null;
                if (!(results.size() > 0)) return null;
                // Take the middle face of the list
                int idx = (results.size() - 1) / 2;
                // The middle index rounds down: 3 faces pick index 1, 2 or 1 faces pick index 0.
                FaceDetectResult best = toResult((Face) results.get(idx));
                float f = (float) scale;
                SparseArray target = best.landmarks;
                ArrayList<FaceLandmark> finalList = new ArrayList<>();
                int size = target.size();
                for (int i = 0; i < size; i++) finalList.add((FaceLandmark) target.valueAt(i));
                // The loop only has work when the detector reported landmarks; each position is
                // multiplied by 8.
                for (FaceLandmark item : finalList) {
                    PointF position = item.getPosition();
                    position.x *= f;
                    position.y *= f;
                }

                Rect boundingBox = best.boundingBox;
                // e.g. a left edge of 10 on the small copy becomes 80 on the source.
                boundingBox.left *= scale;
                boundingBox.right *= scale;
                boundingBox.top *= scale;
                boundingBox.bottom *= scale;
                return best;
            } finally {
                DetectorRefCounter.releaseDetector();
            }
        }
    }

    /** A detected face as the app keeps it: its bounds and its landmarks by type. */
    private static FaceDetectResult toResult(Face face) {
        // Keyed by landmark type, so a second landmark of the same type replaces the first.
        SparseArray landmarks = new SparseArray();
        for (FaceLandmark landmark : face.getAllLandmarks()) {
            landmarks.put(landmark.getLandmarkType(), landmark);
        }
        return new FaceDetectResult(face.getBoundingBox(), landmarks);
    }
}
