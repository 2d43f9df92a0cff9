/*
 * Robolectric test that opens the contact form from the More tab and submits it three times: once
 * with an empty field, once with a bad email, and once with valid input. It checks the alert shown
 * each time and, for the valid input, the fields the test service recorded.
 */
package com.nornefen.ebay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	@Test
	public void contactUsChecksTheFormAndSendsItToTheService() {
		// Counted first because the service may already hold requests from earlier tests. The
		// later assertion demands exactly one new contact request.
		long asked = contactRequests();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.tab(R.string.more_tab)).setup().get();
		ListView rows = (ListView) more.findViewById(R.id.listView1);
		// Rows must be populated before an item click can be performed on the list.
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(2);
		ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();

		// The empty email trips the all-fields rule, which is checked before the format rule, so
		// nothing is sent.
		fill(c, "Ann Lee", "", "5550199", "Do you have a Breeze gearbox?");
		assertEquals(c.getString(R.string.all_fields_required), alert());
		// "ann@" has no domain, so it fails Patterns.EMAIL_ADDRESS.
		fill(c, "Ann Lee", "ann@", "5550199", "Do you have a Breeze gearbox?");
		assertEquals(c.getString(R.string.plz_enter_valid_email), alert());

		fill(c, "Ann Lee", "ann@shop-host.example", "5550199", "Do you have a Breeze gearbox?");
		// Sending runs on an AsyncTask, so the test polls until the success alert is the latest
		// one.
		Screens.until(() -> c.getString(R.string.success_message).equals(alert()));
		assertEquals(asked + 1, contactRequests());
		List<Map<String, String>> sent = Screens.service().messages();
		// The last recorded message is the one this submission produced.
		Map<String, String> m = sent.get(sent.size() - 1);
		assertEquals("Ann Lee", m.get("name"));
		assertEquals("ann@shop-host.example", m.get("email"));
		assertEquals("5550199", m.get("mobile"));
		// The space and "?" survive URL encoding and decoding unchanged.
		assertEquals("Do you have a Breeze gearbox?", m.get("message"));
	}

	private static void fill(ContactUsActivity c, String... values) {
		int[] ids = { R.id.edtCompName, R.id.edtCompEmail, R.id.edtCompMobile, R.id.edtCompMsg };
		// values must come in the order name, email, mobile, message to match ids.
		for (int i = 0; i < ids.length; i++) ((EditText) c.findViewById(ids[i])).setText(values[i]);
		c.findViewById(R.id.btnComplaint).performClick();
	}

	private static long contactRequests() {
		return Screens.service().requests().stream().filter(r -> r.contains("/ws/contactus")).count();
	}

	private static String alert() {
		// Reads the message of the most recently shown alert dialog.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
