package fs_mall.com.fs_yixiang.Interface;

/**
 * A tap on one cell of a grid, by its position.
 */
public interface ComItemOnClickListener {

    /**
     * position indexes the grid's data, e.g. hot_items in FindBrandsActivity.
     */
    void itemOnClick(int position);
}
