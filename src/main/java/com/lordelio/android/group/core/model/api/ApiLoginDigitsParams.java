/*
 * Plain pair of strings, an API URL and credentials, with no behaviour.
 */
package com.lordelio.android.group.core.model.api;

public class ApiLoginDigitsParams
{
	public String apiUrl;
	public String credentials;
}
