/*
 * Connects to Play Billing on creation and, once setup reports OK, queries the details of the one
 * in-app product named in the intent; the details fill the name and price and are kept for the buy
 * button. Buying launches the billing flow with those details, and Play reports the outcome
 * through onPurchasesUpdated, which applies the benefit for a completed purchase of this product
 * or else shows the not-purchased toast. A tap before the details arrive, or a launch Play
 * refuses, shows that toast too. The billing connection lives from onCreate to onDestroy.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * The premium purchase screen, opened by AppUtils.openPremiumScreen with the product id under
 * "in_app_purchase_id". It shows that product from Play Billing and buys it; an owned purchase
 * gets its benefit (101 premium, 102 no ads, as CentralizedActivity maps them) through
 * AppUtils.applyPurchaseBenefit, which restarts the app.
 */
public class PremiumActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Null when the extra is missing; getBenefitId then gives 0.
     */
    String inAppPurchaseId;
    private BillingClient billingClient;
    private ProductDetails productDetails;
    private TextView productName;
    private TextView productPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_premium);
        setTitle(R.string.nav_upgrade_to_premium_text);
        inAppPurchaseId = getIntent().getStringExtra("in_app_purchase_id");
        productName = findViewById(R.id.premium_product_name);
        productPrice = findViewById(R.id.premium_product_price);
        int benefit = getBenefitId();
        // Until the product details arrive, the name shows a local label: the premium text for
        // 101, the remove-ads text for 102, otherwise the raw product id.
        productName.setText(benefit == 101 ? getString(R.string.nav_upgrade_to_premium_text)
                : benefit == 102 ? getString(R.string.settings_remove_ads_text) : inAppPurchaseId);
        findViewById(R.id.premium_buy).setOnClickListener(v -> buy());

        // Play Billing requires pending purchases to be enabled when the client is built.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After a setup that is not OK, no query runs, so productDetails stays null and
                // buy shows the toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProduct();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private int getBenefitId() {
        // Calling equals on the literals keeps a null id safe and maps it to 0, like any unknown
        // id.
        return "com.ma.chefchili.premium".equals(inAppPurchaseId) ? 101
                : "com.ma.chefchili.removeads".equals(inAppPurchaseId) ? 102 : 0;
    }

    private void queryProduct() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(inAppPurchaseId).setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (result, list) -> runOnUiThread(() -> onProductDetails(result, list)));
    }

    private void onProductDetails(BillingResult result, List<ProductDetails> list) {
        // Only the first details entry is used; a failed query or an empty list leaves the local
        // label and no price.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
            productDetails = list.get(0);
            productName.setText(productDetails.getName());
            // The price is shown only when the product has one-time offer details.
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                productPrice.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
            }
        }
    }

    private void buy() {
        if (productDetails == null) {
            notPurchased();
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build();
        BillingResult result = billingClient.launchBillingFlow(this,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        // A launch Play refuses shows the toast at once; a launch that starts reports later
        // through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notPurchased();
        }
    }

    /**
     * Only a completed purchase of this screen's product gives its benefit; a pending one, a
     * cancel or an error leaves the user free.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // The first purchase that lists this screen's id and is PURCHASED applies the
                // benefit and returns, so the toast below is skipped.
                if (purchase.getProducts().contains(inAppPurchaseId)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    runOnUiThread(() -> AppUtils.applyPurchaseBenefit(this, getBenefitId(), null));
                    return;
                }
            }
        }
        // Reached for a result that is not OK, a null list, or no matching purchased entry, for
        // example one still PENDING.
        runOnUiThread(this::notPurchased);
    }

    private void notPurchased() {
        AppUtils.showToastRes(this, R.string.premium_not_purchased_msg);
    }

    @Override
    protected void onDestroy() {
        // Closes the billing connection opened in onCreate.
        billingClient.endConnection();
        super.onDestroy();
    }
}
