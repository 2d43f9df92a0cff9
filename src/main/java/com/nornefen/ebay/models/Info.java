package com.nornefen.ebay.models;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns categories into the (title, links) sections of the sectioned lists.
 */
public class Info {

	/**
	 * One pair per category, in order; null slots (categories left out while loading) are
	 * skipped.
	 */
	public static List<Pair<String, Links[]>> getAllData(Category[] categories) {
		List<Pair<String, Links[]>> res = new ArrayList<Pair<String, Links[]>>();
		// An empty array gives an empty list, and a null array throws. Titles and link arrays are
		// shared, not copied.
		for (int i = 0; i < categories.length; i++) {
			if (categories[i] != null) {
				res.add(new Pair<String, Links[]>(categories[i].getTitle(), categories[i].getlinks()));
			}
		}
		return res;
	}
}
