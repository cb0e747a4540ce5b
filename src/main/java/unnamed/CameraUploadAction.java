package unnamed;

/**
 * Asks the comment composer of the posting scope to pick an image from the camera.
 */
public class CameraUploadAction {
}
