/*
 * Checks raw images against fixed limits and reports each result to the listener. Every public
 * check returns a boolean and makes exactly one listener callback, valid or invalid. Files are
 * read with ImageSizeReader. Any exception while reading is reported as ERROR_FILE_NOT_FOUND, with
 * width and height of -1.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

public class ImageSizeValidator {

    private ImageValidationListener listener;

    public ImageSizeValidator(ImageValidationListener listener)
    {
        this.listener = listener;
    }

    /**
     * The checks run in order and the first failure wins: too small, too large, too long, then too
     * many pixels. Too small means width under 200 or height under 100. Too large means width over
     * 8000 or height over 24000.
     */
    public boolean validateDimensions(int width  , int height)
    {
        boolean isValid = true;
        if(width < getMinWidth() || height < getMinHeight()) {
            isValid = false;
            listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_TOO_SMALL, width, height);
        }else if(width > getMaxWidth() || height > getMaxHeight()) {
            isValid = false;
            listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_TOO_LARGE, width, height);
        } else {
            // Long arithmetic, so the products below cannot overflow int.
            long nWidth = width;
            long nHeight = height;
            // Images wider than 1280 are scaled to 1280 wide, keeping the aspect ratio. For
            // example, 2560x4000 becomes 1280x2000.
            if(width > PREF_IMG_WIDTH) {
                nWidth = PREF_IMG_WIDTH;
                nHeight = PREF_IMG_WIDTH * height / width;
            }
            // Limits the height of the scaled image relative to a fixed width. For example,
            // 1000x8000 gives 8,000,000 / 460 = 17391, which is over 15000, so it is too long. For
            // 1280x2000 the value is 5565, which passes.
            if(nWidth * nHeight / ANDROID_DEVICE_IMG_WIDTH> PREF_MAX_PIXELS) {
                isValid = false;
                listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_TOO_LONG, width, height);
            } else if(nHeight * nWidth > MAX_PIXELS) {
                isValid = false;
                listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_TOO_EXCEEDED,width,height);
            } else {
                listener.onDimensionsValid(width , height);
            }
        }
        return isValid;
    }

    public int getMaxHeight() {
        return 24000;
    }


    public int getMinHeight() {
        return 100;
    }


    public int getMaxWidth() {
        return 8000;
    }


    public int getMinWidth() {
        return 200;
    }


    public long getMaxFileSize()
    {
        // 5 * 1024 * 1024 = 5,242,880 bytes, computed in int and widened to long.
        return 5 * 1024 * 1024; //Max file size for a raw input image
    }

    /**
     * Reads only the header dimensions from the file, then applies validateDimensions to them.
     */
    public boolean validateImageFile(File file)
    {
        boolean isValid = true;
        try {
            ImageSizeReader imageUtil = new ImageSizeReader();
            // try-with-resources closes the stream before validation starts, even when read
            // throws.
            try (FileInputStream fis = new FileInputStream(file)) {
                imageUtil.read(fis);
            }
            isValid = validateDimensions(imageUtil.getWidth() , imageUtil.getHeight());
        } catch(Exception ex) {
            isValid = false;
            listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_FILE_NOT_FOUND, -1, -1);
        }
        return isValid;
    }

    public boolean validateFileSize(File file)
    {
        boolean isValid = true;
        try {
            // File.length() returns 0 for a missing file. That file then passes the size check,
            // and opening it below throws, which is reported as ERROR_FILE_NOT_FOUND.
            long fileSize = file.length(); //file size in bytes

            if(fileSize > getMaxFileSize())
            {
                isValid = false;
                listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_FILE_SIZE_TOO_BIG, -1, -1);
            } else {
                ImageSizeReader imageUtil = new ImageSizeReader();
                try (FileInputStream fis = new FileInputStream(file)) {
                    imageUtil.read(fis);
                }
                int width = imageUtil.getWidth();
                int height = imageUtil.getHeight();
                // Only the byte size is checked here. The dimensions are reported as valid without
                // applying the range checks.
                listener.onDimensionsValid(width , height);
            }
        } catch(Exception ex) {
            isValid = false;
            listener.onDimensionsInvalid(ImageValidationListener.ValidationError.ERROR_FILE_NOT_FOUND, -1, -1);
        }
        return isValid;
    }

    private static final int MAX_PIXELS = 100000000;
    private static final long PREF_MAX_PIXELS = 15000;
    private static final long PREF_IMG_WIDTH = 1280;
    private static final int ANDROID_DEVICE_IMG_WIDTH = 460;
}
