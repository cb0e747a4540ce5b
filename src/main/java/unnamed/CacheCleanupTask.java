/*
 * Deletes plain files in the cache folder that were last modified more than two days ago, skipping
 * folders and .nomedia files. A missing folder or a null listing ends the run quietly.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CacheCleanupTask extends CacheTask {
	@Override
	public void execute(Context context) {
		final File folder = StorageUtils.getCacheFolder(context);
		if (folder == null) return;

		final File[] files = folder.listFiles();
		if (files == null) return;
		final long now = System.currentTimeMillis();

		for (File file : files) {
			if (!file.isFile() || file.getName().endsWith(".nomedia")) continue;

			// older than two days
			if (now - file.lastModified() > 172800000L) {
				file.delete();
			}
		}
	}
}
