/*
 * Holds a video's width, height and bitrate as a parcelable value compared field by field.
 * writeToParcel opens an object header, writes each int under its own field id (2, 3, 4) with
 * length 4, then closes the header. The CREATOR is a ComplianceOptionsCreator built with byte 19.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class VideoInfo extends AbstractSafeParcelable {
    public static final Tag TAG = new Tag("VideoInfo", null);
    public static final Parcelable.Creator<VideoInfo> CREATOR = new ComplianceOptionsCreator((byte) 19);
    public final int width;
    public final int height;
    public final int bitrate;

    public VideoInfo(int i, int i2, int i3) {
        this.width = i;
        this.height = i2;
        this.bitrate = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoInfo)) {
            return false;
        }
        VideoInfo videoInfo = (VideoInfo) obj;
        // equals and hashCode use the same three fields, so equal objects hash alike.
        return this.height == videoInfo.height && this.width == videoInfo.width && this.bitrate == videoInfo.bitrate;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.height), Integer.valueOf(this.width), Integer.valueOf(this.bitrate)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here must be passed to finishObjectHeader to close this object.
        int iBeginObjectHeader = IndexChecks.beginObjectHeader(parcel, 20293);
        // Each field id must stay paired with the same value and size, because the id, not the
        // write order, names the field in the header.
        IndexChecks.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.width);
        IndexChecks.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.height);
        IndexChecks.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.bitrate);
        IndexChecks.finishObjectHeader(parcel, iBeginObjectHeader);
    }
}
