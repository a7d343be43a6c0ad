/*
 * Walks a logged-in customer's address list: adding an address through the province, city and
 * county picker, making it the default, deleting it, and editing the saved default. Each change is
 * checked against the fake server's addresses table and against the RecyclerView. row() and pick()
 * act on laid-out child views, so the positions they take are screen positions.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.entity.UserInfo;
import fs_mall.com.fs_yixiang.entity.UserInfoManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** K3: the address list: add with the area picker, set default, delete, edit. */
public class UserAddressManagerActivityTest extends AppTest {

    @Test
    public void addWithAnAreaSetDefaultAndDelete() {
        MainActivity main = launchApp();
        login(main, "13800000001", "123456");
        click(main.findViewById(R.id.layout_address));
        UserAddressManagerActivity addresses = next(main);
        // User 13800000001 starts with three saved addresses.
        assertEquals(3, list(addresses).getAdapter().getItemCount());

        click(addresses.findViewById(R.id.button_add_address));
        UserEditAddressActivity edit = next(addresses);
        assertEquals("添加地址", text(edit, R.id.toolbar_title_textview));
        type(edit, R.id.editText_address_consignee, "赵四");
        type(edit, R.id.editText_address_phone, "13600000000");
        // Focusing the area field, rather than clicking it, opens AddressChooseAreaActivity, and
        // settle lets that start happen.
        edit.findViewById(R.id.editText_address_area).requestFocus();
        settle();
        AddressChooseAreaActivity area = next(edit);
        assertEquals(Arrays.asList("广东省", "浙江省", "四川省"), texts(area.findViewById(R.id.listView_area)));
        // Index 1 is 浙江省, then index 1 among its cities and index 0 among that city's counties,
        // giving "浙江省 宁波市 海曙区".
        pick(area, 1);
        assertEquals("选择城市", text(area, R.id.toolbar_title_textview));
        pick(area, 1);
        pick(area, 0);
        returnTo(edit, area);
        assertEquals("浙江省 宁波市 海曙区", text(edit, R.id.editText_address_area));

        click(edit.findViewById(R.id.button_address_complete));
        // An empty detail field is refused before anything is sent.
        assertEquals("详细地址不能为空", toast());
        type(edit, R.id.editText_address_detail, "江北路1号");
        click(edit.findViewById(R.id.button_address_complete));
        returnTo(addresses, edit);
        JsonObject added = server.store.find("addresses", "consignee", "赵四");
        // The picked area is stored as ids 2, 22 and 221, and a new address is not the default
        // (is_check "0").
        assertEquals(Arrays.asList("2", "22", "221", "江北路1号", "0"), Arrays.asList(added.get("province_id").getAsString(),
                added.get("city_id").getAsString(), added.get("county_id").getAsString(),
                added.get("address").getAsString(), added.get("is_check").getAsString()));
        assertEquals(4, list(addresses).getAdapter().getItemCount());

        // The new address is the fourth row, at index 3. Making it the default clears is_check on
        // address 1.
        click(row(addresses, 3, R.id.button_address_setDefault));
        assertEquals("1", added.get("is_check").getAsString());
        assertEquals("0", server.store.find("addresses", "addr_id", "1").get("is_check").getAsString());

        // deleting the default makes the first one left the default
        click(row(addresses, 3, R.id.button_address_delete));
        assertNull(server.store.find("addresses", "consignee", "赵四"));
        assertEquals("1", server.store.find("addresses", "addr_id", "1").get("is_check").getAsString());
        assertEquals(3, list(addresses).getAdapter().getItemCount());
        // After the delete, the first row's button text reads 默认地址, which marks it as the default.
        assertEquals("默认地址", ((TextView) row(addresses, 0, R.id.button_address_setDefault)).getText().toString());
    }

    @Test
    public void editingTheDefaultAddressKeepsItTheDefault() {
        // Only a uid is saved, so the screen loads user 1's addresses without going through a
        // login.
        UserInfoManager.getInstance().saveUserInfo(new Gson().fromJson("{\"uid\":\"1\"}", UserInfo.class));
        UserAddressManagerActivity addresses = start(UserAddressManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAddressManagerActivity.class));
        click(row(addresses, 0, R.id.button_address_edit));
        UserEditAddressActivity edit = next(addresses);
        assertEquals("编辑地址", text(edit, R.id.toolbar_title_textview));
        assertEquals("广东省 广州市 天河区", text(edit, R.id.editText_address_area));
        type(edit, R.id.editText_address_detail, "天河路200号");
        click(edit.findViewById(R.id.button_address_complete));
        returnTo(addresses, edit);
        JsonObject address = server.store.find("addresses", "addr_id", "1");
        assertEquals("天河路200号", address.get("address").getAsString());
        // Editing keeps is_check at "1", so the address stays the default.
        assertEquals("1", address.get("is_check").getAsString());
        assertTrue(texts(addresses.getWindow().getDecorView()).contains("广东省 广州市 天河区 天河路200号"));
    }

    private void pick(AddressChooseAreaActivity area, int position) {
        ListView list = (ListView) area.findViewById(R.id.listView_area);
        // The item is clicked with its laid-out child view, and its position is also passed as the
        // id. Settle lets the list advance to the next level or return.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    private static RecyclerView list(Activity addresses) {
        return (RecyclerView) addresses.findViewById(R.id.recycle_address);
    }

    private static View row(Activity addresses, int position, int id) {
        // getChildAt counts laid-out rows, which match adapter positions only while every row fits
        // on screen.
        return list(addresses).getChildAt(position).findViewById(id);
    }
}
