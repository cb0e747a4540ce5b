package com.evmevo.android.feedback.api.model;

import com.evmevo.android.feedback.model.ReportType;

import java.util.ArrayList;

/**
 * One feedback type the server offers, with the report types it may be narrowed to (Gson model).
 */
public class ApiFeedbackType {
    public String id;
    public String name;
    public ArrayList<ReportType> reportTypes;
}
