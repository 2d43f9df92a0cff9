package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsedCarActivityTest {

	@Test
	@SuppressWarnings("unchecked")
	public void rowsFromTheDataAndRowNOpensCarN() throws Exception {
		Screens.service();
		UsedCarActivity a = Robolectric.buildActivity(UsedCarActivity.class, Screens.tab(R.string.engines_tab)).setup().get();
		ListView list = ((PullToRefreshBase<ListView>) a.findViewById(R.id.lsComposer)).getRefreshableView();
		Screens.until(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(3, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		String[] names = { "Alder Breeze", "Birch Ranger", "Cedar V6 engine" };
		for (int n = 1; n <= 3; n++)
			assertEquals(names[n - 1], ((TextView) rows.getView(n, null, list).findViewById(R.id.idName)).getText().toString());

		View row = rows.getView(2, null, list);
		list.performItemClick(row, 2, rows.getItemId(2));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MostSellingsDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("Birch Ranger", next.getStringExtra("title"));
		assertEquals("2010 / 2011", next.getStringExtra("year"));
		assertEquals("5200", next.getStringExtra("price"));
		assertEquals("5550202", next.getStringExtra("phone"));
		assertEquals("cars@shop-host.example", next.getStringExtra("email"));
		assertEquals("<p>Four wheel drive.</p>", next.getStringExtra("descrp"));
		assertEquals("http://api.example/ebay/uploads/car202.jpg", new JSONArray(next.getStringExtra("images")).getString(0));
	}
}
