package com.nornefen.ebay.models;

/**
 * One home-page banner: an image for each screen size and the link it points to.
 */
public class Banners {
	/**
	 * All values are kept exactly as given; nothing here checks or parses them.
	 */
	private String imageIphone4;
	private String imageIphone5;
	private String link;

	public void setImageIphone4(String imageIphone4) {
		this.imageIphone4 = imageIphone4;
	}

	public String getImageIphone5() {
		return imageIphone5;
	}

	public void setImageIphone5(String imageIphone5) {
		this.imageIphone5 = imageIphone5;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
