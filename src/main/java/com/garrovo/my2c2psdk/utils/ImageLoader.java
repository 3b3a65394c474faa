/*
 * Keeps one Picasso instance, built with a downloader over an OkHttp client from
 * HttpClientFactory, and uses it to load image URLs into ImageViews.
 */
package com.garrovo.my2c2psdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrovo.my2c2psdk.connections.HttpClientFactory;
import com.garrovo.my2c2psdk.connections.PicassoDownloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public final class ImageLoader {

    //region Variables

    private static ImageLoader instance;

    private Picasso picasso;

    //endregion Variables

    private ImageLoader(Context context) {
        // If building fails, the error is only printed and picasso stays null, so load does
        // nothing for this kept instance.
        try {
            final Picasso.Builder builder = new Picasso.Builder(context);
            new HttpClientFactory();
            final OkHttpClient client = HttpClientFactory.createClient();
            this.picasso = builder.downloader(new PicassoDownloader(client)).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used; later calls return the same object.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }

        return instance;
    }

    public final void load(String url, ImageView brand) {

        if (url != null && !url.isEmpty() && picasso != null) {

            // RGB_565 decodes images at two bytes per pixel with no alpha channel.
            picasso.load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(brand);
        }
    }
}
