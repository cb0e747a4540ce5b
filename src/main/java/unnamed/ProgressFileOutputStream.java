/*
 * FileOutputStream that reports progress after each write to an optional listener, measured
 * against a total set by the caller. Bytes written are measured by the file's current length
 * rather than by summing write sizes.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProgressFileOutputStream extends FileOutputStream {
    private long written;
    private long total;
    private ProgressListener listener;
    private File file;

    public ProgressFileOutputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
        // The FileOutputStream(File) constructor truncates the file, so counting starts from an
        // empty file.
        this.resetWritten();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setTotal(int i) {
        this.total = i;
    }

    public void resetWritten() {
        this.written = 0L;
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        super.write(bytes, offset, length);
        this.updateWritten();
        this.notifyProgress();
    }

    public void write(int b) throws IOException {
        super.write(b);
        this.updateWritten();
        this.notifyProgress();
    }

    public void write(byte[] buffer) throws IOException {
        super.write(buffer);
        this.updateWritten();
        this.notifyProgress();
    }

    private void updateWritten() {
        // FileOutputStream is unbuffered, so the length read from disk already includes the bytes
        // just written; for example, writing 250 bytes with a total of 1000 reports (250, 1000).
        this.written = this.file.length();
    }

    private void notifyProgress() {
        // A total of 0, the default, suppresses callbacks, so setTotal must be called before
        // writing.
        if (this.listener != null && this.total != 0L) {
            this.listener.onProgress(this.written, this.total);
        }
    }

    public interface ProgressListener {
        void onProgress(long written, long total);
    }
}
