/*
 * Local record pairing a list key with a float sent amount.
 */
package com.lordelio.android.group.core.model.localstatus;

public class LocalStatusUserContributor {
    public String list_key;
    public float sent_amount;
}
