/*
 * Holds a country code and a country name, both stored as passed.
 */
package com.lordelio.android.chat.otto.user;

public class UserCountrySelectedEvent {
    public String countryCode;
    public String countryName;

    public UserCountrySelectedEvent(String code, String name) {
        this.countryCode = code;
        this.countryName = name;
    }
}
