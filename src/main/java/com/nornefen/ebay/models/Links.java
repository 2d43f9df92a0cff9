/*
 * Plain string holder extending BaseModel's id and title. Web links, car models, parts and used
 * cars each fill only the fields they use. Values are kept as given, with no parsing or checks.
 * type, brand_id and brand_name have setters only.
 */
package com.nornefen.ebay.models;

/**
 * One entry of a list: a web link, a car model, a part or a used car, each using the fields it
 * needs.
 */
public class Links extends BaseModel {
	private String link;
	private String type;
	private String brand_id;
	private String brand_name;
	/**
	 * Year and price stay strings, so any number formatting or sorting is up to the caller.
	 */
	private String model_year;
	private String price;
	private String phone;
	private String email;
	private String description;
	private String image;
	/**
	 * A single string, not a list; any splitting into separate images happens outside this class.
	 */
	private String images;
	private String single_image;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getModel_year() {
		return model_year;
	}

	public void setModel_year(String model_year) {
		this.model_year = model_year;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getSingle_image() {
		return single_image;
	}

	public void setSingle_image(String single_image) {
		this.single_image = single_image;
	}
}
