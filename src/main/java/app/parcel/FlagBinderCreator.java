/*
 * Rebuilds a ParcelableFlagBinder from a safe-parcel object, reading fields until the end its
 * header gives and passing the flag and binder to the constructor.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ParcelableFlagBinder.writeToParcel writes: field 1 the flag, field 2 the binder.
 * Unknown fields are skipped.
 */
public final class FlagBinderCreator implements Parcelable.Creator<ParcelableFlagBinder> {
	@Override
	public final ParcelableFlagBinder createFromParcel(Parcel in) {
		// The end is an absolute parcel position, so an object nested in a larger parcel stops at
		// its own length, not the parcel's size.
		int end = SafeParcelReader.validateObjectHeader(in);
		// Absent fields stay false and null; if an id repeats, the later read wins.
		boolean flag = false;
		IBinder binder = null;
		while (in.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(in);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					flag = SafeParcelReader.readBoolean(in, header);
					break;
				case 2:
					binder = SafeParcelReader.readIBinder(in, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(in, header);
			}
		}
		// Throws if the last field overran the object's declared end.
		SafeParcelReader.ensureAtEnd(in, end);
		return new ParcelableFlagBinder(flag, binder);
	}

	@Override
	public final ParcelableFlagBinder[] newArray(int size) {
		return new ParcelableFlagBinder[size];
	}
}
