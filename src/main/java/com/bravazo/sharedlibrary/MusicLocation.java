/*
 * Serializable description of one music location, where source is required and id, title,
 * remoteId, connectionId and path are each optional. It supports Java serialization and
 * kotlinx.serialization: a constructor takes a field-presence bit mask when decoding, and
 * writeSelf writes the fields when encoding. A further constructor takes a mask of fields to reset
 * to null, and equals, hashCode and toString cover all six fields.
 */
package com.bravazo.sharedlibrary;

import java.io.Serializable;

import unnamed.AppUtils;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.MusicLocationCompanion;
import unnamed.MusicLocationSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import unnamed.StringBuilders;
import kotlinx.serialization.internal.StringSerializer;

@kotlinx.serialization.Serializable
public final class MusicLocation implements Serializable {
    private static final long serialVersionUID = 1;
    private final String source;

    private final String id;
    private final String title;
    private final String remoteId;
    private final String connectionId;
    private final String path;

    /**
     * Constructor for decoding, where bit 1 of i marks source as present and bits 2, 4, 8, 16 and
     * 32 mark id, title, remoteId, connectionId and path. For example, i = 3 keeps source and id
     * and leaves the rest null, while any even i throws a missing-field exception.
     */
    public MusicLocation(int i, String source, String id, String title, String remoteId, String connectionId, String path) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, MusicLocationSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.source = source;
        if ((i & 2) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        if ((i & 4) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((i & 8) == 0) {
            this.remoteId = null;
        } else {
            this.remoteId = remoteId;
        }
        if ((i & 16) == 0) {
            this.connectionId = null;
        } else {
            this.connectionId = connectionId;
        }
        if ((i & 32) == 0) {
            this.path = null;
        } else {
            this.path = path;
        }
    }


    /**
     * Writes source as element 0 every time. Each other field is written only when it is non-null
     * or the encoder asks for defaults, so null fields are left out and decode back to null
     * through the mask constructor.
     */
    public static final void writeSelf(MusicLocation location, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeStringElement(serialDescriptor, 0, location.source);

        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || location.id != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, location.id);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || location.title != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, location.title);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || location.remoteId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, location.remoteId);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || location.connectionId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, location.connectionId);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || location.path != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, location.path);
        }
    }

    public final String getConnectionId() {
        return this.connectionId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicLocation)) {
            return false;
        }
        MusicLocation musicLocation = (MusicLocation) obj;
        if (!AppUtils.equalsNullable(this.source, musicLocation.source)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.id, musicLocation.id)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.title, musicLocation.title)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.remoteId, musicLocation.remoteId)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.connectionId, musicLocation.connectionId)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.path, musicLocation.path)) {
            return false;
        }
        return true;
    }

    public final String getRemoteId() {
        return this.remoteId;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in declaration order, and each null field adds 0;
        // source is never null, so its hashCode call is direct.
        int sourceHash = this.source.hashCode() * 31;
        String id = this.id;

        int idHash = (sourceHash + (id == null ? 0 : id.hashCode())) * 31;
        String title = this.title;
        int titleHash = (idHash + (title == null ? 0 : title.hashCode())) * 31;
        String remoteId = this.remoteId;
        int remoteIdHash = (titleHash + (remoteId == null ? 0 : remoteId.hashCode())) * 31;
        String connectionId = this.connectionId;
        int connectionIdHash = (remoteIdHash + (connectionId == null ? 0 : connectionId.hashCode())) * 31;
        String path = this.path;
        return connectionIdHash + (path != null ? path.hashCode() : 0);
    }

    /**
     * Companion object of the serializable type.
     */
    public static final MusicLocationCompanion Companion = new MusicLocationCompanion();

    /**
     * Bits 4, 8, 16 and 32 of i replace title, remoteId, connectionId and path with null, while id
     * is always kept. For example, i = 60 keeps only source and id.
     */
    public MusicLocation(String source, String id, String title, String remoteId, String connectionId, String path, int i) {
        this(source, id, (i & 4) != 0 ? null : title, (i & 8) != 0 ? null : remoteId, (i & 16) != 0 ? null : connectionId, (i & 32) != 0 ? null : path);
    }

    public MusicLocation(String source, String id, String title, String remoteId, String connectionId, String path) {
        // source is required, and a null value throws NullPointerException; the other five fields
        // may be null.
        source.getClass();
        this.source = source;
        this.id = id;
        this.title = title;
        this.remoteId = remoteId;
        this.connectionId = connectionId;
        this.path = path;
    }

    @Override
    public final String toString() {
        String source = this.source;
        String id = this.id;
        String title = this.title;
        String remoteId = this.remoteId;
        String connectionId = this.connectionId;
        String path = this.path;
        StringBuilder builder = StringBuilders.startBuilder("MusicLocation(source=", source, ", id=", id, ", title=");
        builder.append(title).append(", remoteId=").append(remoteId).append(", connectionId=");
        // Produces the form MusicLocation(source=…, id=…, title=…, remoteId=…, connectionId=…,
        // path=…), with null fields printed as null.
        return StringBuilders.finishBuilder(builder, connectionId, ", path=", path, ")");
    }
}
