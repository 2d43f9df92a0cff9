package com.nornefen.ebay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import webservice.WebServiceStandIn;

/**
 * What the tests share: one web-service stand-in for the whole run, the tab intents as TabPage
 * builds them, and waiting for the screens' background loads.
 */
final class Screens {
	private static WebServiceStandIn service;

	private Screens() {
	}

	static synchronized WebServiceStandIn service() {
		if (service == null) {
			service = WebServiceStandIn.start();
		}
		return service;
	}

	/** Launches TabPage, as the app starts, and gives the intent of the tab with that title. */
	static Intent tab(int titleRes) {
		TabPage tabPage = Robolectric.buildActivity(TabPage.class).setup().get();
		TabHost.TabSpec spec = shadowOf(tabPage.getTabHost()).getSpecByTag(tabPage.getString(titleRes));
		return shadowOf(spec).getContentAsIntent();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
