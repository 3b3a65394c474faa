package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;

import java.util.ArrayList;
import java.util.List;

import utils.Tools;

/**
 * Draws one flight option as a horizontal timeline: a line along y = 0, one triangular marker per
 * stop, and airport codes at each end and over each marker. Each segment's length is its share of
 * the total journey time.
 */
public class ViewFlightTimelineItem extends RelativeLayout {

    private int mHaltCount = 0;
    private TextView cityName, haltCity, haltDuration;
    private ViewTimelineHaltIndicator haltIndicator;
    private int indicatorWidth, // halt indicator width
            drawMargin = 100,
            startpoint = 0;
    private List<FlightBOProxy> flightList = new ArrayList<>();
    private Paint paint, textPaint, haltTimePaint;
    private int drawWidth, drawHeight, totalWidth, availableWidth;
    private Path path, haltBGPath;
    private float rectLeft, rectTop, rectRight, rectBottom,
            textWidth, textDrawX, textDrawY, textPadding, bigTextsize,
            smallTextsize, verySmallTextsize;
    private FlightBOProxy proxy;
    private long haltTimeIndicator = 0, //duration to calculate the slope
            totalJourneyDuration = 0;   //duration for to calculate the angle and slope
    private String haltTimeString = "";
    private String flightWay = "flight_departure";  //flight_departure/flight_arrival
    private Paint.FontMetrics fontMetrics;
    private FlightOptionBOProxy flightOptionBOProxy;

    public ViewFlightTimelineItem(Context context) {
        super(context);

        // load the default configuration
        loadView(null);
    }

    public ViewFlightTimelineItem(Context context, int width, int height) {
        super(context);

        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    public ViewFlightTimelineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public ViewFlightTimelineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public ViewFlightTimelineItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * flightList must be set before loadView(), because loadView() sums the segment durations.
     * flightWay is expected to be "flight_departure" or "flight_arrival"; any other value gets the
     * departure icon.
     */
    public ViewFlightTimelineItem(Context context, FlightOptionBOProxy flightOptionBOProxy, int flightNumber, String flightWay) {
        super(context);
        this.flightOptionBOProxy = flightOptionBOProxy;
        this.flightList = flightOptionBOProxy.getFlights().get(flightNumber).getItem();
        this.flightWay = flightWay;

        // load the default configuration
        loadView(null);
    }

    // inflate the layout and set up the sizes, paints and the total journey duration
    private void loadView(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_timeline_item, this);

        cityName = (TextView) findViewById(R.id.view_timline_city_name);

        haltCity = (TextView) findViewById(R.id.view_timline_halt_city_code);
        haltDuration = (TextView) findViewById(R.id.view_timline_halt_duration);
        haltIndicator = (ViewTimelineHaltIndicator) findViewById(R.id.view_timline_halt_indicator);
        setHaltVisibility(GONE);    // halt details will be hidden as default

        // initiate the sizes and margins
        indicatorWidth = (int) getResources().getDimension(R.dimen.dimen__16);
        drawMargin = (int) getResources().getDimension(R.dimen.dimen__8);
        bigTextsize = getResources().getDimension(R.dimen.font_size_15);
        smallTextsize = getResources().getDimension(R.dimen.font_size_12);
        verySmallTextsize = getResources().getDimension(R.dimen.font_size_10);

        // paint for drawing the timeline canvas
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.flight_timeline_color));
        paint.setStrokeWidth(4);

        // paint for drawing the text
        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.flight_search_main_text));
        textPaint.setTextSize(bigTextsize);

        // paint for drawing the text
        haltTimePaint = new Paint();
        haltTimePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        haltTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.flight_search_main_text));
        haltTimePaint.setTextSize(smallTextsize);
        haltTimePaint.setStyle(Paint.Style.FILL);

        fontMetrics = new Paint.FontMetrics();

        haltTimePaint.getFontMetrics(fontMetrics);

        // path for drawing the timeline
        path = new Path();
        haltBGPath = new Path();

        // calculate the total duration
        totalJourneyDuration = 0;

        // Each segment counts its flight time plus its layover. onDraw() uses the same sum per
        // segment, so the shares add up to the whole available width.
        for (FlightBOProxy proxy : flightList) {
            totalJourneyDuration = totalJourneyDuration + proxy.getJourneyduration() + proxy.getLayOverTime();
        }

        // Layouts skip onDraw() by default; without this the timeline would not be painted.
        setWillNotDraw(false);
    }


    // set the gravity
    public void setCityNameGravity(int gravity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        params.setLayoutDirection(gravity);
        cityName.setGravity(gravity);
    }

    // toggle halt visibility
    public void setHaltVisibility(int visibility) {
        haltIndicator.setVisibility(visibility);
        haltCity.setVisibility(visibility);
        haltDuration.setVisibility(visibility);
    }

    // draws the main timeline
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the flight-option constructor sets flightOptionBOProxy, so views built any other
        // way draw just their inflated layout.
        if (flightOptionBOProxy == null || flightList.isEmpty()) {
            return;
        }
        if (flightOptionBOProxy.getFlights().get(0).getItem().get(0).getFlightNumber().equals("171")) {
            Log.d("debug", "debug");
        }
        // These fields persist between draws and must be reset so a redraw does not continue from
        // the last end point.
        startpoint = 0; // for every new draw call set the drawing point X as 0
        mHaltCount = flightOptionBOProxy.getStops();
        haltTimeIndicator = 0;
        totalWidth = canvas.getWidth();

        // the first city will always be the origin
        proxy = flightList.get(0);

        // Leaves room for one indicator per stop and a trailing margin. For example, width 1000, 3
        // segments, indicatorWidth 48 and margin 40 gives 1000 - 96 - 40 = 864.
        availableWidth = totalWidth - (indicatorWidth * (flightList.size() - 1)) - (int) getContext().getResources().getDimension(R.dimen.dimen__15);

        // CAL 1. start point of the timeline
        path.reset();
        path.moveTo(startpoint, 0);

        // parameters for drawing destination
        // the first location: origin
        textWidth = textPaint.measureText(proxy.getOrigin().getId());
        textDrawX = 0;

        // hardcoded: flight is not changing its y axis
        textDrawY = indicatorWidth + drawMargin;
        canvas.drawText(proxy.getOrigin().getId(), textDrawX + 20, textDrawY + 10, textPaint);


        // A direct flight has no stop markers, so an aircraft icon is drawn near the middle
        // instead.
        if (flightList.size() - 1 <= 0) {
            Bitmap icon;

            if (!TextUtils.isEmpty(flightWay) && flightWay.equalsIgnoreCase("flight_departure")) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aircraft_departure);
            } else if (!TextUtils.isEmpty(flightWay) && flightWay.equalsIgnoreCase("flight_arrival")) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aircraft_arrival);
            } else
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aircraft_departure);
            canvas.drawBitmap(icon, (totalWidth / 2) - 30, ((float) (textDrawY) / 2), null);
        }

        // Stops only occur between segments, so the last segment is left out here; it is drawn
        // after the loop.
        for (int i = 0; i < (flightList.size() - 1); i++) {

            proxy = flightList.get(i);

            // The line covers the flight and the wait that follows it, so the marker sits after
            // the layover.
            haltTimeIndicator = (int) proxy.getJourneyduration() + proxy.getLayOverTime();

            // CAL 2. end point: start point + available width * share of this segment in the total duration
            drawWidth = startpoint + (int) (availableWidth * ((double) haltTimeIndicator / totalJourneyDuration));

            // CAL 3. draw the line
            path.lineTo(drawWidth, 0);  //  drawWidth is calculated from canvas width * current segment's time duration

            // draw the triangle halt indicator in between the line
            path.lineTo(drawWidth + (indicatorWidth / 2), (int) (indicatorWidth * 0.65));

            path.lineTo((drawWidth + indicatorWidth), 0);

            // draw the destination name on top of the triangle

            haltTimePaint.setTextSize(smallTextsize);    // default : small text size
            textWidth = haltTimePaint.measureText(proxy.getDestination().getId());
            textDrawX = (drawWidth + (indicatorWidth / 2)) - ((int) textWidth / 2);

            // The margin is scaled by small/big text size, so the smaller stop code sits closer to
            // the line than the end labels.
            textDrawY = indicatorWidth + (float) (drawMargin * ((double) smallTextsize / bigTextsize));

            canvas.drawText(proxy.getDestination().getId(), textDrawX, textDrawY, haltTimePaint);

            // draw the waiting time on top of the destination
            haltTimeString = Tools.getFormattedWaitingTime(proxy.getLayOverTime());
            textWidth = haltTimePaint.measureText(haltTimeString);
            textDrawX = (drawWidth + (indicatorWidth / 2)) - ((int) textWidth / 2);
            textDrawY = indicatorWidth + drawMargin;

            haltTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.flight_halt_time_bg));

            // dynamic draw point hardcoded
            textDrawY = indicatorWidth + (int) (drawMargin) * 2;


            haltTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.flight_search_main_text));
            // The size stays very small after this; the next iteration restores smallTextsize
            // before measuring.
            haltTimePaint.setTextSize(verySmallTextsize);
            canvas.drawText(haltTimeString, textDrawX, textDrawY, haltTimePaint);

            // get the waiting time at the destination, will merge the 2 segment durations
            if (i + 1 < flightList.size()) {
                proxy = flightList.get(i);

                haltTimeIndicator = haltTimeIndicator + proxy.getJourneyduration() + proxy.getLayOverTime();
            }

            // The next segment starts after the triangle's base.
            startpoint = drawWidth + indicatorWidth;
        }

        // draw the final destination
        proxy = flightList.get(flightList.size() - 1);

        // The last segment runs to the right edge whatever its share, taking up the truncation
        // remainders and the trailing margin.
        path.lineTo(totalWidth, 0);
        canvas.drawPath(path, paint);

        textWidth = textPaint.measureText(proxy.getDestination().getId());
        // Right-aligns the final destination; the -20 below mirrors the origin's +20 inset.
        textDrawX = totalWidth - textWidth;

        // hardcoded: flight is not changing its y axis
        textDrawY = indicatorWidth + drawMargin;
        canvas.drawText(proxy.getDestination().getId(), textDrawX - 20, textDrawY + 10, textPaint);
    }
}
