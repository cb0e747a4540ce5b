package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Trims a directory to a size limit in bytes: the files under it (sub-folders included) are deleted
 * oldest first until the rest fit. A limit of 0 empties it.
 */
public class DirectoryCleaner {
    private final File dir;
    private final long limit;

    public DirectoryCleaner(File dir, long limit) {
        this.dir = dir;
        this.limit = limit;
    }

    public void clean() {
        List<File> files = new ArrayList<>();
        collect(dir, files);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= limit) {
                break;
            }
            long size = f.length();
            if (f.delete()) {
                total -= size;
            }
        }
    }

    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, into);
            } else {
                into.add(f);
            }
        }
    }
}
