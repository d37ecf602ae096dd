// Stand-in for Google Play services' Marker: a marker added to the map, as its options gave it.
package com.google.android.gms.maps.model;

public final class Marker {

	/**
	 * Final here; Google's Marker has setters for these.
	 */
	private final LatLng mPosition;
	private final String mTitle;
	private final String mSnippet;

	public Marker(MarkerOptions options) {
		mPosition = options.getPosition();
		mTitle = options.getTitle();
		mSnippet = options.getSnippet();
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
