package com.lordelio.android.group.core.api.retrofit.exceptions.group;

/**
 * The API answered a group lookup with no group.
 */
public class ApiGroupNotFoundException extends RuntimeException {

    public ApiGroupNotFoundException(String message) {
        super(message);
    }
}
