/*
 * Keeps image attachments in a list and mirrors them into a LinearLayout: addAttachment appends,
 * then calls refresh, which rebuilds the container with an attach button first and one thumbnail
 * per attachment. The button only posts a RequestImagePickEvent; a picked image comes back through
 * addAttachment.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmevo.android.feedback.model.Attachment;
import com.evmevo.android.lib.pickimage.otto.RequestImagePickEvent;

import java.util.ArrayList;

/**
 * The images attached to a feedback form, shown as thumbnails in the form's container after a
 * button that asks the image picker for another one. A tap on a thumbnail removes it.
 */
public class AttachmentManager extends ActivityLifecycleBase {

    private final ArrayList<Attachment> attachments = new ArrayList<Attachment>();

    private LinearLayout container;

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
        refresh();
    }

    /** Redraws the container from the attachments. */
    public void refresh() {
        // Attachments added before setContainer stay in the list and show on the next refresh,
        // since setContainer does not redraw.
        if (container == null) {
            return;
        }
        // Each refresh rebuilds every view, so without this the button and thumbnails would pile
        // up on each call.
        container.removeAllViews();

        Button add = new Button(container.getContext());
        add.setText(R.string.feedback_attach_image);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.post(new RequestImagePickEvent());
            }
        });
        container.addView(add);

        // 64 dp in pixels, used as each thumbnail's width and height.
        int size = DisplayUtils2.dpToPx(64, container.getContext());
        for (final Attachment attachment : attachments) {
            ImageView thumbnail = new ImageView(container.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setImageBitmap(attachment.bitmap);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first equal attachment, then rebuilds so that its thumbnail
                    // disappears.
                    attachments.remove(attachment);
                    refresh();
                }
            });
            container.addView(thumbnail, new ViewGroup.LayoutParams(size, size));
        }
    }
}
