/*
 * Rebuilds a ParcelableAppEventBinder from a safe-parcel object by walking its fields up to the
 * end its header gives, then passing the three values to the constructor.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ParcelableAppEventBinder.writeToParcel writes: field 1 the flag, field 2 the
 * listener's binder, field 3 the other binder. Unknown fields are skipped.
 */
public final class AppEventBinderCreator implements Parcelable.Creator<ParcelableAppEventBinder> {
	@Override
	public final ParcelableAppEventBinder createFromParcel(Parcel in) {
		// validateObjectHeader reads the object header and returns the absolute position where
		// this object's fields end, so the loop stops there and leaves any later data for the
		// caller.
		int end = SafeParcelReader.validateObjectHeader(in);
		// A field absent from the parcel keeps these defaults, false and two null binders; a
		// repeated field keeps its last value.
		boolean flag = false;
		IBinder listener = null;
		IBinder binder = null;
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					flag = SafeParcelReader.readBoolean(in, header);
					break;
				case 2:
					listener = SafeParcelReader.readIBinder(in, header);
					break;
				case 3:
					binder = SafeParcelReader.readIBinder(in, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
			}
		}
		// Fails unless reading stopped exactly at end; the loop exits only at or past it, so this
		// catches a last field that ran past the object.
		SafeParcelReader.ensureAtEnd(in, end);
		return new ParcelableAppEventBinder(flag, listener, binder);
	}

	@Override
	public final ParcelableAppEventBinder[] newArray(int size) {
		return new ParcelableAppEventBinder[size];
	}
}
