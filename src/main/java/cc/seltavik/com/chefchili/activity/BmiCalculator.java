/*
 * Computes body mass index from a height in cm and a weight in kg typed into two fields, which are
 * prefilled from the values the about-you form stored. Parsing and checking go through
 * AboutYouActivity.readValue, which marks a bad field and returns 0, and calculate then clears the
 * result instead of leaving an old one.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The BMI calculator: weight (kg) over the square of the height (m), from the fields, which start
 * with the height and weight of the about-you form.
 */
public class BmiCalculator extends CentralizedActivity {

    private EditText heightField;
    private EditText weightField;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_bmi_calculator);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.bmi_calc));
        heightField = findViewById(R.id.et_bmi_height);
        weightField = findViewById(R.id.et_bmi_weight);
        resultText = findViewById(R.id.tv_bmi_result);
        AboutYouActivity.showSavedValue(getPrefs(this), "sp_user_height", heightField);
        AboutYouActivity.showSavedValue(getPrefs(this), "sp_user_weight", weightField);
        findViewById(R.id.btn_bmi_calculate).setOnClickListener(view -> calculate());
    }

    private void calculate() {
        float heightCm = AboutYouActivity.readValue(heightField);
        float weightKg = AboutYouActivity.readValue(weightField);
        // Both fields are read before this check, so each bad field gets its own error mark.
        if (heightCm <= 0.0F || weightKg <= 0.0F) {
            resultText.setText("");
            return;
        }
        // Height is typed in cm, so it is divided by 100 first; e.g. 175 cm and 70 kg give 70 /
        // (1.75 × 1.75) ≈ 22.857.
        float heightM = heightCm / 100.0F;
        // English symbols keep a dot as the decimal separator whatever the device language, and
        // "0.0" rounds to one place, so 22.857 shows as 22.9.
        String bmi = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(weightKg / (heightM * heightM));
        resultText.setText(getString(R.string.bmi_result_text, bmi));
    }
}
