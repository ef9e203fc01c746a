/*
 * Implements VersionedParcel's field-tagged format on an Android Parcel. When writing,
 * setOutputField starts each record with a zero length placeholder and the marker, and the next
 * setOutputField or closeField patches that placeholder with the record's full byte size. When
 * reading, readField jumps from header to header using those sizes until it reaches the wanted
 * key, leaving the parcel at that record's content. Plain values go straight to the matching
 * Parcel calls, and createSubParcel opens a nested stream bounded by the current record and
 * sharing the reflection caches.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Parcel streaming implementation
 */
public class ParcelStream extends VersionedParcel {
    /**
     * Every read and write moves this parcel's single data position, which nested streams share
     * with this one.
     */
    public final Parcel parcel;
    /**
     * These bound the range readField may scan, and the first header is read at startPosition.
     */
    public final int startPosition, endPosition;
    public final String indent;
    /**
     * Maps each marker to the position of its length placeholder so that closeField can patch it.
     */
    public final SparseIntArray lengthPositions = new SparseIntArray();
    /**
     * currentMarker stays -1 until a field is started, nextRecordPos is where the next header
     * begins, and currentKey is the last key read, or -1 before any header.
     */
    public int currentMarker = -1, nextRecordPos = 0, currentKey = -1;

    public ParcelStream(Parcel parcel) {
        // Covers the data from the current position to its end, with fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelStream(Parcel parcel, int begin, int end, String indent,
                        ArrayMap<String, Method> metasCache, ArrayMap<String, Method> setterCache, ArrayMap<String, Class> classesCache) {
        super(metasCache, setterCache, classesCache);
        this.parcel = parcel;
        this.startPosition = begin;
        this.endPosition = end;
        this.nextRecordPos = begin;
        this.indent = indent;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // If no record has been read yet, the sub-stream runs to this stream's end; otherwise it
        // ends where the current record ends.
        return new ParcelStream(parcel, parcel.dataPosition(),
            nextRecordPos == startPosition ? endPosition : nextRecordPos, indent + "  ",
            mReadCache, mWriteCache, mParcelizerCache);
    }

    /**
     * Writes the length of the block currently being written into its header.
     */
    @Override
    public void closeField() {
        if (currentMarker >= 0) {
            // With the placeholder at 100 and the data ending at 120, this writes 20, the size of
            // the whole record including its 8 header bytes, then returns to 120 so writing
            // continues.
            int pos = lengthPositions.get(currentMarker);
            int end = parcel.dataPosition();
            parcel.setDataPosition(pos);
            parcel.writeInt(end - pos);
            parcel.setDataPosition(end);
        }
    }

    /**
     * Closes the previous block and starts a new one with a length placeholder and the marker.
     */
    @Override
    public void setOutputField(int marker) {
        // Closing first patches the previous record's length before this record begins.
        closeField();
        currentMarker = marker;
        lengthPositions.put(marker, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(marker);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public byte[] readByteArray() {
        // A length of -1 stands for null, as written by writeByteArray; otherwise the length sizes
        // the buffer that Parcel.readByteArray fills.
        int length = parcel.readInt();
        if (length < 0) return null;

        byte[] value = new byte[length];
        parcel.readByteArray(value);
        return value;
    }

    @Override
    public void writeByteArray(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeByteArray(byte[] value, int offset, int length) {
        if (value != null) {
            // The slice length is written rather than value.length, so the reader sizes its buffer
            // to the slice.
            parcel.writeInt(length);
            parcel.writeByteArray(value, offset, length);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override public long readLong() { return parcel.readLong(); }
    @Override public void writeLong(long value) { parcel.writeLong(value); }
    @Override public float readFloat() { return parcel.readFloat(); }
    @Override public void writeFloat(float value) { parcel.writeFloat(value); }
    @Override public double readDouble() { return parcel.readDouble(); }
    @Override public void writeDouble(double value) { parcel.writeDouble(value); }
    @Override public IBinder readStrongBinder() { return parcel.readStrongBinder(); }
    @Override public void writeStrongBinder(IBinder value) { parcel.writeStrongBinder(value); }
    @Override public void writeStrongInterface(IInterface value) { parcel.writeStrongInterface(value); }
    @Override public Bundle readBundle() { return parcel.readBundle(getClass().getClassLoader()); }
    @Override public void writeBundle(Bundle value) { parcel.writeBundle(value); }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true; writeBoolean writes 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    /**
     * Skips forward over length-prefixed blocks until the block with the given key is reached.
     */
    @Override
    public boolean readField(int key) {
        // The scan only moves forward from nextRecordPos, so a key in a record already passed is
        // not found again.
        while (nextRecordPos < endPosition) {
            // This returns without moving the parcel, so a repeat call for the current key leaves
            // the position where reading stopped.
            if (currentKey == key) return true;
            // The scan stops early when the current key's decimal string sorts after the requested
            // one: current 3 and requested 2 give "3" after "2", so it returns false, while the
            // starting -1 never stops it because '-' sorts before every digit.
            if (("" + currentKey).compareTo("" + key) > 0) {
                return false;
            }
            // This reads the header's length and key, leaving the parcel at the record's content;
            // adding the length, as in 100 + 20, puts the next header at 120.
            parcel.setDataPosition(nextRecordPos);
            int length = parcel.readInt();
            currentKey = parcel.readInt();
            nextRecordPos += length;
        }
        // The loop has reached endPosition, but the last header read may still carry the wanted
        // key.
        return currentKey == key;
    }
}
