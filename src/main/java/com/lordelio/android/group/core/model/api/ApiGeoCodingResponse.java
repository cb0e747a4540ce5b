/*
 * Response holding a status string and a result list; each result carries its types, a formatted
 * address and its address components.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiGeoCodingResponse extends ApiResponse{
    public String status;
    public ArrayList<ResultItem> results;

    @Override
    public boolean isSuccess() {
        // Success only when status is exactly "OK"; a null or any other status gives false.
        return "OK".equals(status);
    }

    public static class ResultItem {
        public ArrayList<String> types;
        public String formatted_address;
        public ArrayList<AddressComponent> address_components;
    }

    public static class AddressComponent {
        public ArrayList<String> types;
        public String long_name;
        public String short_name;
    }
}
