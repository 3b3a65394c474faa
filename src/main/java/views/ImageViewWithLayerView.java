/*
 * Image view that paints a vertical colour gradient over its image. onMeasure rebuilds the
 * gradient shader for the measured height, and onDraw draws the image and then fills the whole
 * view with that shader on top.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;

public class ImageViewWithLayerView extends ImageView{

    private Paint mPaint;
    private Context context;
    public ImageViewWithLayerView(Context context)
    {
        super(context);
        this.context = context;
        stuff(null);
    }

    public ImageViewWithLayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        stuff(attrs);
    }

    public ImageViewWithLayerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        stuff(attrs);
    }

    public ImageViewWithLayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        stuff(attrs);
    }
    private void stuff(AttributeSet attrs)
    {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mask keeps colorPrimary's RGB and forces its alpha to 0xCC, about 80% opaque. The
        // gradient runs from that colour at the top to colorPrimaryDark, with its own alpha, at
        // the measured height.
        Shader shader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                (getResources().getColor(R.color.colorPrimary) & 0x00FFFFFF)| 0xCC000000,
                getResources().getColor(R.color.colorPrimaryDark), Shader.TileMode.MIRROR);
        mPaint.setShader(shader);
    }

    public void setSeatImageView(int imageId){
        // Passing a null theme means theme attributes inside the drawable are not resolved.
        setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageId, null));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the gradient covers the image. Where colorPrimaryDark is
        // opaque, the bottom edge hides the image completely.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

}
