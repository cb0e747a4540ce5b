/*
 * Pages a list of promo links as banner cards. Each page shows the link's title and description,
 * loads its image with a fixed decode size, and on a tap logs a tracking event and posts an
 * OpenUrlEvent. Views of removed pages are kept through weak references and reused when a later
 * page is created. The link list is held by reference, so changes to it become visible after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordelio.android.chat.otto.promo.OpenUrlEvent;
import com.evmevo.android.lib.widget.FixedRatioFrameLayout;
import com.evmevo.android.remoteconfig.api.model.ApiAppLink;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Stack;
import android.support.v4.view.PagerAdapter;

/**
 * Adapter of Promo Banner, item data: {@link com.evmevo.android.remoteconfig.api.model.ApiAppLink}
 */
public class PromoBannerAdapter extends PagerAdapter {

    /**
     * Banner images are decoded at 375 by 211 dp, converted to pixels once in the constructor; the
     * int casts truncate fractional pixels.
     */
    private ResizeOptions resizeOptions;
    private List<ApiAppLink> links;
    /**
     * Weak references let the system reclaim a recycled view, so a popped entry can yield null.
     */
    private Stack<WeakReference<View>> recycledViews = new Stack<WeakReference<View>>();

    public PromoBannerAdapter(List<ApiAppLink> links, Context context) {
        this.links = links;

        float width = DisplayUtils2.dpToPx(375, context);
        float height = DisplayUtils2.dpToPx(211, context);
        resizeOptions = new ResizeOptions((int)width, (int)height);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        if (!recycledViews.isEmpty()) {
            // A collected reference gives null here, which falls through to inflating a new view.
            view = recycledViews.pop().get();
        }

        if (view == null) {
            // Only freshly inflated views get the 0.17 ratio; recycled ones keep the ratio set
            // when they were made.
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_promo_banner_card, container, false);
            ((FixedRatioFrameLayout) view.findViewById(R.id.banner_root_view)).setRatio(0.17f);
        }

        final ApiAppLink link = links.get(position);
        String imageUrl = link.imageUrl;
        String title = link.description;
        // The app deep link wins; the web URL is used only when the deep link is null or empty.
        final String target = TextUtils.isEmpty(link.appDeepLink) ? link.url : link.appDeepLink;
        
        SimpleDraweeView iv = (SimpleDraweeView) ViewFinder.findView(view, R.id.image);
        TextView tvTitle = ViewFinder.findTextView(view, R.id.title);
        TextView tvDesc = ViewFinder.findTextView(view, R.id.desc);

        tvTitle.setText(link.title);
        // The title view shows link.title, and the description view shows link.description, which
        // is held in the local named title.
        tvDesc.setText(title);

        // Any failure while building the request is swallowed, and the view's controller is
        // cleared so a recycled page's image is not shown.
        try {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(resizeOptions)
                    .build();
            // Passing the old controller lets a recycled view reuse its controller for the new
            // request.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(iv.getController())
                    .build();
            iv.setController(controller);
        } catch (Exception _ignore) {
            iv.setController(null);
        }

        container.addView(view);

        // The click listener is replaced on every bind, so a recycled view opens the current
        // page's target, not the one it showed before.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().getOmSdk().trackEvent("HomePromoBanner", "TapHomePromoBanner", link.trackingIdentifier);
                EventBus2.post(new OpenUrlEvent(target));
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Views go back on the stack after removal so the next instantiateItem can reuse them.
        recycledViews.push(new WeakReference<View>(view));
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the views themselves, so an identity check is enough.
        return view == object;
    }
}
