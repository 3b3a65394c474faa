/*
 * Converts drawables to bitmaps and loads images from a URL into ImageViews with Glide, optionally
 * using a placeholder.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BitmapUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable already holds a bitmap, so that bitmap is returned as it is rather
            // than redrawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = 0;
        // Bounds that are already set take priority over the intrinsic size, and any size of zero
        // or less becomes 1. For example, a ColorDrawable with no intrinsic size and empty bounds
        // yields a 1 x 1 bitmap.
        if (!drawable.getBounds().isEmpty()) {
            intrinsicWidth = drawable.getBounds().width();
        } else {
            intrinsicWidth = drawable.getIntrinsicWidth();
        }
        int intrinsicHeight = 0;
        if (!drawable.getBounds().isEmpty()) {
            intrinsicHeight = drawable.getBounds().height();
        } else {
            intrinsicHeight = drawable.getIntrinsicHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                intrinsicWidth <= 0 ? 1 : intrinsicWidth,
                intrinsicHeight <= 0 ? 1 : intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are reset to the bitmap's size so it fills the bitmap, and the
        // drawable keeps these bounds afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void setImage(final Context context, final String url,
                                Drawable placeholder, final ImageView imageView) {
        try {
            if (placeholder != null) {
                // The placeholder is shown while loading, on error and when the URL is null.
                // thumbnail(0.5f) loads a half-size version alongside the full image, and every
                // variant is disk cached.
                Glide.with(context)
                        .load(url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .thumbnail(0.5f)
                        .fallback(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(url)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } catch (Exception e) {
            // Exceptions raised while setting up the load are only printed, so the image view
            // keeps its current content.
            e.printStackTrace();
        }
    }

}
