/*
 * Separator strings: a path slash and the scheme separator.
 */
package com.evmevo.android.lib.network.model;

public class Constants {

    public static final String SEP = "/";

    public static final String SCHEME_SEP = "://";
}
