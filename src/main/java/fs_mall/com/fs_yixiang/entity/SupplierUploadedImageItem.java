package fs_mall.com.fs_yixiang.entity;

/**
 * A product picture on the server, as the upload answers it: its id (sent back as sp_pic_id[i] /
 * main_pic_id[i]), the picture and its thumbnail.
 */
public class SupplierUploadedImageItem {

    /**
     * An int, so it reads as 0 when the answer has no id; it cannot be null.
     */
    private int sp_pic_id;

    private String url;

    private String thumb_url;

    public int getSp_pic_id() {
        return sp_pic_id;
    }

    public void setSp_pic_id(int sp_pic_id) {
        this.sp_pic_id = sp_pic_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
