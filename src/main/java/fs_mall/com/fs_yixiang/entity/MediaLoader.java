package fs_mall.com.fs_yixiang.entity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Loads the pictures the album screens show (local files and URLs) with Glide.
 */
public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album files go through the string overload, so local paths and URLs share one Glide
        // call.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Glide ties the request to the ImageView's context.
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }
}
