/*
 * Runtime exception whose message adds the parcel's current read position and total data size to
 * the given text.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        super(describe(message, parcel));
    }

    private static String describe(String message, Parcel parcel) {
        int pos = parcel.dataPosition();
        int size = parcel.dataSize();
        int length = message.length();
        int length2 = String.valueOf(pos).length();
        int length3 = String.valueOf(size).length();
        // Capacity matches the final length: the message, 13 for " Parcel: pos=", the digits of
        // pos, 6 for " size=" and the digits of size. For example, "Bad" with pos 8 and size 120
        // gives 3+13+1+6+3 = 26.
        StringBuilder sb = new StringBuilder(((((length + 13) + length2) + 6) + length3));
        sb.append(message);
        sb.append(" Parcel: pos=");
        sb.append(pos);
        sb.append(" size=");
        sb.append(size);
        return sb.toString();
    }
}
