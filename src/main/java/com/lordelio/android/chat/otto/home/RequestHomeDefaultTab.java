/*
 * Empty marker class; instances carry no data and differ only by type.
 */
package com.lordelio.android.chat.otto.home;

public class RequestHomeDefaultTab {
}
