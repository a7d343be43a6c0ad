/*
 * Shows the shopping cart fragment in this activity's container, but only when the intent's int
 * extra "id" equals 1. Any other value leaves the container empty. Pressing back always closes the
 * activity directly.
 */
package fs_mall.com.fs_yixiang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fs_mall.com.fs_yixiang.R;
import fs_mall.com.fs_yixiang.fragment.ShoppingCartFragment;

public class UserShoppingCartListActivity extends AppCompatActivity {



    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shopping_cart_list);
        Intent intent = getIntent();
        // A missing extra reads as 0, so the cart is not shown.
        int id = intent.getIntExtra("id", 0);
        if (id == 1) {
            ShoppingCartFragment shoppingCartFragment=(ShoppingCartFragment) ShoppingCartFragment.newInstance();
            // The back stack entry is recorded, but onBackPressed below bypasses it, so back never
            // pops the fragment alone.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_container,shoppingCartFragment).addToBackStack(null).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Finishing here instead of calling super skips the fragment back stack and closes the
        // whole screen.
        finish();
    }
}
