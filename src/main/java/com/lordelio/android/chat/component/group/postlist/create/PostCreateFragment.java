/*
 * Post editor fragment: newInstance packs the group id, default flag, list key and
 * go-post-from-home flag into arguments, and onCreateView reads them back. It binds the layout's
 * views into a PostCreateViews holder and hands both to a PostCreateMediaPresenter that is
 * attached as a lifecycle hook. The presenter exists from onCreateView on, and onActivityCreated,
 * which follows it, restores its saved state.
 */
package com.lordelio.android.chat.component.group.postlist.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.base.BaseFragment;

import unnamed.PostCreateMediaPresenter;
import unnamed.ViewFinder;

public class PostCreateFragment extends BaseFragment {
    PostCreateMediaPresenter presenter;
    PostCreateViews views;

    private boolean goPostFromHome;

    /**
     * The keys written here must match those read in onCreateView; arguments survive fragment
     * recreation, unlike constructor parameters.
     */
    public static PostCreateFragment newInstance(String groupId, boolean setDefault,
                                                 String listKey, boolean goPostFromHome) {

        PostCreateFragment fragment = new PostCreateFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        args.putBoolean("default", setDefault);
        args.putString("list_key", listKey);
        args.putBoolean("go_post_from_home", goPostFromHome);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, which is why data travels
     * in arguments.
     */
    public PostCreateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not applied by this
        // call.
        View root = inflater.inflate(R.layout.fragment_post_create, null);

        String groupId = getArguments().getString("group_id");
        boolean setDefault = getArguments().getBoolean("default");
        String listKey = getArguments().getString("list_key");
        goPostFromHome = getArguments().getBoolean("go_post_from_home");

        views = new PostCreateViews();
        views.bindViews(root);

        presenter = new PostCreateMediaPresenter(getBaseActivity2(), groupId, setDefault, views, listKey);
        // The go_post_from_home flag is what puts the presenter into anonymous mode.
        presenter.setAnonymous(goPostFromHome);
        addLifecycleHook(presenter);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // savedInstanceState is null on a first start; the presenter receives it either way.
        presenter.restoreState(savedInstanceState);
    }

    /**
     * Holder of view references; bindViews must run before the presenter reads any field, and
     * fields found by findViewById are null if the id is absent.
     */
    public class PostCreateViews {

        PostCreateViews() {

        }

        public void bindViews(View root) {
            this.editText = ViewFinder.findEditText(root, R.id.editText);
            // The image view is cast to SimpleDraweeView, so R.id.image in the layout must be one.
            this.imageView = (SimpleDraweeView) ViewFinder.findImageView(root, R.id.image);
            this.groupView = root.findViewById(R.id.groupLayout);
            this.anonymousView = root.findViewById(R.id.anonymousLayout);
            this.tagsView = root.findViewById(R.id.tagsLayout);
            this.mediaView = root.findViewById(R.id.imageMediaLayout);
            this.closeButton = root.findViewById(R.id.closeButton);
            this.backButton = root.findViewById(R.id.backButton);
            this.checkBox = ViewFinder.findCheckBox(root, R.id.checkBox);

            this.rootView = root.findViewById(R.id.rootView);
        }

        public EditText editText;
        public SimpleDraweeView imageView;
        public View groupView;
        public View anonymousView;
        public View tagsView;
        public View mediaView;
        public View closeButton;
        public View backButton;
        public CheckBox checkBox;
        public View rootView;

    }
}
