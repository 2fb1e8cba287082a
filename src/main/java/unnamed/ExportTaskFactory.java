/*
 * Builds the task that an ExportActivity runs, with kind selecting one of three setups. The first
 * constructor fixes kind at 1. The second takes both payloads as Serializable values plus an
 * explicit kind, and each case reads the album and images fields as different types, so callers
 * must fill them to match the case they want. Kind 0 makes an ExportTask2 for the first entry of a
 * list and attaches the whole list as pairs. Kind 1 makes an ExportTask2 for one album and a list.
 * Any other kind posts a progress update and makes an ExportTask with a title.
 */
package unnamed;

import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.Serializable;
import java.util.ArrayList;

public final class ExportTaskFactory implements ExportTaskCreator {
   public final byte kind;
   public final ImageRepository operations;
   public final Serializable album;
   public final Serializable images;

   public ExportTaskFactory(ImageRepository operations, SnapAlbum album, ArrayList images) {
      this.kind = (byte)1;
      this.operations = operations;
      this.album = (Serializable)album;
      this.images = (Serializable)images;
   }

   /**
    * The images and album parameters come in the opposite order from the first constructor's album
    * and list.
    */
   public ExportTaskFactory(ImageRepository operations, Serializable images, Serializable album, byte kind) {
      this.kind = kind;
      this.operations = operations;
      this.images = images;
      this.album = album;
   }

   @Override
   public ImageLoadTask create(ExportActivity activity) {
      ImageLoadTask task;
      switch(this.kind) {
         case 0:
            // In kind 0, album holds the item list and images holds the list of SnapAlbum entries.
            // A payload of the wrong type fails here with ClassCastException.
            ArrayList items = (ArrayList)this.album;
            ArrayList albums = (ArrayList)this.images;
            SnapAlbum first;
            // An empty list leaves the first album null rather than throwing.
            if (albums.isEmpty()) {
               first = null;
            } else {
               first = (SnapAlbum)albums.get(0);
            }

            ExportTask2 exportTask = new ExportTask2(activity, this.operations, first, items);
            exportTask.pairs = albums;
            task = exportTask;
            break;
         case 1:
            SnapAlbum snapAlbum = (SnapAlbum)this.album;
            ArrayList list = (ArrayList)this.images;
            task = new ExportTask2(activity, this.operations, snapAlbum, list);
            break;
         default:
            // In this case the fields are read the other way round: images holds the target
            // SnapAlbum and album holds the SnapImage.
            SnapAlbum targetAlbum = (SnapAlbum)this.images;
            SnapImage image = (SnapImage)this.album;
            TaskRunner runner = TaskRunner.forActivity(activity);
            // The progress runnable is posted to the runner's handler, so it runs later on that
            // handler, not inside create.
            runner.handler.post(new ProgressRunnable(runner, 1, 1));
            String title = activity.getString(R.string.export_title);
            ImageRepository repository = this.operations;
            task = new ExportTask(activity, repository, targetAlbum, image, title);
      }

      return task;
   }
}
