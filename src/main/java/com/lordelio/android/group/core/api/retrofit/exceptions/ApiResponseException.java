package com.lordelio.android.group.core.api.retrofit.exceptions;

import com.lordelio.android.group.core.model.api.ApiResponse;

/**
 * An error reply of the REST API: a non-2xx response whose body is the usual {meta, data}.
 */
public class ApiResponseException extends RuntimeException {

    private final ApiResponse response;

    public ApiResponseException(ApiResponse response) {
        super(response != null && response.meta != null ? response.meta.status_code : null);
        this.response = response;
    }

    /** The meta status_code of the reply, for example ApiTokenInvalid; null without one. */
    public String getStatusCode() {
        return response != null && response.meta != null ? response.meta.status_code : null;
    }
}
