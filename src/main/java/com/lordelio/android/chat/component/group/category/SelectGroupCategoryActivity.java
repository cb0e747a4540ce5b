/*
 * A category screen used for picking. It swaps in SelectGroupCategoryFragment, removes the up
 * arrow set by the parent, and finishes when an OK result for request 9012 comes back.
 */
package com.lordelio.android.chat.component.group.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SelectGroupCategoryActivity extends GroupCategoryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the parent's onCreate has enabled the up arrow, so these calls turn it
        // back off.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public Fragment createFragment(String sort, String dir, String filter){
        return SelectGroupCategoryFragment.newSelectInstance(sort, dir, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9012 && resultCode == RESULT_OK) {
            finish();
        }
    }


}
