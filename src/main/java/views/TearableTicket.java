/*
 * Shows a ticket as two overlaid halves, each a TicketView inside a TearableLinearLayout, and
 * decides when to rip it apart. Ticket data is pushed to both TicketViews. When either reports a
 * tear through onTearedTicket, the traveller's boarding state, the business type and the
 * cancellation flag decide whether the halves are torn and slid apart, or whether the bitmap is
 * simply handed to the OnTicketGenerated listener. generateETicket later renders a view to a file
 * named after the last torn ticket.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import async.GenerateBitmapTicketAsync;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.Traveller;

import framework.FrameworkActivity;

public class TearableTicket extends RelativeLayout implements TicketView.OnTearTicket {

    private TicketView ticketViewFirst, ticketViewSecond;
    private TearableLinearLayout tearableLinearLayout, tearableLinearLayout2;
    private String bookingStatusId, fileName;
    private OnTicketGenerated mlistener;
    private boolean isCancellationView = false, isMyBooking;
    private Traveller traveller;
    private BusinessObject businessObject;

    public TearableTicket(Context context) {
        super(context);
        stuff();
    }

    public TearableTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public TearableTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TearableTicket(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_tearable_ticket, this);

        ticketViewFirst = findViewById(R.id.view_tearable_ticket_first);
        ticketViewSecond = findViewById(R.id.view_tearable_ticket_second);
        tearableLinearLayout = findViewById(R.id.view_tearable_ticket_1);
        tearableLinearLayout2 = findViewById(R.id.view_tearable_ticket_2);
        // The second half keeps its left side and the first keeps its right; binding only the
        // first lets its animator drive both.
        tearableLinearLayout2.setDirection(-1);
        tearableLinearLayout.bindOtherHalf(tearableLinearLayout2);

        ticketViewFirst.setTearTicketListener(this);
        ticketViewSecond.setTearTicketListener(this);
    }

    public void tear(Bitmap savedBitmap, String fileName) {
        // The tear itself is instant; the only visible motion comes from the slide-apart
        // animations below.
        tearableLinearLayout.tearWithoutAnimation();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ticket_left);
        // fillAfter keeps each half at its final animated position instead of letting it snap
        // back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        Animation animationRight = AnimationUtils.loadAnimation(getContext(), R.anim.ticket_right);
        animationRight.setFillAfter(true);
        animationRight.setFillEnabled(true);

        tearableLinearLayout2.setVisibility(View.VISIBLE);
        tearableLinearLayout2.startAnimation(animation);

        tearableLinearLayout.startAnimation(animationRight);
        tearableLinearLayout.setVisibility(View.VISIBLE);

        // Taken together, these branches notify the listener whenever it is set and fileName is
        // non-null, passing the bitmap or null.
        if (mlistener != null && savedBitmap != null && fileName != null)
            mlistener.onTicketGenerated(savedBitmap, fileName);
        else if (mlistener != null && savedBitmap == null && fileName != null)
            mlistener.onTicketGenerated(null, fileName);
    }

    public void generateETicket(View view, FrameworkActivity context, final ITicketInterface iTicketInterface) {
        // fileName is the one stored by the last onTearedTicket call, and it is null before any
        // such call.
        GenerateBitmapTicketAsync bitmapTicketAsync = new GenerateBitmapTicketAsync(getContext());
        bitmapTicketAsync.OnTicketGeneratedListener(context, new GenerateBitmapTicketAsync.OnTicketSuccess() {
            @Override
            public String onTicketSuccess(String path) {

                if(iTicketInterface != null)
                    iTicketInterface.iTicket(path);
                return path;
            }
        });
        // Renders the view into the eTickets folder; the success callback hands the resulting path
        // to iTicketInterface when one is given.
        bitmapTicketAsync.execute(view, "eTickets", fileName);
    }

    public String getBookingStatusId() {
        return bookingStatusId;
    }

    public void setBookingStatusId(String bookingStatusId) {
        this.bookingStatusId = bookingStatusId;
    }

    public void loadQrCode(String string, String ticketType, BusinessObject businessObject, boolean isMyBooking) {

        this.isMyBooking = isMyBooking;
        this.businessObject = businessObject;
        // The cancellation flag is read now, so isCancellationView must be called before this for
        // the flag to reach the TicketViews.
        ticketViewFirst.loadQrCode(string, ticketType, businessObject, isMyBooking, getIsCancellationView());
        ticketViewSecond.loadQrCode(string, ticketType, businessObject, isMyBooking, getIsCancellationView());
    }

    public void setTravellerDetails(Traveller traveller, boolean isMyBooking, BusinessObject businessObject,
                                    String businessName, String imageLogoUrl, boolean isTearable, FrameworkActivity activity) {

        this.isMyBooking = isMyBooking;
        this.traveller = traveller;
        this.businessObject = businessObject;
        // getBookingStatusId is read at this point, so setBookingStatusId has to be called first.
        ticketViewFirst.setTravellerDetails(traveller, isMyBooking, businessObject, businessName, imageLogoUrl, isTearable,
                getBookingStatusId(), activity);
        ticketViewSecond.setTravellerDetails(traveller, isMyBooking, businessObject, businessName, imageLogoUrl, isTearable,
                getBookingStatusId(), activity);
    }

    /**
     * Called by either TicketView when it is torn, and nothing happens if no traveller is set. The
     * halves are torn only when all of these hold: booking details exist, the boarding pass is
     * invalid or already boarded, the business matches the bus or air string ignoring case, and
     * this is not a cancellation view. In every other case, if a listener is set, the bitmap and
     * file name go straight to it.
     */
    @Override
    public void onTearedTicket(Bitmap savedBitmap, String fileName) {

        this.fileName = fileName;

        if (this.traveller != null) {
            if (traveller.getBookingDetails() != null && (!traveller.getBookingDetails().isBoardingPassValid()
                    || traveller.getBookingDetails().isBoarded())) {
                if (businessObject != null && (businessObject.getBusiness().equalsIgnoreCase(getResources().getString(R.string.business_bus)) ||
                        businessObject.getBusiness().equalsIgnoreCase(getResources().getString(R.string.business_air)))) {

                    if (!getIsCancellationView()) {
                        tear(savedBitmap, fileName);
                    } else if (mlistener != null)
                        mlistener.onTicketGenerated(savedBitmap, fileName);
                } else if (mlistener != null)
                    mlistener.onTicketGenerated(savedBitmap, fileName);
            } else {
                if (mlistener != null)
                    mlistener.onTicketGenerated(savedBitmap, fileName);
            }
        }
    }

    public void setOnTicketGeneratedListener(OnTicketGenerated onTicketGeneratedListener) {
        this.mlistener = onTicketGeneratedListener;
    }

    /**
     * Sets the flag that loadQrCode and onTearedTicket read.
     */
    public void isCancellationView(boolean success) {
        isCancellationView = success;
    }

    public boolean getIsCancellationView() {
        return isCancellationView;
    }

    /**
     * Receives the file path produced by generateETicket.
     */
    public interface ITicketInterface{
        void iTicket(String path);
    }
    /**
     * Receives the ticket bitmap, which may be null, and the file name once a ticket is torn or
     * generated.
     */
    public interface OnTicketGenerated {
        void onTicketGenerated(Bitmap resource, String fileName);
    }
}
