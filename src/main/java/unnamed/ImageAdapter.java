/*
 * Fills a RecyclerView with one image tile per URL string. onCreateViewHolder inflates the tile
 * layout, and ImageViewHolder caches its container, image and spinner views. onBindViewHolder then
 * sets the tile width, tints the spinner and hands the URL to Volley's NetworkImageView along with
 * the application's shared ImageLoader. The list given to the constructor is kept by reference,
 * and getItemCount reads its size at each call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tellalia.mynameclockwidget.R;
import com.tellalia.mynameclockwidget.SWApplication;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter
{

    private ArrayList<String> imageUrls;
    private Activity activity;

    public ImageAdapter(Activity activity, ArrayList<String> imageUrls)
    {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image_layout,
                parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        // The tile width is the screen width divided by 2.5 and truncated to int, so 1080 gives
        // 432 and about two and a half tiles fit across.
        layoutParams.width = (int) (DimensionUtils.getScreenWidth(this.activity) / 2.5F);
        holder.container.setLayoutParams(layoutParams);
        // The cast requires the Activity's Application to be an SWApplication, which is where the
        // ImageLoader comes from.
        SWApplication application = (SWApplication) activity.getApplication();
        // SRC_IN keeps the spinner drawable's shape and replaces its color with the theme title
        // color.
        holder.spinner.getIndeterminateDrawable().setColorFilter(this.activity.getResources()
                .getColor(R.color.theme_title_text_color), PorterDuff.Mode.SRC_IN);
        ImageLoader imageLoader = application.getImageLoader();
        // The same drawable shows while the image loads and when the request fails.
        holder.image.setDefaultImageResId(R.drawable.clock_bg_gol1x1);
        holder.image.setErrorImageResId(R.drawable.clock_bg_gol1x1);
        String url = imageUrls.get(position);
        holder.image.setImageUrl(url, imageLoader);
    }

    @Override
    public final int getItemCount()
    {
        return this.imageUrls.size();
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder
    {

        public RelativeLayout container;
        public NetworkImageView image;
        public ProgressBar spinner;

        public ImageViewHolder(View view)
        {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.img_container);
            this.image = (NetworkImageView) view.findViewById(R.id.image);
            this.spinner = (ProgressBar) view.findViewById(R.id.spinner_one);
        }
    }
}
