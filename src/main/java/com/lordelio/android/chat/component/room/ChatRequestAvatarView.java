/*
 * Avatar strip for the chat-request header: four circular avatar slots plus a count badge.
 * initViews inflates the layout and gives all four slots the same circular border from
 * R.color.white and R.dimen.px1; setAvatarsImages hands the URL list to AvatarsUpdater wrapped in
 * an AvatarUpdateRunnable. bindAvatars lays out a list: it hides and clears every slot, then fills
 * them so that one to three URLs occupy avatar1 upward with the last URL in avatar1, while four or
 * more show three avatars and a +N badge.
 */
package com.lordelio.android.chat.component.room;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.liangfeizc.CircleView;
import com.lordelio.android.chat.R;

import java.util.LinkedList;

import unnamed.AvatarPresenter;
import unnamed.AvatarUpdateRunnable;
import unnamed.AvatarsUpdater;
import unnamed.FrescoImageLoader;
import android.support.v4.content.ContextCompat;
import unnamed.Presenter;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import unnamed.ViewFinder;

public class ChatRequestAvatarView extends RelativeLayout implements AvatarPresenter.AvatarView {
    private AvatarPresenter presenter;
    private ViewDataBinding binding;
    SimpleDraweeView avatar1;
    SimpleDraweeView avatar2;
    SimpleDraweeView avatar3;
    SimpleDraweeView avatar4;
    RelativeLayout countContainer;
    TextView countText;
    /**
     * Circle behind the +N text, colored from R.color.gray in initViews.
     */
    CircleView countBadge;

    public ChatRequestAvatarView(Context context) {
        super(context);
        initViews();
    }

    public ChatRequestAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatRequestAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatRequestAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // In the layout editor nothing is inflated and every view field stays null, so bindAvatars
        // cannot run in that mode.
        if (isInEditMode()) {
            return;
        }

        // attachToRoot is true, so ViewFinder looks up the slots among this view's own children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.chat_inbox_headlines_avatar_view, this, true);
        if (binding != null) {
            binding = DataBindingUtil.bind(binding.getRoot());
        }

        // One RoundingParams instance is shared by all four slots.
        RoundingParams borderParams = RoundingParams.asCircle()
                .setBorder(ContextCompat.getColor(getContext(), R.color.white), getResources().getDimensionPixelSize(R.dimen.px1));

        avatar1 = (SimpleDraweeView) ViewFinder.findView(this, R.id.avatar_1);
        countBadge = (CircleView) ViewFinder.findView(this, R.id.avatar_count_bg);
        countBadge.setColor(ContextCompat.getColor(getContext(), R.color.gray));

        countContainer = ViewFinder.findRelativeLayout(this, R.id.avatar_badge_holder);

        countText = ViewFinder.findTextView(this, R.id.avatar_badge_text);

        avatar2 = (SimpleDraweeView) ViewFinder.findView(this, R.id.avatar_2);
        avatar3 = (SimpleDraweeView) ViewFinder.findView(this, R.id.avatar_3);
        avatar4 = (SimpleDraweeView) ViewFinder.findView(this, R.id.avatar_4);

        avatar1.getHierarchy().setRoundingParams(borderParams);
        avatar2.getHierarchy().setRoundingParams(borderParams);
        avatar3.getHierarchy().setRoundingParams(borderParams);
        avatar4.getHierarchy().setRoundingParams(borderParams);
    }

    @Override
    public void setAvatarsImages(LinkedList<String> avatars) {
        AvatarsUpdater.update(this, AvatarUpdateRunnable.create(this, avatars));
    }

    /**
     * Raw list: each element is cast to String, so a non-String element throws ClassCastException,
     * and a null list throws at size().
     */
    public void bindAvatars(LinkedList avatars) {
        final int count = avatars.size();
        int extraCount = 0;

        // Every call starts from a blank state, so slots used by an earlier, longer list do not
        // stay visible; clearing each URI keeps an old image from showing in a reused slot.
        avatar1.setVisibility(View.GONE);
        avatar2.setVisibility(View.GONE);
        avatar3.setVisibility(View.GONE);
        avatar4.setVisibility(View.GONE);

        avatar1.setImageURI("");
        avatar2.setImageURI("");
        avatar3.setImageURI("");
        avatar4.setImageURI("");

        // Four or more: avatar1 stays hidden, the first three URLs go to avatar4, avatar3 and
        // avatar2, and every URL past the third is counted in the badge.
        if (count >= 4) {
            // show the badge
            avatar2.setVisibility(View.VISIBLE);
            avatar3.setVisibility(View.VISIBLE);
            avatar4.setVisibility(View.VISIBLE);

            FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(0), avatar4);
            FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(1), avatar3);
            FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(2), avatar2);

            avatar1.setVisibility(View.GONE);

            countContainer.setVisibility(View.VISIBLE);

            // Example: 5 URLs give extraCount 2 and show +2; 150 URLs give 147, shown as +99
            // because of the cap.
            extraCount = count - 3;
            countText.setText("+" + Math.min(99, extraCount));

        } else {
            // Fewer than four URLs never show the badge; an empty list matches no branch below, so
            // every slot stays hidden.
            countContainer.setVisibility(View.GONE);

            // Example: [a, b, c] puts a in avatar3, b in avatar2 and c in avatar1; two URLs fill
            // avatar2 then avatar1, and one fills avatar1.
            if (count == 3) {
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.VISIBLE);
                avatar3.setVisibility(View.VISIBLE);

                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(0), avatar3);
                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(1), avatar2);
                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(2), avatar1);
            } else if (count == 2) {
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.VISIBLE);

                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(0), avatar2);
                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(1), avatar1);
            } else if (count == 1) {
                avatar1.setVisibility(View.VISIBLE);

                FrescoImageLoader.setImageUrlIfNotEmpty((String) avatars.get(0), avatar1);
            }
        }
    }

    @Override
    public <V extends Presenter.MvpView> void setPresenter(Presenter<V> presenter) {
        // The cast requires an AvatarPresenter; any other type throws ClassCastException.
        this.presenter = (AvatarPresenter) presenter;
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }
}
