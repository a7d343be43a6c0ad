/*
 * Tests applying for after-sales on an order line and viewing the application afterwards. apply,
 * chooseType and pick are shared steps. apply opens the screen from the detail's second line.
 * chooseType picks from the type dialog. pick answers the album picker by writing small files to
 * the cache and handing them to the picker's static result callback. The tests then check the
 * submit guards, the six-picture cap, removing pictures, and what the test server stored under the
 * line's barcode.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import fs_mall.com.fs_yixiang.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** O3: after-sales for an order line: apply with type, reason and pictures, or none; view the record. */
public class UserOrderAftermarketActivityTest extends OrderScreens {

    /** The after-sales screen of the second line of order 202609010001 (received, none asked yet). */
    private UserOrderAftermarketActivity apply(UserOrderDetailActivity detail) {
        Button button = line(detail, 1).findViewById(R.id.button_apply_after);
        assertEquals("申请售后", button.getText().toString());
        click(button);
        return next(detail);
    }

    private void chooseType(UserOrderAftermarketActivity after, int item) {
        click(after.findViewById(R.id.layout_after_type));
        // Passing a null view is enough for the dialog's item listener. Item 1 is stored as type 2
        // and item 0 as type 1, as the tests check.
        dialog().getListView().performItemClick(null, item, item);
        settle();
    }

    /** Taps the add tile; the picker opens with room for limit more and hands back count pictures. */
    private void pick(UserOrderAftermarketActivity after, int limit, int count) {
        GridView grid = after.findViewById(R.id.gridView_after_market);
        // The add tile is always the grid's last child, so the last cell is tapped whatever the
        // number of pictures.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_after_market_album));
        Intent album = shadowOf(after).getNextStartedActivity();
        // resolveActivity returns null unless the manifest declares the picker activity the intent
        // names.
        assertNotNull("picker declared", after.getPackageManager().resolveActivity(album, 0));
        // The limit is the number of pictures still allowed: 6 with none picked, 2 after four.
        assertEquals(limit, album.getIntExtra("KEY_INPUT_LIMIT_COUNT", 0));
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(after.getCacheDir(), "pick" + i + ".jpg");
            try {
                // Each file's bytes differ by i, so no two picked files are identical.
                Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            files.add(albumFile);
        }
        // The album's result callback is called directly with the files, in place of the picker
        // screen returning them.
        AlbumActivity.sResult.onAction(files);
        settle();
    }

    @Test
    public void applyWithTypeReasonAndPicturesThenViewItByBarcode() {
        UserOrderDetailActivity detail = detail(orderCentre(mine()), 0, 7);
        UserOrderAftermarketActivity after = apply(detail);
        assertTrue(texts(after.getWindow().getDecorView()).containsAll(Arrays.asList("202609010001", "格子衬衫连衣裙", "A104-2", "蓝色 M ")));
        chooseType(after, 1);
        pick(after, 6, 2);
        // Two pictures plus the add tile make three grid cells.
        assertEquals(3, ((GridView) after.findViewById(R.id.gridView_after_market)).getChildCount());
        type(after, R.id.editText_after_market_reason, "袖口开线");
        click(after.findViewById(R.id.button_after_market));
        // Submission finishes after the server answers, and the screen closing marks that.
        waitUntil("submitted", after::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject record = server.store.find("after_sales", "barcode", "202609010001-2");
        assertEquals("2", record.get("type").getAsString());
        assertEquals("袖口开线", record.get("content").getAsString());
        assertEquals(2, record.getAsJsonArray("pics").size());

        // Back on the detail, the same line's button now opens the application instead of starting
        // a new one.
        returnTo(detail, after);
        Button button = line(detail, 1).findViewById(R.id.button_apply_after);
        assertEquals("查看申请", button.getText().toString());
        click(button);
        UserOrderAftermarketActivity view = next(detail);
        assertTrue(texts(view.getWindow().getDecorView()).containsAll(Arrays.asList("格子衬衫连衣裙", "质量问题", "已申请", "袖口开线")));
        // The viewer shows only the two stored pictures, with no add tile.
        assertEquals(2, ((GridView) view.findViewById(R.id.gridView_after_market)).getChildCount());
    }

    @Test
    public void typeAndPicturesAreCheckedAndAScoreClaimNeedsNone() {
        UserOrderAftermarketActivity after = apply(detail(orderCentre(mine()), 0, 7));
        // Submitting is refused first for the missing type, then, once the quality type is chosen,
        // for the missing pictures.
        click(after.findViewById(R.id.button_after_market));
        assertEquals("退换类型未选择", toast());
        chooseType(after, 1);
        click(after.findViewById(R.id.button_after_market));
        assertEquals("质量问题至少上传一张图片", toast());

        pick(after, 6, 4);
        pick(after, 2, 2);
        GridView grid = after.findViewById(R.id.gridView_after_market);
        // Four pictures and then two fill the six allowed, and the add tile makes seven cells;
        // tapping it at the cap only shows a toast and starts no picker.
        assertEquals(7, grid.getChildCount());
        click(grid.getChildAt(6).findViewById(R.id.image_after_market_album));
        assertEquals("上传图片不能超过6张", toast());
        assertNull(shadowOf(after).getNextStartedActivity());
        // Each tap on the first cell's remove button drops one picture, and the loop ends when
        // only the add tile is left.
        while (grid.getChildCount() > 1) {
            click(grid.getChildAt(0).findViewById(R.id.imageButton_after_market_album));
        }

        // Item 0, stored as type 1, is accepted with no pictures at all.
        chooseType(after, 0);
        click(after.findViewById(R.id.button_after_market));
        waitUntil("submitted", after::isFinishing);
        assertEquals("提交成功", toast());
        assertTrue(server.requests().contains("/after_sale/apply"));
        JsonObject record = server.store.find("after_sales", "barcode", "202609010001-2");
        assertEquals("1", record.get("type").getAsString());
        assertEquals(0, record.getAsJsonArray("pics").size());
    }
}
