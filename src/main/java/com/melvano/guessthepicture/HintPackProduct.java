/*
 * Pairs a store product id with its hint count and the image resource shown for it.
 */
package com.melvano.guessthepicture;

public class HintPackProduct
{
	public String productId;
	public int hintValue;
	public int imgResId;
	
	public HintPackProduct(String productId, int hintValue, int imgResId)
	{
		this.productId = productId;
		this.hintValue = hintValue;
		this.imgResId = imgResId;
	}
}
