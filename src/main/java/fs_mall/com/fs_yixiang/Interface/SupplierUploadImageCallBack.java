package fs_mall.com.fs_yixiang.Interface;

/**
 * The upload image grid: the add tile opens the album, each picture can be deleted or made the
 * main one.
 */
public interface SupplierUploadImageCallBack {

    void openAblum();

    void didClickOnDeleteAtIndex(int atIndex);

    /**
     * Makes the picture at atIndex the main one.
     */
    void didClickOnSelectAtIndex(int atIndex);
}
