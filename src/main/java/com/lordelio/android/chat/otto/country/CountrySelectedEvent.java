/*
 * Holds the selected CountryItem in a public field set by the constructor.
 */
package com.lordelio.android.chat.otto.country;

import unnamed.CountryItem;

public class CountrySelectedEvent {

    public CountryItem country;

    public CountrySelectedEvent(CountryItem country) {
        this.country = country;
    }

}
