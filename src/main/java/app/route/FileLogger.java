/*
 * Writes errors and messages to one text file per day in the app's files directory, and reads,
 * deletes or prunes those files by finding the substring logerros in their names. Writing is gated
 * by a static flag, so each constructor call or setEnabled changes it for all instances. Failures
 * while writing, deleting or pruning are swallowed.
 */
package app.route;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import app.core.Environment2;
import app.core.Logger;
import app.util.CommonUtils;

public class FileLogger implements Logger {

    private Environment2 context;
    private static boolean enabled;

    public FileLogger(Environment2 context, boolean enabled) {
        this.context = context;
        FileLogger.enabled = enabled;
    }

    private String logFileName() {
        // The date from CommonUtils.today fills the {0} slot, so each day gets its own file;
        // deleteOldLogs depends on that date being in the name.
        return ("logerros_{0}.txt").replace("{0}", CommonUtils.today());
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    @Override
    public void deleteLogs() {
        try {
            File[] fileList = this.context.appContext().getFilesDir().listFiles();
            for (File file : fileList) {
                if (file.getName().contains("logerros"))
                    file.delete();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public String getLog() {
        String result;
        try {
            File[] fileList = this.context.appContext().getFilesDir().listFiles();
            result = "";
            for (File file : fileList) {
                // Matching files are joined in listing order, each followed by two newlines, and
                // no match gives an empty string. Any exception replaces everything read so far
                // with the not-found message.
                if (file.getName().contains("logerros")) {
                    FileInputStream inStream = this.context.appContext().openFileInput(file.getName());
                    // available() sets the buffer size, and a single read fills it.
                    byte[] buffer = new byte[inStream.available()];
                    inStream.read(buffer);
                    result = result + new String(buffer);
                    result = result + "\n\n";
                }
            }
        } catch (Exception ex) {
            result = "Arquivo de log n\u00e3o localizado.";
        }
        return result;
    }

    @Override
    public void logError(Exception exc) {
        if (!(enabled))
            return;
        FileOutputStream outStream = null;
        try {
            PrintWriter writer;
            outStream = this.context.openOutput(logFileName());
            writer = new PrintWriter(outStream);
            // The first four characters of the timestamp are dropped before writing.
            writer.println(CommonUtils.currentTimestamp().substring(4));
            // A null message is skipped, while toString and the stack trace are written either
            // way.
            if (exc.getMessage() != null)
                writer.println(exc.getMessage());

            writer.println(exc.toString());
            exc.printStackTrace(writer);
            writer.flush();
            writer.close();
        } catch (Exception ex) {
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void logMessage(String message) {
        if (!(enabled))
            return;
        FileOutputStream outStream = null;
        try {
            outStream = this.context.openOutput(logFileName());
            PrintWriter writer = new PrintWriter(outStream);

            writer.println(CommonUtils.currentTimestamp().substring(4) + " " + message);

            writer.flush();
            writer.close();
        } catch (Exception ex) {
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void deleteOldLogs() {
        try {
            String today = CommonUtils.today();
            String yesterday = CommonUtils.yesterday();
            String twoDaysAgo = CommonUtils.dateTwoDaysAgo();
            String threeDaysAgo = CommonUtils.dateThreeDaysAgo();

            File[] fileList = this.context.appContext().getFilesDir().listFiles();
            for (File file : fileList) {
                String fileName = file.getName();

                // A log file is kept if its name holds any of four dates, from today back to three
                // days ago. For example, a file named with the date five days ago matches none of
                // them and is deleted.
                if ((fileName.contains("logerros")) && (!fileName.contains(today)) && (!fileName.contains(yesterday))
                        && (!fileName.contains(twoDaysAgo)) && (!fileName.contains(threeDaysAgo)))
                    file.delete();
            }
        } catch (Exception ex) {
        }
    }
}
