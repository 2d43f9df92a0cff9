package com.nornefen.ebay.models;

/**
 * One "do you know" entry; desc holds its HTML text.
 */
public class DoUKnowModel {
	private String id;
	private String desc;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The text is still HTML markup, so it needs an HTML-aware view to display properly.
	 */
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
