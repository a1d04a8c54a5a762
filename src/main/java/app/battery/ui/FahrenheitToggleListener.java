/*
 * Stores the Fahrenheit preference and converts the temperature already shown on the home screen
 * in place. It parses the number out of the text and writes it back with one decimal.
 */
package app.battery.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Locale;

public final class FahrenheitToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public FahrenheitToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.fragment.prefs.edit().putBoolean("fahrenheit", isChecked).apply();
        TextView textView = this.fragment.activity.homeFragment.chargeTempText;
        if (isChecked) {
            // For example, 25.0 °C gives 25 × 1.8 + 32 = 77.0 °F. Parsing succeeds only when the
            // text is a number followed by " °C".
            double fahrenheit = (Float.parseFloat(textView.getText().toString().replace(" °C", "")) * 1.8d) + 32.0d;
            textView.setText(String.format(Locale.ENGLISH, "%.1f °F", fahrenheit));
            return;
        }
        // For example, 77.0 °F gives (77 − 32) / 1.8 = 25.0 °C.
        double celsius = (Float.parseFloat(textView.getText().toString().replace(" °F", "")) - 32.0f) / 1.8d;
        textView.setText(String.format(Locale.ENGLISH, "%.1f °C", celsius));
    }
}
