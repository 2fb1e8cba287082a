package unnamed;

import com.bravazo.skyfolio.ExportActivity;

/**
 * What an export screen runs: builds the export task once the screen is up (ExportActivity.start
 * hands it over).
 */
public interface ExportTaskCreator {
    ImageLoadTask create(ExportActivity activity);
}
