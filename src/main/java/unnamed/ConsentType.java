/*
 * Each consent kind lists its purpose types: storage has two, DMA one.
 */
package unnamed;

public enum ConsentType {
    STORAGE(PurposeType.AD_STORAGE, PurposeType.ANALYTICS_STORAGE),
    DMA(PurposeType.AD_USER_DATA);

    public final PurposeType[] purposeTypes;

    ConsentType(PurposeType... purposeTypes) {
        this.purposeTypes = purposeTypes;
    }
}
