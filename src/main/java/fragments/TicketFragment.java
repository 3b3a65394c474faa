/*
 * Hosts one ticket card. The booking, the traveller and two view flags travel in the arguments
 * bundle, are read back in onCreate, and are handed to BookingContactInfoView in onViewCreated to
 * render the ticket. When that view reports a generated ticket image, file and tearable view, the
 * result goes to the EventListener set through setEventListener, posted 100 ms later on the root
 * view.
 */
package fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.Traveller;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.io.File;

import views.BookingContactInfoView;

public class TicketFragment extends FrameworkFragment {
    private boolean isCancellationView;
    private BookingInformation<BusinessObject> pagerItem;
    private Traveller traveller;
    private boolean isMyBooking;
    private View rootView;
    private EventListener eventListener;

    public TicketFragment() {
    }

    public static TicketFragment newInstance(boolean isMyBooking, Traveller traveller,boolean isCancellationView,
                                       BookingInformation<BusinessObject> pagerItem) {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMyBooking", isMyBooking);
        // Traveller and booking go in as Serializable, so the fragment can be rebuilt from its
        // arguments alone.
        args.putSerializable("traveller", traveller);
        args.putBoolean("isCancellationView", isCancellationView);
        args.putSerializable("pagerItem",pagerItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMyBooking = getArguments().getBoolean("isMyBooking");
        isCancellationView = getArguments().getBoolean("isCancellationView");
        traveller = (Traveller) getArguments().getSerializable("traveller");
        // Unchecked cast: serialization keeps no generic type, so the BusinessObject parameter is
        // assumed.
        pagerItem = (BookingInformation<BusinessObject>) getArguments().getSerializable("pagerItem");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ticket_card_adapter, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BookingContactInfoView bookingContactInfoView = (BookingContactInfoView) view.findViewById(R.id.ticket_adapter_cardview_qr_bookinginfo);
        // The listener is registered before setTicketData, so it is already in place when
        // generation starts, however soon the result comes.
        bookingContactInfoView.setOnTicketViewGenerated(new BookingContactInfoView.OnTicketViewGeneratedSuccessfully() {
            @Override
            public void onTicketViewGenerated(final Bitmap savedTicketImageBitmap, final File filePath, final View tearableTicket) {
                // The result is posted on the root view with a 100 ms delay, and eventListener is
                // read only when the runnable runs. A listener set during that delay still gets
                // the result; if none is set by then, the result is dropped.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (eventListener != null) {
                            eventListener.onActionCompleted(savedTicketImageBitmap, filePath, tearableTicket);
                        }
                    }
                }, 100);

            }
        });
        bookingContactInfoView.setTicketData((FrameworkActivity) getActivity(), isMyBooking, isCancellationView, pagerItem, traveller);
    }

    /**
     * Can be set at any point before the delayed post runs. It is not part of the arguments, so it
     * is not kept when the fragment is recreated.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        /* Called shortly after the ticket view has been generated */
        void onActionCompleted(Bitmap savedTicketImageBitmap, File filePath, View tearableTicket);

    }
}
