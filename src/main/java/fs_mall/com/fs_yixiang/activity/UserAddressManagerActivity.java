/*
 * Lists the signed-in user's saved addresses and lets the user delete an address, make one the
 * default, edit one, or add a new one. loadData fetches the list by uid, and finishTask stores it
 * in items and builds a new adapter around it on each load. Row buttons are routed by view id in
 * onItemChildClick. The delete and set-default requests change items locally only after they
 * complete, then refresh the adapter; deleting the default address also asks the server to make
 * the first remaining address the default. Returning from the edit screen reloads the whole list.
 */
package fs_mall.com.fs_yixiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.adapter.AddressManagerAdapter;
import fs_mall.com.fs_yixiang.base.BaseActivity;
import fs_mall.com.fs_yixiang.entity.HttpResult;
import fs_mall.com.fs_yixiang.entity.UserAddressManagerItem;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;
import fs_mall.com.fs_yixiang.network.HttpUtil;
import fs_mall.com.fs_yixiang.network.ProgressSubsriber;
import fs_mall.com.fs_yixiang.network.RetrofitHelper;
import fs_mall.com.fs_yixiang.utils.ToastUtils;
import fs_mall.com.fs_yixiang.widget.SpaceItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserAddressManagerActivity extends BaseActivity
		implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

	@BindView(R.id.recycle_address)
	RecyclerView recyclerView;

	@BindView(R.id.toolbar_title_textview)
	TextView text_title;

	@BindView(R.id.button_add_address)
	Button button_add;

	private AddressManagerAdapter adapter;
	/**
	 * Addresses from the last load. Row positions from the adapter index into this list, and local
	 * changes are made to it before notifyDataSetChanged.
	 */
	private ArrayList<UserAddressManagerItem> items;

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_address_manager;
	}

	@Override
	public void initToolBar() {
		setToolbarTitleViewTitle("地址管理");
		setBackArrowDisplay(true);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadData();
		initRecylcerView();
		initListener();
	}

	private void initListener() {
		button_add.setOnClickListener(this);
	}

	private void loadData() {
		Observable<HttpResult<ArrayList<UserAddressManagerItem>>> observable =
				RetrofitHelper.getUserAPI().getUserAddressManagerInfo(UserInfoManager.getUid());

		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<ArrayList<UserAddressManagerItem>>(this) {
			@Override
			protected void _onNext(ArrayList<UserAddressManagerItem> items) {
				finishTask(items);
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

	private void finishTask(ArrayList<UserAddressManagerItem> items) {
		this.items = items;

		// A new adapter replaces any previous one on every load, so a reload shows exactly the
		// list the server returned.
		adapter = new AddressManagerAdapter(R.layout.item_address_manager, this.items);
		adapter.setOnItemChildClickListener(this);
		recyclerView.setAdapter(adapter);
	}

	private void initRecylcerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new SpaceItemDecoration(10));
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// position is used as an index into items, the list the adapter was built from.
		UserAddressManagerItem item = items.get(position);
		switch (view.getId()) {
			case R.id.button_address_delete:
				sendAddressDeleteRequest(item);
				break;

			case R.id.button_address_setDefault:
				handleSetCurrentAddressDefault(item);
				break;

			case R.id.button_address_edit:
				editExistAddressInfo(item);
				break;
		}
	}

	/***
	 * 修改存在地址
	 *
	 * @param item
	 */
	private void editExistAddressInfo(UserAddressManagerItem item) {
		Intent intent = new Intent(this, UserEditAddressActivity.class);
		intent.putExtra("addressItem", item);
		// Request code 0 is shared with adding a new address, so onActivityResult reloads the list
		// after either screen returns.
		startActivityForResult(intent, 0);
	}


	/***
	 * 删除地址
	 *
	 * @param item
	 */
	private void sendAddressDeleteRequest(UserAddressManagerItem item) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", UserInfoManager.getUid());
		params.put("addr_id", item.getAddr_id());

		Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().sendAddressDeleteInfo(params);
		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
			@Override
			protected void _onNext(Map<String, String> stringStringMap) {

			}

			@Override
			protected void _onError(String message) {
				ToastUtils.showMsg(message);
			}

			@Override
			protected void _onCompleted() {
				handleAddressDeleteResult(item);
			}
		});
	}

	/****
	 * 处理删除地址接口逻辑
	 *
	 * @param item
	 */
	private void handleAddressDeleteResult(UserAddressManagerItem item) {
		// The row is removed locally first; its is_check value still tells whether it was the
		// default.
		items.remove(item);

		// 1. 如果是默认的地址，自动设置第一个地址为默认地址
		int isDefault = Integer.valueOf(item.getIs_check()).intValue();
		// An is_check of 1 marks the default. If the default was deleted and at least one address
		// remains, the first remaining address is sent as the new default; with none left, nothing
		// is requested.
		if(isDefault == 1 && items.size() != 0) {
			handleSetCurrentAddressDefault(items.get(0));
		}

		// 2. 唤醒刷新界面
		adapter.notifyDataSetChanged();
	}

	/***
	 * 设置默认地址
	 *
	 * @param item
	 */
	private void handleSetCurrentAddressDefault(UserAddressManagerItem item) {
		// 1. 如果当前地址本来就是默认的地址
		int isDefault = Integer.valueOf(item.getIs_check()).intValue();
		// Nothing is sent when the address is already the default. is_check must parse as an
		// integer, or Integer.valueOf throws NumberFormatException.
		if(isDefault == 1) {
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("uid", UserInfoManager.getUid());
		params.put("addr_id", item.getAddr_id());

		Observable<HttpResult<Map<String, String>>> observable = RetrofitHelper.getUserAPI().sendSetDefaultAddressRequest(params);

		HttpUtil.getInstance().toSubscribe(observable, new ProgressSubsriber<Map<String, String>>(this) {
			@Override
			protected void _onNext(Map<String, String> stringStringMap) {

			}

			@Override
			protected void _onError(String message) {
				ToastUtils.showMsg(message);
			}

			@Override
			protected void _onCompleted() {
				// The local flags change only after the request completes.
				handleSetDefaultAddressResult(item);
			}
		});
	}

	/****
	 * 处理设置默认地址接口逻辑
	 *
	 * @param item
	 */
	private void handleSetDefaultAddressResult(UserAddressManagerItem item) {
		// 1. 排除本地所有地址，设置默认地址为0
		for (UserAddressManagerItem address : items) {
			// Clearing every flag before setting the chosen one leaves exactly one address marked
			// as default; for example, flags 1,0,0 with the third address chosen become 0,0,1.
			address.setIs_check("0");
		}

		// 2. 设置当前地址为默认地址
		item.setIs_check("1");

		// 3. 唤醒界面刷新
		adapter.notifyDataSetChanged();
	}


	/***
	 * 新增地址
	 *
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Passes request code 0, the same code used for editing, so the list reloads when the edit
		// screen returns.
		if (view.getId() == R.id.button_add_address) {
			startActivityForResult(UserEditAddressActivity.class, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0) {
			// Any return with request code 0 reloads, whatever resultCode is; finishTask then
			// rebuilds the adapter.
			loadData();
		}
	}
}
