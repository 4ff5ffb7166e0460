/*
 * Checks the unit conversion screen with the metric setting on: the preference is written before
 * the activity's lifecycle runs, the list is laid out by hand, and one row's name and converted
 * value are read back.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionActivityTest {

    @Test
    public void metricSettingListsMetricUnitsWithWhatOneMakesInImperial() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The screen opens only once the startup flow has put the content database in place.
        new File(context.getFilesDir(), "chefchili.db").createNewFile();
        // buildActivity only creates the activity and none of onCreate has run yet, so a
        // preference written now is already in place when setup() builds the screen.
        ActivityController<UnitConversionActivity> controller = Robolectric.buildActivity(UnitConversionActivity.class);
        UnitConversionActivity activity = controller.get();
        activity.getPrefs(context).edit().putBoolean("mks_system_enabled", true).commit();
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.unit_list);
        // A RecyclerView binds rows only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertEquals("1 litre", ((TextView) row.itemView.findViewById(R.id.unit_name)).getText().toString());
        assertEquals("= 4.3 cup", ((TextView) row.itemView.findViewById(R.id.unit_value)).getText().toString());
    }
}
