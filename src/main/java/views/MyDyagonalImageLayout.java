/*
 * Draws two images side by side in one view, split along a line through the middle, with a
 * darkening overlay and an optional white caption on each side. Callers pass bitmaps through the
 * setters, which re-encode them as JPEG, stretch them to the measured view size and trigger a
 * redraw. onDraw clips the canvas to the left and then the right region, draws each bitmap inside
 * its region, and falls back to a bundled drawable when no bitmap was given. Captions are stored
 * by their setters and used on the next draw.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;

import java.io.ByteArrayOutputStream;

public class MyDyagonalImageLayout extends ImageView {

    private final String TAG = MyDyagonalImageLayout.class.getSimpleName();
    private Context mContext;
    private Paint mTextPaint;
    /**
     * Paint with default colour and alpha 100, drawn over each half to tint the image beneath it.
     */
    private Paint mTransparentPaint;

    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    private Path leftPath;
    private Path rightPath;

    private String leftString;
    private String rightString;

    /**
     * Pixel inset used for the captions, both from the bottom edge and from the centre line or
     * right edge.
     */
    int margin = 20;

    /**
     * Horizontal half-offset of the dividing line between top and bottom. At 0 the split is
     * vertical at the centre. With width 1000 and a value of 50, the line runs from x=450 at the
     * top to x=550 at the bottom.
     */
    int diagonalWidth = 0;

    /**
     * Reused on each draw to hold the caption position being drawn.
     */
    private int drawX;
    private int drawY;

    public MyDyagonalImageLayout(Context context) {
        super(context);
        mContext = context;
        loadview(null);
    }

    public MyDyagonalImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        loadview(null);
    }

    public MyDyagonalImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        loadview(null);
    }

    public MyDyagonalImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        loadview(null);
    }

    private void loadview(AttributeSet attrs) {

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(30);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mTransparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentPaint.setAntiAlias(true);
        mTransparentPaint.setAlpha(100);

        leftPath = new Path();
        rightPath = new Path();
    }

    /**
     * compressBitmap recycles the argument, so the caller must not draw that bitmap afterwards.
     * Scaling uses the measured size, so this should run after layout; before measurement both
     * sizes are 0 and the scale factors become zero.
     */
    public void setLeftBitmap(Bitmap bitmap) throws Exception {

        bitmap = compressBitmap(bitmap);
        leftBitmap = getResizedBitmap(bitmap, getMeasuredHeight(), getMeasuredWidth());

        invalidate();
    }

    public void setRightBitmap(Bitmap bitmap) throws Exception {

        bitmap = compressBitmap(bitmap);
        rightBitmap = getResizedBitmap(bitmap, getMeasuredHeight(), getMeasuredWidth());

        invalidate();
    }

    /**
     * Only stores the text. Nothing is invalidated, so the caption appears on the next redraw, for
     * example the one triggered by a bitmap setter.
     */
    public void setLeftText(String text) {

        leftString = text;
    }

    public void setRightText(String text) {

        rightString = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasHeight = canvas.getHeight();
        int canvasWidth = canvas.getWidth();


        //DRAW LEFT SIDE IMAGE
        leftPath.reset();
        // The left region is the quadrilateral from the top-left corner, along the top to the
        // dividing line, down the line, and back along the bottom.
        leftPath.moveTo(0, 0);
        leftPath.lineTo(canvasWidth / 2 - diagonalWidth, 0);
        leftPath.lineTo(canvasWidth / 2 + diagonalWidth, canvasHeight);
        leftPath.lineTo(0, canvasHeight);
        canvas.save();
        // The clip confines the full-size bitmap to the left region. The matching restore comes
        // after the left caption, so the caption is clipped as well.
        canvas.clipPath(leftPath, android.graphics.Region.Op.INTERSECT);

        try {

            // Placeholder decoded lazily and cached in leftBitmap, so it is decoded once and
            // reused until setLeftBitmap replaces it.
            if (leftBitmap == null) {

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landing_screen_placeholder);
                bitmap = compressBitmap(bitmap);
                leftBitmap = getResizedBitmap(bitmap, getMeasuredHeight(), getMeasuredWidth());
            }
            // Drawn at the origin with an identity matrix. Because the bitmap was stretched to the
            // view size, it covers the whole view and the clip trims it.
            canvas.drawBitmap(leftBitmap, new Matrix(), mTextPaint);
        } catch (Exception e) {
            e.printStackTrace();
            //Do nothing - image not loaded
        }

        // The translucent overlay fills only the clipped left region.
        canvas.drawPath(leftPath, mTransparentPaint);

        //DRAW LEFT SIDE STRING
        if (!TextUtils.isEmpty(leftString)) {
            mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_20));

            mTextPaint.setColor(Color.WHITE);
            // Right-aligns the caption so it ends margin pixels before the view's centre. With
            // width 1080, margin 20 and text 300 wide, drawX = 540 − 20 − 300 = 220. Text wider
            // than the half would start at a negative x, so it is pinned to margin instead.
            drawX = (int) ((getMeasuredWidth() / 2) - margin - mTextPaint.measureText(leftString));
            if (drawX < 0) {
                drawX = margin;
            }
            // Baseline margin pixels above the bottom edge.
            drawY = getMeasuredHeight() - margin;
            canvas.drawText(leftString, drawX, drawY, mTextPaint);
        }

        // Removes the left clip before the right region is set up.
        canvas.restore();

        //DRAW RIGHT SIDE IMAGE
        rightPath.reset();
        // The right region shares the same dividing edge, so the two halves meet without a gap.
        rightPath.moveTo(canvasWidth / 2 - diagonalWidth, 0);
        rightPath.lineTo(canvasWidth, 0);
        rightPath.lineTo(canvasWidth, canvasHeight);
        rightPath.lineTo(canvasWidth / 2 + diagonalWidth, canvasHeight);
        canvas.save();
        canvas.clipPath(rightPath, android.graphics.Region.Op.INTERSECT);

        try {

            if (rightBitmap == null) {

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landing_recent_search_image);
                bitmap = compressBitmap(bitmap);
                rightBitmap = getResizedBitmap(bitmap, getMeasuredHeight(), getMeasuredWidth());
            }
            // Draws through mTextPaint as well, whose text size and colour are changed below.
            // Those settings do not alter the bitmap draw.
            canvas.drawBitmap(rightBitmap, new Matrix(), mTextPaint);
        } catch (Exception e) {
            e.printStackTrace();
            //Do nothing - image not loaded
        }

        // No restore follows, so the right caption is drawn while the right clip is still active.
        canvas.drawPath(rightPath, mTransparentPaint);
        if (!TextUtils.isEmpty(rightString)) {
            mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_20));

            mTextPaint.setColor(Color.WHITE);
            float measuredText = mTextPaint.measureText(rightString);
            // Right-aligns the caption to the right edge. With width 1080, margin 20 and text 300
            // wide, drawX = 760. If that would start left of the centre, it starts at centre +
            // margin, i.e. 560.
            drawX = (int) ((getMeasuredWidth() - margin - measuredText));
            if (drawX < (getMeasuredWidth() / 2)) {
                drawX = getMeasuredWidth() / 2 + margin;
            }
            drawY = getMeasuredHeight() - margin;
            canvas.drawText(rightString, drawX, drawY, mTextPaint);
        }
    }

    /**
     * Stretches width and height independently to exactly newWidth × newHeight, with no aspect
     * preservation. For example, 200×100 to 400×400 uses scales 2 and 4. Note the parameter order
     * is height before width.
     */
    private Bitmap getResizedBitmap(Bitmap bitmapOrignal, int newHeight, int newWidth) throws Exception {
        int width = bitmapOrignal.getWidth();
        int height = bitmapOrignal.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrignal, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Round-trips the image through JPEG at quality 50 and recycles the original. JPEG has no
     * alpha channel, so any transparency is lost.
     */
    private Bitmap compressBitmap(Bitmap originalBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        Bitmap compressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        originalBitmap.recycle();
        return compressedBitmap;
    }

}
