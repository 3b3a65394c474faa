/*
 * Header row that pairs a title TextView with a BusinessPlanView icon. When inflated from XML, a
 * heading in the view's styleable attributes sets the initial title. Callers can later change the
 * title, the icon resource and the icon fill colour through setters that forward to the cached
 * children.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class HeaderWithIconView extends LinearLayout {

    private TextView tvTitle;
    private BusinessPlanView iconView;

    public HeaderWithIconView(Context context) {
        super(context);
        stuff(null);
    }

    public HeaderWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public HeaderWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeaderWithIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_header_with_icon, this);
        tvTitle = (TextView) findViewById(R.id.view_header_with_icon_title);
        iconView = (BusinessPlanView) findViewById(R.id.view_header_with_icon_image);

        if (attrs != null) {

            // Index 0 of the HeaderWithIconView styleable is read as the heading. A missing
            // attribute yields null, which leaves the layout's own title text in place.
            String attrHeading = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderWithIconView)
                    .getString(0);

            if (attrHeading != null) {
                setCellTitle(attrHeading);
            }

        }

    }

    public void setCellTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Both icon setters forward straight to the BusinessPlanView found during inflation.
     */
    public void setIcon(int resId){
        iconView.setIcon(resId);
    }

    public void setSolidColor(int color){iconView.setSolidColor(color);}
}
