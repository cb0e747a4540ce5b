/*
 * Composer screen for a new post. onCreateView reads the arguments written by newInstance, binds
 * the layout's views into a ViewHolder, and hands both to a PostCreatePresenter registered through
 * addPresenter. onActivityCreated restores the presenter's state, which works only because
 * onCreateView has already built it. When the host is finishing and the presenter reports no
 * submitted post, onDestroy logs a cancel event under a home or group label.
 */
package com.lordelio.android.chat.component.group.postlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.library.rlogger.R;

import unnamed.PostCreatePresenter;
import unnamed.ViewFinder;

public class PostCreateFragment extends BaseFragment  {
    ViewHolder holder;
    PostCreatePresenter presenter;
    private boolean goPostFromHome;

    /**
     * These keys must match the ones read in onCreateView. Arguments survive fragment recreation,
     * unlike constructor parameters.
     */
    public static PostCreateFragment newInstance(String groupId, boolean defaultGroup, String listKey, boolean isGoPostFromHome) {
        PostCreateFragment fragment = new PostCreateFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        args.putBoolean("default", defaultGroup);
        args.putString("list_key", listKey);
        args.putBoolean("go_post_from_home", isGoPostFromHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903142, null);

        String groupId = getArguments().getString("group_id");
        boolean defaultGroup = getArguments().getBoolean("default");
        String listKey = getArguments().getString("list_key");
        // Kept in a field because onDestroy needs it to pick the cancel label.
        goPostFromHome = getArguments().getBoolean("go_post_from_home");

        holder = new ViewHolder();
        holder.bindViews(rootView);
        presenter = new PostCreatePresenter(getBaseActivity(), groupId, defaultGroup, holder, listKey);
        presenter.setGoPostFromHome(goPostFromHome);

        addPresenter(presenter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On a first launch savedInstanceState is null, so the presenter receives null here.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity hostActivity = getActivity();
        // isFinishing separates leaving the screen from a configuration-change teardown, so a
        // rotation is not counted as a cancel.
        if (hostActivity != null && hostActivity.isFinishing()) {
            if (!presenter.isPostSubmitted()) {
                // Cancel without posting
                if (goPostFromHome) {
                    getMetricsController().logCategoryEvent("PostCounter", "HomeCreatePostCancel");
                } else {
                    getMetricsController().logCategoryEvent("PostCounter", "GroupCreatePostCancel");
                }
            }
        }
    }

    /**
     * A non-static inner class holding the views the presenter drives, filled once per inflated
     * layout.
     */
    public class ViewHolder {
        public EditText editText;
        public SimpleDraweeView imageView;
        public View groupView;
        public View titleView;
        public View tagView;
        public View dividerView;
        public View progressView;
        public CheckBox checkBox;
        public View container;

        ViewHolder() {
        }

        /**
         * Plain findViewById lookups leave a field null when an id is absent. The cast throws if
         * the image view is not a SimpleDraweeView.
         */
        public void bindViews(View rootView) {
            editText = ViewFinder.findEditText(rootView, R.id.tv_text_1);
            imageView = (SimpleDraweeView) ViewFinder.findImageView(rootView, R.id.image);
            groupView = rootView.findViewById(R.id.text_2);
            titleView = rootView.findViewById(R.id.text_final);
            tagView = rootView.findViewById(R.id.tag_container);
            dividerView = rootView.findViewById(R.id.divider_2);
            progressView = rootView.findViewById(R.id.progress_1);
            checkBox = ViewFinder.findCheckBox(rootView, R.id.cb);
            container = rootView.findViewById(R.id.view_7);
        }
    }
}
