package unnamed

/**
 * A DIDL resource as the DLNA photo loader weighs it (DlnaMediaHelper.buildDlnaResources): its
 * URL and MIME type, its size in pixels (maxDimension is the longer side), its DLNA profile
 * (thumbnailType, e.g. "JPEG_TN"), flags and conversion indication, and whether it is a thumbnail.
 */
data class DlnaResource(
    val item: DidlResource,
    val url: String,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val maxDimension: Int,
    val size: Long?,
    val thumbnailType: String?,
    val thumbnailQuery: String?,
    val resolutionTag: Int?,
    val isThumbnail: Boolean,
)
