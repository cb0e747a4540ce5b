package unnamed;

/**
 * The display options a recycled post image is reset to before its post binds new ones: the
 * defaults of UniversalImageViewParams.
 */
public class ImageViewDefaults {
    private static final UniversalImageViewParams DEFAULT = new UniversalImageViewParams();

    public static UniversalImageViewParams getDefault() {
        return DEFAULT;
    }
}
