/*
 * Single-method interface that supplies an array of package names.
 */
package unnamed;

public interface PackageNamesProvider {
    String[] getPackageNames();
}
