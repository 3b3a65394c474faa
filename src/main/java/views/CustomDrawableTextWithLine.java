/*
 * A LinearLayout that inflates one text view and one image view, where the image is loaded from an
 * SVG URL through an SVGLoader. Each constructor calls stuff to create the loader and bind the
 * children. The two setters differ only in whether the text is rendered as HTML.
 */
package views;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import utils.SVGLoader;
import utils.Tools;

public class CustomDrawableTextWithLine extends LinearLayout {

    /**
     * Each view gets its own loader, created in stuff before any setter can run.
     */
    private SVGLoader svgLoader;
    private TextView textView;
    private ImageView imageView;

    public CustomDrawableTextWithLine(Context context) {
        super(context);
        stuff(null);
    }

    public CustomDrawableTextWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CustomDrawableTextWithLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    @RequiresApi(api = 21)
    public CustomDrawableTextWithLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attributeSet) {
        svgLoader = new SVGLoader(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.views_custom_drawable_text_with_line, this);

        textView = findViewById(R.id.views_custom_drawable_text_with_line_text);
        imageView = findViewById(R.id.views_custom_drawable_text_with_line_image);
    }

    /**
     * A null or empty URL leaves the image's visibility and content unchanged, so an image loaded
     * by an earlier call stays on screen. The text is replaced on every call.
     */
    public void setImageTextValue(String imageUrl, String textValue) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(VISIBLE);
            svgLoader.loadSvg(imageView, imageUrl);
        }
        textView.setText(textValue);
    }

    public void setImageTextValueHTMLFormat(String imageUrl, String textValue) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(VISIBLE);
            svgLoader.loadSvg(imageView, imageUrl);
        }
        // Same image handling as setImageTextValue, but the text passes through
        // Tools.getHtmlFormattedText before display.
        textView.setText(Tools.getHtmlFormattedText(textValue));
    }
}
