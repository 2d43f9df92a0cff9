package com.nornefen.ebay.models;

/**
 * A titled group of entries: a link category or a category of parts.
 */
public class Category extends BaseModel {
	private String id;
	private String title;
	private String icon;
	private Links[] links;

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

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Links[] getlinks() {
		return links;
	}

	public void setLinks(Links[] links) {
		this.links = links;
	}
}
