/*
 * Stateless marker class; all instances are indistinguishable from one another.
 */
package com.lordelio.android.chat.otto.updatebanner;

public class CloseBannerEvent {}
