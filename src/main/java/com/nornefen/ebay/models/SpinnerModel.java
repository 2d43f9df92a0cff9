package com.nornefen.ebay.models;

/**
 * A brand or category shown in a spinner; a brand also carries its models as links.
 */
public class SpinnerModel {
	private String id;
	private String name;
	private String image;
	private String type;
	/**
	 * hasModel stays a string. Nothing here turns it into a boolean, so callers compare its text.
	 */
	private String hasModel;
	/**
	 * A brand's models are stored here. The value is null until setLinks is called.
	 */
	private Links[] links;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHasModel() {
		return hasModel;
	}

	public void setHasModel(String hasModel) {
		this.hasModel = hasModel;
	}

	public Links[] getlinks() {
		return links;
	}

	public void setLinks(Links[] links) {
		this.links = links;
	}
}
