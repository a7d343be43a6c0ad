/*
 * Declares an empty class with no fields or methods.
 */
package fs_mall.com.fs_yixiang.network;

public class RetrofitCache {
}
