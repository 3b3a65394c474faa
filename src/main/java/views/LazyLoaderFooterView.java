/*
 * A plain linear layout whose content is the view_footer_lazy_loading layout, inflated into itself
 * by every constructor, so it looks the same whether created from code or XML.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class LazyLoaderFooterView extends LinearLayout {
    public LazyLoaderFooterView(Context context) {
        super(context);

        stuff();
    }

    public LazyLoaderFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        stuff();
    }

    public LazyLoaderFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stuff();
    }

    public LazyLoaderFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stuff();
    }

    /**
     * Inflates with this view as the attached parent, so the layout's views become its direct
     * children.
     */
    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_footer_lazy_loading, this);
    }
}
