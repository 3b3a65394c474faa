/*
 * Draws a business-plan feature tile made of a coloured icon shape, an image and a caption. The
 * caption, icon-only flag and fill colour can come from XML attributes read once during inflation,
 * and later through the public setters.
 */
package views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class BusinessPlanView extends LinearLayout {
    private TextView        text;
    private CustomTextView iconView;
    private ImageView materialIconImage;
    private Context context;


    public BusinessPlanView(Context context) {
        super(context);
        stuff(null);
    }

    public BusinessPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        stuff(attrs);
    }

    public BusinessPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BusinessPlanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * Every constructor ends here. It inflates the layout into this view and caches the children
     * before any attribute is applied, since the attribute handlers write into those children.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_business_plan_feature, this);
        iconView        = (CustomTextView) findViewById(R.id.view_business_plan_canvas_view);
        text            = (TextView) findViewById(R.id.view_business_plan_text);
        materialIconImage = (ImageView) findViewById(R.id.view_business_plan_image);


        // Process Attributes
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BusinessPlanView);
            final int N = a.getIndexCount();
            // Only attributes actually present in XML are visited. Index 3 sets the caption, 1
            // toggles icon-only mode, and 2 sets the fill colour with transparent as the fallback;
            // any other index is ignored.
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 3:
                        setText(a.getString(attr));
                        break;
                    case 1:
                        boolean onlyIcon = a.getBoolean(attr, false);
                        showOnlyIcon(onlyIcon);
                        break;
                    case 2:
                        setSolidColor(a.getColor(attr, 0x00000000));
                        break;
                }
            }
            // The TypedArray is recycled after the loop, so no values may be read from it past
            // this point.
            a.recycle();
        }
    }

    /**
     * Icon-only mode removes the caption with GONE, so the tile shrinks to the icon instead of
     * keeping blank space.
     */
    private void showOnlyIcon(boolean onlyIcon) {
        if(onlyIcon) {
            text.setVisibility(GONE);
        }else{
            text.setVisibility(VISIBLE);
        }
    }

    /**
     * The image is tinted white with SRC_ATOP after the resource is set, so any icon drawable
     * appears as a white shape over the coloured tile.
     */
    public void setIcon(int resId) {
        materialIconImage.setImageResource(resId);
        materialIconImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
    }

    public void setText(String string) {
        text.setText(string);
    }

    public void setSolidColor(int color) {
        iconView.setSolidColor(color);
    }
}
