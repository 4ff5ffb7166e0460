/*
 * Binds the home screen: a DrawerLayout holding a toolbar, a user panel, many titled lists with
 * separators and view-all rows, fragment containers, a promo card and an ad area. The static table
 * gives each view id a slot from 1 to 78, and the public constructor fills a 79-slot array from
 * the root. The private constructor keeps slot 0 as the root RelativeLayout in a private field and
 * passes slots 1 to 78, each exactly once, cast to its type, to the superclass. With no variables
 * or observed fields, rebinding reduces to a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class HomeScreenBinding extends HomeScreenDataBinding {

    // Maps view ids to their indexes in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Built once when the class loads and shared by every instance. After that it is only
        // read, by mapBindings in the public constructor.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is read as a DrawerLayout but passed to the superclass in the twenty-first
        // position, so the order of this table and the order of the superclass arguments are
        // independent.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.drawer_layout, 1);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.toolbar, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.title, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.user_layout, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.user_name, 5);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.user_detail, 6);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.user_sign_in, 7);
        // Slot 8 is one of eleven RecyclerView slots (8, 11, 18, 21, 36, 44, 55, 59, 62, 66 and
        // 69), each cast to RecyclerView below.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cat_title_list, 8);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cat_detail_ll, 9);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cat_detail, 10);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cat_item_list, 11);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_recipe_layout, 12);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_recipe, 13);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_arrow, 14);
        // Separator slots such as 15 are cast to plain View, so their layout element may be any
        // View subclass without changing the cast.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_separator, 15);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_metrics_txt, 16);
        // Slot 17 is cast to FragmentContainerView, one of two such slots along with 74. Changing
        // either view's type in the layout means changing its cast too.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_metrics_frag, 17);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_metrics_list, 18);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_channel_separator, 19);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tips_separator, 20);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.article_tips_list, 21);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.article_separator, 22);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ll_article, 23);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.article_text, 24);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_article_ll, 25);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_article, 26);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_article_arrow, 27);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.channel_separator, 28);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ll_food_channel, 29);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_channel_text, 30);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ll_food_channel_user, 31);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_food_channel_user, 32);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_chanel_switch, 33);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_channel_popularity, 34);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_channel_newest, 35);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.food_channel_list, 36);
        // Slots 37 and 70 are the two views cast to ProgressBar.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.channel_progress, 37);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_food_channel_ll, 38);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_food_channel, 39);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_food_channel_arrow, 40);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_yoga_bg, 41);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.explore_yoga, 42);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_wellness_txt, 43);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.health_wellness_list, 44);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_yoga_ll, 45);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_yoga, 46);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.view_all_yoga_arrow, 47);
        // Slots 48 to 52 are cast, in index order, as View, CardView, ImageView, TextView and
        // TextView. Reordering these ids without updating the casts breaks construction.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cook_with_separator_top, 48);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cook_with_ll, 49);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cook_with_icon, 50);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cook_with_txt, 51);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cook_with_desc, 52);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.festival_separator_top, 53);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.festival_txt, 54);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.festival_list, 55);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.festival_separator, 56);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.trending_recipe_txt_ll, 57);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.trending_recipe_txt, 58);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.trending_recipe_list, 59);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.trending_separator, 60);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.healthy_diet_pref_txt, 61);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.healthy_diet_pref_list, 62);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.popular_separator, 63);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.popular_recipe_txt_ll, 64);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.popular_recipes_txt, 65);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.popular_recipes_list, 66);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.recommended_separator, 67);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.recommended_recipe_txt, 68);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.recommended_recipe_list, 69);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.progress_bar, 70);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.blank_bg, 71);
        // Slots 72 to 74 are read as CardView, RelativeLayout and FragmentContainerView, and slot
        // 75 (promo_close) as an ImageView.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.chefchili_promo_ll, 72);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.chefchili_promo_ll2, 73);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.chefchili_promo, 74);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.promo_close, 75);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ad_separator, 76);
        // Slot 77 is cast to the Material NavigationView.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.nv, 77);
        // 78 is the top slot, which fixes the array size of 79 in the public constructor. adView
        // is cast to LinearLayout and passed second to the superclass.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.adView, 78);
    }
    // views
    private final RelativeLayout rootLayout;

    public HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count must be at least the highest slot plus one: 78 + 1 = 79. The null argument
        // supplies no included-layout information.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, null, sViewsWithIds));
    }
    /**
     * Private, so the bindings array can only come from mapBindings through the public
     * constructor.
     */
    private HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter list, not slot order: first slot
        // 76 as View, then slot 78 as LinearLayout, then slot 22. A slot cast to the wrong type
        // throws ClassCastException during construction, so layout and casts must change together.
        // The 0 tells ViewDataBinding there are no observed local fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[76]
            , (android.widget.LinearLayout) bindings[78]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[71]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ProgressBar) bindings[37]
            , (android.view.View) bindings[28]
            , (androidx.fragment.app.FragmentContainerView) bindings[74]
            , (androidx.cardview.widget.CardView) bindings[72]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ImageView) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[49]
            , (android.view.View) bindings[48]
            , (android.widget.TextView) bindings[51]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.TextView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.view.View) bindings[56]
            , (android.view.View) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.RelativeLayout) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (androidx.fragment.app.FragmentContainerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[31]
            , (com.google.android.material.navigation.NavigationView) bindings[77]
            , (android.widget.LinearLayout) bindings[64]
            , (androidx.recyclerview.widget.RecyclerView) bindings[66]
            , (android.widget.TextView) bindings[65]
            , (android.view.View) bindings[63]
            , (android.widget.ProgressBar) bindings[70]
            , (android.widget.ImageView) bindings[75]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (android.widget.TextView) bindings[68]
            , (android.view.View) bindings[67]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.LinearLayout) bindings[57]
            , (android.view.View) bindings[60]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.RelativeLayout) bindings[45]
            );
        // Slot 0 is the only slot not passed to the superclass. It goes into this class's own
        // final rootLayout field, which must therefore be assigned in this constructor.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root layout's tag is cleared first, then setRootTag records this binding on root.
        // Only after both steps does invalidateAll schedule the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Lowers mDirtyFlags from all ones to 1, so a fresh binding reports a pending rebind until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Marks everything dirty and asks ViewDataBinding to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings read and write
        // under the same monitor.
        synchronized(this) {
                // Bit 0 is the only flag in use, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the lock is released, so scheduling the rebind does not
        // hold this object's monitor.
        requestRebind();
    }

    /**
     * Returns true while mDirtyFlags is nonzero: it starts at all ones, invalidateAll sets it to 1
     * and executeBindings clears it to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags read 0, that is, after executeBindings has run since the
        // last invalidateAll.
        return false;
    }

    /**
     * No variable is stored, and every call returns true whatever the id or value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed local fields given to the superclass, there is no field change to react
        // to, so no rebind is requested here.
        return false;
    }

    /**
     * Runs the rebind, but it only clears the dirty flags and updates no view.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
