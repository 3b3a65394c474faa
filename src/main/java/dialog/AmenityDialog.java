/*
 * Builds a panel view, not a Dialog, showing a title, a close icon and one padded
 * ListItemSeparatorView row per amenity string. Clicking the close icon reports
 * CLICK_BUTTON_NEGATIVE to the FrameworkCallback; callers fill the panel through setDialogTitle
 * and setDialogData.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;

import java.util.List;

import views.ListItemSeparatorView;

public class AmenityDialog extends LinearLayout {

    private TextView textDialogTitle;
    private ImageView closeDialog;
    private FrameworkCallback callback;
    private LinearLayout layoutDataContainer;

    /**
     * Only this constructor stores a callback; stuff() runs before the assignment, which still
     * works because the click handler reads callback when clicked, not when registered.
     */
    public AmenityDialog(Context context, FrameworkCallback callback) {
        super(context);
        stuff();
        this.callback = callback;
    }

    public AmenityDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public AmenityDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public AmenityDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    /**
     * Inflates the layout with this LinearLayout as parent and caches the title, close icon and
     * row container that the other methods use.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_amenity_data, this);
        textDialogTitle = (TextView) findViewById(R.id.dialog_amenity_data_title);
        closeDialog = (ImageView) findViewById(R.id.dialog_amenity_data_close);
        layoutDataContainer = (LinearLayout) findViewById(R.id.dialog_amenity_data_container);
        closeDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFrameworkActionPerformed(FrameworkActionEvents.CLICK_BUTTON_NEGATIVE);
            }
        });

    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            textDialogTitle.setVisibility(VISIBLE);
            textDialogTitle.setText(title);
        } else {
            // INVISIBLE rather than GONE, so a null or empty title keeps its space in the layout.
            textDialogTitle.setVisibility(INVISIBLE);
        }
    }

    public void setDialogData(List<String> amenities) {
        // A null or empty list leaves the existing rows in place; otherwise the container is
        // cleared first, so repeated calls replace rows instead of appending.
        if (amenities != null && amenities.size() > 0) {
            layoutDataContainer.removeAllViews();
            for (String amenity : amenities) {
                ListItemSeparatorView separatorView = new ListItemSeparatorView(getContext());
                separatorView.setTextTitle(amenity);
                int padding1 = (int) getResources().getDimension(R.dimen.dimen__10);
                int padding2 = (int) getResources().getDimension(R.dimen.dimen__5);
                // dimen__10 pads left and right, dimen__5 pads top and bottom.
                separatorView.setPadding(padding1, padding2, padding1, padding2);
                separatorView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                layoutDataContainer.addView(separatorView);
            }
        }
    }

}
