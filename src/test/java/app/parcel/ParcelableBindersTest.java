/*
 * Round-trip tests for the two parcelable binder types: each object is written, read back through
 * its CREATOR and checked field by field, and one test hand-edits a parcel to add a field the
 * creators do not know.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import adclient.AppEventListenerProxy;
import adclient.AppEventListenerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableBindersTest {
    /**
     * Rewinds to 0 before reading, since writing leaves the position at the end, and asserts the
     * creator consumed exactly the bytes written.
     */
    static <T extends Parcelable> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void flagBinderComesBackThroughItsCreator() {
        Binder binder = new Binder();
        // In one process a written binder reads back as the same object, so assertSame holds.
        ParcelableFlagBinder read = roundTrip(new ParcelableFlagBinder(true, binder), ParcelableFlagBinder.CREATOR);
        assertTrue(read.flag);
        assertSame(binder, read.binder);
        // A null binder is written and read back as null.
        assertNull(roundTrip(new ParcelableFlagBinder(false, null), ParcelableFlagBinder.CREATOR).binder);
    }

    @Test
    public void appEventBinderKeepsALocalListenerAndWrapsARemoteOne() {
        AppEventListenerStub local = new AppEventListenerStub() {};
        Binder other = new Binder();
        ParcelableAppEventBinder read = roundTrip(new ParcelableAppEventBinder(true, local, other), ParcelableAppEventBinder.CREATOR);
        assertTrue(read.flag);
        assertSame(local, read.listener);
        assertSame(other, read.binder);

        Binder remote = new Binder();
        // A plain Binder is no listener stub, so the read listener is a proxy whose asBinder
        // returns the original binder.
        read = roundTrip(new ParcelableAppEventBinder(false, remote, null), ParcelableAppEventBinder.CREATOR);
        assertTrue(read.listener instanceof AppEventListenerProxy);
        assertSame(remote, read.listener.asBinder());
        assertNull(read.binder);
        assertNull(roundTrip(new ParcelableAppEventBinder(false, null, null), ParcelableAppEventBinder.CREATOR).listener);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        new ParcelableFlagBinder(true, null).writeToParcel(parcel, 0);
        // Append field 9 (an int) inside the object: grow the header's length by its 8 bytes.
        int end = parcel.dataSize();
        parcel.setDataPosition(end);
        // The field header packs size 4 into the high 16 bits and id 9 into the low 16.
        parcel.writeInt((4 << 16) | 9);
        parcel.writeInt(77);
        // Offset 4 holds the object's length after its 4-byte header int; end - 8 is the old
        // length, and 8 more covers the added header and value.
        parcel.setDataPosition(4);
        parcel.writeInt(end - 8 + 8);
        parcel.setDataPosition(0);
        assertTrue(ParcelableFlagBinder.CREATOR.createFromParcel(parcel).flag);
        // Reading stops at the grown end, after the 8 bytes of the skipped field.
        assertEquals(end + 8, parcel.dataPosition());
        parcel.recycle();
    }
}
