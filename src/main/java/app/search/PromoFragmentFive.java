package app.search;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cross-promotion flyer number 5, which CentralizedActivity.showPromo may pick at random.
 */
public class PromoFragmentFive extends Fragment {

    public PromoFragmentFive() {
        super(R.layout.chefchili_promo5_fragment);
    }
}
