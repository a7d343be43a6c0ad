/*
 * Callback contract for attribute options being picked or cleared, each call given the options as
 * a String array.
 */
package fs_mall.com.fs_yixiang.widget;

public interface SKUInterface {

    void selectedAttribute(String[] option);

    void uncheckAttribute(String[] option);

}
