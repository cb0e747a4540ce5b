package com.lordelio.android.group.core.model.api;

import android.text.TextUtils;

public class ApiCountry implements Comparable<ApiCountry>{
    public String name;
    public String code;

    @Override
    public int compareTo(ApiCountry lang) {
        // A null or empty own name yields -1. Equal names with a null or empty own code also yield
        // -1.
        int result = -1;
        if (!TextUtils.isEmpty(this.name)) {
            int nameResult = this.name.compareTo(lang.name);
            if (nameResult == 0) {
                if (!TextUtils.isEmpty(this.code)) {
                    result = this.code.compareTo(lang.code);
                }
            } else {
                result = nameResult;
            }
        }
        return result;
    }
}
