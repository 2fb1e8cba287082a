// Kept out of the build on purpose: TaskRunnable's kind 2, moved here verbatim. It builds a
// slideshow of photo-search results; PhotoSearchActivity.startLoadingTask does that job through
// StartSlideshowTask (the app's slideshow route), and the classes this needs (SlideshowItems,
// PhotoSearchActivity.buildSlideshowItems, SlideshowSummary.of, a three-argument ReleaseTask)
// exist nowhere, so writing them would build a second route beside it.
package unnamed;

final class TaskRunnableSearchSlideshow {
    void run() {
        SlideshowItems slideshow = null;
        switch (kind) {
            case 2: {
                PhotoSearchActivity activity = (PhotoSearchActivity) target;
                List sources = (List) payload;
                PhotoIndexRow filter = (PhotoIndexRow) extra;
                boolean saved = flag;
                int i = PhotoSearchActivity.beginOperation;
                try {
                    SlideshowItems result = activity.buildSlideshowItems(sources, filter);
                    if (result != null) {
                        result.summary = SlideshowSummary.of(result.items, result.options);
                        slideshow = result;
                    }
                } catch (Throwable e) {
                    Logger6.error(null, e);
                }
                activity.mainHandler.post(new ReleaseTask(activity, slideshow, saved));
                return;
            }
        }
    }
}
