package com.evmevo.android.feedback.model;

/**
 * A report type of a feedback type (the form's spinner shows its name).
 */
public class ReportType {
    public String id;
    public String name;
}
