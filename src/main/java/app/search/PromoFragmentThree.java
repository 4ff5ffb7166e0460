package app.search;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cross-promotion flyer number 3, which CentralizedActivity.showPromo may pick at random.
 */
public class PromoFragmentThree extends Fragment {

    public PromoFragmentThree() {
        super(R.layout.chefchili_promo3_fragment);
    }
}
