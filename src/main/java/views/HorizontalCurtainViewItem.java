/*
 * ListView that records its own measured width and height once, after its first global layout
 * pass. Until that pass has run, both getters return -1, so callers must wait for layout before
 * trusting them.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListView;

public class HorizontalCurtainViewItem extends ListView {

    private int width = -1, height = -1;

    public HorizontalCurtainViewItem(Context context) {
        super(context);
        stuff();
    }

    public HorizontalCurtainViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public HorizontalCurtainViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalCurtainViewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff(){
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so only the first layout is captured; later
                // size changes are not reflected in width and height.
                HorizontalCurtainViewItem.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = HorizontalCurtainViewItem.this.getMeasuredWidth();
                height = HorizontalCurtainViewItem.this.getMeasuredHeight();
            }
        });
    }

    public int getCurtainWidth() {
        return width;
    }

    public int getCurtainHeight() {
        return height;
    }


}
