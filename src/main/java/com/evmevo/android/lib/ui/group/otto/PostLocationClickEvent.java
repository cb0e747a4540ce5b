package com.evmevo.android.lib.ui.group.otto;

/**
 * Event for clicking on the post location address text
 */
@SuppressWarnings("unused")
public class PostLocationClickEvent {

    /**
     * Both fields start null and are filled only by direct assignment.
     */
    public String locationName;
    public String locationAddress;
    public String latitude;
    public String longitude;
}
