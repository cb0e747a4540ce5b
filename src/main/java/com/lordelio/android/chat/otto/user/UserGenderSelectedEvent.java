/*
 * Pairs an integer gender value with a gender name string.
 */
package com.lordelio.android.chat.otto.user;

public class UserGenderSelectedEvent {
    public int gender;
    public String genderName;

    public UserGenderSelectedEvent(int gender, String name) {
        this.gender = gender;
        this.genderName = name;
    }
}
