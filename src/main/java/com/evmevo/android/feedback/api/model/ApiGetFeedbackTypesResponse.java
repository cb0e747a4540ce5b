/*
 * API response model whose payload holds feedback types in a map keyed by string.
 */
package com.evmevo.android.feedback.api.model;

import java.util.HashMap;

public class ApiGetFeedbackTypesResponse extends ApiBaseResponse {
    public static class ApiPayload {
        public HashMap<String, ApiFeedbackType> feedbackTypes;
    }

    public ApiPayload payload;
}
