/*
 * Checks two kinds of failure: no network at all, and a network whose requests cannot reach the
 * service. The first test empties Robolectric's ConnectivityManager, then opens three screens.
 * Each must toast plz_chk_internet, show no progress dialog and send no request, which asked
 * proves with counts taken before and after. The second test points the HTTP proxy port at a port
 * that was just closed, opens each loading screen, lets its progress dialog close and checks that
 * the screen is left empty but usable. The old port is put back in a finally block.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import java.net.InetAddress;
import java.net.ServerSocket;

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
		// Counts every request whose text contains /ws/ followed by the name, so products/usedCars
		// and cms are counted separately.
		return Screens.service().requests().stream().filter(r -> r.contains("/ws/" + name)).count();
	}

	@Test
	public void withoutAConnectionScreensSayCheckTheConnectionAndAskNothing() {
		// The tab intent is made while the network is still present; only the screens built
		// afterwards see it gone.
		Intent usedCars = Screens.tab(R.string.engines_tab);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing all networks and setting a null active network together cover both kinds of
		// check below: the active-network one and the per-type mobile and wifi one.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
		String check = RuntimeEnvironment.getApplication().getString(R.string.plz_chk_internet);
		// Counts are taken now, so the end of the test can show that neither path made a new
		// request.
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
		// SearchPartActivity loads no brands, and its search then only asks to check the connection
		ShadowToast.reset();
		SearchPartActivity search = Robolectric.buildActivity(SearchPartActivity.class).setup().get();
		search.findViewById(R.id.btnSearch).performClick();
		assertEquals(check, ShadowToast.getTextOfLatestToast());
		// No started intent means the search stopped at the connection check and never opened
		// results.
		assertNull(shadowOf(search).getNextStartedActivity());

		// neither started a load: no progress dialog, no request
		assertNull(ShadowDialog.getLatestDialog());
		Screens.until(() -> true);
		assertEquals(cars, asked("products/usedCars"));
		assertEquals(cms, asked("cms"));
	}

	@Test
	public void anUnreachableServiceLeavesEachScreenEmptyAndUsable() throws Exception {
		Screens.service();
		SearchPartActivity search = Robolectric.buildActivity(SearchPartActivity.class).setup().get();
		// The category spinner has its three entries before the port is broken, so this screen's
		// first load succeeds and only its search fails.
		Screens.until(() -> ((Spinner) search.findViewById(R.id.selectCategory)).getCount() == 3);
		String port = System.getProperty("http.proxyPort");
		// Port 0 lets the system pick a free loopback port; closing the socket at the end of the
		// try leaves that port with no listener, so connections to it are refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// http.proxyPort is JVM-wide, so every request sent through the HTTP proxy settings
			// from here on meets the closed port.
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			search.findViewById(R.id.btnSearch).performClick();
			// The dialog closing marks the failed request as finished; the toast is read only
			// after that.
			Screens.until(() -> !search.pd.isShowing());
			// A search whose request fails shows this literal text, unlike the resource string
			// used when the form never loaded.
			assertEquals("Not connected to internet", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(search).getNextStartedActivity());

			// A fresh search screen opened while the service is unreachable loads no spinners, so
			// its search falls back to the connection-check string.
			SearchPartActivity empty = Robolectric.buildActivity(SearchPartActivity.class).setup().get();
			Screens.until(() -> !empty.pd.isShowing());
			empty.findViewById(R.id.btnSearch).performClick();
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plz_chk_internet), ShadowToast.getTextOfLatestToast());

			HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.tab(R.string.home_tab)).setup().get();
			Screens.until(() -> !home.pd.isShowing());
			DoUKnow know = Robolectric.buildActivity(DoUKnow.class, Screens.tab(R.string.do_you_know_tab)).setup().get();
			Screens.until(() -> !know.pd.isShowing());
			// With nothing loaded, the next arrow keeps its dim drawable.
			assertEquals(R.drawable.right_arrow_dim, shadowOf(know.findViewById(R.id.next).getBackground()).getCreatedFromResId());
			MostSellingActivity1 selling = Robolectric.buildActivity(MostSellingActivity1.class, Screens.tab(R.string.most_selling_tab)).setup().get();
			Screens.until(() -> !selling.pd.isShowing());
			MostSellingActivity tiles = Robolectric.buildActivity(MostSellingActivity.class).setup().get();
			Screens.until(() -> !tiles.pd.isShowing());
			UsedCarActivity cars = Robolectric.buildActivity(UsedCarActivity.class, Screens.tab(R.string.engines_tab)).setup().get();
			Screens.until(() -> !cars.pd.isShowing());
			LinksActivity links = Robolectric.buildActivity(LinksActivity.class).setup().get();
			Screens.until(() -> !links.pd.isShowing());
			AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
			Screens.until(() -> !about.pd.isShowing());
			// After the failed load the web view still holds data, and none of it is the word
			// null.
			assertFalse(shadowOf((WebView) about.findViewById(R.id.WebView01)).getLastLoadDataWithBaseURL().data.contains("null"));
		} finally {
			// Restored even when an assertion fails, because system properties outlive this test.
			System.setProperty("http.proxyPort", port);
		}
	}
}
