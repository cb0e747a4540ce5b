package unnamed;

/**
 * The names of the upload steps in the requests to the upload endpoint.
 */
public final class UploadStep {
    public static final int IMAGE = 1;
    public static final int META = 2;
    public static final int CREATION = 3;

    private UploadStep() {
    }

    public static String nameOf(int step) {
        switch (step) {
            case IMAGE:
                return "imageData";
            case META:
                return "metaData";
            case CREATION:
                return "creation";
            default:
                throw new IllegalArgumentException("Unknown upload step " + step);
        }
    }
}
