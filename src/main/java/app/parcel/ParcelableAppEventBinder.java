/*
 * Carries a boolean and two binders across a Parcel in the SafeParcel format, as fields 1 to 3
 * inside an object header. The second constructor binder is wrapped as an AppEventListener when
 * the object is built, and writeToParcel turns it back into its binder. A null listener is kept as
 * null and written as a null binder. The object CREATOR handles the reverse direction.
 */
package app.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import adclient.AppEventListener;
import adclient.AppEventListenerProxy;

@Deprecated
public final class ParcelableAppEventBinder extends AbstractSafeParcelable {
	@RecentlyNonNull
	public static final Parcelable.Creator<ParcelableAppEventBinder> CREATOR = new AppEventBinderCreator();
	public final boolean flag;
	public final AppEventListener listener;
	public final IBinder binder;

	public ParcelableAppEventBinder(boolean flag, IBinder listener, IBinder binder) {
		this.flag = flag;
		AppEventListener appEventListener;
		if (listener != null) {
			IInterface local = listener.queryLocalInterface(AppEventListener.DESCRIPTOR);
			// A local interface means the listener lives in this process and can be used directly;
			// otherwise its calls go through a proxy over the binder.
			appEventListener = local instanceof AppEventListener ? (AppEventListener) local : new AppEventListenerProxy(listener);
		} else {
			appEventListener = null;
		}
		this.listener = appEventListener;
		this.binder = binder;
	}

	@Override
	public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
		int beginPosition = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeBoolean(out, 1, flag);
		SafeParcelWriter.writeIBinder(out, 2, listener == null ? null : listener.asBinder(), false);
		SafeParcelWriter.writeIBinder(out, 3, binder, false);
		SafeParcelWriter.finishObjectHeader(out, beginPosition);
	}
}
