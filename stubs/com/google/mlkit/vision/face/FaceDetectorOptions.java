/*
 * Stand-in for ML Kit face detection (com.google.mlkit.vision), which is not served here and whose
 * models come through Play services: how a detector is to look.
 */
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;

    /**
     * Only landmarkMode and minFaceSize are read by this stub's detector; the other three modes
     * are stored but change nothing, whereas ML Kit uses them to set speed, classification and
     * contours.
     */
    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;
    final int contourMode;
    final float minFaceSize;

    FaceDetectorOptions(Builder builder) {
        this.performanceMode = builder.performanceMode;
        this.landmarkMode = builder.landmarkMode;
        this.classificationMode = builder.classificationMode;
        this.contourMode = builder.contourMode;
        this.minFaceSize = builder.minFaceSize;
    }

    public static final class Builder {
        int performanceMode = PERFORMANCE_MODE_FAST;
        int landmarkMode = LANDMARK_MODE_NONE;
        int classificationMode = CLASSIFICATION_MODE_NONE;
        int contourMode = CONTOUR_MODE_NONE;
        float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }
        public Builder setContourMode(int mode) { contourMode = mode; return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
