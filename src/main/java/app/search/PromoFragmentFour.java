package app.search;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cross-promotion flyer number 4, which CentralizedActivity.showPromo may pick at random.
 */
public class PromoFragmentFour extends Fragment {

    public PromoFragmentFour() {
        super(R.layout.chefchili_promo4_fragment);
    }
}
