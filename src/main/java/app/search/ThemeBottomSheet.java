package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The drawer's theme choice: follow the system, light or dark. The choice is stored as
 * sp_theme_mode (0 system, 1 light, 2 dark) with is_theme_system_default, and the hosting screen
 * applies it.
 */
public class ThemeBottomSheet extends BottomSheetDialogFragment {

    /**
     * Implemented by the screens that open this sheet; applies the stored theme.
     */
    public interface Listener {
        void applyThemeMode(SharedPreferences prefs, Context context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_theme, container, false);
        RadioGroup group = view.findViewById(R.id.theme_group);
        int mode = GlobalApplication.getPreferences(requireContext()).getInt("sp_theme_mode", 0);
        group.check(mode == 2 ? R.id.theme_dark : mode == 1 ? R.id.theme_light : R.id.theme_system);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> onThemeChosen(checkedId));
        return view;
    }

    private void onThemeChosen(int checkedId) {
        int mode = checkedId == R.id.theme_dark ? 2 : checkedId == R.id.theme_light ? 1 : 0;
        SharedPreferences prefs = GlobalApplication.getPreferences(requireContext());
        prefs.edit().putInt("sp_theme_mode", mode).putBoolean("is_theme_system_default", mode == 0).apply();
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).applyThemeMode(prefs, requireContext());
        }
        dismiss();
    }
}
