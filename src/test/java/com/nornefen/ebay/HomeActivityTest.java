/*
 * Tests the home screen. The service's banners fill a SwipeView with three pages, page dots and
 * image downloads, and the search button opens SearchPartActivity. A second test runs the banner
 * auto-advance very fast and checks that only the current page and its neighbours hold an image.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void bannersFillTheSwipeViewAndSearchPartsOpensSearch() {
		Screens.service();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.tab(R.string.home_tab)).setup().get();
		SwipeView swipe = (SwipeView) home.findViewById(R.id.swipe_viewBanner);
		// Banners load in the background, so the test polls until all three pages exist.
		Screens.until(() -> swipe.getPageCount() == 3);
		PageControl dots = (PageControl) home.findViewById(R.id.page_controlBanner);
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(3, dots.getPageCount());
		// Images arrive as separate requests, so the test waits for the second before checking the
		// first.
		Screens.until(() -> Screens.service().requests().contains("GET /ebay/uploads/banner2_tall.png"));
		assertTrue(Screens.service().requests().contains("GET /ebay/uploads/banner1_tall.png"));

		home.findViewById(R.id.btnSearchParts).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchPartActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void autoAdvanceKeepsTheCurrentPageAndItsNeighboursFilledThroughEachWrap() {
		Screens.service();
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work is held in the paused executor until runAll, so the advance interval can
		// be set before loading starts.
		ShadowPausedAsyncTask.overrideExecutor(background);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.tab(R.string.home_tab)).setup().get();
		home.time = 1; // the fifty advances take a few milliseconds, wrapping from page 2 to 0 sixteen times
		background.runAll();
		SwipeView swipe = (SwipeView) home.findViewById(R.id.swipe_viewBanner);
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			// Runs pending main-looper tasks, including the scheduled page advances, before each
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			for (int page = 0; page < 3; page++) {
				int images = ((ViewGroup) swipe.getChildContainer().getChildAt(page)).getChildCount();
				// Expects one image on pages within one step of the current page and none
				// elsewhere. With the current page at 0, pages 0 and 1 hold an image and page 2 is
				// empty.
				assertEquals("page " + page + " at page " + swipe.getCurrentPage(), Math.abs(page - swipe.getCurrentPage()) <= 1 ? 1 : 0, images);
			}
		}
	}
}
