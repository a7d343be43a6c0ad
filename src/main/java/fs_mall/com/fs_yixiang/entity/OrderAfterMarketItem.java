package fs_mall.com.fs_yixiang.entity;

import com.yanzhenjie.album.AlbumFile;

/**
 * A picture picked for an after-sales request; the default item is the "add picture" tile.
 */
public class OrderAfterMarketItem {

    /**
     * False by default, so a new item is a picture. The add-picture tile is set to true and needs
     * no file, so check isDefault() before getFile().
     */
    private boolean mIsDefault = false;
    private AlbumFile mFile;

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    public AlbumFile getFile() {
        return mFile;
    }

    public void setFile(AlbumFile file) {
        mFile = file;
    }
}
