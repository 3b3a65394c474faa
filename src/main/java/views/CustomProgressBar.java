/*
 * A spinning busy indicator, drawn as a ring with a triangular arrowhead on one side and, while
 * showAnother is true, a mirrored one on the opposite side. All sizes are derived from the view
 * width on each draw. The whole view is spun by a rotation animator that starts the first time the
 * window gains focus and is cancelled when the view is detached.
 */
package views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eltetro.runningbusticketb2c.R;

public class CustomProgressBar extends View {

    /**
     * One Path is reset and reused for each arrowhead on every draw.
     */
    private Path path;
    private Paint paint,circlePaint;
    private boolean showAnother=true;
    private float radius=0;
    private float innerRadius=0;
    private float width=0;
    private float height=0;
    private float cx=0;
    private float cy=0;
    private float arrowPoint=0;

    private float x=0;
    private float y=0;
    private float x2=0;
    private float tempy=0;
    private float y2=0;
    private float x3=0;
    private float y3=0;

    /**
     * Tilt, in degrees, applied to the arrowhead points so the arrowheads lean along the ring.
     */
    private float degree=12.8f;
    private double arrowLength=0;
    private Context context;

    private boolean isAnimationStarted=false;
    private ObjectAnimator animator;

    public CustomProgressBar(Context context) {
        super(context);
        stuff(null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        stuff(attrs);
    }
    private void stuff(AttributeSet attrs){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // Default colour #333333 for both paints, replaced below when the colour attribute is
        // given.
        paint.setColor(Color.parseColor("#333333"));
        circlePaint.setColor(Color.parseColor("#333333"));
        circlePaint.setStyle(Paint.Style.STROKE);

        path=new Path();

        if(attrs!=null){
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
            int attrCount=typedArray.getIndexCount();
            for(int i=0;i<attrCount;i++){
                int index=typedArray.getIndex(i);
                switch (index){
                    case 0:
                        // The attribute at position 0 of the styleable sets both the arrow fill
                        // and the ring stroke, falling back to blue_normal.
                        paint.setColor(typedArray.getColor(index, ContextCompat.getColor(getContext(),R.color.blue_normal)));
                        circlePaint.setColor(typedArray.getColor(index,ContextCompat.getColor(getContext(),R.color.blue_normal)));
                        break;
                }
            }
            typedArray.recycle();
        }

        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 80 gives radius 30, centre x 40, arrowPoint 27.5, innerRadius 25 and a
        // ring stroke 5 wide.
        width=getWidth();
        height=getHeight();
        radius=width/2-width/8;
        cx=width/2;
        cy=height/2;
        arrowPoint=radius*11/12;
        innerRadius=radius-radius/6;
        // Arrow height is arrowPoint times tan 30°; for radius 30 that is 27.5 × 0.577, about
        // 15.9.
        arrowLength=radius*11*Math.tan(Math.toRadians(30))/12;
        circlePaint.setStrokeWidth(radius/6);

        // Before the tilt, the tip sits at the origin and the base corners sit arrowLength above
        // it, each offset sideways by arrowLength/2.2.
        x=0;
        y=0;
        x2=(float)-(arrowLength/2.2f);
        x3=(float)(arrowLength/2.2f);
        tempy=(float)-arrowLength;
        // Each point's coordinates are combined with cos and sin of -degree to tilt the arrowhead
        // before it is placed on the ring.
        x = (float) (x*Math.cos(Math.toRadians(-degree))-y*Math.sin(Math.toRadians(-degree)));
        y = (float) (x*Math.sin(Math.toRadians(-degree))+y*Math.cos(Math.toRadians(-degree)));
        x2 = (float) (x2*Math.cos(Math.toRadians(-degree))-tempy*Math.sin(Math.toRadians(-degree)));
        y2 = (float) (x2*Math.sin(Math.toRadians(-degree))+tempy*Math.cos(Math.toRadians(-degree)));
        x3 = (float) (x3*Math.cos(Math.toRadians(-degree))-tempy*Math.sin(Math.toRadians(-degree)));
        y3 = (float)(x3*Math.sin(Math.toRadians(-degree))+tempy*Math.cos(Math.toRadians(-degree)));
        // The circle is drawn at radius − radius/12, which with stroke width radius/6 puts the
        // ring between innerRadius and radius; for radius 30 that is 25 to 30.
        canvas.drawCircle(cx,cy,radius-radius/12,circlePaint);

        path.reset();
        // The first arrowhead is placed at arrowPoint to the right of the centre, at the middle of
        // the ring's stroke.
        path.moveTo(arrowPoint+cx+x,cy+y);
        path.lineTo(arrowPoint+cx+x2,cy+y2);
        path.lineTo(arrowPoint+cx+x3,cy+y3);
        path.lineTo(arrowPoint+cx+x,cy+y);
        canvas.drawPath(path,paint);
        if(showAnother){
            path.reset();
            // The second arrowhead is the first one reflected through the centre, so it sits on
            // the opposite side and points the other way.
            path.moveTo(-arrowPoint+cx-x,cy-y);
            path.lineTo(-arrowPoint+cx-x2,cy-y2);
            path.lineTo(-arrowPoint+cx-x3,cy-y3);
            path.lineTo(-arrowPoint+cx-x,cy-y);
            canvas.drawPath(path,paint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if(hasWindowFocus){
            // Only the first focus gain starts the animator; the flag stops later focus changes
            // from starting a second one.
            if(!isAnimationStarted){
                animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                // One full turn every 2400 ms, repeated with no end; the linear interpolator keeps
                // the spin speed constant.
                animator.setDuration(2400).setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                isAnimationStarted=true;
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator and clears the flag, so the spin starts again the next time the
        // view is attached and gains focus.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void stopAnimation(){
        if(animator!=null){
            animator.cancel();
            animator=null;
        }
        isAnimationStarted=false;
    }
}
