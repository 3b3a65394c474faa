/*
 * Shows a horizontally scrolling row of removable text chips. addChips inflates one chip for each
 * non-empty label, shows the label's first character beside the full label, and appends the chip
 * to a container inside a HorizontalScrollView. After a short delay on a background thread, it
 * posts a scroll-to-end back to the calling thread through a Handler. Tapping a chip's close icon
 * removes that chip and reports its label to the listener set with setOnChipAction, if there is
 * one.
 */
package views;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class ChipsLabelView extends LinearLayout {

    //variables
    private LinearLayout layoutChipsContainer;
    private HorizontalScrollView horizontalScrollView;
    private OnChipAction mListener;

    public ChipsLabelView(Context context) {
        super(context);
        stuff(null);
    }

    public ChipsLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public ChipsLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public ChipsLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_chips_view, this);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.view_chips_horizontal_scroll_layout);
        layoutChipsContainer = (LinearLayout) findViewById(R.id.view_chips_layout);
    }

    public void addChips(final String label) {
        // Null or empty labels are skipped entirely, which also guarantees that charAt(0) below
        // has a character to read.
        if (!TextUtils.isEmpty(label)) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh chip; chipView is final so the close handler can remove
            // exactly this instance.
            final View chipView = (inflater.inflate(R.layout.view_chips_label, null));

            TextView firstChar = (TextView) chipView.findViewById(R.id.view_chips_label_first_char);
            TextView labelText = (TextView) chipView.findViewById(R.id.view_chips_label_text);
            ImageView close = (ImageView) chipView.findViewById(R.id.view_chips_label_close);

            // For a label "Delhi" this shows "D", and the text below shows "Delhi".
            firstChar.setText(String.valueOf(label.charAt(0)));
            labelText.setText(label);

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is by view identity, so with two chips labelled alike only the
                    // tapped one goes, but the listener receives only the label string and cannot
                    // tell which one it was.
                    layoutChipsContainer.removeView(chipView);
                    if (mListener != null) {
                        mListener.onChipRemoved(label);
                    }
                }
            });

            layoutChipsContainer.addView(chipView);

            // scroll to the newly added chip once it has been laid out
            final Handler handler = new Handler();
            // The Handler was created on the calling thread, so addChips must run on a thread with
            // a Looper, normally the UI thread. The wait happens off that thread, and the scroll
            // is posted back to it.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits about 100 ms; an interrupt just ends the wait early, and the
                        // scroll is still posted.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            horizontalScrollView.setSmoothScrollingEnabled(true);
                            // FOCUS_RIGHT scrolls to the right edge, where the newest chip was
                            // appended.
                            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Passing null stops the removal callbacks; chips are still removed from the row when tapped.
     */
    public void setOnChipAction(@Nullable OnChipAction listener) {
        mListener = listener;
    }

    public interface OnChipAction {
        void onChipRemoved(String text);
    }
}
