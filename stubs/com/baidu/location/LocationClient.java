// Stand-in for Baidu LocSDK (com.baidu.location.LocationClient): hands on to android.location.LocationManager's
// last known location (the newest among the enabled providers; GPS only if the option opens it) and to
// android.location.Geocoder for the address line, delivering each fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context mContext;
	private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mLocate = this::locate;
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDAbstractLocationListener listener) {
		mListeners.remove(listener);
	}

	public LocationClientOption getLocOption() {
		return mOption;
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		mStarted = true;
		mHandler.removeCallbacks(mLocate);
		mHandler.post(mLocate);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mLocate);
	}

	private void locate() {
		if (!mStarted) {
			return;
		}
		BDLocation fix = new BDLocation();
		Location last = lastKnownLocation();
		// When no provider has a last known location, or permission is refused, this stub still
		// sends listeners a fix with unset coordinates and no address. Baidu's LocSDK instead
		// marks a failed fix with an error code from getLocType, which this stub's BDLocation
		// lacks.
		if (last != null) {
			fix.setLatitude(last.getLatitude());
			fix.setLongitude(last.getLongitude());
			if (mOption.mIsNeedAddress) {
				fix.setAddrStr(addressLine(last));
			}
		}
		for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
			listener.onReceiveLocation(fix);
		}
		if (mStarted && mOption.scanSpan >= 1000) {
			mHandler.postDelayed(mLocate, mOption.scanSpan);
		}
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			if (LocationManager.GPS_PROVIDER.equals(provider) && !mOption.mOpenGps) {
				continue;
			}
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException denied) {
				return null;
			}
		}
		return best;
	}

	private String addressLine(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (IOException | IllegalArgumentException noAddress) {
			// no address for this fix
		}
		return null;
	}
}
