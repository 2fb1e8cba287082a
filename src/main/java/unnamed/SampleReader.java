/*
 * Declares five reader operations; implementers supply all behavior.
 */
package unnamed;

public interface SampleReader {
    void maybeThrowError();

    int skipData(long positionUs);

    int readData(DlnaWizardCallback formatHolder, SampleBuffer buffer, int readFlags);

    boolean isReady();

    int getReadIndex();
}
