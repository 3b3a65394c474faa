/*
 * Shows one row of five seat-column images and lets the caller toggle each one. A hidden column is
 * INVISIBLE, not GONE, so it keeps its width and the remaining seats stay in their column
 * positions.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class BusSeatLayout extends LinearLayout {

    private ImageView seatColumnA;
    private ImageView seatColumnB;
    private ImageView seatColumnC;
    private ImageView seatColumnD;
    private ImageView seatColumnE;



    public BusSeatLayout(Context context) {
        super(context);
        stuff(null);
    }

    public BusSeatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public BusSeatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BusSeatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bus_seat_layout, this);
        seatColumnA = (ImageView)findViewById(R.id.view_bus_seat_layout_a);
        seatColumnB = (ImageView)findViewById(R.id.view_bus_seat_layout_b);
        seatColumnC = (ImageView)findViewById(R.id.view_bus_seat_layout_c);
        seatColumnD = (ImageView)findViewById(R.id.view_bus_seat_layout_d);
        seatColumnE = (ImageView)findViewById(R.id.view_bus_seat_layout_e);
    }

    /**
     * The arguments map to columns A to E in order. For example, (true, false, true, true, false)
     * shows A, C and D and leaves blank gaps at B and E.
     */
    public void setSeatVisibility(boolean seatA, boolean seatB, boolean seatC, boolean seatD, boolean seatE){
        seatColumnA.setVisibility(seatA ? VISIBLE : INVISIBLE);
        seatColumnB.setVisibility(seatB ? VISIBLE : INVISIBLE);
        seatColumnC.setVisibility(seatC ? VISIBLE : INVISIBLE);
        seatColumnD.setVisibility(seatD ? VISIBLE : INVISIBLE);
        seatColumnE.setVisibility(seatE ? VISIBLE : INVISIBLE);
    }
}
