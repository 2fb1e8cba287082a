/*
 * Serves many parcelable types from one Parcelable.Creator, picked by the kind byte given at
 * construction. createFromParcel reads that type's fields in a fixed order, and newArray returns
 * an array of the same type. Kinds 0 to 28 have their own branches, and every other byte value,
 * negative ones included, falls through to IntArrayState. A Parcel carries no field names, so each
 * branch must read in exactly the order the matching writer wrote; one mismatch shifts every later
 * read.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class TypedParcelCreator implements Parcelable.Creator {

    /**
     * Used by both createFromParcel and newArray, which must map each kind to the same type.
     */
    public final byte kind;

    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        if (kind == 0) {
            // Saved so the header read can be undone when no payload was written.
            int dataPosition = parcelIn.dataPosition();
            FlaggedPayload result;
            // a header magic marks a written payload; otherwise rewind and use the default
            if (parcelIn.readInt() == -204102970) {
                PayloadItem payload = null;
                boolean flag = false;
                // The returned end is a data position that bounds the field loop below.
                int end = ParcelReader.readHeader(parcelIn);
                while (parcelIn.dataPosition() < end) {
                    int readInt = parcelIn.readInt();
                    // The char cast keeps the low 16 bits as the field id; for example a header of
                    // 0x00040001 gives id 1. Id 1 is the payload, id 2 the flag, and any other id
                    // is skipped so unknown fields do not break the read.
                    char c = (char) readInt;
                    if (c == 1) {
                        payload = (PayloadItem) ParcelReader.readParcelable(parcelIn, readInt, PayloadItem.CREATOR);
                    } else if (c != 2) {
                        ParcelReader.skipField(parcelIn, readInt);
                    } else {
                        flag = ParcelReader.readBoolean(parcelIn, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcelIn, end);
                // Fields absent from the parcel keep their defaults: a null payload and false.
                result = new FlaggedPayload(payload, flag);
            } else {
                parcelIn.setDataPosition(dataPosition);
                result = FlaggedPayload.DEFAULT;
            }
            return result;
        }

        if (kind == 1) {
            Intent intent = null;
            // The result code comes first, then an int presence marker; 0 means no Intent was
            // written and intent stays null.
            int readInt = parcelIn.readInt();
            if (parcelIn.readInt() != 0) {
                intent = (Intent) Intent.CREATOR.createFromParcel(parcelIn);
            }
            return new ActivityResultData(readInt, intent);
        }


        if (kind == 2) {
            ToggleSavedState state = new ToggleSavedState(parcelIn);
            // The constructor consumes its part of the parcel first and the flag byte follows; any
            // nonzero byte reads as true.
            state.flag = parcelIn.readByte() != 0;
            return state;
        }


        if (kind == 3) {
            return new RecordState(parcelIn);
        }

        if (kind == 4) {
            return new StackState(parcelIn);
        }

        if (kind == 5) {
            int invoice = parcelIn.readInt();
            return new IntValueParcel(invoice);
        }


        if (kind == 6) {
            return new ParcelRecord(parcelIn);
        }


        if (kind == 7) {
            return new ParcelEntry(parcelIn);
        }


        if (kind == 8) {
            // The name is read before the code, matching the writer's order.
            PendingRequest request = new PendingRequest();
            request.name = parcelIn.readString();
            request.code = parcelIn.readInt();
            return request;
        }

        if (kind == 9) {
            // The list fields start as empty lists but are all overwritten below, and
            // createStringArrayList and createTypedArrayList return null for a list written as
            // null.
            ManagerState state = new ManagerState(0);
            state.primaryKey = null;
            state.stateKeys = new ArrayList<>();
            state.states = new ArrayList<>();
            state.activeKeys = parcelIn.createStringArrayList();
            state.addedKeys = parcelIn.createStringArrayList();
            state.records = parcelIn.createTypedArray(RecordState.CREATOR);
            // The int index and primaryKey sit between the record array and the remaining lists,
            // so their position in the read sequence matters.
            state.index = parcelIn.readInt();
            state.primaryKey = parcelIn.readString();
            state.stateKeys = parcelIn.createStringArrayList();
            state.states = parcelIn.createTypedArrayList(StackState.CREATOR);
            state.pendingRequests = parcelIn.createTypedArrayList(PendingRequest.CREATOR);
            return state;
        }

        if (kind == 10) {
            return new ItemState(parcelIn);
        }


        if (kind == 11) {
            // Read with IntentSender's class loader; getClass() makes a missing sender fail here
            // with NullPointerException.
            Parcelable parcelable = parcelIn.readParcelable(IntentSender.class.getClassLoader());
            parcelable.getClass();
            IntentSender sender = (IntentSender) parcelable;
            // fillInIntent may be null when none was written.
            Intent fillInIntent = (Intent) parcelIn.readParcelable(Intent.class.getClassLoader());
            int flagsMask = parcelIn.readInt();
            int flagsValues = parcelIn.readInt();
            return new SenderRequest(sender, fillInIntent, flagsMask, flagsValues);
        }

        if (kind == 12) {
            IntPairState state = new IntPairState();
            state.first = parcelIn.readInt();
            state.second = parcelIn.readInt();
            // The flag was written as an int, and only exactly 1 reads as true; 2 would read as
            // false.
            state.flag = parcelIn.readInt() == 1;
            return state;
        }

        if (kind == 13) {
            ValueSavedState state = new ValueSavedState(parcelIn);
            // readValue returns a boxed value, so a written null stays null in value.
            state.value = (Integer) parcelIn.readValue(ValueSavedState.class.getClassLoader());
            return state;
        }

        if (kind == 14) {
            return new MediaBrowserCompat$MediaItem(parcelIn);
        }

        if (kind == 15) {
            // A platform MediaDescription is read first and then converted to the compat type.
            return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcelIn));
        }

        if (kind == 16) {
            return new MediaMetadataCompat(parcelIn);
        }

        if (kind == 17) {
            return new MediaSessionCompat$QueueItem(parcelIn);
        }

        if (kind == 18) {
            // A null class loader makes readParcelable use the default loader for the inner token.
            Parcelable readParcelable = parcelIn.readParcelable(null);
            return new MediaSessionCompat$Token(readParcelable);
        }

        if (kind == 19) {
            // The name must be non-null; it is followed by a count n and n key/value string pairs,
            // each checked non-null.
            final String readString = parcelIn.readString();
            readString.getClass();
            int readInt2 = parcelIn.readInt();
            // A negative count makes this constructor throw IllegalArgumentException before any
            // pair is read.
            final LinkedHashMap linkedHashMap = new LinkedHashMap(readInt2);
            for (int i2 = 0; i2 < readInt2; i2++) {
                String readString2 = parcelIn.readString();
                readString2.getClass();
                String readString3 = parcelIn.readString();
                readString3.getClass();
                // LinkedHashMap keeps written order, and a repeated key keeps its first position
                // but takes the last value; for example pairs a=1, b=2, a=3 give {a=3, b=2}.
                linkedHashMap.put(readString2, readString3);
            }
            return new KeyedStringMap(readString, linkedHashMap);
        }

        if (kind == 20) {
            IntSavedState state = new IntSavedState(parcelIn);
            // The constructor reads first and the int follows, matching the writer's order.
            state.value = parcelIn.readInt();
            return state;
        }


        if (kind == 21) {
            return new ParcelImpl(parcelIn);
        }

        if (kind == 22) {
            float readFloat = parcelIn.readFloat();
            return new ParcelableFloatState(readFloat);
        }

        if (kind == 23) {
            int readInt = parcelIn.readInt();
            return new ParcelableIntState(readInt);
        }

        if (kind == 24) {
            long readLong = parcelIn.readLong();
            return new ParcelableLongState(readLong);
        }

        if (kind == 25) {
            ParcelableVolumeInfo info = new ParcelableVolumeInfo();
            // Fields are read in the order a, c, d, e, b, which must mirror the writer and not the
            // field names.
            info.a = parcelIn.readInt();
            info.c = parcelIn.readInt();
            info.d = parcelIn.readInt();
            info.e = parcelIn.readInt();
            info.b = parcelIn.readInt();
            return info;
        }

        if (kind == 26) {
            return new PlaybackStateCompat(parcelIn);
        }

        if (kind == 27) {
            // The int is read before the float, in RatingCompat's constructor argument order.
            int readInt = parcelIn.readInt();
            float readFloat = parcelIn.readFloat();
            return new RatingCompat(readInt, readFloat);
        }


        if (kind == 28) {
            BinderHolder holder = new BinderHolder();
            // A null binder leaves service null.
            IBinder binder = parcelIn.readStrongBinder();
            int value = BinderDefaults.VALUE;
            RemoteService service = null;
            if (binder != null) {
                // queryLocalInterface returns an object only when the binder lives in this
                // process; if it implements RemoteService it is used directly, otherwise calls go
                // through a proxy wrapping the binder.
                IInterface local = binder.queryLocalInterface(RemoteService.DESCRIPTOR);
                if (local != null && local instanceof RemoteService) {
                    service = (RemoteService) local;
                } else {
                    RemoteServiceProxy proxy = new RemoteServiceProxy();
                    service = proxy;
                    proxy.remote = binder;
                }
            }
            holder.service = service;
            return holder;
        }

        // Fallback for all unmatched kinds: the same three ints as kind 12, then a length and that
        // many ints; a length of 0 or less leaves values as the IntArrayState constructor set it.
        IntArrayState state = new IntArrayState();
        state.first = parcelIn.readInt();
        state.second = parcelIn.readInt();
        state.flag = parcelIn.readInt() == 1;
        int length = parcelIn.readInt();
        if (length > 0) {
            // readIntArray needs the array length to equal the written length, so the array is
            // sized from the length read just before.
            parcelIn.readIntArray(state.values = new int[length]);
        }
        return state;
    }

    /**
     * Any byte is accepted; values outside 0 to 28 select IntArrayState in both methods.
     */
    public TypedParcelCreator(byte b) {
        this.kind = b;
    }

    @Override
    public final Object[] newArray(int i) {

        // Returns an array of i nulls of the type that createFromParcel builds for this kind; a
        // negative i throws NegativeArraySizeException.
        if (kind == 0) {
            return new FlaggedPayload[i];
        }

        if (kind == 1) {
            return new ActivityResultData[i];
        }


        if (kind == 2) {
            return new ToggleSavedState[i];
        }


        if (kind == 3) {
            return new RecordState[i];
        }

        if (kind == 4) {
            return new StackState[i];
        }

        if (kind == 5) {
            return new IntValueParcel[i];
        }


        if (kind == 6) {
            return new ParcelRecord[i];
        }


        if (kind == 7) {
            return new ParcelEntry[i];
        }


        if (kind == 8) {
            return new PendingRequest[i];
        }

        if (kind == 9) {
            return new ManagerState[i];
        }

        if (kind == 10) {
            return new ItemState[i];
        }


        if (kind == 11) {
            return new SenderRequest[i];
        }

        if (kind == 12) {
            return new IntPairState[i];
        }

        if (kind == 13) {
            return new ValueSavedState[i];
        }

        if (kind == 14) {
            return new MediaBrowserCompat$MediaItem[i];
        }

        if (kind == 15) {
            return new MediaDescriptionCompat[i];
        }

        if (kind == 16) {
            return new MediaMetadataCompat[i];
        }

        if (kind == 17) {
            return new MediaSessionCompat$QueueItem[i];
        }

        if (kind == 18) {
            return new MediaSessionCompat$Token[i];
        }

        if (kind == 19) {
            return new KeyedStringMap[i];
        }

        if (kind == 20) {
            return new IntSavedState[i];
        }


        if (kind == 21) {
            return new ParcelImpl[i];
        }

        if (kind == 22) {
            return new ParcelableFloatState[i];
        }

        if (kind == 23) {
            return new ParcelableIntState[i];
        }

        if (kind == 24) {
            return new ParcelableLongState[i];
        }

        if (kind == 25) {
            return new ParcelableVolumeInfo[i];
        }

        if (kind == 26) {
            return new PlaybackStateCompat[i];
        }

        if (kind == 27) {
            return new RatingCompat[i];
        }


        if (kind == 28) {
            return new BinderHolder[i];
        }

        // Like createFromParcel, every unmatched kind maps to IntArrayState.
        return new IntArrayState[i];
    }

    /**
     * Shared kind-0 creator, which produces FlaggedPayload.
     */
    public static final TypedParcelCreator DEFAULT_CREATOR = new TypedParcelCreator((byte) 0);
}
