package com.nornefen.ebay;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * The start example (no test: it asserts nothing, and its name keeps it out of the default run).
 * Run it with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the web-service stand-in, launches TabPage, opens the home tab's activity from its tab
 * intent, waits for the banners and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Screens.service();
		TabPage tabPage = Robolectric.buildActivity(TabPage.class).setup().get();
		TabHost tabs = tabPage.getTabHost();
		TabHost.TabSpec homeTab = shadowOf(tabs).getSpecByTag(tabPage.getString(R.string.home_tab));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(homeTab).getContentAsIntent()).setup().get();

		SwipeView banners = (SwipeView) home.findViewById(R.id.swipe_viewBanner);
		Screens.until(() -> banners.getPageCount() > 0 && images().size() >= banners.getPageCount());
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < 5; i++) { // TabPage adds five tabs; the shadowed TabHost keeps their specs
			tabs.setCurrentTab(i);
			titles.append(i == 0 ? "" : ", ").append(((TextView) shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorAsView()).getText());
		}

		System.out.println("== Home screen ==");
		System.out.println("banner pages: " + banners.getPageCount());
		System.out.println("banner images asked for: " + images());
		System.out.println("button: " + ((Button) home.findViewById(R.id.btnSearchParts)).getText());
		System.out.println("tabs: " + titles);
	}

	private static List<String> images() {
		return Screens.service().requests().stream().filter(r -> r.contains("/uploads/banner")).distinct().collect(Collectors.toList());
	}
}
