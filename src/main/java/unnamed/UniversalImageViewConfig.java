/*
 * Mutable settings holder whose public fields are read and written directly; each starts at its
 * declared default, such as one tile column and row, a zero width and height, and the IMAGE
 * content type.
 */
package unnamed;

import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

public class UniversalImageViewConfig {

    public GestureCallbacks requestOptions;

    public UniversalImageView.ImageClickListener clickListener;

    public int placeholderResId = -1;

    public int tileColumns = 1;

    public int tileRows = 1;

    public int width = 0;

    public int height = 0;

    public boolean autoScale = true;

    public ImageTransform transform;

    public boolean muted = false;

    boolean looping = false;

    public boolean fullWidth = false;

    public boolean playOnce = false;

    public UniversalImageView.ImageLongClickListener longClickListener;

    public UniversalImageView.StateListener stateListener;

    static final UniversalImageView.StateListener defaultListener =
            new NoOpStateListener();

    public boolean ignoreCache = false;

    public boolean autoPlay = false;

    public UniversalImageView.ContentType contentType = UniversalImageView.ContentType.IMAGE;

    public String imageUrl;
    public String videoUrl;
    public String thumbnailUrl;

    /**
     * Starts with the shared no-op state listener, so stateListener is non-null until a caller
     * replaces it.
     */
    public UniversalImageViewConfig() {
        stateListener = defaultListener;
    }
}
