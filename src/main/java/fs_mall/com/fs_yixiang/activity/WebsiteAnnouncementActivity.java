/*
 * Loads the list of site notices from the server and shows it in a list view. Tapping a notice
 * opens the detail screen and passes that notice's id. The loaded list is kept in itemList so a
 * tapped position maps back to its notice.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.WebsiteListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.AnnouncementListItem;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * description: 网站公告activity
 */

public class WebsiteAnnouncementActivity extends BaseActivity implements AdapterView.OnItemClickListener{
  @BindView(R.id.toolbar_title_textview)
  TextView titleView;
  @BindView(R.id.listView_website)
  ListView  listView;
  /**
   * Null until the load succeeds; after that it is the same list the adapter shows.
   */
  private List<AnnouncementListItem> itemList;

  @Override
  public int getLayoutId() {
    return R.layout.activity_website_announcement;
  }

  @Override
  public void initToolBar() {
    titleView.setText("公告列表");
    titleView.setVisibility(View.VISIBLE);
    setBackArrowDisplay(true);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    loadData();
    initListener();
  }
  private void initListener() {
    listView.setOnItemClickListener(this);
  }

  /**
   * Loads the notice list. On error the message is shown, and itemList stays null.
   */
  private void loadData() {
    Observable<HttpResult<List<AnnouncementListItem>>> listObservable = RetrofitHelper.getMinePageAPI()
                                                .getWebsiteListInfo();
    HttpUtil.getInstance().toSubscribe(listObservable, new ProgressSubsriber<List<AnnouncementListItem>>(this) {
      @Override
      protected void _onNext(List<AnnouncementListItem> list) {
        finishTask(list);
      }

      @Override
      protected void _onError(String message) {
        ToastUtils.showMsg(message);
      }

      @Override
      protected void _onCompleted() {

      }
    });
  }

  /**
   * The adapter and itemList receive the same list, which keeps a row's position and its entry in
   * itemList in step.
   */
  private void finishTask(List<AnnouncementListItem> list) {
    WebsiteListAdapter adapter = new WebsiteListAdapter(this,R.layout.item_website_list,list);
    listView.setAdapter(adapter);
    itemList = list;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The position indexes itemList directly. Rows exist only after finishTask, which sets the
    // adapter and itemList together.
    AnnouncementListItem item = itemList.get(position);
    Intent intent = new Intent(WebsiteAnnouncementActivity.this,WebsiteAnnouncementDetailActivity.class);
    // The detail screen receives the notice's id under the key "notice_id".
    intent.putExtra("notice_id",item.getId());
    startActivity(intent);
  }
}
