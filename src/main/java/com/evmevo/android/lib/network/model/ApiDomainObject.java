/*
 * Plain holder for the fields of one domain entry, with no behaviour.
 */
package com.evmevo.android.lib.network.model;

public class ApiDomainObject {

    public String ping;
    public String fallback;
    public boolean traceroute;
    public String protocol;
    public boolean resolvedIp;
}
