/*
 * Wraps a Baidu LocationClient and ties it to a FragmentActivity's lifecycle. The constructor
 * registers an internal listener that saves every fix to Prefs and stops the client after the fix
 * when scanSpan is 0. Callers add listeners and then call requestLocation or locateOnce. These ask
 * for fine location permission, apply the option, restart the client and replay the cached
 * location if it has an address. On destroy, listeners added through addListener are unregistered
 * and a started client is stopped.
 */
package cn.dratevan.main;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.dratevan.app.Prefs;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;

public final class LocationHelper implements LifecycleObserver {

  private final FragmentActivity activity;
  /**
   * Holds only listeners added through addListener. The internal Prefs listener is not in this
   * list, so stop() leaves it registered.
   */
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private final LocationClient locationClient;

  public LocationHelper(final FragmentActivity context) {
    activity = context;
    this.locationClient = new LocationClient(activity.getApplicationContext());
    activity.getLifecycle().addObserver(this);

    locationClient.registerLocationListener(new BDAbstractLocationListener() {
      @Override public void onReceiveLocation(final BDLocation bdLocation) {
        Prefs.INSTANCE.setLastKnowLocation(bdLocation);
        // a scan span of 0 means a single fix, so stop once it arrives
        if (getLocationClient().getLocOption().scanSpan == 0) {
          getLocationClient().stop();
        }
      }
    });
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE) private void start() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY) private void stop() {
    // Iterates over a copy because removeListener shrinks the list during the loop.
    for (final BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
      removeListener(listener);
    }
    if (locationClient.isStarted()) {
      locationClient.stop();
    }
  }

  public LocationClient getLocationClient() {
    return locationClient;
  }

  public void addListener(final BDAbstractLocationListener listener) {
    listeners.add(listener);
    locationClient.registerLocationListener(listener);
  }

  /**
   * Throwing in doOnNext turns a denial into onError, so the first consumer only ever sees granted
   * as true.
   */
  public void requestLocation(final LocationClientOption locOption) {
    new com.tbruyelle.rxpermissions2.RxPermissions(activity)
        .request(Manifest.permission.ACCESS_FINE_LOCATION)
        .doOnNext(granted -> {
          // ends the chain with an error when the permission is denied
          if (!granted) {
            throw new SecurityException("Location permission denied");
          }
        })
        .subscribe(new Consumer<Boolean>() {
          @Override public void accept(final Boolean granted) {
            locationClient.setLocOption(locOption);
            // A started client is stopped and started again, so each call begins a fresh request
            // with the option just set.
            if (getLocationClient().isStarted()) {
              locationClient.stop();
            }
            locationClient.start();
            // Each listener first gets the cached fix from Prefs if it has a non-empty address.
            // Fresh fixes come later through the registered listeners.
            for (final BDAbstractLocationListener listener : listeners) {
              final BDLocation location = Prefs.INSTANCE.getLastKnowLocation();
              if (location != null &&
                  !TextUtils.isEmpty(
                      location.getAddrStr()
                  )
              ) {

                listener.onReceiveLocation(location);
              }
            }
          }
        }, new Consumer<Throwable>() {
          // On denial or any other error, every listener gets an empty BDLocation, the error is
          // logged once per listener, and its message is toasted. A null message shows as "null".
          @Override public void accept(final Throwable error) {
            for (final BDAbstractLocationListener listener : listeners) {
              listener.onReceiveLocation(new BDLocation());
              timber.log.Timber.e(error);
            }
            ToastsKt.toast(getActivity(), error.getMessage() + "");
          }
        });
  }

  public void locateOnce() {
    final LocationClientOption option = defaultOption();
    // A scanSpan of 0 makes the internal listener stop the client after the first fix arrives.
    option.scanSpan = 0;
    requestLocation(option);
  }

  public void removeListener(final BDAbstractLocationListener listener) {
    listeners.remove(listener);
    locationClient.unRegisterLocationListener(listener);
  }

  public LocationClientOption defaultOption() {
    final LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    // The default asks for bd09ll coordinates, an address, a location description and a POI list,
    // with GPS on and a timeOut of 10000.
    option.coorType = "bd09ll";
    option.scanSpan = 0;
    option.setIsNeedAddress(true);
    option.setOpenGps(true);
    option.setLocationNotify(true);
    option.setIsNeedLocationDescribe(true);
    option.setIsNeedLocationPoiList(true);
    option.isIgnoreKillProcess = true;
    option.enableSimulateGps = false;
    option.timeOut = 10000;
    return option;
  }

  public FragmentActivity getActivity() {
    return activity;
  }
}
