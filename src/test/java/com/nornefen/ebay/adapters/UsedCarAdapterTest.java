package com.nornefen.ebay.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.Filter;

import com.nornefen.ebay.models.Links;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UsedCarAdapterTest {

	private static Links car(String title) {
		Links l = new Links();
		l.setTitle(title);
		return l;
	}

	private static void filter(UsedCarAdapter adapter, String query) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		adapter.getFilter().filter(query, new Filter.FilterListener() {
			@Override
			public void onFilterComplete(int count) {
				done.countDown();
			}
		});
		for (int i = 0; i < 500 && done.getCount() > 0; i++) {
			ShadowLooper.idleMainLooper();
			done.await(10, TimeUnit.MILLISECONDS);
		}
		assertEquals(0, done.getCount());
	}

	@Test
	public void titleFilterMatchesCaseInsensitivelyAndEmptyQueryGivesAllBack() throws Exception {
		ArrayList<Links> cars = new ArrayList<Links>();
		cars.add(car("Alder Breeze"));
		cars.add(car("Birch Ranger"));
		cars.add(car("Cedar BREEZE engine"));
		UsedCarAdapter adapter = new UsedCarAdapter(RuntimeEnvironment.getApplication(), cars);

		filter(adapter, "bReeZe");
		assertEquals(2, adapter.getCount());
		assertEquals("Alder Breeze", adapter.getItem(0).getTitle());
		assertEquals("Cedar BREEZE engine", adapter.getItem(1).getTitle());

		filter(adapter, "");
		assertEquals(3, adapter.getCount());
	}
}
