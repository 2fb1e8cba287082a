/*
 * Face detector that checks images and runs detection as DetectTask jobs on an executor taken from
 * the ExecutorSource. The constructor fixes useThickModel from module availability and builds
 * options for no landmarks, no classifications, fast performance and no contours. It then submits
 * a DetectionRunnable that carries those options, the event name ON_DEVICE_FACE_CREATE and the
 * module's session id. The same flag decides which features getFeatures reports.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A Face Detector implementation based on {@link VisionDetectorBase}.
 */
public final class FaceDetector extends VisionDetectorBase implements FaceDetectorApi {

  public final boolean useThickModel;

  public FaceDetector(DetectorConfig detectorOptions, ExecutorSource executor) {
    super(detectorOptions, (Executor) executor.provider.get());
    ModuleDownloadTracker moduleDownloader =
        ResourceCache.resolveByName(FaceDetectorUtils.getModuleName());
    // Set once here and read later by getFeatures, so a change in module availability after
    // construction has no effect.
    boolean useThickModel = (this.useThickModel = FaceDetectorUtils.isModuleAvailable());
    SysInfoCache logOptions = new SysInfoCache((byte) 13);
    logOptions.state = useThickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
    ColorHistogram histogram = new ColorHistogram((byte) 20);
    SysInfoCache faceSettings = new SysInfoCache((byte) 12);
    faceSettings.source = LandmarkMode.NO_LANDMARKS;
    faceSettings.label = ClassificationMode.NO_CLASSIFICATIONS;
    faceSettings.state = PerformanceMode.FAST;
    faceSettings.flag = ContourMode.NO_CONTOURS;
    faceSettings.holder = Boolean.FALSE;
    faceSettings.extra = 0.1F;
    histogram.options = new FaceOptionsData(faceSettings);
    logOptions.flag = new ConfigBundle2(histogram);
    final Tag faceOptions = new Tag(logOptions, 1);
    final String sessionId = moduleDownloader.getSessionId();
    TypeRegistry.submit(1, new DetectionRunnable(moduleDownloader, faceOptions, EventName.ON_DEVICE_FACE_CREATE, sessionId, (byte) 13, false));
  }

  @Override
  public final Feature[] getFeatures() {
    return useThickModel ? FeatureSets.fullSet : new Feature[] {FeatureSets.baseFeature};
  }

  /**
   * Runs under the detector's monitor, so the closed check and the task submission don't
   * interleave with other synchronized calls on this object.
   */
  public final ResultTask detect(ImageInput image) {
    synchronized (this) {
      if (closed.get()) {
        return ActionBarHelper.failed(new DetectorException("This detector is already closed!", 14));
      }

      // Both sides must be at least 32: a 32x32 image passes, while 31x500 fails with code 3.
      if (image.width < 32 || image.height < 32) {
        return ActionBarHelper.failed(new DetectorException("InputImage width and height should be at least 32!",
            3));
      }

      // Valid input goes to the resource manager as a DetectTask, together with the shared
      // cancellation token.
      return resourceManager.execute(
          executor, new DetectTask(this, image, (byte) 2), (CancelToken) cancellationToken.token);
    }
  }

}
