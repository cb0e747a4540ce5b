/*
 * Supplies avatar dimension bounds to the inherited size check (width 100 to 10000, height 100 to
 * 25000), while validateDimensions just hands both values to the parent's logic.
 */
package unnamed;

public class AvatarImageValidator extends ImageSizeValidator {


    public AvatarImageValidator(ImageValidationListener listener) {
        super(listener);
    }

    @Override
    public boolean validateDimensions(int mImageWidth, int mImageHeight) {
        return super.validateDimensions(mImageWidth, mImageHeight);
    }

    @Override
    public int getMinWidth() {
        return 100;
    }

    @Override
    public int getMaxWidth() {
        return 10000;
    }

    @Override
    public int getMinHeight() {
        return 100;
    }

    @Override
    public int getMaxHeight() {
        return 25000;
    }

}
