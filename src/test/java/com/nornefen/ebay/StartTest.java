package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void tabPageAddsTheFiveTabsInOrderAndStoresTheDomain() {
		TabPage tabPage = Robolectric.buildActivity(TabPage.class).setup().get();
		TabHost host = tabPage.getTabHost();
		int[] words = { R.string.home_tab, R.string.most_selling_tab, R.string.engines_tab,
				R.string.do_you_know_tab, R.string.more_tab };
		Class<?>[] screens = { HomeActivity.class, MostSellingActivity1.class, UsedCarActivity.class,
				DoUKnow.class, MoreActivity.class };
		for (int i = 0; i < words.length; i++) {
			host.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(host).getCurrentTabSpec();
			assertEquals(tabPage.getString(words[i]), spec.getTag());
			assertEquals(tabPage.getString(words[i]), ((TextView) shadowOf(spec).getIndicatorAsView()).getText().toString());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		assertEquals("http://api.example/ebay", tabPage.getSharedPreferences("domain", 0).getString("domain", null));
	}

	@Test
	public void ebayMainMenuHoldsSettings() {
		EbayMainActivity main = Robolectric.buildActivity(EbayMainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.action_settings));
	}
}
