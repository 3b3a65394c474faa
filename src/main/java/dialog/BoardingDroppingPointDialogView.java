/*
 * Compound view that inflates the boarding/dropping point dialog layout into itself. Callers set
 * the icon and title, append one view per point and wire the OK button themselves.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import views.MarqueeTextView;

public class BoardingDroppingPointDialogView extends LinearLayout {

    public static String TAG = BoardingDroppingPointDialogView.class.getSimpleName();

    private MarqueeTextView dialogTitle;
    private ImageView icon;
    private Button okButton;
    private LinearLayout points;

    public BoardingDroppingPointDialogView(Context context) {
        super(context);
        loadView(null);
    }

    public BoardingDroppingPointDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public BoardingDroppingPointDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public BoardingDroppingPointDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    /**
     * The attrs argument is not read; every constructor funnels here so the child views exist
     * before any setter is called.
     */
    private void loadView(AttributeSet attrs) {
        // Passing this as root attaches the layout's children directly under this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_boarding_dropping_point, this);
        icon = (ImageView) findViewById(R.id.dialog_boarding_dropping_point_icon);
        dialogTitle = findViewById(R.id.dialog_boarding_dropping_point_title);
        points = findViewById(R.id.dialog_boarding_dropping_point_layout);
        okButton = findViewById(R.id.dialog_boarding_dropping_point_ok);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        dialogTitle.setText(title);
    }

    /**
     * Points stack in the order they are added; nothing clears earlier ones.
     */
    public void addPoint(View view) {
        points.addView(view);
    }

    /**
     * Exposed so the hosting dialog can attach its own click handling, such as dismissing.
     */
    public Button getOkButton() {
        return okButton;
    }
}
