/*
 * Checks the markers that the two map screens place. mapPageLayout takes lat, longi, mapTitle and
 * mapSubTitle as string extras and shows one marker with the camera on it. mapPageAll marks every
 * place in the installed content database, and its back button returns to insightApp. map reads
 * the GoogleMap from the R.id.map fragment, and the test then inspects that map's markers list and
 * cameraTarget.
 */
package com.mellelio.GPLC2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	GoogleMap map(FragmentActivity a) {
		// The fragment is found by its layout id, so this works only for screens whose layout
		// declares R.id.map.
		return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	// mapPageLayout marks its one place; mapPageAll marks every place of the content database.
	@Test
	public void markers() throws Exception {
		Host.prepare();
		Host.installData();
		GoogleMap m = map(Robolectric.buildActivity(mapPageLayout.class, new Intent().putExtra("lat", "50.8229")
				.putExtra("longi", "-0.1398").putExtra("mapTitle", "Lunch in the City").putExtra("mapSubTitle", "The Lanes")).setup().get());
		assertEquals(1, m.markers.size());
		Marker k = m.markers.get(0);
		// Casting the latitude to float makes it print as the same four decimals that were passed
		// in the extra.
		assertEquals("Lunch in the City/The Lanes/50.8229", k.getTitle() + "/" + k.getSnippet() + "/" + (float) k.getPosition().latitude);
		assertEquals(-0.1398f, (float) m.cameraTarget.longitude, 0);
		mapPageAll a = Robolectric.buildActivity(mapPageAll.class, new Intent().putExtra("origin", "main")).setup().get();
		m = map(a);
		String s = "";
		for (Marker x : m.markers) {
			// Every marker is printed as title/snippet/lat,long followed by a semicolon, so the
			// expected string also fixes the order of the markers.
			s += x.getTitle() + "/" + x.getSnippet() + "/" + x.getPosition().latitude + "," + x.getPosition().longitude + ";";
		}
		// The markers come in the database's order; the camera latitude checked next, 50.829,
		// equals the last marker's.
		assertEquals("Conference Centre/Main venue/50.8215,-0.144;Seafront Restaurant/Lunch and dinner/50.8203,-0.142;"
				+ "Brighton Station/Trains and taxis/50.829,-0.141;", s);
		assertEquals(50.829, m.cameraTarget.latitude, 0);
		a.findViewById(R.id.backButton).performClick();
		assertEquals(insightApp.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
