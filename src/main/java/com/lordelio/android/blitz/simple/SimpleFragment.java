/*
 * Concrete BlitzFragment whose delegate is a new unnamed.SimpleFragment, built without reading the
 * arguments bundle.
 */
package com.lordelio.android.blitz.simple;

import android.os.Bundle;

import com.lordelio.android.blitz.BlitzFragment;

import unnamed.BaseBlitzFragment;

public class SimpleFragment extends BlitzFragment {

    @Override
    public BaseBlitzFragment createDelegate(Bundle args) {
        return new unnamed.SimpleFragment();
    }
}
