package com.nornefen.ebay.carousel;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Small helpers for building the carousel cells.
 */
public class AppUtils {

	/**
	 * Adds v to parent with size w x h and the given rules, each {verb} or {verb, anchorId}. x and
	 * y, unless -1, are the left and top margins.
	 */
	public static void AddView(RelativeLayout parent, View v, int w, int h, int[][] rules, int x, int y) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		for (int[] rule : rules) {
			// A one-element rule is a verb alone, e.g. {CENTER_IN_PARENT}. Two elements add an
			// anchor, e.g. {BELOW, id}.
			if (rule.length == 1) {
				lp.addRule(rule[0]);
			} else {
				lp.addRule(rule[0], rule[1]);
			}
		}
		if (x != -1) {
			lp.leftMargin = x;
		}
		if (y != -1) {
			lp.topMargin = y;
		}
		parent.addView(v, lp);
	}

	/**
	 * Cuts text to maxLen characters followed by "..." when it is longer.
	 */
	public static String ShortText(String text, int maxLen) {
		// ShortText("Gearbox", 4) gives "Gear...". A cut result is always maxLen + 3 characters
		// long.
		if (text.length() <= maxLen) {
			return text;
		}
		return text.substring(0, maxLen) + "...";
	}
}
