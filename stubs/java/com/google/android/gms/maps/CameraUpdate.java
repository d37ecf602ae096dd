// Stand-in for Google Play services' CameraUpdate: a new target and/or zoom (null = unchanged).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	/**
	 * Public fields here, while the real CameraUpdate exposes none.
	 */
	public final LatLng target;
	public final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
