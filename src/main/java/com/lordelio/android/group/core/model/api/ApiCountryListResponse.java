/*
 * Response with the country option and enabled lists, plus fallback and selected countries.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiCountryListResponse extends ApiResponse{
    public ApiData data;

    public static class ApiData {
        public ArrayList<ApiCountry> country_options;
        public ArrayList<ApiCountry> enabled_countries;
        public ApiCountry fallback_country;
        public ApiCountry selected_country;
    }
}
