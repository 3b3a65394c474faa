package utils;

import android.content.Context;
import android.os.AsyncTask;

import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import models.ReportException;

/**
 * Parses asset CSV files into rows keyed by the header names.
 */
public class CSVParser {

    /**
     * Splits a CSV line into its fields, honouring quoted commas
     * @param line the CSV line
     * @return List of fields
     */
    private static List<String> scanLine(String line) {
        // Quote characters switch off splitting on commas and are not copied into the field; a
        // doubled quote "" yields nothing. Example: a,"b,c",d gives [a, b,c, d].
        List<String> columns = new ArrayList<>();
        String temp = "";
        boolean separate = true;
        for (char character : line.toCharArray()) {
            switch (character) {
                case '"':
                    separate = !separate;
                    break;

                case ',':
                    if (separate) {
                        columns.add(temp);
                        temp = "";
                    } else {
                        temp += character;
                    }
                    break;

                default:
                    temp += character;
                    break;
            }
        }
        // The last field is always added, so an empty line gives one empty field.
        columns.add(temp);
        return columns;
    }

    /**
     * Read in the column headers
     * @param line the header line
     * @return String[] array of columns
     */
    private static String[] getColumns(String line) {
        List<String> columns = scanLine(line);
        return columns.toArray(new String[columns.size()]);
    }

    /**
     * Process a row line into its data
     * @param columns the column headers
     * @param line the row line
     * @return Hashtable of data
     */
    private static Hashtable<String, String> scanLine(String[] columns, String line) {
        Hashtable<String, String> row = new Hashtable<>();
        List<String> data = scanLine(line);
        // A row with fewer fields than the header throws IndexOutOfBoundsException, and extra
        // fields are ignored. Duplicate headers keep the later value, and a null field throws.
        for (int n = 0; n < columns.length; n++) {
            row.put(columns[n], data.get(n));
        }
        return row;
    }

    /**
     * Parse the CSV and return a List of data as Hashtables
     * @param context the context used to open the asset
     * @param fileName the asset file name
     * @return List containing parsed CSV data as Hashtables
     */
    public static List<Hashtable<String, String>> parse(Context context, String fileName) {
        List<Hashtable<String, String>> rows = new LinkedList<>();
        try {
            // The reader is never closed.
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String nextLine = in.readLine(); // Column header
            // An empty file gives a null header line, and scanLine then throws
            // NullPointerException.
            String[] columns = getColumns(nextLine);
            while ((nextLine = in.readLine()) != null) {
                rows.add(scanLine(columns, nextLine));
            }
        }
        catch (FileNotFoundException ex) {
            ReportException reportException = new ReportException(ex);
            Events.getInstance()
                    .invoke(
                            "onCreateNewException",
                            new HandleUnCoughtException(
                                    reportException.getCause(),
                                    reportException.getExceptionReport()
                            )
                    );
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            ReportException reportException = new ReportException(ex);
            Events.getInstance()
                    .invoke(
                            "onCreateNewException",
                            new HandleUnCoughtException(
                                    reportException.getCause(),
                                    reportException.getExceptionReport()
                            )
                    );
        }

        // After an I/O error the rows read so far are returned, possibly none.
        return rows;
    }

    public interface CSVParserListener {

        /**
         * Called with the parsed rows once CSVParser.parseAsync has finished.
         * @param rows List containing parsed CSV data as Hashtables
         */
        void onCSVParseComplete(List<Hashtable<String, String>> rows);
    }

    /**
     * The listener runs on the main thread and must not be null.
     */
    public static void parseAsync(final Context context, final String fileName, final CSVParserListener csvParserListener) {
        new AsyncTask<Void, Void, List<Hashtable<String, String>>>() {
            @Override
            protected List<Hashtable<String, String>> doInBackground(Void... voids) {
                return parse(context, fileName);
            }

            @Override
            protected void onPostExecute(List<Hashtable<String, String>> rows) {
                csvParserListener.onCSVParseComplete(rows);
            }
        }.execute();
    }

}
