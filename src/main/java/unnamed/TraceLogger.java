/*
 * Collects timestamped trace lines in itself, since it is an ArrayList of strings. begin stores
 * the start time for an id and adds a BEG line; end adds an END line with the elapsed time and can
 * keep a labelled Record of the span. The lines can be written to Logcat or joined into one
 * string, each with the optional tag as a prefix.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Logs start-end time and other stuffs
 */
public class TraceLogger extends ArrayList<String> {

    public static class Record {
        public String label;
        public long duration;

        public Record(String label, long duration) {
            this.label = label;
            this.duration = duration;
        }
    }

    private long startTime = 0;
    /**
     * Start times keyed by id. An entry stays after end, so a second end for the same id measures
     * again from the same begin, and a new begin with that id overwrites the start time.
     */
    private HashMap<String, Long> begins = new HashMap<>();
    private ArrayList<Record> records = new ArrayList<>();

    private String tag = "";

    public TraceLogger() {
        startTime = Clock.now();
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public long getElapsed() {
        return Clock.elapsedSince(startTime);
    }

    public void begin(final String id) {
        final long now = Clock.now();
        if (begins == null) {
            begins = new HashMap<String, Long>();
        }
        begins.put(id, now);
        appendMark(id + " BEG", now);
    }

    public long end(final String id) {
        return end(id, "");
    }

    public long end(final String id, final String info) {
        return end(id, info, null);
    }

    /**
     * Example: begin("db") at 1000 followed by end("db", "ok", "load") at 1250 adds "1250 db END
     * [250] ok", keeps Record("load", 250) and returns 250. An end with no prior begin adds a line
     * without a duration and returns -1.
     */
    public long end(String id, String info, final String label) {
        if (begins == null) begins = new HashMap<>();
        final Long val = begins.get(id);
        long ret = 0;
        final long now = Clock.now();
        if (val == null) {
            appendEntry(id + " END", now, info);
            ret = -1;
        } else {
            appendInterval(id + " END", now, val, info);
            Record r = new Record(label, now - val);
            recordSpan(r);
            ret = (now - val);
        }
        return ret;
    }

    private void appendInterval(final String id, final long tstamp, final long prev, final String info) {
        final StringBuilder buf = new StringBuilder();
        buf.append(tstamp).append(" ").append(id).append(" [").append(tstamp - prev).append("] ")
                .append(TextUtils.isEmpty(info) ? "" : info);
        addLine(buf.toString());
    }

    public void appendMark(final String id, final long tstamp) {
        addLine(tstamp + " " + id);
    }

    public void appendEntry(final String id, final long tstamp, final String info) {
        final StringBuilder buf = new StringBuilder();
        buf.append(tstamp).append(" ").append(id).append(" ").append(TextUtils.isEmpty(info) ? "" : info);
        addLine(buf.toString());
    }

    private void addLine(final String s) {
        add(s);
    }

    private void recordSpan(final Record r) {
        if (r == null) return;
        // Spans without a label are dropped, so the one- and two-argument end overloads, which
        // pass a null label, never add a Record.
        if (TextUtils.isEmpty(r.label) || r.duration < 0) return;
        if (records == null) records = new ArrayList<Record>();
        records.add(r);
    }

    public void dumpToLog() {
        final String prefix = TextUtils.isEmpty(tag) ? "" : tag + " ";
        for (String record : this) {
            Log.d("LogTracker", prefix + record);
        }
    }

    public String dumpToString() {
        // Unlike dumpToLog, this puts the tag on its own line before the entries.
        String prefix = TextUtils.isEmpty(tag) ? "" : tag + "\n";
        for (String record : this) {
            prefix += (record + "\n");
        }
        return prefix;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<Record> getRecords() {
        return records;
    }

}
