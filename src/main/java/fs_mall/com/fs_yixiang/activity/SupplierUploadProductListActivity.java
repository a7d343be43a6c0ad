/*
 * Shows the current supplier's uploaded products as a paged list and handles the edit, shelf and
 * delete buttons on each row. loadData requests one page for the user's brand. initPageInfo then
 * decides whether more pages exist and advances mPageNumber, and configListViewData either builds
 * the adapter from the first page or appends later pages to it. Reaching the bottom of the list
 * calls onLoad, which fetches the next page until the last page has been loaded. Actions that
 * change the server's list reset mPageNumber to 1 and drop the adapter, so the next load rebuilds
 * the list from scratch.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.Interface.SupplierProductListItemCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.SupplierUploadListAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierListInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserInfo;
import fs_mall.com.fs_yixiang.entity.SupplierUserManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.widget.LoadListView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 已上传商品列表页面
 */
public class SupplierUploadProductListActivity extends BaseActivity implements
		SupplierProductListItemCallBack, LoadListView.ILoadListener {

	@BindView(R.id.upload_listView)
	LoadListView mListView;

	/**
	 * Intent extra key under which the product detail is handed to the edit screen;
	 * getEditParatmers reads it back with the same key.
	 */
	public static final String KEY_EDIT_PARATMERS = "KEY_EDIT_PARATMERS";
	private SupplierUploadListAdapter mAdapter;

	private boolean isLastPage = false;
	/**
	 * Number of the next page to request; it starts at 1 and initPageInfo advances it after each
	 * loaded page.
	 */
	private int mPageNumber = 1;
	private int mPageSize = 20;

	/**
	 * Read once when the activity is constructed; its brand id scopes the list request and every
	 * row action.
	 */
	private SupplierUserInfo userInfo = SupplierUserManager.INSTANCE.getUserInfo();

	@Override
	public int getLayoutId() {
		return R.layout.activity_supplier_upload_product_list;
	}

	@Override
	public void initToolBar() {
		setBackArrowDisplay(true);
		setToolbarTitleViewTitle(getString(R.string.upload_list_titleName));
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadData();
		initListener();
		initization();
	}

	private void initization() {
		// Registers this activity as the ILoadListener, so reaching the end of the list calls
		// onLoad.
		mListView.setListener(this);
	}

	private void loadData() {
		String brand_id = userInfo.getBrand_id();
		Observable<HttpResult<SupplierListInfo>> observable = RetrofitHelper.getSupplierAPI()
				.getSupplierListInfo(brand_id, String.valueOf(mPageNumber), String.valueOf(mPageSize));
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<SupplierListInfo>(this) {
			@Override
			protected void _onNext(SupplierListInfo listInfo) {
				// Updates isLastPage and advances the page counter before the rows are handed to
				// the adapter.
				initPageInfo(listInfo);
				configListViewData(listInfo);
			}

			@Override
			protected void _onError(String message) {

			}

			@Override
			protected void _onCompleted() {

			}
		});
	}

	private void configListViewData(SupplierListInfo listInfo) {
		// A null adapter marks a fresh load: the first page's info builds a new adapter, while
		// later pages only append their items. Setting mAdapter to null elsewhere therefore turns
		// the next response into a full replacement.
		if (mAdapter == null) {
			mAdapter = new SupplierUploadListAdapter(this, listInfo);
			mAdapter.setCallBack(this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.addAll(listInfo.getItems());
		}
	}

	@Override
	public void supplierListItemAdapterDidClickOnEditButtonAtIndex(BaseAdapter adapter, int position) {
		// The row's product id and the brand id fetch the full product detail, which is then
		// passed on to the edit screen.
		final SupplierListInfo.SupplierListItem item = (SupplierListInfo.SupplierListItem) adapter.getItem(position);
		String brand_id = userInfo.getBrand_id();

		Observable<HttpResult<SupplierUploadProductInfo>> observable = RetrofitHelper.getSupplierAPI()
				.getSupplierDetailInfo(item.getSp_prd_id(), brand_id);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<SupplierUploadProductInfo>(this) {
			@Override
			protected void _onNext(SupplierUploadProductInfo uploadProductInfo) {
				startEditProductInfoActivityWithData(uploadProductInfo);
			}

			@Override
			protected void _onError(String message) {

			}

			@Override
			protected void _onCompleted() {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 编辑页面返回后刷新界面
		if (requestCode == 1) {
			// Request code 1 is the one used to start the edit screen; the list reloads from page
			// 1 whatever resultCode comes back.
			mPageNumber = 1;
			mAdapter = null;
			loadData();
		}
	}

	/**
	 * 启动 SupplierNewUploadProductActivity
	 * 
	 * @param uploadProductInfo
	 */
	private void startEditProductInfoActivityWithData(SupplierUploadProductInfo uploadProductInfo) {
		Intent intent = new Intent(this, SupplierNewUploadProductActivity.class);
		intent.putExtra(KEY_EDIT_PARATMERS, uploadProductInfo);
		// Request code 1 routes the return to the refresh branch in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void supplierListItemAdapterDidClickOnShelfButtonAtIndex(BaseAdapter adapter, int position) {
		final SupplierListInfo.SupplierListItem item = (SupplierListInfo.SupplierListItem) adapter.getItem(position);
		Map<String, String> params = new HashMap<>();
		params.put("sp_prd_id", item.getSp_prd_id());
		params.put("brand_id", userInfo.getBrand_id());

		Observable<HttpResult> observable = RetrofitHelper.getSupplierAPI()
				.applyProductInfo(params);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
			@Override
			protected void _onNext(Object o) {

			}

			@Override
			protected void _onError(String message) {

			}

			@Override
			protected void _onCompleted() {
				// Once the shelf request completes, the list is rebuilt from page 1 so the rows
				// match the server's current list.
				mPageNumber = 1;
				mAdapter = null;
				loadData();
			}
		});
	}

	@Override
	public void supplierListItemAdapterDidClickOnDeleteButtonAtIndex(BaseAdapter adapter, int position) {
		final SupplierListInfo.SupplierListItem item = (SupplierListInfo.SupplierListItem) adapter.getItem(position);

		Map<String, String> params = new HashMap<>();
		params.put("sp_prd_id", item.getSp_prd_id());
		params.put("brand_id", userInfo.getBrand_id());

		Observable<HttpResult> observable = RetrofitHelper.getSupplierAPI()
				.deleteListProductInfo(params);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
			@Override
			protected void _onNext(Object o) {

			}

			@Override
			protected void _onError(String message) {

			}

			@Override
			protected void _onCompleted() {
				// Removes the local row after the delete call completes. The server's later pages
				// have moved up by one, so with pages still to come the list reloads from page 1.
				mAdapter.remove(item);
				if (!isLastPage) {
					mPageNumber = 1;
					mAdapter = null;
					loadData();
				}
			}
		});
	}

	@Override
	public void onLoad() {
		// Past the last page the list view is told loading has ended. Otherwise the footer is
		// finished and the page held in mPageNumber is requested.
		if(isLastPage) {
			mListView.loadMoreEnd();
		} else {
			mListView.loadCompleted();
			loadData();
		}
	}

	/**
	 * 初始化分页数据
	 * 
	 * @param listInfo
	 */
	public void initPageInfo(SupplierListInfo listInfo) {
		// isLastPage is recomputed from the reported total and the end index of the page just
		// loaded. With a total of 45 and a page size of 20, page 1 ends at 20 < 45 and page 2 at
		// 40 < 45, while page 3 ends at 60 ≥ 45 and marks the last page; mPageNumber then reads 4.
		isLastPage = false;
		// Integer.parseInt throws NumberFormatException if the total is not a decimal integer.
		int total = Integer.parseInt(listInfo.getTotal());
		int pageEnd = mPageNumber * mPageSize;
		if (total != 0) {
			if (pageEnd < total) {
				isLastPage = false;
			} else {
				isLastPage = true;
			}
			mPageNumber++;
		} else {
			// A total of 0 marks the list as finished without advancing the page number.
			isLastPage = true;
		}
	}

	/**
	 * 获取编辑商品参数
	 * 
	 * @param intent
	 * @return
	 */
	public static SupplierUploadProductInfo getEditParatmers(Intent intent) {
		// Returns null when the intent carries no extra under this key.
		return intent.getParcelableExtra(KEY_EDIT_PARATMERS);
	}

	private void initListener() {
	}
}
