package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornefen.ebay.adapters.BannerAdapter;
import com.nornefen.ebay.adapters.CategoriesAdapter;
import com.nornefen.ebay.carousel.CarouselViewItem;
import com.nornefen.ebay.models.Banners;
import com.nornefen.ebay.models.Category;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small parts the code offers: banner pages, category rows, the carousel cell, the categories screen. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bannerAdapterMakesOnePagePerBannerShowingItsTallImage() {
		Screens.service();
		ArrayList<Banners> banners = new ArrayList<Banners>();
		for (String name : new String[] { "parts_a", "parts_b" }) {
			Banners b = new Banners();
			b.setImageIphone4("http://api.example/ebay/uploads/" + name + ".png");
			b.setImageIphone5("http://api.example/ebay/uploads/" + name + "_tall.png");
			banners.add(b);
		}
		BannerAdapter adapter = new BannerAdapter(context, banners);
		assertEquals(2, adapter.getCount());
		ViewPager pager = new ViewPager(context);
		for (int i = 0; i < 2; i++) {
			ImageView page = (ImageView) adapter.instantiateItem(pager, i);
			assertEquals(R.id.ivBanner, page.getId());
			assertEquals(page, pager.getChildAt(i));
		}
		Screens.until(() -> Screens.service().requests().containsAll(Arrays.asList(
				"GET /ebay/uploads/parts_a_tall.png", "GET /ebay/uploads/parts_b_tall.png")));
	}

	private static void assertRows(CategoriesAdapter adapter, String... titles) {
		assertEquals(titles.length, adapter.getCount());
		for (int i = 0; i < titles.length; i++) {
			TextView row = (TextView) adapter.getView(i, null, new ListView(adapter.getContext()));
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.idName)).getText().toString());
		}
	}

	@Test
	public void categoriesAdapterShowsEachTitleFromAnArrayAndFromAList() {
		Category[] categories = new Category[2];
		for (int i = 0; i < 2; i++) {
			categories[i] = new Category();
			categories[i].setTitle(i == 0 ? "Engine" : "Body");
		}
		assertRows(new CategoriesAdapter(context, categories), "Engine", "Body");
		assertRows(new CategoriesAdapter(context, new ArrayList<Category>(Arrays.asList(categories))), "Engine", "Body");
	}

	@Test
	public void carouselCellScalesTheImageAndShortensTheCaption() {
		Resources res = context.getResources();
		String text = "Front bumper with fog lights for the Breeze";
		CarouselViewItem cell = new CarouselViewItem(context,
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), text, 120, 90);
		Bitmap shown = ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap();
		assertEquals((int) res.getDimension(R.dimen.BalloonSize), shown.getWidth());
		assertEquals((int) res.getDimension(R.dimen.ExtraLargePadding), shown.getHeight());
		int length = (int) res.getDimension(R.dimen.MediumTextSize);
		assertEquals(text.substring(0, length) + "...", ((TextView) cell.getChildAt(1)).getText().toString());
	}

	@Test
	public void categoriesActivityOpensWithTheListLayout() {
		CategoriesActivity screen = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
		assertNotNull(screen.findViewById(R.id.lsComposer));
	}
}
