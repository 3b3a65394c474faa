/*
 * Loads typefaces and applies them to views. init picks one of two raw font resources by device
 * manufacturer and copies it to a temporary cache file so Typeface.createFromFile can read it. It
 * stores the result in a static field that getTypeFace returns and overrideFonts spreads over a
 * view tree. A separate path, loadFont, reads an asset font into a second field that both setFont
 * methods use. Each field stays null until its loader has run.
 */
package com.garrovo.my2c2psdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontUtils {
    public static final int TYPEFACE_MYANMMAR_THAI = 0;

    private static Typeface myanmarFont;
    private static Typeface customFont;



    /**
     * Returns whatever the most recent init stored, whatever the arguments; the result is null
     * before init or when loading failed.
     */
    public static Typeface getTypeFace(Context ctx, int typeface) {
        return myanmarFont;
    }

    /**
     * Get font typeface file from raw resource
     */
    public static Typeface getTypefaceFromRaw(Context context, int rawResourceId) {
        Typeface typeFace = null;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rawResourceId);

            // A file path is needed because the font is built with createFromFile; that file is
            // deleted right after the typeface is created.
            final String tempName = context.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            fileOutputStream = new FileOutputStream(tempName);

            outputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[inputStream.available()];

            int length = 0;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            typeFace = Typeface.createFromFile(tempName);
            (new File(tempName)).delete();

        } catch (android.content.res.Resources.NotFoundException e) {
            // A missing resource or an I/O failure is only printed, and the method then returns
            // null.
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed from the outer wrapper inward, each through tryClose, so one
            // failing close does not stop the others.
            tryClose(outputStream);
            tryClose(fileOutputStream);
            tryClose(inputStream);
        }
        return typeFace;
    }

    public static void init(Context ctx) {
        try {
            // The manufacturer name is lower-cased first, so any capitalisation selects the first
            // resource.
            if (android.os.Build.MANUFACTURER.toLowerCase().equals("samsung")) {
                myanmarFont = getTypefaceFromRaw(ctx, R.raw.font_myanmar_thai_samsung);
            } else {
                myanmarFont = getTypefaceFromRaw(ctx, R.raw.font_myanmar_thai_smartzg);
            }
        } catch (NoSuchFieldError e) {
            // This catch covers a build where the raw font resource fields are absent. Any other
            // exception is swallowed and leaves the previous font in place.
            Log.e("FontUtils", "raw fonts file missing! font_myanmar_thai_samsung & font_myanmar_thai_smartzg.");
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    public static Typeface loadFont(Context context, String font) {
        customFont = Typeface.createFromAsset(context.getAssets(), font);
        return customFont;
    }

    public static void overrideFonts(final Context context, final View v) {
        try {
            // Recurses into every ViewGroup child. EditText and Button extend TextView, so each
            // text leaf gets the init font, and any exception silently ends the walk.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                TextView field = (TextView) v;
                field.setTypeface(getTypeFace(context, TYPEFACE_MYANMMAR_THAI));
            }
        } catch (Exception e) {

        }
    }

    public static void setFont(View v) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            TextView field = (TextView) v;
            field.setTypeface(customFont);
        }
    }

    /**
     * Walks the tree recursively and gives every descendant derived from TextView the font from
     * loadFont.
     */
    public static void setFont(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = group.getChildAt(i);
            if (view instanceof TextView || view instanceof EditText || view instanceof Button) {
                TextView field = (TextView) view;
                field.setTypeface(customFont);
            } else if (view instanceof ViewGroup) {
                FontUtils.setFont((ViewGroup) view);
            }
        }
    }

    private static void tryClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
