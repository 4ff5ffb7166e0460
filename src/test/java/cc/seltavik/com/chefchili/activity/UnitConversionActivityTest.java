package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionActivityTest {

    @Test
    public void metricSettingListsMetricUnitsWithWhatOneMakesInImperial() {
        Context context = ApplicationProvider.getApplicationContext();
        GlobalApplication.getPreferences(context).edit().putBoolean("mks_system_enabled", true).apply();
        UnitConversionActivity activity = Robolectric.buildActivity(UnitConversionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.unit_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        assertEquals("1 litre", ((TextView) row.itemView.findViewById(R.id.unit_name)).getText().toString());
        assertEquals("= 4.3 cup", ((TextView) row.itemView.findViewById(R.id.unit_value)).getText().toString());
    }
}
