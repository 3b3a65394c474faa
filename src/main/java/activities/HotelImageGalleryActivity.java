/*
 * Shows a gallery of DxImage items passed through the intent, starting at a given index. A
 * ViewPager shows the large images and a horizontal RecyclerView shows thumbnails, both built from
 * the same list so their positions match. Selecting a pager page scrolls the thumbnail strip to
 * that position. Tapping a thumbnail moves the pager to its image.
 */
package activities;

import adapters.MyCustomPagerAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.DxImage;

import framework.FrameworkActivity;

import java.util.List;

import utils.BitmapUtil;

public class HotelImageGalleryActivity extends FrameworkActivity {

    /**
     * Intent extra keys: the list must be put as a Serializable and the index as an int.
     */
    public static final String IMAGE_PAGER_LIST = "image_list";
    public static final String IMAGE_PAGER_INEDX = "image_index";

    RecyclerView horizontalGridview;

    ViewPager imageViewPager;
    MyCustomPagerAdapter pagerAdapter;
    ThumbnailAdapter thumbnailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_image_gallery);


        setUpToolBar(null,getString(R.string.lbl_image_gallery),0);
        // The home arrow enabled here is handled in onOptionsItemSelected by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageViewPager = (ViewPager) findViewById(R.id.activity_hotel_image_gallery_viewPager);

        horizontalGridview = (RecyclerView) findViewById(R.id.activity_hotel_image_gallery);
        horizontalGridview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the thumbnails a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalGridview.setLayoutManager(layoutManager);

        // Called after the layout manager is set, because readIntent calls scrollToPosition on it.
        readIntent();
    }

    private void readIntent() {

        // Without the extra, the gallery starts at the first image.
        int index = getIntent().getIntExtra(IMAGE_PAGER_INEDX,0);
        List<DxImage> list= (List<DxImage>) getIntent().getSerializableExtra(IMAGE_PAGER_LIST);


        // set the view pager
        pagerAdapter = new MyCustomPagerAdapter(this,list);
        imageViewPager.setAdapter(pagerAdapter);
        // The page listener is attached after this call, so the initial selection does not trigger
        // it; the thumbnail strip is synced explicitly further down.
        imageViewPager.setCurrentItem(index,true);

        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // scrollToPosition only brings the thumbnail into view; it does not highlight it.
                horizontalGridview.getLayoutManager().scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //set the thumb nail adapter

        thumbnailAdapter = new ThumbnailAdapter(this,list);
        horizontalGridview.setAdapter(thumbnailAdapter);

        // Initial sync, so the thumbnail strip starts at the same index as the pager.
        horizontalGridview.getLayoutManager().scrollToPosition(index);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        // Other menu items, and the home item after finish, still go through the framework
        // handler.
        return super.onOptionsItemSelected(item);
    }

    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

        Context context;
        List<DxImage> imageList;
        public ThumbnailAdapter(Context context, List<DxImage> imageList){
            this.context = context;
            this.imageList = imageList;
        }

        @Override
        public ThumbnailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hotel_image_gallery_viewpager_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            Drawable placeholder = ContextCompat.getDrawable(context,R.drawable.ic_hotel_placeholder);
            // Each bind loads the thumbnail URL, showing the hotel placeholder drawable until the
            // image arrives.
            BitmapUtil.setImage(context,imageList.get(position).getUrl(),placeholder,holder.thumbImageView);

            // The listener captures the position at bind time and moves the pager to that image
            // with a smooth scroll.
            holder.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageViewPager.setCurrentItem(position,true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }


        /**
         * The item layout holds both a full-size and a thumbnail image view. This holder hides the
         * full one so only the thumbnail appears in the strip.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView fullImageView;
            private ImageView thumbImageView;


            public ViewHolder(View itemView) {
                super(itemView);
                fullImageView = (ImageView) itemView.findViewById(R.id.hotel_image_gallery_viewPager_item_imageview);
                thumbImageView = (ImageView) itemView.findViewById(R.id.hotel_image_gallery_viewPager_item_imageview_thumbnail);

                fullImageView.setVisibility(View.GONE);
                thumbImageView.setVisibility(View.VISIBLE);
            }
        }

    }
}
