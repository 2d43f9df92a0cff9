/*
 * Checks the most-selling parts in two forms: MostSellingActivity1's sectioned pull-to-refresh
 * list, and MostSellingActivity's table of category rows holding tiles. Both load from the
 * service, and each test hands Screens.until a condition on the adapter or table before reading
 * it. A tap on a part's row or tile starts MostSellingsDetails, whose extras assertSideMirror
 * checks. The helpers pinned and parts are shared; MoreTest also uses pinned for the links
 * screen's header. The refresh test reaches the widget's private listener by reflection and counts
 * requests to show that exactly one more load happened.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nornefen.ebay.models.Links;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MostSellingTest {

	@SuppressWarnings("unchecked")
	private static ListView list(Activity a) {
		// findViewById gives the PullToRefreshBase wrapper; the adapter and the header and footer
		// counts live on its inner ListView.
		return ((PullToRefreshBase<ListView>) a.findViewById(R.id.lsComposer)).getRefreshableView();
	}

	/** The last view over the list, where the pinned section header goes. */
	static TextView pinned(Activity a) {
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.category_detail);
		// Depends on the pinned header being the last child of category_detail; a child added
		// after it would be returned instead.
		return (TextView) frame.getChildAt(frame.getChildCount() - 1);
	}

	private static int parts(ListView list) {
		// Counts part rows only: with one header, five parts and one footer the adapter reports 7,
		// and this gives 7 - 1 - 1 = 5.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The details intent with the extras of part "Side mirror" (price 30, year 2012). */
	private static void assertSideMirror(Intent next) throws Exception {
		assertEquals(MostSellingsDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("selling", next.getStringExtra("type"));
		assertEquals("Side mirror", next.getStringExtra("title"));
		assertEquals("2012", next.getStringExtra("year"));
		assertEquals("30", next.getStringExtra("price"));
		assertEquals("<p>Used side mirror.</p>", next.getStringExtra("descrp"));
		// images travels as a JSON array string; its first entry is the full upload URL, not a
		// bare file name.
		assertEquals("http://api.example/ebay/uploads/part105.jpg", new JSONArray(next.getStringExtra("images")).getString(0));
	}

	@Test
	public void sectionsAndRowsFromTheDataAndATapOpensDetails() throws Exception {
		Screens.service();
		MostSellingActivity1 a = Robolectric.buildActivity(MostSellingActivity1.class, Screens.tab(R.string.most_selling_tab)).setup().get();
		ListView list = list(a);
		Screens.until(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		// one header row, the five parts and a footer; the empty category "Lights" adds none
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(5, parts(list));
		// Position 0 is the header view, so part rows start at 1. Engine holds 1 to 3 and Body
		// holds 4 and 5, which is why 4 shows the Body header and 5, the second Body part, hides
		// it.
		View first = rows.getView(1, null, list), body = rows.getView(4, null, list), mirror = rows.getView(5, null, list);
		assertEquals("Engine", text(first, R.id.header));
		assertEquals("Oil filter", text(first, R.id.idName));
		assertEquals("Body", text(body, R.id.header));
		assertEquals(View.GONE, mirror.findViewById(R.id.header).getVisibility());
		assertEquals("Side mirror", text(mirror, R.id.idName));
		// "Front bumper" has no images: no thumbnail, not the previous part's
		assertNull(((Links) rows.getItem(4)).getSingle_image());
		// with "Used gearbox", Engine's last row, at the top, the header pinned over the list says Engine
		shadowOf(list).getOnScrollListener().onScroll(list, 3, 2, rows.getCount());
		TextView pinned = pinned(a);
		assertEquals("Engine", pinned.getText().toString());
		assertEquals(View.VISIBLE, pinned.getVisibility());

		// The tap passes the mirror row's own view, position 5 and the adapter's id for it, as the
		// list would on a real touch.
		list.performItemClick(mirror, 5, rows.getItemId(5));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertSideMirror(next);
		// The list's intent also carries the phone extra; assertSideMirror leaves it out, so the
		// tile path is not held to it.
		assertEquals("5550105", next.getStringExtra("phone"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullToRefreshLoadsAgain() throws Exception {
		Screens.service();
		MostSellingActivity1 a = Robolectric.buildActivity(MostSellingActivity1.class, Screens.tab(R.string.most_selling_tab)).setup().get();
		ListView list = list(a);
		Screens.until(() -> list.getAdapter() != null);
		// Kept for an identity comparison: the refresh counts as done once the list holds a
		// different adapter object.
		ListAdapter before = list.getAdapter();
		// Requests are counted before the refresh, so the check below sees exactly one more
		// topSellingParts call on top of the first load.
		long gets = Screens.service().requests().stream().filter(r -> r.contains("topSellingParts")).count();

		PullToRefreshBase<ListView> ptr = (PullToRefreshBase<ListView>) a.findViewById(R.id.lsComposer);
		// mOnRefreshListener is private to PullToRefreshBase; reading it by reflection lets the
		// test fire the refresh without driving a pull gesture.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(ptr)).onRefresh(ptr);
		Screens.until(() -> list.getAdapter() != before);
		assertEquals(gets + 1, Screens.service().requests().stream().filter(r -> r.contains("topSellingParts")).count());
		// The reloaded list still has five parts, so the new adapter replaces the rows rather than
		// appending a second copy.
		assertEquals(5, parts(list));
	}

	@Test
	public void tilesScreenShowsOneRowPerCategoryAndATileOpensDetails() throws Exception {
		Screens.service();
		Robolectric.buildActivity(TabPage.class).setup();
		MostSellingActivity a = Robolectric.buildActivity(MostSellingActivity.class).setup().get();
		TableLayout table = (TableLayout) a.findViewById(R.id.tblLayout);
		// The table is filled only after the load, so while it has no children the data has not
		// arrived.
		Screens.until(() -> table.getChildCount() > 0);
		String[] names = { "Engine", "Body", "Lights" };
		// Tile counts per category row match the list test: three Engine parts, two Body parts and
		// none for Lights.
		int[] tiles = { 3, 2, 0 };
		for (int i = 0; i < 3; i++) {
			View row = table.getChildAt(i);
			assertEquals(names[i], text(row, R.id.txtLibrarybg));
			assertEquals(tiles[i], ((LinearLayout) row.findViewById(R.id.linHSV)).getChildCount());
		}
		// The Lights row has no tiles, so it hides its RelativeLayout1 while its name still reads
		// Lights.
		assertEquals(View.GONE, table.getChildAt(2).findViewById(R.id.RelativeLayout1).getVisibility());

		assertNull(a.linksList[1].getlinks()[0].getSingle_image()); // "Front bumper" has no images

		// Row 1 is Body and its tile 1 is the second Body part, the same part as list position 5.
		View tile = ((LinearLayout) table.getChildAt(1).findViewById(R.id.linHSV)).getChildAt(1);
		assertEquals("Side mirror", text(tile, R.id.txtTitle));
		tile.findViewById(1).performClick(); // the tile's image carries its index as id
		assertSideMirror(shadowOf(a).getNextStartedActivity());
	}
}
