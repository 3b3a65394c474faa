/*
 * Shows the bus fare breakup as key/value rows plus a total line. The breakup is passed to the
 * constructor, and during inflation the code scans it for the bus item, then hands that item's
 * rate info and total to a KeyValueRowView.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.RateInfo;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakupItem;

import java.util.List;

public class BusFareBreakupView extends LinearLayout{

    private KeyValueRowView keyValueRowView;
    private FareBreakup fareBreakup;

    /**
     * This is the only constructor that receives a breakup. The XML-style constructors leave
     * fareBreakup null, so bindFareBreakup binds nothing for them.
     */
    public BusFareBreakupView(Context context,FareBreakup fareBreakup) {
        super(context);
        // The field is assigned before stuff() because stuff() calls bindFareBreakup, which reads
        // it.
        this.fareBreakup = fareBreakup;
        stuff();
    }

    public BusFareBreakupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public BusFareBreakupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_farebreakup, this);
        keyValueRowView = (KeyValueRowView)findViewById(R.id.view_bus_farebreakup_keyvalue);
        bindFareBreakup();
    }

    private void bindFareBreakup() {
        if (fareBreakup!=null && fareBreakup.size()>0) {

            List<RateInfo> rateInfoList = null;
            String price= null;

            int size = fareBreakup.size();
            // Every item of every group is checked. Each item whose type equals "bus", ignoring
            // case, overwrites price and rateInfoList, so the last match wins. With no match, both
            // stay null and are still passed to the row view.
            for (int i=0; i<size; i++){
                for (int j=0; j<fareBreakup.get(i).getItem().size();j++){
                    if (!TextUtils.isEmpty(fareBreakup.get(i).getItem().get(j).getType()) && fareBreakup.get(i).getItem().get(j).getType().equalsIgnoreCase("bus")){
                        price = fareBreakup.get(i).getItem().get(j).getDisplayTotalAmount();
                        rateInfoList = ((FareBreakupItem) (fareBreakup.get(i).getItem().get(j))).getDisplayRateInfo();
                    }
                }
            }
            // The rate rows are set first, then the total row labelled with the "total" string.
            keyValueRowView.setTableData(rateInfoList);
            keyValueRowView.setTableData(price,getContext().getString(R.string.total));
        }
    }
}
