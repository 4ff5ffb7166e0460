/*
 * Exercises two single-choice lists, CategoryAdapter and LanguageListAdapter, by building rows in
 * a plain Activity and reading their views. The activity and parent are instance fields, so JUnit
 * builds them anew for each test. The category test checks that only the selected row gets the
 * arrow, the header background and white text, and that a trailing newline in a name is dropped.
 * The language test checks the device-language label and the highlight on the app language.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.CategoryItem;
import model.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The lists that highlight one chosen row. */
@RunWith(RobolectricTestRunner.class)
public class SelectionListAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    @Test
    public void categoryListHighlightsOnlyTheSelectedRow() {
        CategoryAdapter adapter = new CategoryAdapter(activity, new ArrayList<>(Arrays.asList(
                new CategoryItem("Fruits\n", new ArrayList()), new CategoryItem("Nuts", new ArrayList()))));
        // The selection is set before the views are built, so getView applies it to both rows.
        adapter.setSelectedPosition(1);
        View plain = adapter.getView(0, null, parent);
        View chosen = adapter.getView(1, null, parent);
        // "Fruits\n" is shown as "Fruits", without the newline.
        assertEquals("Fruits", ((TextView) plain.findViewById(R.id.cat_textView)).getText().toString());
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.arrow_image).getVisibility());
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.arrow_image).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.headerColor), ((ColorDrawable) chosen.findViewById(R.id.rl).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.white), ((TextView) chosen.findViewById(R.id.cat_textView)).getCurrentTextColor());
    }

    @Test
    public void languageListMarksTheAppLanguageAndNamesTheDeviceOne() {
        // Row 0 (code en) becomes the device-language row, while row 1 is highlighted and prefixed
        // FR, matching the two trailing arguments.
        LanguageListAdapter adapter = new LanguageListAdapter(activity, new ArrayList<>(Arrays.asList(
                new LanguageItem("english", "English", "English", "en", false), new LanguageItem("french", "French", "Français", "fr", false))), "FR", "en");
        View device = adapter.getView(0, null, parent);
        View app = adapter.getView(1, null, parent);
        // The device row shows the localized device-language text followed by the language name in
        // parentheses.
        assertEquals(activity.getString(R.string.device_pref_language_text) + " (English)", ((TextView) device.findViewById(R.id.text)).getText().toString());
        // The app-language row uses the name "French", not the native "Français".
        assertEquals("FR - French", ((TextView) app.findViewById(R.id.text)).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.language_selected), ((ColorDrawable) app.findViewById(R.id.main_layout).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.language_unselected), ((ColorDrawable) device.findViewById(R.id.main_layout).getBackground()).getColor());
    }
}
