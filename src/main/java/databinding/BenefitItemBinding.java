package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the one_item_benefit_layout layout that its users read, one field per view.
 */
public abstract class BenefitItemBinding extends ViewDataBinding {

    public final View divider;
    public final TextView tvBenefit;
    public final TextView tvNumber;

    /**
     * Inflates one_item_benefit_layout, which the mapper binds to a subclass of this class.
     */
    public static BenefitItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (BenefitItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_benefit_layout, parent, attachToParent, null);
    }

    protected BenefitItemBinding(Object bindingComponent, View root, int localFieldCount, View divider, TextView tvBenefit, TextView tvNumber) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.tvBenefit = tvBenefit;
        this.tvNumber = tvNumber;
    }
}
