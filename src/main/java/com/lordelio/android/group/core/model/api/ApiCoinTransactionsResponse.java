/*
 * Response with a transaction list, a has_next flag and a next_offset string.
 */
package com.lordelio.android.group.core.model.api;

import java.util.ArrayList;

public class ApiCoinTransactionsResponse extends ApiResponse {
    public ApiData data;

    public static class ApiData {
        public boolean has_next;
        public String next_offset;
        public ArrayList<ApiTransaction> transactions;
    }
}
