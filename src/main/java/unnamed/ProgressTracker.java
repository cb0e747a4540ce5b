/*
 * Accumulates done and total amounts and converts them to a percentage, reporting to an optional
 * listener each time done is added to. The listener's return value is ignored.
 */
package unnamed;

public class ProgressTracker {
    private PercentMapper listener;
    private long total;
    private long done;

    public ProgressTracker() {
        total = 0L;
        done = 0L;
    }

    public void addTotal(long addedTotal) {
        total += addedTotal;
    }

    public void addDone(long addedDone) {
        done += addedDone;
        if (listener != null) {
            listener.mapPercent(getPercent());
        }
    }

    /**
     * Scales done/total onto 0..n with integer division; for example, done 3, total 8 and n 100
     * give 300/8 = 37. A total of 0 gives 0, and done past total is clamped to n.
     */
    public int percentOf(int n) {
        int percent;
        if (total == 0L) {
            percent = 0;
        } else if (done <= total) {
            percent = (int) (n * done / total);
        } else {
            percent = n;
        }
        return percent;
    }

    public int getPercent() {
        return percentOf(100);
    }

    public void setListener(PercentMapper listener) {
        this.listener = listener;
    }

    public interface PercentMapper {
        int mapPercent(int n);
    }
}
