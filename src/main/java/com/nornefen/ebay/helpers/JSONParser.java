package com.nornefen.ebay.helpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL with a GET request and parses the body as a JSON object.
 */
public class JSONParser {

	/**
	 * Returns the parsed body, or null when the request or the parsing fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The body is always read as UTF-8, whatever charset the response declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined with "\n", which the JSON parser skips as whitespace.
				sb.append(line).append("\n");
			}
			reader.close();
			conn.disconnect();
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
