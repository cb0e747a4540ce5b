/*
 * Shows image file paths as 96dp thumbnails in a RecyclerView through Fresco. Each bound view
 * carries its path as a tag. A tap posts a DirectPickEvent under the sheet's event key and
 * dismisses the sheet. The adapter reads and grows the list it was given, so additions through
 * addImage and insertImage change the caller's list too.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageThumbnailAdapter extends RecyclerView.Adapter {

    private int thumbWidth;
    private int thumbHeight;
    /**
     * Reassigned in every create and bind call, so it holds only the most recently touched view.
     */
    private SimpleDraweeView thumbnailView;
    private UploadSourceSheet listener;
    /**
     * Not copied. When built by UploadSourceSheet this is the shared cachedPhotos list.
     */
    private List<String> imageUrls;
    public ImageThumbnailAdapter(List<String> imageUrls, UploadSourceSheet listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        thumbnailView = new SimpleDraweeView(context);
        // Converts 96dp to pixels for this screen. For example, at density 2.0 this gives 192 px.
        // Because creation always comes before binding, bind can rely on these sizes.
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F, parent.getResources().getDisplayMetrics());
        thumbHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F, parent.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(thumbWidth, thumbHeight);
        thumbnailView.setLayoutParams(layoutParams);
        thumbnailView.setClickable(true);
        return new ThumbnailViewHolder(thumbnailView , listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view, not a view left over from an earlier create call.
        thumbnailView = (SimpleDraweeView) holder.itemView;
        if (imageUrls != null) {
            // Paths are raw file paths, so the file scheme is prepended. Decoding at thumbnail
            // size keeps memory use low, and auto-rotate applies the image's stored orientation.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + imageUrls.get(position)))
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(thumbWidth, thumbHeight))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(thumbnailView.getController())
                    .build();
            thumbnailView.setBackgroundColor(0xffeeeeee);
            thumbnailView.setController(controller);
            // onClick reads this tag back as the picked path.
            thumbnailView.setTag(imageUrls.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    /**
     * Appends at the end and notifies only that position, so the rows already shown are not
     * rebound.
     */
    void addImage(String tmpUrl) {
        imageUrls.add(tmpUrl);
        notifyItemInserted(imageUrls.size() - 1);
    }

    /**
     * Inserting at index 0 shifts every existing item one place to the right.
     */
    void insertImage(int index, String tmpUrl) {
        imageUrls.add(index, tmpUrl);
        notifyItemRangeInserted(index, 1);
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnTouchListener {
        /**
         * A weak reference, so the holder does not keep the sheet alive after it is gone.
         */
        WeakReference<UploadSourceSheet> listenerRef;

        public ThumbnailViewHolder(View itemView, UploadSourceSheet listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnTouchListener(this);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            // Does nothing when the view has no String tag yet or the sheet has been collected.
            if (v.getTag() instanceof String && listenerRef.get() != null) {
                EventBusFacade.postEvent(listenerRef.get().getEventKey(), new DirectPickEvent((String) v.getTag(), listenerRef.get().getEventKey()));
                listenerRef.get().dismiss();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            // The press feedback runs only above API level 14.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.8f).scaleY(0.8f).setDuration(150).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                        break;

                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }

    }
}
