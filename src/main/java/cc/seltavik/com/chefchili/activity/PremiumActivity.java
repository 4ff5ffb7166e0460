package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The premium purchase screen, opened by AppUtils.openPremiumScreen with the product id under
 * "in_app_purchase_id". It shows its layout and its title; its own issue fills the screen.
 */
public class PremiumActivity extends AppCompatActivity {
    String inAppPurchaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_premium);
        setTitle(R.string.nav_upgrade_to_premium_text);
        inAppPurchaseId = getIntent().getStringExtra("in_app_purchase_id");
    }
}
