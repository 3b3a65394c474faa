/*
 * Builds a fare breakdown table from a FareBreakup list and hands it to a KeyValueRowView. Binding
 * happens once, during construction, so the data must be passed to the constructor; the
 * constructors that take an AttributeSet leave the data null and show an empty table.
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

public class ActivityFareBreakupView extends LinearLayout  {
    private KeyValueRowView keyValueRowView;
    private FareBreakup fareBreakupData;

    public ActivityFareBreakupView(Context context, FareBreakup fareBreakupData) {
        super(context);
        this.fareBreakupData = fareBreakupData;
        stuff();
    }



    public ActivityFareBreakupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public ActivityFareBreakupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_farebreakup, this);

        keyValueRowView = (KeyValueRowView) findViewById(R.id.view_activity_farebreakup_keyvalue);
        bindFareBreakup();
    }

    private void bindFareBreakup() {

        // Insertion order is kept, so rows appear in the order their types first occur; a repeated
        // key replaces the amount but keeps the first position.
        Map<String, String> fareBreakStringPairMap = new LinkedHashMap<>();
        // Null or empty data skips binding entirely, leaving the table and its padding as
        // inflated.
        if(fareBreakupData != null && fareBreakupData.size() > 0) {
            for (int i = 0; i < fareBreakupData.size(); i++) {
                for(int j = 0 ; j <fareBreakupData.get(i).getItem().size() ; j++) {
                    // For a single-item group the row shows that item's display total, for example
                    // 50.0 becomes "50.0".
                    String baseAmount = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                    // The key depends only on the type, so a group with several items shows one row
                    // with the group's own amount, the total of its items.
                    if (fareBreakupData.get(i).getItem().size() > 1)
                        baseAmount = fareBreakupData.get(i).getDisplayAmount();
                    // The row title comes from Tools.getTitleFromResource with "_" put in front of
                    // the group's type.
                    fareBreakStringPairMap.put(Tools.getTitleFromResource(getContext(), "_" + fareBreakupData.get(i).getType()), baseAmount);
                }
            }
            keyValueRowView.setTableData(fareBreakStringPairMap, false);
            // Padding is set after the data, on the table view only, 10 pixels left and right.
            keyValueRowView.setPadding(10, 0, 10, 0);
        }

    }

}
