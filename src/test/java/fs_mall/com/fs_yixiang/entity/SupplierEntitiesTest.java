package fs_mall.com.fs_yixiang.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierEntitiesTest {

    private static final String DETAIL = "{\"sp_prd_id\":\"7\",\"cat_id\":\"12\",\"product_name\":\"Coat\","
            + "\"product_sn\":\"C-1\",\"material\":\"wool\",\"price\":\"99\","
            + "\"images\":[{\"sp_pic_id\":\"3\",\"url\":\"u3\",\"thumb_url\":\"t3\",\"is_main\":\"1\"}],"
            + "\"colors\":[{\"kr\":\"빨강\",\"cn\":\"红\"}],\"sizes\":[{\"kr\":\"M\",\"cn\":\"M\"}],"
            + "\"skus\":[{\"color\":{\"kr\":\"빨강\",\"cn\":\"红\"},\"price\":\"99\",\"size\":{\"kr\":\"M\",\"cn\":\"M\"}}]}";

    @Test
    public void uploadProductInfoSurvivesTheIntentParcel() {
        SupplierUploadProductInfo info = new Gson().fromJson(DETAIL, SupplierUploadProductInfo.class);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SupplierUploadProductInfo copy = SupplierUploadProductInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("7", copy.getSp_prd_id());
        assertEquals("12", copy.getCat_id());
        assertEquals("Coat", copy.getProduct_name());
        assertEquals("3", copy.getImages().get(0).getSp_pic_id());
        assertEquals("1", copy.getImages().get(0).getIs_main());
        assertEquals("红", copy.getColors().get(0).get("cn"));
        assertEquals("M", copy.getSizes().get(0).get("kr"));
        assertEquals("99", copy.getSkus().get(0).getPrice());
        assertEquals("빨강", copy.getSkus().get(0).getColor().get("kr"));
        assertNull(copy.getSp_pic_id());
    }

    @Test
    public void skuIsSentAsColorPriceSizeOnly() {
        SupplierUploadProductInfo.UploadProductSKUItem item = new SupplierUploadProductInfo.UploadProductSKUItem();
        Map<String, String> color = new HashMap<>();
        color.put("cn", "红");
        item.setColor(color);
        item.setPrice("5");
        assertEquals("{\"color\":{\"cn\":\"红\"},\"price\":\"5\"}", new Gson().toJson(item));
    }

    @Test
    public void supplierLoginIsStoredUntilRemoved() {
        assertTrue(SupplierUserManager.getSupplierLoginInfo().isEmpty());
        SupplierUserManager.storeSupplierLoginInfo("kim", "pw");
        assertEquals("kim", SupplierUserManager.getSupplierLoginInfo().get("uname"));
        assertEquals("pw", SupplierUserManager.getSupplierLoginInfo().get("upass"));
        SupplierUserManager.remove();
        assertTrue(SupplierUserManager.getSupplierLoginInfo().isEmpty());
    }
}
