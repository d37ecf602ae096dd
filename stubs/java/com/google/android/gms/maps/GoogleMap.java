// Stand-in for Google Play services' GoogleMap (map renderer): draws nothing; keeps the markers added and the
// camera updates applied (in order) with the resulting camera target and zoom.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	/**
	 * Public fields for reading back; the real GoogleMap has no such fields.
	 */
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<CameraUpdate> cameraUpdates = new ArrayList<CameraUpdate>();
	public LatLng cameraTarget;
	public float cameraZoom = 2;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		cameraUpdates.add(update);
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (update.zoom != null) {
			cameraZoom = update.zoom;
		}
	}

	// No animation: the camera moves at once, then the callback (if any) hears it finished.
	public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}
}
