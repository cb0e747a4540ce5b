/*
 * Photo id with named thumbnail images and an animated flag.
 */
package com.lordelio.android.group.core.model.api;

import java.util.HashMap;

public class ApiPhoto
{
	public String id;

	public HashMap<String, ApiImage> thumbnails;
	public boolean animated;
}
