package fs_mall.com.fs_yixiang.Interface;

/**
 * The sort bar of the product list: which button (0 all, 1 price, 2 sales, 3 popularity) and its
 * state (0 off, 1 up, 2 down).
 */
public interface ProductListSelectorListener {

    /**
     * Called on each touch with the touched button and its new state.
     */
    void itemOnTouch(int selectedIndex, int selectedStateIndex);
}
