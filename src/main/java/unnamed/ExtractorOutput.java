/*
 * Interface that takes tracks by id and type, an end signal and a SeekMap, plus a shared constant.
 */
package unnamed;

public interface ExtractorOutput {
   ModeKind DEFAULT_KIND = new ModeKind((byte)23);

   void endTracks();

   TrackOutput track(int id, int type);

   void seekMap(SeekMap seekMap);
}
