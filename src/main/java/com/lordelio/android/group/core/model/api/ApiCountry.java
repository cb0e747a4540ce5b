package com.lordelio.android.group.core.model.api;

import android.text.TextUtils;

public class ApiCountry implements Comparable<ApiCountry>{
    public String name;
    public String code;

    @Override
    public int compareTo(ApiCountry lang) {
        // A null or empty name sorts before a non-empty one. Equal names are ordered by code the
        // same way.
        int result;
        int nameResult = compareText(this.name, lang.name);
        if (nameResult == 0) {
            result = compareText(this.code, lang.code);
        } else {
            result = nameResult;
        }
        return result;
    }

    private static int compareText(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b) ? 0 : -1;
        }
        return TextUtils.isEmpty(b) ? 1 : a.compareTo(b);
    }
}
