/*
 * Response whose data object carries an array of account settings.
 */
package com.lordelio.android.group.core.model.api;

public class ApiAccountSettingsResponse extends ApiResponse {
    public Data data;

    public static class Data {
        public ApiSetting[] settings;
    }
}
