/*
 * Id and name pair used as a single profile attribute value.
 */
package com.lordelio.android.group.core.model.api;

public class ApiProfileAttribute
{
	public String id;
	public String name;
}
