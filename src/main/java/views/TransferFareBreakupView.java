/*
 * Lists a FareBreakup as key/value rows. Each group becomes one row whose title is a resource
 * looked up by "_" plus the group type, and the rows are bound once, during construction.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;

import java.util.LinkedHashMap;
import java.util.Map;

import utils.Tools;

public class TransferFareBreakupView extends LinearLayout {
    private KeyValueRowView keyValueRowView;
    private FareBreakup fareBreakupData;

    /**
     * fareBreakupData is assigned before stuff(), because stuff binds the rows at once. The other
     * constructors leave it null, so they show no rows.
     */
    public TransferFareBreakupView(Context context, FareBreakup fareBreakup) {
        super(context);
        fareBreakupData = fareBreakup;
        stuff();
    }

    public TransferFareBreakupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public TransferFareBreakupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_transfer_farebreakup, this);
        keyValueRowView = (KeyValueRowView) findViewById(R.id.view_transfer_farebreakup_keyvalue);
        bindFareBreakup();
    }

    private void bindFareBreakup() {
        // LinkedHashMap keeps rows in group order. A later group whose type gives the same title
        // replaces the earlier value in place.
        Map<String, String> keyValuePair = new LinkedHashMap<>();

        // A null or empty breakup returns without touching keyValueRowView or its padding.
        if (null != fareBreakupData && fareBreakupData.size() > 0) {

            for (int i = 0; i < fareBreakupData.size(); i++) {

                for (int j = 0; j < fareBreakupData.get(i).getItem().size(); j++) {
                    // A single-item group shows that item's display total, while a group with no
                    // items adds no row at all.
                    String value = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                    // The key depends only on the group's type, not on the item, so a group with
                    // several items shows one row with the group's own amount, the total of its items.
                    String key = Tools.getTitleFromResource(getContext(), "_" + fareBreakupData.get(i).getType());
                    if (fareBreakupData.get(i).getItem().size() > 1) {
                        value = fareBreakupData.get(i).getDisplayAmount();
                    }
                    keyValuePair.put(key, value);
                }
            }

            keyValueRowView.setTableData(keyValuePair, false);
            keyValueRowView.setPadding(10, 0, 10, 0);

        }
    }
}
