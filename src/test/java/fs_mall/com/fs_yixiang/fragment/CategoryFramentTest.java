/*
 * Tests the category tab. Each top-level category is listed followed by a › arrow, and tapping one
 * opens a product list titled with that category, showing its sub-categories and products. When
 * the server fails the list, the list stays hidden and a failure toast shows. Once the broken row
 * is removed, tapping the retry text inside the pager loads the list again.
 */
package fs_mall.com.fs_yixiang.fragment;

import static fs_mall.com.fs_yixiang.activity.ProductListActivityTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.activity.MainActivity;
import fs_mall.com.fs_yixiang.activity.ProductListActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** C1: the category tab lists the categories, retries a failed load, and opens a product list. */
public class CategoryFramentTest extends AppTest {

    @Test
    public void parentsGiveWayToTheirChildrenAndARowOpensItsProducts() {
        MainActivity main = launchApp();
        tab(main, 1);
        View list = main.findViewById(R.id.category_recyclerview);
        List<String> rows = Arrays.asList("连衣裙", "›", "上衣", "›", "裤装", "›", "女鞋", "›", "包包", "›",
                "美妆", "›", "家居", "›", "配饰", "›");
        // texts collects each row's name and its arrow, so eight categories give sixteen strings.
        assertEquals(rows, texts(list));

        click(at(list, "美妆"));
        ProductListActivity products = next(main);
        assertEquals("美妆", ((TextView) products.findViewById(R.id.toolbar_title_textview)).getText().toString());
        List<String> shown = texts(products.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("护肤", "彩妆", "玻尿酸保湿面霜", "积雪草修护精华")));
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndATapLoadsAgain() {
        // a broken row makes the server fail the category list
        JsonObject broken = new JsonObject();
        broken.add("parent_id", new JsonObject());
        // The row is added before launch, so the very first load already fails.
        server.store.table("categories").add(broken);
        MainActivity main = launchApp();
        tab(main, 1);
        View list = main.findViewById(R.id.category_recyclerview);
        assertFalse(list.isShown());
        assertEquals("请求失败，请稍后再试", toast());

        server.store.table("categories").remove(broken);
        click(at(main.findViewById(R.id.mViewPager), "加载失败，点击重试"));
        assertTrue(list.isShown());
        // Sixteen strings, the same eight names with their arrows, so the retry loaded the full
        // list.
        assertEquals(16, texts(list).size());
    }
}
