// Stand-in for Baidu LocSDK (com.baidu.location.LocationClientOption): the options LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public String coorType = "gcj02";
	/** 0 (or below 1000 ms): one fix; otherwise a fix every scanSpan ms. */
	public int scanSpan = 0;
	public boolean isIgnoreKillProcess = true;
	public boolean enableSimulateGps = false;
	public int timeOut = 12000;
	LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	boolean mIsNeedAddress;
	boolean mOpenGps;
	boolean mLocationNotify;
	boolean mIsNeedLocationDescribe;
	boolean mIsNeedLocationPoiList;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		mLocationNotify = locationNotify;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		mIsNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
		mIsNeedLocationPoiList = isNeedLocationPoiList;
	}
}
