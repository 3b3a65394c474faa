/*
 * Renders a fare breakup as key–value rows: it inflates its layout, then during construction turns
 * the fare groups into an ordered label-to-amount map and hands that map to a KeyValueRowView.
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

public class HotelFareBreakupView extends LinearLayout {

    private FareBreakup fareBreakupData;
    private KeyValueRowView keyValueRowView;

    public HotelFareBreakupView(Context context, FareBreakup fareBreakup) {
        super(context);
        // Assigned before stuff() because binding happens during construction and nowhere else.
        fareBreakupData = fareBreakup;
        stuff();
    }

    /**
     * These constructors leave the fare data null, so no rows are bound.
     */
    public HotelFareBreakupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public HotelFareBreakupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_farebreakup, this);
        keyValueRowView = (KeyValueRowView) findViewById(R.id.view_hotel_farebreakup_keyvalue);
        bindFareBreakup();

    }

    /**
     * Keys come from the type, resolved as "_" plus the type. A group with several items shows one
     * row with the group's own amount, the total of its items, and first-insertion order is kept.
     */
    private void bindFareBreakup() {

        Map<String, String> map = new LinkedHashMap<>();


        // Null or empty data skips binding and leaves the row view as inflated.
        if(fareBreakupData != null && fareBreakupData.size() > 0) {
            for(int i = 0 ; i < fareBreakupData.size() ; i++){
                for(int j = 0 ; j < fareBreakupData.get(i).getItem().size() ; j++){
                    String value = String.valueOf(fareBreakupData.get(i).getItem().get(j).getDisplayTotalAmount());
                    // The key depends only on the group, so every item in a group writes the same
                    // key; a later group that resolves to the same label overwrites the amount but
                    // keeps the earlier row position.
                    String key = Tools.getTitleFromResource(getContext(),"_" + fareBreakupData.get(i).getType() );
                    if (fareBreakupData.get(i).getItem().size() > 1)
                        value = fareBreakupData.get(i).getDisplayAmount();
                    map.put(key, value);
                }
            }
            keyValueRowView.setTableData(map, false);
        }

    }
}
