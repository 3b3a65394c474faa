/*
 * Shows a hotel, activity or transfer image list in a RecyclerView, loading each URL into a row
 * through BitmapUtil with a placeholder chosen once from the view type string. Tapping an image
 * opens HotelImageGalleryActivity with the tapped index and the whole image list, so the gallery
 * can start at that image.
 */
package adapters;

import activities.HotelImageGalleryActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.DxImage;

import java.io.Serializable;
import java.util.List;

import utils.BitmapUtil;

public class HotelImageGalleryAdapter extends RecyclerView.Adapter<HotelImageGalleryAdapter.ViewHolder> {

    private Context mContext;
    private List<DxImage> imageList;
    private String viewType;
    private Drawable drawablePlaceHolder;

    public HotelImageGalleryAdapter(Context mContext, List<DxImage> imageList, String viewType) {
        this.imageList = imageList;
        this.mContext = mContext;
        this.viewType = viewType;

        // Matches ignore case; any other string leaves the placeholder null, and a null viewType
        // throws here.
        if (viewType.equalsIgnoreCase("hotel")) {
            drawablePlaceHolder = ContextCompat.getDrawable(mContext, R.drawable.ic_hotel_placeholder);
        } else if (viewType.equalsIgnoreCase("activity")) {
            drawablePlaceHolder = ContextCompat.getDrawable(mContext, R.drawable.ic_activity_placeholder);
        }

        if (viewType.equalsIgnoreCase("transfer"))
            drawablePlaceHolder = ContextCompat.getDrawable(mContext, R.drawable.ic_transfer);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows; the RecyclerView viewType int is ignored and is unrelated to
        // the field of the same name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_photo_gallery_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = imageList.get(position).getUrl();
        // The placeholder shows until the image at the URL loads.
        BitmapUtil.setImage(mContext, url, drawablePlaceHolder, holder.mImageView);
        // A new listener replaces the old one on each bind, so a recycled holder opens the gallery
        // at its current position.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HotelImageGalleryActivity.class);
                intent.putExtra("image_index", position);
                // The cast succeeds only if the list's runtime class is Serializable, such as
                // ArrayList; otherwise the tap throws ClassCastException.
                intent.putExtra("image_list", (Serializable) imageList);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.fragment_hotel_photo_gallery_adapter_imageview);
        }
    }
}
