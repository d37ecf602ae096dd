// Stand-in for Google Play services' SupportMapFragment (map renderer): a support-v4 Fragment whose view is a
// plain light area and whose GoogleMap keeps markers and camera for reading.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View area = new View(getActivity());
		area.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		return area;
	}

	/**
	 * Never null, unlike Play services before its map view is ready.
	 */
	public final GoogleMap getMap() {
		return mMap;
	}
}
