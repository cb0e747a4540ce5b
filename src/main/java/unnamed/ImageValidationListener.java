/*
 * Callbacks for image validation results. When the file size or the file itself is the problem,
 * width and height are -1.
 */
package unnamed;

public interface ImageValidationListener {
    public enum ValidationError { ERROR_TOO_SMALL , ERROR_TOO_LARGE , ERROR_TOO_LONG , ERROR_TOO_EXCEEDED , ERROR_FILE_SIZE_TOO_BIG , ERROR_FILE_NOT_FOUND }

    public void onDimensionsInvalid(ValidationError error , long width , long height);
    public void onDimensionsValid(long width , long height);
}
