package com.nornefen.ebay.models;

/**
 * Common type of categories and their entries, with the id and title both carry; the loading
 * tasks hand their results on as BaseModel arrays.
 */
public class BaseModel {
	/**
	 * Both values are strings as received. id is not parsed as a number here, and both are null
	 * until set.
	 */
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
