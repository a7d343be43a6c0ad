package fs_mall.com.fs_yixiang.Interface;

/**
 * A tap in a home style row: the type (0 the row's title image, 1 a product in its grid), the row,
 * and the product's index in the grid (-1 for the title image).
 */
public interface HomeStyleItemClickListener {

    /**
     * subSubIndex is -1 whenever index is 0, the title image.
     */
    void styleItemOnClick(int index, int subIndex, int subSubIndex);
}
