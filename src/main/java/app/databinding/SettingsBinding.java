/*
 * Binds the inflated settings screen, 110 views in all, to typed fields without evaluating any
 * data expressions. A static table gives each view ID a slot from 1 to 110. The public constructor
 * has mapBindings walk the root's view tree into a 111-slot array. The private constructor casts
 * every slot to its widget type and passes them all to the base class, keeping slot 0, the root
 * RelativeLayout, in its own field. Construction ends with invalidateAll, which marks the binding
 * dirty and requests a rebind. executeBindings only clears the flag, so the dirty state matters
 * only to hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Concrete binding over the base class's view fields. The slot-to-parameter pairing in the private
 * constructor is what ties the layout's views to those fields.
 */
public class SettingsBinding extends AbstractSettingsBinding {
  /**
   * Maps each view resource ID to its index in the array that mapBindings returns. Values must
   * stay unique and below the 111 passed to mapBindings; otherwise one view lands in another's
   * slot or falls past the end of the array.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Numbering starts at 1 because slot 0 is read as the root layout in the private constructor.
    sViewsWithIds.put(R.id.rl4, 1);
    sViewsWithIds.put(R.id.title_4, 2);
    sViewsWithIds.put(R.id.change_language_layout, 3);
    sViewsWithIds.put(R.id.iv_change_language, 4);
    sViewsWithIds.put(R.id.change_language, 5);
    sViewsWithIds.put(R.id.separator_change_language, 6);
    sViewsWithIds.put(R.id.change_food_preferences_layout, 7);
    sViewsWithIds.put(R.id.iv_change_food_preferences, 8);
    sViewsWithIds.put(R.id.change_food_preferences, 9);
    sViewsWithIds.put(R.id.change_food_preferences_arrow, 10);
    sViewsWithIds.put(R.id.preference_below_separator, 11);
    sViewsWithIds.put(R.id.beef_pork_layout, 12);
    sViewsWithIds.put(R.id.beef_layout, 13);
    sViewsWithIds.put(R.id.beefText, 14);
    sViewsWithIds.put(R.id.beef_checkbox, 15);
    sViewsWithIds.put(R.id.separator10, 16);
    sViewsWithIds.put(R.id.pork_layout, 17);
    sViewsWithIds.put(R.id.porkText, 18);
    sViewsWithIds.put(R.id.pork_checkbox, 19);
    sViewsWithIds.put(R.id.separator11, 20);
    sViewsWithIds.put(R.id.rl_keto_phase, 21);
    sViewsWithIds.put(R.id.iv_keto_phase, 22);
    sViewsWithIds.put(R.id.tv_keto_phase, 23);
    sViewsWithIds.put(R.id.keto_phase_separator, 24);
    sViewsWithIds.put(R.id.rl_app_info_in_know_how, 25);
    sViewsWithIds.put(R.id.iv_app_info_in_know_how, 26);
    sViewsWithIds.put(R.id.app_info_in_know_how, 27);
    sViewsWithIds.put(R.id.app_info_separator, 28);
    sViewsWithIds.put(R.id.rl_download_image_packages, 29);
    sViewsWithIds.put(R.id.iv_download_image_packages, 30);
    sViewsWithIds.put(R.id.download_image_packages, 31);
    sViewsWithIds.put(R.id.iv_download_image_packages_checked, 32);
    sViewsWithIds.put(R.id.separator4, 33);
    sViewsWithIds.put(R.id.rl_remove_planned_menu, 34);
    sViewsWithIds.put(R.id.iv_remove_planned_menu, 35);
    sViewsWithIds.put(R.id.remove_planned_menu, 36);
    sViewsWithIds.put(R.id.separator6, 37);
    sViewsWithIds.put(R.id.rl_voice_commands, 38);
    sViewsWithIds.put(R.id.iv_voice_commands, 39);
    sViewsWithIds.put(R.id.voice_commands, 40);
    sViewsWithIds.put(R.id.voice_commands_checkbox, 41);
    sViewsWithIds.put(R.id.separator12, 42);
    // Only each ID's slot number decides which constructor argument receives the view. The order
    // of these puts does not have to match the order of the arguments.
    sViewsWithIds.put(R.id.notification_group, 43);
    sViewsWithIds.put(R.id.rl_notification_group, 44);
    sViewsWithIds.put(R.id.iv_notification_group, 45);
    sViewsWithIds.put(R.id.notification_group_text, 46);
    sViewsWithIds.put(R.id.notification_recipe_of_day, 47);
    sViewsWithIds.put(R.id.tv_time_notification, 48);
    // Despite its name, slot 49 is cast to SwitchCompat, while beef_checkbox and pork_checkbox, in
    // slots 15 and 19, are cast to CheckBox.
    sViewsWithIds.put(R.id.notifications_checkbox, 49);
    sViewsWithIds.put(R.id.separator8, 50);
    sViewsWithIds.put(R.id.rl_sound, 51);
    sViewsWithIds.put(R.id.iv_sound, 52);
    sViewsWithIds.put(R.id.sound, 53);
    sViewsWithIds.put(R.id.sound_checkbox, 54);
    sViewsWithIds.put(R.id.separator9, 55);
    sViewsWithIds.put(R.id.eea_consent, 56);
    sViewsWithIds.put(R.id.separator_eea, 57);
    sViewsWithIds.put(R.id.radio_layout, 58);
    sViewsWithIds.put(R.id.rl_lps_mks, 59);
    sViewsWithIds.put(R.id.iv_lps_mks, 60);
    sViewsWithIds.put(R.id.lps_mks_title, 61);
    sViewsWithIds.put(R.id.lps_mks_group, 62);
    // The constructor casts slot 62 (lps_mks_group) to RadioGroup and slots 63 and 64 to
    // RadioButton. These IDs must keep those widget types in the layout, or construction throws.
    sViewsWithIds.put(R.id.radio_lps, 63);
    sViewsWithIds.put(R.id.radio_mks, 64);
    sViewsWithIds.put(R.id.unit_toggle, 65);
    sViewsWithIds.put(R.id.search, 66);
    sViewsWithIds.put(R.id.offer, 67);
    sViewsWithIds.put(R.id.separator20, 68);
    sViewsWithIds.put(R.id.storage_permission_layout, 69);
    sViewsWithIds.put(R.id.storage_permission, 70);
    sViewsWithIds.put(R.id.separator_storage, 71);
    sViewsWithIds.put(R.id.premium_block, 72);
    sViewsWithIds.put(R.id.rl_premium_separator, 73);
    sViewsWithIds.put(R.id.premium_heading, 74);
    sViewsWithIds.put(R.id.title_5, 75);
    sViewsWithIds.put(R.id.rl_remove_ads, 76);
    sViewsWithIds.put(R.id.iv_remove_ads, 77);
    sViewsWithIds.put(R.id.remove_ads, 78);
    sViewsWithIds.put(R.id.separator5, 79);
    sViewsWithIds.put(R.id.rl_upgrade_to_premium, 80);
    sViewsWithIds.put(R.id.iv_upgrade_to_premium, 81);
    sViewsWithIds.put(R.id.upgrade_to_premium, 82);
    sViewsWithIds.put(R.id.separator13, 83);
    sViewsWithIds.put(R.id.rl2, 84);
    sViewsWithIds.put(R.id.rl2_separator, 85);
    sViewsWithIds.put(R.id.title_2, 86);
    sViewsWithIds.put(R.id.rl_disclaimer, 87);
    sViewsWithIds.put(R.id.iv_disclaimer, 88);
    sViewsWithIds.put(R.id.disclaimer, 89);
    sViewsWithIds.put(R.id.separator7, 90);
    sViewsWithIds.put(R.id.rl_terms, 91);
    sViewsWithIds.put(R.id.iv_terms, 92);
    sViewsWithIds.put(R.id.terms, 93);
    sViewsWithIds.put(R.id.separator1, 94);
    sViewsWithIds.put(R.id.rl_privacy, 95);
    sViewsWithIds.put(R.id.iv_privacy, 96);
    sViewsWithIds.put(R.id.privacy, 97);
    sViewsWithIds.put(R.id.separator24, 98);
    sViewsWithIds.put(R.id.user_block, 99);
    sViewsWithIds.put(R.id.user_block_separator, 100);
    sViewsWithIds.put(R.id.user_heading, 101);
    sViewsWithIds.put(R.id.title_6, 102);
    sViewsWithIds.put(R.id.rl_user_app_privacy, 103);
    sViewsWithIds.put(R.id.iv_user_app_privacy, 104);
    sViewsWithIds.put(R.id.user_app_privacy, 105);
    sViewsWithIds.put(R.id.ll_logout, 106);
    sViewsWithIds.put(R.id.rl_logout, 107);
    sViewsWithIds.put(R.id.iv_logout, 108);
    sViewsWithIds.put(R.id.txt_logout, 109);
    // adView takes the last slot, 110, so the array needs 111 entries. Adding a view here would
    // also need the count passed to mapBindings raised to match.
    sViewsWithIds.put(R.id.adView, 110);
  }

  /**
   * The layout's root, taken from slot 0. The base class receives slots 1 to 110 only.
   */
  private final RelativeLayout mboundView0;

  /**
   * -1 sets every bit, so hasPendingBindings() returns true from construction on, even before invalidateAll() runs.
   */
  private long mDirtyFlags = -1L;

  /**
   * Public entry point. It takes the inflated root and lets mapBindings collect the views before
   * the private constructor casts them.
   */
  public SettingsBinding(DataBindingComponent bindingComponent,
      View root) {
    // 111 is the array length: 110 mapped slots plus slot 0 for the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 111, null, sViewsWithIds));
  }

  /**
   * Receives the array from mapBindings. Index 0 is the root, and each of indexes 1 to 110 is read
   * exactly once in the call below.
   */
  private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, which is not slot order: slot 110
    // (adView) goes first and slot 41 goes last. Swapping two arguments of the same type still
    // compiles but binds the wrong views. If a layout view's type changes from what its cast
    // expects, a ClassCastException is thrown while the binding is built.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[110]
        , (android.widget.TextView) bindings[27]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[89]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[56]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[88]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[108]
        , (android.widget.ImageView) bindings[60]
        , (android.widget.ImageView) bindings[45]
        , (android.widget.ImageView) bindings[96]
        , (android.widget.ImageView) bindings[77]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.ImageView) bindings[52]
        , (android.widget.ImageView) bindings[92]
        , (android.widget.ImageView) bindings[81]
        , (android.widget.ImageView) bindings[104]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.RelativeLayout) bindings[106]
        , (android.widget.RadioGroup) bindings[62]
        , (android.widget.TextView) bindings[61]
        , (android.widget.RelativeLayout) bindings[43]
        , (android.widget.TextView) bindings[46]
        , (android.widget.TextView) bindings[47]
        , (androidx.appcompat.widget.SwitchCompat) bindings[49]
        , (android.widget.RadioButton) bindings[67]
        , (android.widget.CheckBox) bindings[19]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[72]
        , (android.widget.RelativeLayout) bindings[74]
        , (android.widget.TextView) bindings[97]
        , (android.widget.RelativeLayout) bindings[58]
        , (android.widget.RadioButton) bindings[63]
        , (android.widget.RadioButton) bindings[64]
        , (android.widget.TextView) bindings[78]
        , (android.widget.TextView) bindings[36]
        , (android.widget.RelativeLayout) bindings[84]
        , (android.widget.RelativeLayout) bindings[85]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[25]
        , (android.widget.RelativeLayout) bindings[87]
        , (android.widget.RelativeLayout) bindings[29]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.RelativeLayout) bindings[107]
        , (android.widget.RelativeLayout) bindings[59]
        , (android.widget.RelativeLayout) bindings[44]
        , (android.widget.RelativeLayout) bindings[73]
        , (android.widget.RelativeLayout) bindings[95]
        , (android.widget.RelativeLayout) bindings[76]
        , (android.widget.RelativeLayout) bindings[34]
        , (android.widget.RelativeLayout) bindings[51]
        , (android.widget.RelativeLayout) bindings[91]
        , (android.widget.RelativeLayout) bindings[80]
        , (android.widget.RelativeLayout) bindings[103]
        , (android.widget.RelativeLayout) bindings[38]
        , (android.widget.RadioButton) bindings[66]
        , (android.widget.RelativeLayout) bindings[94]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[42]
        , (android.widget.RelativeLayout) bindings[83]
        , (android.widget.RelativeLayout) bindings[68]
        , (android.widget.RelativeLayout) bindings[98]
        , (android.widget.RelativeLayout) bindings[33]
        , (android.widget.RelativeLayout) bindings[79]
        , (android.widget.RelativeLayout) bindings[37]
        , (android.widget.RelativeLayout) bindings[90]
        , (android.widget.RelativeLayout) bindings[50]
        , (android.widget.RelativeLayout) bindings[55]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[57]
        , (android.widget.RelativeLayout) bindings[71]
        , (android.widget.TextView) bindings[53]
        , (androidx.appcompat.widget.SwitchCompat) bindings[54]
        , (android.widget.TextView) bindings[70]
        , (android.widget.RelativeLayout) bindings[69]
        , (android.widget.TextView) bindings[93]
        , (android.widget.TextView) bindings[86]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[75]
        , (android.widget.TextView) bindings[102]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[48]
        , (android.widget.TextView) bindings[109]
        , (android.widget.RadioGroup) bindings[65]
        , (android.widget.TextView) bindings[82]
        , (android.widget.TextView) bindings[105]
        , (android.widget.RelativeLayout) bindings[99]
        , (android.widget.RelativeLayout) bindings[100]
        , (android.widget.RelativeLayout) bindings[101]
        , (android.widget.TextView) bindings[40]
        , (androidx.appcompat.widget.SwitchCompat) bindings[41]
    );
    // Slot 0 is not among the base constructor's arguments, so the root is kept in this field
    // instead.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears any tag left on the root view before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after all fields above are assigned, so the rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }

  /**
   * No binding expressions exist, so resetting the dirty flag is the only work.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clears all bits. hasPendingBindings() stays false until invalidateAll() stores a nonzero value.
        mDirtyFlags = 0x0L;
    }
  }

  /**
   * Answers whether executeBindings still has to run. Every write in this class stores -1, 1 or 0,
   * so this is a plain zero test.
   */
  @Override
  public boolean hasPendingBindings() {
    // Reads under the same monitor that executeBindings() and invalidateAll() use, so a write from another thread is
    // visible here.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Any nonzero value counts: the initial -1 as well as the 1 from invalidateAll().
        return true;
      }
    }
    // Reached only when mDirtyFlags is 0, which holds after executeBindings has run and before
    // invalidateAll runs again.
    return false;
  }

  /**
   * The constructor also calls this. Each call overwrites the flag with 1 rather than OR-ing in
   * bits, because this layout has a single dirty state.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind() is called after the synchronized block ends, so it runs without this object's lock held.
    requestRebind();
  }

  /**
   * Returns false for every variableId, telling the caller that the variable was not set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // The layout declares no variables.
      return false;
  }

  /**
   * Returns false for every field, so no observed change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }
}
