/*
 * A FileFilter that accepts exactly the files whose name does not begin with prefix.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class NonPrefixFileFilter implements FileFilter {
    final String prefix;

    NonPrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File file) {
        return !file.getName().startsWith(prefix);
    }
}
