// Stand-in for Baidu LocSDK (com.baidu.location.BDLocation): one location fix (coordinates and address line).
package com.baidu.location;

public class BDLocation {
	// Baidu's unset coordinates are Double.MIN_VALUE
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String addrStr;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	@Override
	public String toString() {
		return "BDLocation{" + latitude + "," + longitude + ", " + addrStr + "}";
	}
}
