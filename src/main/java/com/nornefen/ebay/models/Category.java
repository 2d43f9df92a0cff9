package com.nornefen.ebay.models;

/**
 * A titled group of entries: a link category or a category of parts.
 */
public class Category extends BaseModel {
	private String icon;
	private Links[] links;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The stored array itself is returned, so changes made through it show in the category.
	 */
	public Links[] getlinks() {
		return links;
	}

	public void setLinks(Links[] links) {
		this.links = links;
	}
}
