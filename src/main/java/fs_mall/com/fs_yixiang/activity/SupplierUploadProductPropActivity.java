/*
 * Lets the supplier pick product properties and submit the product either as a new product or as
 * an edit of an existing one. Setup loads the available property list from the server, reads the
 * product info passed in the intent, and builds the RecyclerView adapter from that info. The add
 * row opens a bottom dialog listing the loaded properties; choosing one closes the dialog and
 * inserts that property into the adapter. The toolbar's completed button asks the adapter for the
 * form parameters and sends an edit request or an add request, depending on whether the passed
 * product already has an id.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import fs_mall.com.fs_yixiang.Interface.SupplierUploadListOptionPropCallBack;
import fs_mall.com.fs_yixiang.Interface.SupplierUploadPropCallBack;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.SupplierUploadPropAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.SupplierProductPropTypeItem;
import fs_mall.com.fs_yixiang.entity.SupplierPropItem;
import fs_mall.com.fs_yixiang.entity.SupplierUploadProductInfo;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.BottomDialog;
import fs_mall.com.fs_yixiang.widget.UploadProductDialogPropLayout;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 商品属性选择页面
 *
 */
public class SupplierUploadProductPropActivity extends BaseActivity implements SupplierUploadPropCallBack,
		SupplierUploadListOptionPropCallBack {

	@BindView(R.id.toolbar_right_textview)
	TextView mRightBarTextView;
	@BindView(R.id.layout_action_add)
	RelativeLayout mAddLayout;
	@BindView(R.id.recycle_upload_prop)
	RecyclerView mRecyclerView;

	/**
	 * Property list from the server; it stays null until the request succeeds, and the selector
	 * will not open before then.
	 */
	private List<SupplierPropItem> mSupplierPropItemList;
	private SupplierUploadPropAdapter mAdapter;

	private BottomDialog mDialog;
	private UploadProductDialogPropLayout mDialogPropLayout;
	/**
	 * Product info taken from the intent extra; its product id decides between edit and add, and
	 * its category id is passed to the property dialog.
	 */
	private SupplierUploadProductInfo mEditProductInfo;

	private static final String TAG = "SupplierUploadProductPr";

	@Override
	public int getLayoutId() {
		return R.layout.activity_supplier_upload_product_prop;
	}

	@Override
	public void initToolBar() {
		setBackArrowDisplay(true);
		setToolbarTitleViewTitle(getString(R.string.upload_prop_headerName));
		mRightBarTextView.setText(R.string.upload_product_completed);
		mRightBarTextView.setVisibility(View.VISIBLE);
		// Clicks on the completed text are handled in onClick together with the add row.
		mRightBarTextView.setOnClickListener(this);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		initListener();
		// The adapter is built from the intent data; the property list fetched here is needed only
		// later, by the selector dialog.
		loadData();
		initEditData();
		initRecyclerView();
	}

	/**
	 * 初始化编辑数据，如果是编辑模式
	 */
	private void initEditData() {
		mEditProductInfo = SupplierUploadProductListActivity.getEditParatmers(getIntent());
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initRecyclerView() {
		// 设置编辑数据
		SupplierUploadProductInfo uploadProductInfo = SupplierUploadProductListActivity.getEditParatmers(getIntent());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter receives the same intent product info as mEditProductInfo, read from the
		// intent a second time.
		mAdapter = new SupplierUploadPropAdapter(this, uploadProductInfo);
		mAdapter.setCallBack(this);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void loadData() {
		Observable<HttpResult<List<SupplierPropItem>>> observable = RetrofitHelper.getSupplierAPI()
				.getSupplierPropInfo();
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<List<SupplierPropItem>>(this) {
			@Override
			protected void _onNext(List<SupplierPropItem> supplierPropItemList) {
				// Stored for openSupplierPropsSelector; nothing on screen changes here.
				mSupplierPropItemList = supplierPropItemList;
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

	private void initListener() {
		mAddLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.layout_action_add:
			openSupplierPropsSelector();
			break;

		case R.id.toolbar_right_textview:

			// Step 1.检查&提交表单
			checkPropParamtersIsVaild();
			break;

		default:
			break;
		}
	}

	/**
	 * Step 1. 检查表单参数是否通过校验
	 * 
	 * Step 2. 无误后，提交表单
	 */
	private void checkPropParamtersIsVaild() {
		Map<String, Object> params = mAdapter.fetchParamters();
		// A null map from the adapter means required values are missing, so only a toast is shown.
		// Otherwise a non-null sp_prd_id on the passed product selects the edit request, and a
		// null one selects the add request.
		if (params == null) {
			ToastUtils.showMsg("Missing SKU Info");
		} else {
			// 如果是编辑
			if (mEditProductInfo.getSp_prd_id() != null) {
				sendEditProductInfoRequest(params);
			}else {
				sendAddNexProductInfoRequest(params);
			}
		}
	}

	/**
	 * 添加新的商品信息
	 * 
	 * @param params
	 */
	private void sendAddNexProductInfoRequest(Map<String, Object> params) {
		Observable<HttpResult> observable = RetrofitHelper.getSupplierAPI().sendAddNewProductInfo(params);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
			@Override
			protected void _onNext(Object o) {

			}

			@Override
			protected void _onError(String message) {
				ToastUtils.showMsg(message);
			}

			@Override
			protected void _onCompleted() {
				// Completing the add request leads to MainActivity rather than back to the product
				// list.
				Intent intent = new Intent(SupplierUploadProductPropActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 编辑商品信息
	 * 
	 * @param params
	 */
	private void sendEditProductInfoRequest(Map<String, Object> params) {
		Observable<HttpResult> observable = RetrofitHelper.getSupplierAPI().sendEditProductInfo(params);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber(this) {
			@Override
			protected void _onNext(Object o) {

			}

			@Override
			protected void _onError(String message) {
				ToastUtils.showMsg(message);
			}

			@Override
			protected void _onCompleted() {
				Intent intent = new Intent(SupplierUploadProductPropActivity.this, SupplierUploadProductListActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing list
				// screen in the task, so the user lands back on the list.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	/**
	 * 弹出商品属性选择面板
	 */
	private void openSupplierPropsSelector() {
		// Does nothing until the property list has arrived.
		if (mSupplierPropItemList == null)
			return;
		// Each open builds a fresh layout and dialog. The layout receives the loaded properties
		// and the product's category id, and reports the user's choice back to this activity.
		mDialogPropLayout = new UploadProductDialogPropLayout(this, mSupplierPropItemList, mEditProductInfo.getCat_id());
		mDialogPropLayout.setCallBack(this);
		mDialog = new BottomDialog(this, R.style.bottom_dialog);
		mDialog.setContentView(mDialogPropLayout);
		mDialog.show();
	}

	/**
	 * ## ##################################################### UploadProductDialog
	 * ## SELECT_ACTION
	 */

	@Override
	public void supplierOptionDialogWillShow() {

	}

	@Override
	public void supplierOptionDialogWillDismiss() {

	}

	/**
	 * ## ##################################################### UploadProductDialog
	 * ## SELET_PROP_ACTION
	 */
	@Override
	public void supplierDialogPropDidSelectItem(SupplierProductPropTypeItem item) {
		// The dialog is closed first, and then the chosen property is inserted right after the
		// adapter's header.
		mDialog.dismiss();

		mAdapter.insertItemBehindHeader(item, true);
	}
}
