/*
 * Renders a list of ticket fragments one at a time, then shows the results in a pager. performSync
 * places each TicketFragment in a temporary container, waits for its completion callback, stores
 * the produced file and view as TicketData and moves on to the next. After the last one, the
 * container is hidden and a MeasurableViewPager is filled with TicketBitmapViewFragments, one per
 * stored ticket. Progress goes to ITicketGenerateCounter, and print requests from the pages are
 * relayed to IPrintableTicket.
 */
package views;

import adapters.GeneralPagerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import fragments.TicketBitmapViewFragment;
import fragments.TicketFragment;

import framework.FrameworkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.TicketData;

public class TemporaryTicketGenerator extends RelativeLayout implements View.OnClickListener, TicketBitmapViewFragment.IPrintableTicket {

    private MeasurableViewPager viewPager;
    private View rootView;
    private FrameLayout layoutTemporary;
    private TextView pagerCountTextView;
    private CustomButton btnShareTicket, btnPrintTicket;
    private ImageButton buttonNext, buttonPrev;
    private List<TicketData> ticketList;
    private String business;
    private FrameworkActivity context;
    private List<TicketFragment> ticketFragmentList;
    private IPrintableTicket mPrintableListener;
    private ITicketGenerateCounter mITicketGenerateCounter;
    private boolean isFirstTransaction = true;

    public TemporaryTicketGenerator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public TemporaryTicketGenerator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public TemporaryTicketGenerator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Only this constructor sets the activity and the fragment list. With the XML constructors,
     * performSync(0) finds no list, so the temporary container stays visible and the pager stays
     * hidden.
     */
    public TemporaryTicketGenerator(Context context, List<TicketFragment> ticketFragmentList, String business) {
        super(context);
        // The context must be a FrameworkActivity, because its support fragment manager hosts
        // every transaction and the pager adapter.
        this.context = (FrameworkActivity) context;
        this.ticketFragmentList = ticketFragmentList;
        this.business = business;
        stuff();
    }

    private void stuff() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_ticket_container, this);

        viewPager = findViewById(R.id.view_ticket_viewPager);
        layoutTemporary = findViewById(R.id.layout_temporary_ticket_generator);
        pagerCountTextView = findViewById(R.id.view_ticket_viewPager_count);
        buttonNext = findViewById(R.id.layout_temporary_ticket_pager_next);
        buttonPrev = findViewById(R.id.layout_temporary_ticket_pager_prev);

        buttonNext.setOnClickListener(this);
        buttonPrev.setOnClickListener(this);

        viewPager.setVisibility(GONE);
        layoutTemporary.setVisibility(VISIBLE);

        ticketList = new ArrayList<>();
        performSync(0);
    }


    /**
     * Handles one position per call and recurses from the completion callback, so fragments are
     * rendered strictly in order and never two at once. With three fragments, the counter gets
     * (false,1), (false,2) and (false,3), then (true,3) from setupViewPager.
     */
    private void performSync(final int position) {

        if (ticketFragmentList != null && ticketFragmentList.size() > 0) {

            // A position equal to the size means every fragment has reported back.
            if (position != ticketFragmentList.size()) {

                ticketFragmentList.get(position)
                        .setEventListener(new TicketFragment.EventListener() {
                            @Override
                            public void onActionCompleted(Bitmap bitmap, File fileName, View view) {
                                ticketList.add(new TicketData(fileName, view));
                                // Detaching the listener means a repeated callback from this
                                // fragment cannot add a duplicate entry or restart the chain.
                                ticketFragmentList.get(position).setEventListener(null);

                                if (mITicketGenerateCounter != null)
                                    mITicketGenerateCounter.onTicketGenerate(false, position + 1);

                                performSync(position + 1);
                            }
                        });
                fragmentTransaction(ticketFragmentList.get(position));


            } else {
                layoutTemporary.setVisibility(GONE);
                setupViewPager();
            }
        }
    }

    private void setupViewPager() {
        // Shows 1/N before the adapter is set, since the page listener only fires on later page
        // changes.
        setPagerCountText(1);
        viewPager.setVisibility(VISIBLE);
        List<Fragment> fragments = new ArrayList<>();

        // The completion report is posted 100 ms later rather than sent during setup.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mITicketGenerateCounter != null)
                    mITicketGenerateCounter.onTicketGenerate(true, ticketList.size());
            }
        }, 100);

        // Pages follow ticketList order, which is the order in which the fragments finished, i.e.
        // their list order.
        for (TicketData ticketObject : ticketList) {
            TicketBitmapViewFragment bitmapViewFragment = new TicketBitmapViewFragment();
            bitmapViewFragment.setTicketData(ticketObject, business);
            bitmapViewFragment.setOnIPrintableTicket(this);
            fragments.add(bitmapViewFragment);
        }

        viewPager.setAdapter(new GeneralPagerAdapter(context.getSupportFragmentManager(), fragments));

        // Add a Page Change Listener
        setViewPagerEvent();
    }

    private void setViewPagerEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPagerCountText(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setPagerCountText(int count) {
        // For example, page 2 of 3 shows 2/3. With zero or one ticket, both arrows are hidden, and
        // nothing here shows them again.
        pagerCountTextView.setText(count + "/" + ticketList.size());
        if(ticketList.size() <= 1){
            buttonNext.setVisibility(GONE);
            buttonPrev.setVisibility(GONE);
        }
    }

    // fragment transaction
    private void fragmentTransaction(TicketFragment ticketFragment) {

        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();

        // The first ticket is added to the empty container and each later one replaces it, so only
        // one ticket fragment is attached at a time.
        if (isFirstTransaction) {
            isFirstTransaction = false;
            transaction.add(layoutTemporary.getId(), ticketFragment);
        } else
            transaction.replace(layoutTemporary.getId(), ticketFragment);

        // Commits even if the activity state has already been saved, accepting that this
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_temporary_ticket_pager_prev:
                // ViewPager clamps the index, so prev on the first page and next on the last page
                // do nothing.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            break;

            case R.id.layout_temporary_ticket_pager_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            break;
        }
    }

    @Override
    public void getPrintableTicket(Uri uri) {
        if(mPrintableListener != null)
            mPrintableListener.getPrintableTicket(uri);
    }

    public interface IPrintableTicket{
        void getPrintableTicket(Uri uri);
    }

    /**
     * isCompleted is false for each finished fragment, with its 1-based count, and true once, with
     * the total, when the pager is built.
     */
    public interface ITicketGenerateCounter {
        void onTicketGenerate(boolean isCompleted, int counter);
    }

    public void setOnIPrintableTicket(IPrintableTicket listener) {
        this.mPrintableListener = listener;
    }

    public void setOnTicketGenerateListener(ITicketGenerateCounter listener) {
        this.mITicketGenerateCounter = listener;
    }
}
