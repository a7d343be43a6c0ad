/*
 * Tracks page-based pull-up paging. page starts at 1 with a limit of 20. Another page is assumed
 * to exist only when the loaded count reaches page × limit, and each call to fetchPullUpPage that
 * returns non-zero moves one page forward.
 */
package fs_mall.com.fs_yixiang.helper;

public class PullUpHelper {
    // 当前页码
    private int page;

    // 一页极限数量
    private int limit;

    private boolean isLoadMore;

    public PullUpHelper() {
        page = 1;
        limit = 20;
        isLoadMore = false;
    }

    // 同步获取下一页
    // 返回0: 不能下拉更新; 否则返回新的page页码
    public int fetchPullUpPage(int currentSize) {
        // With page 2 and a limit of 20: 35 items return 0 and leave page alone; 40 items move to
        // page 3 and return 3.
        int expectedSize = page * limit;
        if (currentSize < expectedSize) {
            return 0;
        }

        // 当下拉更新时 增加page页码
        page = page + 1;
        return page;

    }

    public void setZeroForPage() {
        page = 0;
    }

    public String getPageSize() {
        // This is the total count up to the current page, not one page's size: page 3 gives "60".
        int number = page * limit;
        return String.valueOf(number);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean canLoadMoreInfo(int totalCounts) {
        int currentPageSizeCount = page * limit;
        if (totalCounts < currentPageSizeCount) {
            return false;
        }
        return true;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }
}
