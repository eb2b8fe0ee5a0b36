// Stand-in for Baidu LocSDK (com.baidu.location.LocationClientOption): the options LocationClient reads.
package com.baidu.location;

/** LocationClient reads scanSpan, the address and the GPS switch; the other options are accepted and not used. */
public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public String coorType = "gcj02";
	/** 0 (or below 1000 ms): one fix; otherwise a fix every scanSpan ms. */
	public int scanSpan = 0;
	public boolean isIgnoreKillProcess = true;
	public boolean enableSimulateGps = false;
	public int timeOut = 12000;
	boolean mIsNeedAddress;
	boolean mOpenGps;

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
	}
}
