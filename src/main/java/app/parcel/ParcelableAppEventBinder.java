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
import adclient.AppEventListenerStub;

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
			// read only so that the stub class is initialized
			int n = AppEventListenerStub.initMarker;
			IInterface iInterface2 = listener.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
			appEventListener = iInterface2 instanceof AppEventListener ? (AppEventListener)iInterface2 : new AppEventListenerProxy(listener);
		} else {
			appEventListener = null;
		}
		this.listener = appEventListener;
		this.binder = binder;
	}

	@Override
	public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
		int n = SafeParcelWriter.beginObjectHeader(out);
		boolean bl = this.flag;
		out.writeInt(262145);
		out.writeInt(bl ? 1 : 0);
		IInterface iInterface = this.listener;
		IBinder iBinder = iInterface == null ? null : iInterface.asBinder();
		SafeParcelWriter.writeIBinder(out, 2, iBinder, false);
		SafeParcelWriter.writeIBinder(out, 3, this.binder, false);
		SafeParcelWriter.finishObjectHeader(out, n);
	}
}
