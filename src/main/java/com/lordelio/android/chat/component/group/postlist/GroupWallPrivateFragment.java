/*
 * Inflates the group_wall_private layout as this fragment's whole view and holds no state or logic
 * of its own.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.library.rlogger.R;

public class GroupWallPrivateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_wall_private, null);
    }
}
