package gov.va.med.datasharing.common.appender;

import gov.va.med.datasharing.common.date.DateTimeUtility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Class to manage the appender messages or objects.
 * <p>
 * Title: SimpleFileAppender.java
 * </p>
 */
public class SimpleFileAppender implements Appender<String> {

    private String filename;
    /**
     * Read only inside setFilename, so it must be set before that call to take effect.
     */
    private boolean doTimestampedFilename = true;

    /**
     * No arg constructor.
     */

    public SimpleFileAppender() {}

    /**
     * Sets whether to extend filename to include a timestamp. If so, the file will include "-"
     * followed by ddkkmmss preceeding the suffix (substring following a "."). If there is no ".",
     * the string ".ddkkmmss" will be appended followed by ".log". The minimum granularity is one
     * second.
     * 
     * <pre>
     * 	somefile.log ==&gt; somefile-17150308.log (17th day, 15:03, 08 secs)
     * 	anotherfile ==&gt; anotherfile.17030807.log (17th day, 03:08, 07 secs)
     * </pre>
     * 
     * Defaults to true but must be set before calling setFilename() to take effect.
     * 
     * @param flag The flag whether to append a timestamp to the file name.
     */
    public void setDoTimestampedFilename(boolean flag) {
        this.doTimestampedFilename = flag;
    }

    /**
     * Sets the file name and builds the file path directories if they do not exist.
     * 
     * @param name The full path to the file to append to.
     */
    public void setFilename(String name) {
        File file = new File(name);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            // mkdirs can return false when another process created the directory in the meantime;
            // this case is still treated as an error.
            boolean rs = parentFile.mkdirs();
            if (!rs) {
                String path = null;
                try {
                    path = parentFile.getCanonicalPath();
                } catch (IOException ex) {
                    throw new RuntimeException("Unable to get canonical path " + parentFile);
                }
                throw new RuntimeException("Unable to create file " + path);
            }
        }

        if (doTimestampedFilename) {
            // The timestamp is fixed once, here; every append afterwards writes to the same file
            // until setFilename is called again.
            filename = makeTimestampedFilename(name);
        } else {
            filename = name;
        }
    }

    /*
     * (non-Javadoc)
     * @see gov.va.med.datasharing.common.appender.Appender#append(java.lang.Object)
     */
    public void append(String string) throws AppenderException {
        // The file is opened in append mode and closed on every call, also when a write fails, so
        // each message is flushed at once, at the cost of one open per message.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filename, true))) {
            writer
                    .write(DateTimeUtility.formatTime(System.currentTimeMillis(),
                            "EEE dd MMM yyyy HH.mm.ss.SSSZ:\n")
                            + string);
            writer.newLine();
            writer.newLine();
        } catch (IOException ex) {
            throw new AppenderException(ex);
        }
    }

    /**
     * Create the timestamped filename for the log file.
     * 
     * @param filename The name of the file to be made.
     * @return The timestamped file name.
     */
    private String makeTimestampedFilename(String filename) {
        long time = System.currentTimeMillis();
        // "ddkkmmss" holds day of month, hour (1-24), minute and second, with no month, so names
        // can repeat from one month to the next.
        String timeStr = DateTimeUtility.formatTime(time, "ddkkmmss");
        File file = new File(filename);
        String name = file.getName();
        // The first dot splits the name, so "a.b.log" becomes "a-<time>.b.log".
        int idx = name.indexOf(".");
        // a bare file name has no parent directory to prefix
        String parent = file.getParent();
        // "/" is used as the separator in place of File.separator.
        String theName = parent == null ? "" : parent + "/";
        if (idx < 0) {
            theName = theName + name + "." + timeStr + ".log"; // assume .log, force suffix
        } else {
            theName = theName + name.substring(0, idx) + "-" + timeStr + "."
                    + name.substring(idx + 1);
        }
        return theName;
    }

}
