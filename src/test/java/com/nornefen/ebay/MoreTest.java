/*
 * Drives the more tab under Robolectric. It builds MoreActivity from the intent Screens.tab gives,
 * has its list create row views, taps rows and reads the intents they start, checking the screen
 * each row opens and its extras. The row helper repeats that setup for one position. Its intent is
 * then used to build the screen it names, so each later test starts where a user's tap would.
 * Tests that show remote content call Screens.service first and hand Screens.until a condition on
 * the loaded view before reading from it.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The more tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/** Opens the more tab and taps the row at that position; gives the intent it started. */
	private static Intent row(int position) {
		// setup() runs the activity through create, start and resume, so the list and its adapter
		// exist before the lookup below.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.tab(R.string.more_tab)).setup().get();
		ListView rows = (ListView) more.findViewById(R.id.listView1);
		// populateItems makes the shadow lay out a child view for each adapter item, which
		// performItemClick needs in order to act on a position.
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(position);
		// The intent is taken right after the single click, so it is the one that click started.
		return shadowOf(more).getNextStartedActivity();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void sixRowsOpenTheirScreensAndShareSendsTheAppText() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.tab(R.string.more_tab)).setup().get();
		ListView rows = (ListView) more.findViewById(R.id.listView1);
		shadowOf(rows).populateItems();
		// Six rows in order: about, links, contact, two web rows and developers, matching the
		// screens array below.
		assertEquals(6, rows.getAdapter().getCount());
		// Positions 3 and 4 both open WebPg1; only the link and head extras checked after the loop
		// tell them apart.
		Class<?>[] screens = { AboutUsActivity.class, LinksActivity.class, ContactUsActivity.class, WebPg1.class, WebPg1.class, DevelopersActivity.class };
		Intent[] opened = new Intent[6];
		for (int i = 0; i < 6; i++) {
			shadowOf(rows).performItemClick(i);
			// Each click's intent is taken as soon as it is started, so opened[i] lines up with
			// row i.
			opened[i] = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
		}
		assertEquals("About Us", opened[0].getStringExtra("head"));
		assertEquals("https://twitter.com/", opened[3].getStringExtra("link"));
		assertEquals("Twitter", opened[3].getStringExtra("head"));
		assertEquals("http://instagram.com/#", opened[4].getStringExtra("link"));
		assertEquals("Instagram", opened[4].getStringExtra("head"));

		// Tapped after the loop has taken every row's intent, so the next started intent is the
		// share one.
		more.findViewById(R.id.imgShare).performClick();
		Intent share = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(more.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutUsShowsTheCmsPageUnderItsHeading() {
		Screens.service();
		// Built from row 0's intent, so the screen gets the head extra the more list put there and
		// shows it in txtHeading.
		AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, row(0)).setup().get();
		WebView web = (WebView) a.findViewById(R.id.WebView01);
		// The page arrives asynchronously; until the web view has loaded data with a base URL
		// there is nothing to search.
		Screens.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>We sell new and used car parts and used cars.</p>"));
		assertEquals("About Us", text(a.getWindow().getDecorView(), R.id.txtHeading));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eLinksShowSectionsAndATapOpensTheLink() {
		Screens.service();
		LinksActivity a = Robolectric.buildActivity(LinksActivity.class, row(1)).setup().get();
		// The list sits inside a PullToRefreshBase; getRefreshableView gives the plain ListView
		// that holds the adapter and its header and footer views.
		ListView list = ((PullToRefreshBase<ListView>) a.findViewById(R.id.lsComposer)).getRefreshableView();
		Screens.until(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		// "Clubs" has no links and is left out: four links in two sections
		assertEquals(4, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Adapter position 1 is the first link row, which carries its section's header; position 3
		// starts the next section, so it shows Services.
		assertEquals("Dealers", text(rows.getView(1, null, list), R.id.header));
		View roadside = rows.getView(3, null, list);
		assertEquals("Services", text(roadside, R.id.header));
		// with "Birch Auto dealer", Dealers' last row, at the top, the header pinned over the list says Dealers
		shadowOf(list).getOnScrollListener().onScroll(list, 2, 2, rows.getCount());
		assertEquals("Dealers", MostSellingTest.pinned(a).getText().toString());

		// The tap passes the row's own view, position 3 and the adapter's id for it, the same
		// arguments a real touch would give the click listener.
		list.performItemClick(roadside, 3, rows.getItemId(3));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebPg1.class.getName(), next.getComponent().getClassName());
		assertEquals("http://websites.example/services/roadside", next.getStringExtra("link"));
		assertEquals("Roadside help", next.getStringExtra("head"));
	}

	@Test
	public void developersShowTheirTwoLines() {
		// Only string resources are compared, so this test neither calls Screens.service nor waits
		// on Screens.until.
		DevelopersActivity a = Robolectric.buildActivity(DevelopersActivity.class, row(5)).setup().get();
		assertEquals(a.getString(R.string.developer_line1), text(a.getWindow().getDecorView(), R.id.textView1));
		assertEquals(a.getString(R.string.developer_line2), text(a.getWindow().getDecorView(), R.id.textView2));
	}
}
