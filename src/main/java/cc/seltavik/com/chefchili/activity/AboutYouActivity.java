package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The about-you form that the fitness screens need first: the user's height (cm) and weight (kg).
 * Saving sets is_user_height_submitted and returns RESULT_OK, so the caller opens the screen it
 * kept. A signed-in user's values also go to the user document that login reads back.
 */
public class AboutYouActivity extends CentralizedActivity {

    private EditText heightField;
    private EditText weightField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
        setupToolbarTitle(getString(R.string.nav_about_you_text));
        heightField = findViewById(R.id.et_user_height);
        weightField = findViewById(R.id.et_user_weight);
        showSavedValue(getPrefs(this), "sp_user_height", heightField);
        showSavedValue(getPrefs(this), "sp_user_weight", weightField);
        findViewById(R.id.btn_about_you_submit).setOnClickListener(view -> submit());
    }

    private void submit() {
        float height = readValue(heightField);
        float weight = readValue(weightField);
        if (height <= 0.0F || weight <= 0.0F) {
            return;
        }
        SharedPreferences prefs = getPrefs(this);
        String startDate = prefs.getString("sp_user_health_activity_start_date", "");
        if (startDate.isEmpty()) {
            startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        }
        getPrefsEditor(this).putFloat("sp_user_height", height)
                .putFloat("sp_user_weight", weight)
                .putString("sp_user_health_activity_start_date", startDate)
                .putBoolean("is_user_height_submitted", true)
                .apply();
        String uid = ChannelFirestoreHelper.getCurrentUserId();
        if (uid != null) {
            ChannelFirestoreHelper.saveLoginInfo(uid, height, weight, startDate);
        }
        setResult(RESULT_OK);
        finish();
    }

    /** Fills the field with a stored value above 0, as "175" or "70.5". */
    static void showSavedValue(SharedPreferences prefs, String key, EditText field) {
        float value = prefs.getFloat(key, 0.0F);
        if (value > 0.0F) {
            field.setText(AppUtils.getTwoDecimalFormat().format(value));
        }
    }

    /**
     * The number in the field, or 0 with an error shown on the field when it is empty, not a
     * number or not above 0.
     */
    static float readValue(EditText field) {
        float value;
        try {
            value = Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = 0.0F;
        }
        if (value <= 0.0F) {
            field.setError(field.getContext().getString(R.string.value_above_zero_error));
            return 0.0F;
        }
        return value;
    }
}
