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
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        this.fragment.prefs.edit().putBoolean("fahrenheit", z).apply();
        TextView textView = this.fragment.activity.homeFragment.chargeTempText;
        if (z) {
            // The displayed text must be a number followed by " °C". Otherwise parseFloat throws
            // NumberFormatException.
            String text = textView.getText().toString();
            String replace = text.replace(" °C", "");
            double parseFloat = (Float.parseFloat(replace) * 1.8d) + 32.0d;
            // For example, 25.0 °C gives 25 × 1.8 + 32 = 77.0 °F. Locale.ENGLISH keeps the '.'
            // decimal so parseFloat can read the text back.
            String format = String.format(Locale.ENGLISH, "%.1f °F", parseFloat);
            textView.setText(format);
            return;
        }
        String text2 = textView.getText().toString();
        String replace2 = text2.replace(" °F", "");
        // For example, 77.0 °F gives (77 − 32) / 1.8 = 25.0 °C.
        double parseFloat2 = (Float.parseFloat(replace2) - 32.0f) / 1.8d;
        String format2 = String.format(Locale.ENGLISH, "%.1f °C", parseFloat2);
        textView.setText(format2);
    }
}
