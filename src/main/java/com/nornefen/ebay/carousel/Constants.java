package com.nornefen.ebay.carousel;

/**
 * Shared sizes of the carousel.
 */
public class Constants {
	// text size in sp
	public static final int m_nTextSizeMedium = 14;
}
