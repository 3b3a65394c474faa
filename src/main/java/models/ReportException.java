/*
 * Builds a plain-text crash report from an exception at construction time. The report holds a
 * timestamp header, then locale and Build device fields, then internal storage totals for the data
 * directory, then the full stack trace and an end marker. The constructor does all the building
 * once, and the two getters only read the stored results. If building fails, the error is logged
 * and both fields keep the empty strings set first, so the getters never see null fields.
 */
package models;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import exception.UnCaughtException;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

public class ReportException {

    private String exceptionReport;
    private String cause;

    public ReportException(Exception e) {
        this.exceptionReport = "";
        this.cause = "";

        createExceptionReport(e);
    }

    public String getExceptionReport() {
        return exceptionReport;
    }

    public String getCause() {
        // Keeps only the message text before the first colon. For example, "Timeout: 30s" gives
        // "Timeout", a message with no colon comes back whole, and an empty cause gives the empty
        // string.
        return cause.split(":")[0];
    }

    private void createExceptionReport(Exception exception) {
        try {

            StringBuilder reportBuilder = new StringBuilder();
            Date curDate = new Date();
            reportBuilder.append("Error Report collected on : ").append(curDate.toString())
                    .append('\n').append('\n');
            reportBuilder.append("Informations :").append('\n');

            addInformation(reportBuilder);

            reportBuilder.append('\n').append('\n');
            reportBuilder.append("Stack:\n");
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            // printStackTrace writes through the PrintWriter into the StringWriter, so the report
            // receives the same trace text, including any cause chain, that would otherwise go to
            // standard error.
            exception.printStackTrace(printWriter);
            String stacktrace = result.toString();
            reportBuilder.append(stacktrace);
            printWriter.close();
            reportBuilder.append('\n');
            reportBuilder.append("**** End of crash Report ***");

            // The cause is assigned only after the whole report has been built, so a failure at
            // any earlier step leaves both fields empty together.
            cause = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : "";
            exceptionReport =  reportBuilder.toString();

        } catch (NullPointerException e) {
            // A NullPointerException, such as one from a null exception argument, is printed to
            // standard error rather than logged, and both fields stay empty.
            e.printStackTrace();
        } catch (Throwable fatal) {
            // Any other Throwable is logged under UnCaughtException's class name as the tag.
            Log.e(UnCaughtException.class.getName(), "un expected error", fatal);
        }

    }

    private void addInformation(StringBuilder reportBuilder) {
        reportBuilder.append("Locale: ").append(Locale.getDefault());
        reportBuilder.append('\n');
        reportBuilder.append("Phone Model: ").append(Build.MODEL);
        reportBuilder.append('\n');
        reportBuilder.append("Android Version: ").append(Build.VERSION.RELEASE);
        reportBuilder.append('\n');
        reportBuilder.append("Board: ").append(Build.BOARD);
        reportBuilder.append('\n');
        reportBuilder.append("Brand: ").append(Build.BRAND);
        reportBuilder.append('\n');
        reportBuilder.append("Device: ").append(Build.DEVICE);
        reportBuilder.append('\n');
        reportBuilder.append("Host: ").append(Build.HOST);
        reportBuilder.append('\n');
        reportBuilder.append("ID: ").append(Build.ID);
        reportBuilder.append('\n');
        reportBuilder.append("Model: ").append(Build.MODEL);
        reportBuilder.append('\n');
        reportBuilder.append("Product: ").append(Build.PRODUCT);
        reportBuilder.append('\n');
        reportBuilder.append("Type: ").append(Build.TYPE);
        reportBuilder.append('\n');

        // One StatFs snapshot feeds both size figures, so the total and available values come from
        // the same reading.
        StatFs stat = getStatFs();
        reportBuilder.append("Total Internal memory: ").append(getTotalInternalMemorySize(stat));
        reportBuilder.append('\n');
        reportBuilder.append("Available Internal memory: ").append(getAvailableInternalMemorySize(stat));
        reportBuilder.append('\n');
    }

    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    private long getAvailableInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both values are widened to long before multiplying, so 4096-byte blocks times 1,000,000
        // blocks gives 4,096,000,000 bytes without int overflow.
        return availableBlocks * blockSize;
    }

    private long getTotalInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }
}
