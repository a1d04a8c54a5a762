/*
 * Swaps the texts of two views on each click, so repeated clicks alternate between the two
 * arrangements.
 */
package app.battery.ui;

import android.view.View;
import android.widget.TextView;

public final class SwapTextListener implements View.OnClickListener {
    public final TextView firstText;
    public final TextView secondText;

    public SwapTextListener(TextView firstText, TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onClick(View view) {
        // The first text is copied into a String before it is overwritten, which keeps its value
        // for the second view.
        String text = this.firstText.getText().toString();
        this.firstText.setText(this.secondText.getText());
        this.secondText.setText(text);
    }
}
