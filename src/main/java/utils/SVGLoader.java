package utils;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Loads an SVG image from a URL into an ImageView through Glide, decoded by SvgDecoder and drawn
 * as a PictureDrawable in a software layer.
 */
public class SVGLoader {

    private static boolean svgRegistered = false;

    private Context context;

    public SVGLoader(Context context) {
        this.context = context;
        registerSvg(context);
    }

    private static synchronized void registerSvg(Context context) {
        if (!svgRegistered) {
            Glide.get(context).getRegistry()
                    .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                    .append(InputStream.class, SVG.class, new SvgDecoder());
            svgRegistered = true;
        }
    }

    public void loadSvg(ImageView imageView, String url) {
        Glide.with(context)
                .as(PictureDrawable.class)
                .listener(new SvgSoftwareLayerSetter())
                .load(Uri.parse(url))
                .into(imageView);
    }
}
