/*
 * Support-library fragment with no members, taking all behaviour from Fragment.
 */
package com.lordelio.android.blitz2;

import android.support.v4.app.Fragment;

public class BlitzLinearFragment extends Fragment {
}
