/*
 * Shows five star images and tints the first N with a highlight color to display a rating.
 * Construction inflates the layout, resolves the gray and sunflower colors once, and collects the
 * stars into a list in order one to five, which setStarRating walks.
 */
package views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

public class FiveStarView extends LinearLayout {

    private List<ImageView> imageViewList;
    private ImageView imgStar1;
    private ImageView imgStar2;
    private ImageView imgStar3;
    private ImageView imgStar4;
    private ImageView imgStar5;
    /**
     * Resolved once in stuff from colorGray and sunflower; applied as color filters rather than by
     * swapping images.
     */
    private int defaultColor;
    private int highlightColor;

    public FiveStarView(Context context) {
        super(context);
        stuff(null);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_star, this);
        imgStar1 = (ImageView) findViewById(R.id.view_five_star_star_1);
        imgStar2 = (ImageView) findViewById(R.id.view_five_star_star_2);
        imgStar3 = (ImageView) findViewById(R.id.view_five_star_star_3);
        imgStar4 = (ImageView) findViewById(R.id.view_five_star_star_4);
        imgStar5 = (ImageView) findViewById(R.id.view_five_star_star_5);
        defaultColor = ContextCompat.getColor(getContext(), R.color.colorGray);
        highlightColor = ContextCompat.getColor(getContext(), R.color.sunflower);
        bindInArray();
    }

    /**
     * List order must match star order, since setStarRating maps position i to the i-th star; this
     * runs once per construction, so each star appears once.
     */
    private void bindInArray() {
        if (imageViewList == null) {
            imageViewList = new ArrayList<>();
        }
        imageViewList.add(imgStar1);
        imageViewList.add(imgStar2);
        imageViewList.add(imgStar3);
        imageViewList.add(imgStar4);
        imageViewList.add(imgStar5);
    }

    private void setDefaultColor() {
        imgStar1.setColorFilter(defaultColor);
        imgStar2.setColorFilter(defaultColor);
        imgStar3.setColorFilter(defaultColor);
        imgStar4.setColorFilter(defaultColor);
        imgStar5.setColorFilter(defaultColor);
    }

    /**
     * Counts i from 1 to the list size, highlighting star i when i <= rating; rating 3 tints stars
     * 1 to 3 and grays 4 and 5. Zero or a negative rating leaves all gray, and anything above five
     * highlights all.
     */
    public void setStarRating(int rating) {
        for (int i = 1; i <= imageViewList.size(); i++) {
            if (i <= rating)
                imageViewList.get(i-1).setColorFilter(highlightColor);
            else
                imageViewList.get(i-1).setColorFilter(defaultColor);
        }
    }
}
