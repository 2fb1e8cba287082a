/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision), which is not served here and whose
 * models come through Play services: a face found, with its bounds and (when asked for) its eye landmarks.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.List;

public final class Face {
    private final Rect boundingBox;
    private final List<FaceLandmark> landmarks;

    Face(Rect boundingBox, List<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public List<FaceLandmark> getAllLandmarks() {
        return landmarks;
    }
}
