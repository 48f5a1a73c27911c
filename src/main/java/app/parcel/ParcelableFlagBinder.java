/*
 * Writes a boolean and one binder into a Parcel as SafeParcel fields 1 and 2 inside an object
 * header, and leaves reading them back to the object CREATOR.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableFlagBinder extends AbstractSafeParcelable {

	@RecentlyNonNull
	public static final Parcelable.Creator<ParcelableFlagBinder> CREATOR = new FlagBinderCreator();

	public final boolean flag;
	public final IBinder binder;

	@Override
	public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
		// The returned start position lets finishObjectHeader go back afterwards and record the
		// object's size.
		int beginPosition = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeBoolean(out, 1, flag);
		SafeParcelWriter.writeIBinder(out, 2, binder, false);
		SafeParcelWriter.finishObjectHeader(out, beginPosition);
	}

	public ParcelableFlagBinder(boolean flag, IBinder binder) {
		this.flag = flag;
		this.binder = binder;
	}
}
