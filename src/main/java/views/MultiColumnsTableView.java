/*
 * Builds a table of text rows, each a horizontal row of up to four text columns, from traveller
 * lists, header arrays or key/value maps. MultiColumnsTableView creates one nested TableRow per
 * entry and adds it with full-width layout params. A static flag is shared between the two
 * classes: each add method sets it just before constructing a row, and the row reads it once in
 * its constructor to decide whether to use header (black) text colour. Empty or null column values
 * hide that column entirely.
 */
package views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.TravelersInfo;

import java.util.List;
import java.util.Map;

public class MultiColumnsTableView extends TableLayout {
    /**
     * Static, so it is shared by every table and every TableRow in the process. It is read only
     * while a TableRow is being constructed, so it must be set before `new TableRow(...)`, and
     * changing it later never restyles an existing row.
     */
    static boolean isHeaderColumns;
    private String test = getContext().getString(R.string.lbl_last_trip);

    public MultiColumnsTableView(Context context) {
        super(context);
    }

    public MultiColumnsTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set table data from a list of travellers; one row per traveller.
     *
     * @param textList travellers to show
     */
    public void addTableData(List<TravelersInfo> textList) {

        // Adds one row per traveller in list order. A null list throws here, and an empty list
        // adds nothing.
        for (int i = 0; i < textList.size(); i++) {
            isHeaderColumns = false;
            String name = textList.get(i).getName();
            String seatNo = textList.get(i).getSeatNo();
            String age = textList.get(i).getAge();
            String gender = textList.get(i).getGender();

            // Only an age of exactly "0" is replaced by "-". A null age stays null, and its column
            // is then hidden by setTableData.
            if (age != null) {
                if (age.equalsIgnoreCase("0")) {
                    age = "-";
                }
            }

            // Column order is name, seat, age, gender. Empty values make their column GONE, and a
            // GONE view takes no space in a LinearLayout. For example, a traveller with an empty
            // seat shows the age in the second slot.
            TableRow tableRow = new TableRow(getContext());
            tableRow.setTableData(name, seatNo, age, gender);
            LayoutParams tableRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(tableRow, tableRowParams);
        }
    }

    /**
     * Set Table Header.
     *
     * @param headerList header string
     */
    public void addTableHeader(String[] headerList) {
        // Set before constructing the row so this row gets header colouring. The flag stays true
        // until the next data call resets it, so any TableRow built elsewhere in the meantime is
        // also styled as a header.
        isHeaderColumns = true;
        TableRow tableRow = new TableRow(getContext());
        // A null or empty array still adds an empty header row.
        if (headerList != null && headerList.length > 0) {
            for (int columnNumber = 0; columnNumber < headerList.length; columnNumber++) {
                // Only indices 0 to 3 reach a column, so at most four header entries are shown and
                // any further ones are dropped by the switch.
                tableRow.setTableData(headerList[columnNumber], columnNumber);
            }
        }
        LayoutParams tableRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tableRow, tableRowParams);
    }

    /**
     * Set Table Data; two column data.
     *
     * @param informationList map containing key and value string.
     */
    public void addTableData(Map<String, String> informationList) {
        // Rows follow the map's iteration order. For example, a LinkedHashMap keeps insertion
        // order and a HashMap gives no fixed order.
        for (Map.Entry<String, String> informationEntry : informationList.entrySet()) {
            isHeaderColumns = false;
            String key = informationEntry.getKey();
            String value = informationEntry.getValue();
            TableRow tableRow = new TableRow(getContext());
            // Passing null for the last two columns makes them GONE, so each row shows only key
            // and value.
            tableRow.setTableData(key, value, null, null);
            LayoutParams tableRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(tableRow, tableRowParams);
        }
    }

    /**
     * A single row inflated from view_multi_column_table, holding four text views. Despite the
     * name it is a LinearLayout, not the framework TableRow.
     */
    public static class TableRow extends LinearLayout {
        private TextView textColumn1;
        private TextView textColumn2;
        private TextView textColumn3;
        private TextView textColumn4;

        public TableRow(Context context) {
            super(context);
            stuff(null);
        }

        public TableRow(Context context, AttributeSet attrs) {
            super(context, attrs);
            stuff(attrs);
        }

        public TableRow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            stuff(attrs);
        }

        @RequiresApi(api = 21)
        public TableRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            stuff(attrs);
        }

        /**
         * Inflates the row layout into this view, caches the four text views and applies styling
         * at once. Styling therefore depends on isHeaderColumns at construction time only.
         */
        private void stuff(AttributeSet attrs) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_multi_column_table, this);

            textColumn1 = (TextView) findViewById(R.id.view_multi_column_row_1);
            textColumn2 = (TextView) findViewById(R.id.view_multi_column_row_2);
            textColumn3 = (TextView) findViewById(R.id.view_multi_column_row_3);
            textColumn4 = (TextView) findViewById(R.id.view_multi_column_row_4);

            setTextStyle();
        }

        /**
         * Header rows get black text in all four columns. Non-header rows keep the colours set in
         * the inflated layout.
         */
        private void setTextStyle() {
            //for header style
            if (isHeaderColumns) {
                textColumn1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textColumn2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textColumn3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                textColumn4.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            }
        }

        /**
         * Set Text data for the table
         *
         * @param col1 Column 1 text
         * @param col2 Column 2 text
         * @param col3 Column 3 text
         * @param col4 Column 4 text
         */
        public void setTableData(String col1, String col2, String col3, String col4) {
            // Each column follows the same rule: null or empty text makes the view GONE, otherwise
            // it is made visible and given the text.
            if (!TextUtils.isEmpty(col1)) {
                textColumn1.setVisibility(VISIBLE);
                textColumn1.setText(col1);
            } else {
                textColumn1.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(col2)) {
                textColumn2.setVisibility(VISIBLE);
                textColumn2.setText(col2);
            } else {
                textColumn2.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(col3)) {
                textColumn3.setVisibility(VISIBLE);
                textColumn3.setText(col3);
            } else {
                textColumn3.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(col4)) {
                textColumn4.setVisibility(VISIBLE);
                textColumn4.setText(col4);
            } else {
                textColumn4.setVisibility(GONE);
            }
        }

        /**
         * Set Text data in For the respective column.
         *
         * @param text       String to set
         * @param colPostion Column index for the text
         */
        public void setTableData(String text, int colPostion) {
            // Unlike the four-argument version, empty text or an index outside 0–3 changes
            // nothing. The column keeps its earlier visibility and text.
            if (!TextUtils.isEmpty(text)) {
                switch (colPostion) {
                    case 0:
                        setColumn(textColumn1, text);
                        break;

                    case 1:
                        setColumn(textColumn2, text);
                        break;

                    case 2:
                        setColumn(textColumn3, text);
                        break;

                    case 3:
                        setColumn(textColumn4, text);
                        break;

                }
            }
        }

        /**
         * Shared by the indexed setter: a column only becomes visible once it receives non-empty
         * text.
         */
        private void setColumn(TextView columnTextview, String text) {
            columnTextview.setVisibility(VISIBLE);
            columnTextview.setText(text);
        }

        /**
         * Set table header data.
         *
         * @param col1 Column 1 text
         * @param col2 Column 2 text
         * @param col3 Column 3 text
         * @param col4 Column 4 text
         */
        public void setTableHeaderData(String col1, String col2, String col3, String col4) {
            // Sets text without touching visibility, so columns hidden earlier stay hidden. A null
            // argument clears that column's text.
            textColumn1.setText(col1);
            textColumn2.setText(col2);
            textColumn3.setText(col3);
            textColumn4.setText(col4);
        }
    }

}
