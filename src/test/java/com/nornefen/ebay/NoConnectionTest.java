package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {

	private static long asked(String name) {
		return Screens.service().requests().stream().filter(r -> r.contains("/ws/" + name)).count();
	}

	@Test
	public void withoutAConnectionScreensSayCheckTheConnectionAndAskNothing() {
		Intent usedCars = Screens.tab(R.string.engines_tab);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		String check = RuntimeEnvironment.getApplication().getString(R.string.plz_chk_internet);
		long cars = asked("products/usedCars"), cms = asked("cms");

		// UsedCarActivity asks ConnectionDetector (active network)
		Robolectric.buildActivity(UsedCarActivity.class, usedCars).setup();
		assertEquals(check, ShadowToast.getTextOfLatestToast());
		// AboutUsActivity, opened from more's first row, asks its own isNetworkOnline (mobile, then wifi)
		ShadowToast.reset();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.tab(R.string.more_tab)).setup().get();
		ListView rows = (ListView) more.findViewById(R.id.listView1);
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(0);
		Robolectric.buildActivity(AboutUsActivity.class, shadowOf(more).getNextStartedActivity()).setup();
		assertEquals(check, ShadowToast.getTextOfLatestToast());

		// neither started a load: no progress dialog, no request
		assertNull(ShadowDialog.getLatestDialog());
		Screens.until(() -> true);
		assertEquals(cars, asked("products/usedCars"));
		assertEquals(cms, asked("cms"));
	}
}
