/*
 * Product record with a sku, an integer amount, a name and a description.
 */
package com.lordelio.android.group.core.model.api;

public class ApiProduct
{
	public String sku;
	public int amount;
	public String description;
	public String name;
}
