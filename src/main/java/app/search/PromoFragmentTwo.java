package app.search;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cross-promotion flyer number 2, which CentralizedActivity.showPromo may pick at random.
 */
public class PromoFragmentTwo extends Fragment {

    public PromoFragmentTwo() {
        super(R.layout.chefchili_promo2_fragment);
    }
}
