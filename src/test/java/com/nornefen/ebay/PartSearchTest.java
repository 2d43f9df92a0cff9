/*
 * Walks part search end to end. The home tab's button opens SearchPartActivity, whose spinners
 * fill from the service; wheels and spinners set the form, and search posts it and starts
 * SearchResultActivity with the reply in its data extra. The helpers chain in this order:
 * searchScreen, search, results, details, viewerScreen. Each builds the next screen from the
 * intent the previous one started, so a test can begin at any step. Posted bodies are checked
 * against multipart fragments built by field. Two tests hold AsyncTask work on a
 * PausedExecutorService to act before background reads finish, and one swaps the default Locale
 * and restores it.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornefen.ebay.models.Links;
import com.nornefen.ebay.models.SpinnerModel;
import com.nornefen.ebay.widget.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.jasonfry.android.tools.ui.SwipeView;

/** Search from home's button, its results, a part's details and the image viewer, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PartSearchTest {

	@Test
	public void searchFillsTheSpinnersFromTheServiceAndPostsTheFormToTheResults() throws Exception {
		SearchPartActivity s = searchScreen();
		Spinner brands = (Spinner) s.findViewById(R.id.selectBrands), models = (Spinner) s.findViewById(R.id.selectModel);
		// Spinner position 0 is posted as brand 1 in the body check below, so spinner positions
		// and posted ids are different numbers.
		assertEquals("Alder Motors", ((SpinnerModel) brands.getItemAtPosition(0)).getName());
		assertEquals("Birch Auto", ((SpinnerModel) brands.getItemAtPosition(1)).getName());
		assertEquals("Lights", ((SpinnerModel) ((Spinner) s.findViewById(R.id.selectCategory)).getItemAtPosition(2)).getName());
		// Models load for the selected brand after the brands arrive; two entries mean the first
		// brand's models are in.
		Screens.until(() -> models.getCount() == 2);
		assertEquals("Summit", ((Links) models.getItemAtPosition(1)).getTitle());
		// Enabled because this brand has models; a brand without models disables the spinner, as
		// the next test shows.
		assertTrue(models.isEnabled());

		s.findViewById(R.id.txtDOB).performClick();
		// Tapping the year field opens the wheel panel; pressing btnYear below closes it again.
		assertEquals(View.VISIBLE, s.findViewById(R.id.relAnimYear).getVisibility());
		// The index that puts 2011 on the wheel: item 0 is Any and the years count down from item
		// 1, so in 2024 the index is 2024 - 2011 + 1 = 14.
		wheel(s, R.id.wheelYear, R.id.btnYear, thisYear() - 2011 + 1);
		assertEquals("2011", text(s, R.id.txtDOB));
		assertEquals(View.INVISIBLE, s.findViewById(R.id.relAnimYear).getVisibility());
		// Price item 3 shows 20 KD and is posted as price_max 20, as the body check below expects.
		wheel(s, R.id.priceMax, R.id.btnPrice, 3);
		assertEquals("20 KD", text(s, R.id.txtPrice));
		Intent results = search(s, 0, 0, 0);

		// lastBody gives the form the service last received, which is the search post just made.
		String body = Screens.service().lastBody();
		// Each pair is split on the bar; field wraps the value in its line breaks, so a value must
		// match exactly and not just as a prefix.
		for (String f : new String[] { "type|P", "brand|1", "model|11", "model_year|2011", "category|1", "price_max|20", "is_used|0" })
			assertTrue(f, body.contains(field(f.split("\\|")[0], f.split("\\|")[1])));
		assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
		// The whole reply travels in the data extra, so here it is read as JSON directly rather
		// than through the results screen.
		JSONArray parts = new JSONObject(results.getStringExtra("data")).getJSONObject("data").getJSONArray("parts");
		assertEquals(1, parts.length());
		assertEquals("101", parts.getJSONObject(0).getString("product_id"));
		// The description keeps its HTML and mixed-script text exactly as the service sent it.
		assertEquals("<p>Oil filter for the Breeze. فلتر زيت</p>", parts.getJSONObject(0).getString("description"));
	}

	@Test
	public void brandWithoutModelsAnyYearAnyPriceAndTheUsedBox() throws Exception {
		SearchPartActivity s = searchScreen();
		// Moving to item 5 first and then back to 0 shows that item 0 resets the field to Any
		// instead of leaving the earlier year.
		wheel(s, R.id.wheelYear, R.id.btnYear, 5);
		wheel(s, R.id.wheelYear, R.id.btnYear, 0);
		assertEquals("Any", text(s, R.id.txtDOB));
		wheel(s, R.id.priceMax, R.id.btnPrice, 3);
		wheel(s, R.id.priceMax, R.id.btnPrice, 0);
		assertEquals("Any", text(s, R.id.txtPrice));
		((CheckBox) s.findViewById(R.id.chkUsed)).setChecked(true);
		// Brand position 2 has no models, so model stays at position 0, the placeholder; category
		// position 1 is posted as category 2.
		Intent results = search(s, 2, 0, 1);

		Spinner models = (Spinner) s.findViewById(R.id.selectModel);
		assertEquals(1, models.getCount());
		// A brand without models gets one placeholder entry and a disabled spinner, and that entry
		// is posted as model 0.
		assertEquals("No data", ((Links) models.getItemAtPosition(0)).getTitle());
		assertFalse(models.isEnabled());
		String body = Screens.service().lastBody();
		// Splitting with limit -1 keeps the trailing empty string: "model_year|" gives model_year
		// and an empty value, while the plain split would give one element and index 1 would
		// throw.
		for (String f : new String[] { "brand|3", "model|0", "model_year|", "category|2", "price_max|", "is_used|1" })
			assertTrue(f, body.contains(field(f.split("\\|")[0], f.split("\\|", -1)[1])));
		JSONArray parts = new JSONObject(results.getStringExtra("data")).getJSONObject("data").getJSONArray("parts");
		assertEquals(1, parts.length());
		assertEquals("105", parts.getJSONObject(0).getString("product_id"));
	}

	@Test
	public void resultsShowThePartInTheListAndBothGridsAndEachTapOpensItsDetails() {
		// Brand 0, model 0 and category 0 give one part; category 1 gives none, as the last lines
		// check.
		SearchResultActivity r = results(0, 0, 0);
		ListView list = (ListView) r.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Oil filter", ((Links) list.getAdapter().getItem(0)).getTitle());
		// Clicking list position 0 starts details for that part, carrying its title extra.
		shadowOf(list).performItemClick(0);
		assertEquals("Oil filter", shadowOf(r).getNextStartedActivity().getStringExtra("title"));

		// Both grid layouts are checked the same way: the table shows, has one row holding the
		// part's tile, and a tap on it opens details.
		for (int button : new int[] { R.id.btnGrid2, R.id.btnGrid3 }) {
			r.findViewById(button).performClick();
			assertEquals(View.VISIBLE, r.findViewById(R.id.scrollView1).getVisibility());
			TableLayout table = (TableLayout) r.findViewById(R.id.mTlayout);
			assertEquals(1, table.getChildCount());
			View item = ((TableRow) table.getChildAt(0)).getChildAt(0);
			assertEquals("Oil filter", ((TextView) item.findViewById(R.id.txtTitle)).getText().toString());
			// Tile images use their item index as view id, so the first item's image has id 0.
			item.findViewById(0).performClick();
			Intent details = shadowOf(r).getNextStartedActivity();
			assertEquals(MostSellingsDetails.class.getName(), details.getComponent().getClassName());
			assertEquals("Oil filter", details.getStringExtra("title"));
		}
		// Back to the list layout, which still holds its one part.
		r.findViewById(R.id.btnGrid1).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());

		SearchResultActivity none = results(0, 0, 1);
		// Category 1 returns no parts: the adapter is set with zero rows and txtNoResult shows.
		assertEquals(0, ((ListView) none.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals(View.VISIBLE, none.findViewById(R.id.txtNoResult).getVisibility());
	}

	@Test
	public void resultsKeepTheListingsReadBeforeABadOneEachWithItsOwnThumbnailAndTheGridsWaitForThem() {
		// A complete listing; the third listing below has only product_id, which makes it the bad
		// one.
		String good = "{\"product_id\":\"%s\",\"name\":\"n\",\"description\":\"d\",\"model_year\":\"2011\",\"price\":\"1\","
				+ "\"phone\":\"1\",\"email\":\"e\",\"images\":%s}";
		// Listing 1 has one image, listing 2 has an empty images array and listing 3 is bare.
		String data = "{\"data\":{\"parts\":[" + String.format(good, "1", "[\"http://api.example/ebay/uploads/a.jpg\"]") + ","
				+ String.format(good, "2", "[]") + ",{\"product_id\":\"3\"}]}}";
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks now queue on the paused executor, so the grid buttons below are pressed
		// before any listing is read.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Intent found = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("type", "search").putExtra("data", data);
		SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, found).setup().get();
		r.findViewById(R.id.btnGrid2).performClick(); // before the listings are read
		r.findViewById(R.id.btnGrid3).performClick();
		// runAll runs the queued background reading; idling the main looper then delivers its
		// results to the screen.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		// Two rows: reading stops at the bad third listing but keeps the two before it.
		assertEquals(2, ((ListView) r.findViewById(R.id.listView1)).getAdapter().getCount());
		// The grid pressed early still ends with both tiles once the data arrives.
		assertEquals(2, ((TableRow) ((TableLayout) r.findViewById(R.id.mTlayout)).getChildAt(0)).getChildCount());
		assertEquals("http://api.example/ebay/uploads/a.jpg", r.latestList[0].getSingle_image());
		// Listing 2 has no images, so its thumbnail is null rather than listing 1's URL.
		assertNull(r.latestList[1].getSingle_image());
	}

	@Test
	public void detailsShowThePartAndOpenTheViewerCallAndMail() {
		MostSellingsDetails d = details(0, 0, 0);
		assertEquals("Oil filter", text(d, R.id.txtDetailNewsTitle));
		// The screen adds labels around the values: Year: and Price: in front, with KD after the
		// price.
		assertEquals("Year: 2011", text(d, R.id.txtDetailNewsCreate_date));
		assertEquals("Price: 15 KD", text(d, R.id.txtDetailPrice));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data.contains("Oil filter for the Breeze."));
		SwipeView swipe = (SwipeView) d.findViewById(R.id.swipe_viewNews);
		// Two image pages, one for each of the oil filter's images.
		assertEquals(2, swipe.getChildContainer().getChildCount());

		// Page 1 holds the second image; its drawable appears only once the image loader finishes.
		ImageView page = (ImageView) ((FrameLayout) swipe.getChildContainer().getChildAt(1)).getChildAt(0);
		Screens.until(() -> page.getDrawable() != null);
		page.performClick();
		Intent viewer = shadowOf(d).getNextStartedActivity();
		assertEquals(Viewer.class.getName(), viewer.getComponent().getClassName());
		// post is the tapped image's index as a string, so page 1 gives "1".
		assertEquals("1", viewer.getStringExtra("post"));
		assertTrue(viewer.getStringExtra("images").contains("part101b.jpg"));

		d.findViewById(R.id.whtsBtn).performClick();
		// The call button asks first; no intent starts until the positive button is pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Call 5550101 ?", shadowOf(ask).getMessage().toString());
		assertNull(shadowOf(d).peekNextStartedActivity());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The call intent does not appear at once, so the test gives Screens.until the condition
		// before taking it.
		Screens.until(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550101", call.getDataString());

		d.findViewById(R.id.mailBtn).performClick();
		Intent mail = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail intent puts the part's address first in EXTRA_EMAIL.
		assertEquals("parts@shop-host.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void shareStartsOnceTheImageIsSavedAndDetailsWithoutImagesShowOne() throws Exception {
		MostSellingsDetails d = details(0, 0, 0);
		// The share button saves the shown image to a file and starts the share with that file's
		// Uri.
		d.findViewById(R.id.twBtn).performClick();
		boolean[] saved = new boolean[1]; // whether the shared image file is there when the share starts
		Screens.until(() -> {
			Intent share = shadowOf(d).peekNextStartedActivity();
			// Evaluated each time the condition runs, so saved records the file's state at the
			// first moment the share intent exists.
			saved[0] = share != null && new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0;
			return share != null;
		});
		assertTrue(saved[0]);

		ImageLoader.getInstance().destroy(); // as before any screen set the image loader up
		Intent plain = new Intent(d, MostSellingsDetails.class).putExtra("type", "selling").putExtra("title", "Oil filter");
		MostSellingsDetails none = Robolectric.buildActivity(MostSellingsDetails.class, plain).setup().get();
		// With no images extra, the single imgNews view shows and the swipe pager stays invisible.
		assertEquals(View.VISIBLE, none.findViewById(R.id.imgNews).getVisibility());
		assertEquals(View.INVISIBLE, none.findViewById(R.id.swipe_viewNews).getVisibility());
	}

	@Test
	public void viewerButtonsAndStopDoNothingBeforeItsImagesAreRead() {
		MostSellingsDetails d = details(0, 0, 0);
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// The viewer is set up while its image reading is still held on the paused executor.
		ActivityController<Viewer> viewer = viewerScreen(d);
		viewer.get().findViewById(R.id.nextAlbum).performClick();
		viewer.get().findViewById(R.id.prevAlbum).performClick();
		// The screen is paused and stopped with reading still pending; the result then arrives and
		// must show the first of two images, unmoved by the earlier clicks.
		viewer.pause().stop();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 of 2", text(viewer.get(), R.id.txtMainHead));
	}

	@Test
	public void viewerStepsThroughTheImagesAndEachButtonWorksAgainAwayFromItsEnd() {
		Viewer v = viewer(details(0, 0, 0));
		Button next = (Button) v.findViewById(R.id.nextAlbum), prev = (Button) v.findViewById(R.id.prevAlbum);
		// The headline shows position and count only once the images are read.
		Screens.until(() -> text(v, R.id.txtMainHead).equals("1 of 2"));
		next.performClick();
		assertEquals("2 of 2", text(v, R.id.txtMainHead));
		// At the last image, next is disabled and switches to its transparent arrow drawable.
		assertFalse(next.isEnabled());
		assertEquals(R.drawable.arrow_right_trans_album, shadowOf(next.getBackground()).getCreatedFromResId());
		prev.performClick();
		assertEquals("1 of 2", text(v, R.id.txtMainHead));
		assertFalse(prev.isEnabled());
		assertEquals(R.drawable.arrow_left_trans_album, shadowOf(prev.getBackground()).getCreatedFromResId());
		// Leaving the last image enables next again.
		assertTrue(next.isEnabled());
		next.performClick();
		assertEquals("2 of 2", text(v, R.id.txtMainHead));
		// ViewPager items count from 0, so the headline's 2 is item 1.
		assertEquals(1, ((ViewPager) v.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(prev.isEnabled());

		// Model position 1 of the first brand leads to a part with a single image.
		Viewer one = viewer(details(0, 1, 0));
		// With only one image, the top bar and the bottom buttons are hidden.
		Screens.until(() -> one.findViewById(R.id.relSearchHead).getVisibility() == View.GONE);
		assertEquals("1 of 1", text(one, R.id.txtMainHead));
		assertEquals(View.GONE, one.findViewById(R.id.relBottomAlbum).getVisibility());
	}

	@Test
	public void arabicLocaleShowsArabicDigitsWhilePostingLatinOnes() throws Exception {
		Locale before = Locale.getDefault();
		// The default Locale is JVM-wide, so it is restored in the finally block for the tests
		// that follow.
		Locale.setDefault(new Locale("ar"));
		try {
			// The price and years of this row show in Arabic-Indic digits under the Arabic locale.
			Links car = (Links) tabList(UsedCarActivity.class, R.string.engines_tab).getItem(2);
			assertEquals("٥٢٠٠", car.getPrice());
			// Both model years are joined with a slash, each written in the locale's digits.
			assertEquals("٢٠١٠ / ٢٠١١", car.getModel_year());
			Links part = (Links) tabList(MostSellingActivity1.class, R.string.most_selling_tab).getItem(2);
			assertEquals("٤٥", part.getPrice());
			assertEquals("٢٠١٠ / ٢٠١٢", part.getModel_year());

			SearchPartActivity s = searchScreen();
			wheel(s, R.id.wheelYear, R.id.btnYear, thisYear() - 2011 + 1);
			assertEquals("٢٠١١", text(s, R.id.txtDOB));
			wheel(s, R.id.priceMax, R.id.btnPrice, 3);
			assertEquals("٢٠ KD", text(s, R.id.txtPrice));
			SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, search(s, 0, 0, 0)).setup().get();
			// The posted form still carries Latin digits; only what is displayed changes.
			assertTrue(Screens.service().lastBody().contains(field("model_year", "2011")));
			assertTrue(Screens.service().lastBody().contains(field("price_max", "20")));
			ListView list = (ListView) r.findViewById(R.id.listView1);
			Screens.until(() -> list.getAdapter() != null);
			assertEquals("١٥", ((Links) list.getAdapter().getItem(0)).getPrice());
			assertEquals("٢٠١١", ((Links) list.getAdapter().getItem(0)).getModel_year());
		} finally {
			Locale.setDefault(before);
		}
	}

	private static Adapter tabList(Class<? extends Activity> screen, int tab) {
		ListView list = ((PullToRefreshListView) Robolectric.buildActivity(screen, Screens.tab(tab)).setup().get().findViewById(R.id.lsComposer)).getRefreshableView();
		// More than three adapter entries, so the row at position 2 that callers read is filled.
		Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		return list.getAdapter();
	}

	private static SearchPartActivity searchScreen() {
		Screens.service();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Screens.tab(R.string.home_tab)).setup().get();
		// The search screen is reached from home's button, so it is built from the same intent the
		// app itself starts.
		home.findViewById(R.id.btnSearchParts).performClick();
		SearchPartActivity s = Robolectric.buildActivity(SearchPartActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Three categories mark the spinners as loaded, and callers rely on this before touching
		// the form.
		Screens.until(() -> ((Spinner) s.findViewById(R.id.selectCategory)).getCount() == 3);
		return s;
	}

	/** Picks brand, model and category by position, presses search and gives the intent it starts. */
	private static Intent search(SearchPartActivity s, int brand, int model, int category) {
		Spinner brands = (Spinner) s.findViewById(R.id.selectBrands), models = (Spinner) s.findViewById(R.id.selectModel);
		brands.setSelection(brand);
		// An identity check: the model spinner's first item must be the selected brand's own first
		// link, so a list left over from the previous brand does not count.
		Screens.until(() -> models.getCount() > 0 && models.getItemAtPosition(0) == ((SpinnerModel) brands.getSelectedItem()).getlinks()[0]);
		models.setSelection(model);
		((Spinner) s.findViewById(R.id.selectCategory)).setSelection(category);
		s.findViewById(R.id.btnSearch).performClick();
		// Search posts the form first and starts results from the reply, so the intent may not
		// exist right after the click.
		Screens.until(() -> shadowOf(s).peekNextStartedActivity() != null);
		return shadowOf(s).getNextStartedActivity();
	}

	private static SearchResultActivity results(int brand, int model, int category) {
		SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, search(searchScreen(), brand, model, category)).setup().get();
		Screens.until(() -> ((ListView) r.findViewById(R.id.listView1)).getAdapter() != null);
		return r;
	}

	private static MostSellingsDetails details(int brand, int model, int category) {
		SearchResultActivity r = results(brand, model, category);
		// Opens details for the first result row, so details needs a search that returns at least
		// one part.
		shadowOf((ListView) r.findViewById(R.id.listView1)).performItemClick(0);
		return Robolectric.buildActivity(MostSellingsDetails.class, shadowOf(r).getNextStartedActivity()).setup().get();
	}

	private static Viewer viewer(MostSellingsDetails d) {
		return viewerScreen(d).get();
	}

	/** Taps the first image of the details and sets up the viewer it starts. */
	private static ActivityController<Viewer> viewerScreen(MostSellingsDetails d) {
		((FrameLayout) ((SwipeView) d.findViewById(R.id.swipe_viewNews)).getChildContainer().getChildAt(0)).getChildAt(0).performClick();
		return Robolectric.buildActivity(Viewer.class, shadowOf(d).getNextStartedActivity()).setup();
	}

	private static void wheel(SearchPartActivity s, int wheel, int done, int item) {
		((WheelView) s.findViewById(wheel)).setCurrentItem(item);
		// btnYear or btnPrice confirms the wheel's current item into its text field and closes the
		// panel.
		s.findViewById(done).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String field(String name, String value) {
		// One part of a multipart/form-data body: the name on the disposition line, a blank line,
		// then the value and a CRLF; field("brand", "1") gives name="brand", two CRLFs, 1 and a
		// CRLF.
		return "name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	private static int thisYear() {
		// Read on each call, so the year wheel index follows the clock when the tests run.
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
