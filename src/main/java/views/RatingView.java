/*
 * Shows a title and five icon views as a rating strip. For a rate N it colours the first N icons
 * red, and it reports that rate to a listener when the strip is tapped. Each constructor inflates
 * the layout and binds the children through stuff, which can also apply a title and a starting
 * rate from XML attributes. setCurrentRate is the only place the stored rate changes, and onClick
 * reads it back. A listener therefore gets the rate that was set last, not the icon that was
 * touched.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class RatingView extends LinearLayout implements View.OnClickListener{

    /**
     * Null until setOnRateSelectionListener is called; while it is null, onClick does nothing.
     */
    private OnRateSelectedListener mListener;
    private TextView textTitle;
    private IconTextView iconView1, iconView2,iconView3, iconView4, iconView5;
    /**
     * Starts at 0 and only takes values 1 to 5, through setCurrentRate.
     */
    private int currentRate;


    public RatingView(Context context) {
        super(context);
	stuff(null);
    }

    public RatingView(Context context, 
                @Nullable AttributeSet attrs) {
	super(context, attrs);
	stuff(attrs);
    }

    public RatingView(Context context, 
                @Nullable AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RatingView(Context context, 
                @Nullable AttributeSet attrs, 
                int defStyleAttr, 
                int defStyleRes) {
	super(context, attrs, defStyleAttr, defStyleRes);
	stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
	// Inflates with this view as parent, so the layout's children attach directly here and the
	// findViewById calls below can reach them.
	LayoutInflater.from(getContext()).inflate(R.layout.view_rating_view, this);

        textTitle = findViewById(R.id.view_rating_view_text);

        iconView1 = findViewById(R.id.view_rating_view_icon_1);
        iconView2 = findViewById(R.id.view_rating_view_icon_2);
        iconView3 = findViewById(R.id.view_rating_view_icon_3);
        iconView4 = findViewById(R.id.view_rating_view_icon_4);
        iconView5 = findViewById(R.id.view_rating_view_icon_5);

        if (attrs != null) {
            // Attributes are read only when the view comes from XML; the plain-Context constructor
            // passes null and skips this block.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatingView);
            String text = a.getString(2);
            // Defaults to 1 when the attribute is absent, so an XML-inflated view with no rate
            // still shows one red icon; 0 or a negative value leaves every icon as styled.
            int rateIndex = a.getInteger(0, 1);

		if (text != null) {
			setRatingText(text);
		}

            if (rateIndex > 0) {
                setCurrentRate(rateIndex);
            }
		}

        // The listener sits on the whole strip, not on single icons, so a tap anywhere reports the
        // same stored rate.
        setOnClickListener(this);
    }

    /**
     * Only 1 to 5 have an effect; any other value leaves the icons and the rate unchanged.
     * Icons are only ever coloured here, never reset, so lowering the rate keeps earlier icons
     * coloured.
     */
    public void setCurrentRate(int rateIndex) {

        switch (rateIndex) {
             case 1:
                 // onClick reports the rate stored here.
                 currentRate = rateIndex;
                iconView1.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                 break;
             case 2:
                 currentRate = rateIndex;
                iconView1.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView2.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                 break;
             case 3:
                 currentRate = rateIndex;
                iconView1.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView2.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView3.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                 break;
             case 4:
                 currentRate = rateIndex;
                iconView1.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView2.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView3.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView4.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                 break;
             case 5:
                 currentRate = rateIndex;
                iconView1.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView2.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView3.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView4.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                iconView5.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                 break;
             default:
                 break;
        }

    }

    public void setRatingText(String title) {
        textTitle.setText(title);
    }

    /**
     * Clicks come from this view itself and report the last rate passed to setCurrentRate, or 0
     * with no rate set.
     */
    @Override
    public void onClick(View v) {

        if (mListener != null) {
             mListener.onRateSelection(currentRate);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences clicks.
     */
    public void setOnRateSelectionListener(OnRateSelectedListener listener) {
        mListener  = listener;
    }

    /**
     * Receives the value of currentRate at click time, from 0 to 5.
     */
    public interface OnRateSelectedListener {
        void onRateSelection(int rating);
   }
}
