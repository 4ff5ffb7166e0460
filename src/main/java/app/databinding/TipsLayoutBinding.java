/*
 * Exposes the tips_layout tab bar, pager, progress bar, empty message, icon and button as public
 * final fields. A subclass supplies them once through the constructor. The base ViewDataBinding
 * gets the binding component, root and field count unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the tips_layout layout that its users read, one field per view.
 */
public abstract class TipsLayoutBinding extends ViewDataBinding {

    public final TextView emptyView;
    public final ImageView lumenIcon;
    public final Button premiumButton;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Each view argument is stored as given, even if null. TipsLayoutBindingImpl passes them from
     * its binding slots in this parameter order.
     */
    protected TipsLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyView, ImageView lumenIcon, Button premiumButton, ProgressBar progressBar, TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.lumenIcon = lumenIcon;
        this.premiumButton = premiumButton;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
