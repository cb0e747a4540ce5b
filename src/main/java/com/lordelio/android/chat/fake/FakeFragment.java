/*
 * A placeholder fragment that only inflates the about-screen layout, with a null parent, and has
 * no state or behaviour of its own.
 */
package com.lordelio.android.chat.fake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;

public class FakeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, null);
    }
}
