package fs_mall.com.fs_yixiang.Interface;

/**
 * A tap on one notice image of the home header, by its index.
 */
public interface HomeNoticeClickListener {

    /**
     * position is the notice image's index in the header, from zero.
     */
    void noticeClickOnItem(int position);
}
