/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision), which is not served here and whose
 * models come through Play services: gives detectors that find faces with the platform's
 * android.media.FaceDetector (eyes' midpoint and distance), at once, on the calling thread.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaceDetection {
    private static final int MAX_FACES = 10;

    private FaceDetection() {
    }

    public static FaceDetector getClient(final FaceDetectorOptions options) {
        return new FaceDetector() {
            private boolean closed;

            @Override
            public Task<List<Face>> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new IllegalStateException("This detector is already closed!"));
                }
                try {
                    return Tasks.forResult(detect(image.getBitmapInternal(), options));
                } catch (RuntimeException e) {
                    return Tasks.forException(e);
                }
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }

    /** The platform detector wants an even width and RGB_565 pixels. */
    static List<Face> detect(Bitmap bitmap, FaceDetectorOptions options) {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return Collections.emptyList();
        }
        Bitmap pixels = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new android.graphics.Canvas(pixels).drawBitmap(bitmap, 0f, 0f, null);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, height, MAX_FACES).findFaces(pixels, found);
        pixels.recycle();
        float minSize = options.minFaceSize * Math.min(width, height);
        List<Face> faces = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            android.media.FaceDetector.Face face = found[i];
            if (face == null) {
                continue;
            }
            PointF mid = new PointF();
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            // A face spans about two eye distances across, from a little above the eyes to the chin.
            if (eyes * 2f < minSize) {
                continue;
            }
            Rect box = new Rect(Math.round(mid.x - eyes), Math.round(mid.y - eyes), Math.round(mid.x + eyes), Math.round(mid.y + eyes * 1.5f));
            List<FaceLandmark> landmarks = new ArrayList<>();
            if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
                landmarks.add(new FaceLandmark(FaceLandmark.LEFT_EYE, new PointF(mid.x - eyes / 2f, mid.y)));
                landmarks.add(new FaceLandmark(FaceLandmark.RIGHT_EYE, new PointF(mid.x + eyes / 2f, mid.y)));
            }
            faces.add(new Face(box, landmarks));
        }
        return faces;
    }
}
