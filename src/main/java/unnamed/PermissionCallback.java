package unnamed;

/**
 * Callback that corresponds with a PermissionManager request. 
 */
public interface PermissionCallback {

    /**
     * This is called only when both arrays have equal length, and index i pairs a permission with
     * its result.
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults);
}
