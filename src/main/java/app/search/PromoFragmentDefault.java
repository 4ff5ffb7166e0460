package app.search;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cross-promotion flyer number 1, which CentralizedActivity.showPromo may pick at random.
 */
public class PromoFragmentDefault extends Fragment {

    public PromoFragmentDefault() {
        super(R.layout.chefchili_promo1_fragment);
    }
}
