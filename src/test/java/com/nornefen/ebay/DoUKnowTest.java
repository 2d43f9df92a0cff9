/*
 * Tests the DoUKnow screen, which pages through three entries with next and prev buttons. The
 * arrows are dimmed at each end of the list. A share through a registered Twitter activity sends
 * the current entry as plain text. The shown entry is read from the HTML last loaded into the
 * WebView.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoUKnowTest {

	/**
	 * Data of the most recent loadDataWithBaseURL call, that is, the HTML currently shown.
	 */
	private static String shown(DoUKnow a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Resource id the background drawable was created from, compared against the normal and dimmed
	 * arrow drawables.
	 */
	private static int background(DoUKnow a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void entriesOneAtATimeWithDimmedEndsAndShare() {
		// Starts the test service before the activity so its loading task finds it.
		Screens.service();
		DoUKnow a = Robolectric.buildActivity(DoUKnow.class, Screens.tab(R.string.do_you_know_tab)).setup().get();
		// The WebView becomes visible once the entries have loaded.
		Screens.until(() -> a.findViewById(R.id.webView1).getVisibility() == View.VISIBLE);
		assertTrue(shown(a).contains("Check the tyre pressure once a month."));

		a.findViewById(R.id.next).performClick();
		assertTrue(shown(a).contains("Change the oil filter"));
		// A fake Twitter share activity is registered so the package manager can resolve a SEND
		// intent aimed at that package.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "Share";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.twitter.android"), twitter);
		a.findViewById(R.id.twBtn).performClick();
		// The started intent carries the actual share intent in EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Trimmed because the shared text may carry surrounding whitespace.
		assertEquals("Change the oil filter with every oil change.", share.getStringExtra(Intent.EXTRA_TEXT).trim());

		a.findViewById(R.id.next).performClick();
		assertTrue(shown(a).contains("A worn timing belt"));
		// The third entry is the last, so next is dimmed, and clicking it again leaves the same
		// entry shown.
		assertEquals(R.drawable.right_arrow_dim, background(a, R.id.next));
		a.findViewById(R.id.next).performClick();
		assertTrue(shown(a).contains("A worn timing belt"));

		// Two steps back from the third entry reach the first. There prev is dimmed and next is
		// restored.
		a.findViewById(R.id.prev).performClick();
		a.findViewById(R.id.prev).performClick();
		assertTrue(shown(a).contains("Check the tyre pressure"));
		assertEquals(R.drawable.left_arrow_dim, background(a, R.id.prev));
		assertEquals(R.drawable.right_arrow, background(a, R.id.next));
	}
}
