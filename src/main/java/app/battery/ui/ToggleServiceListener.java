/*
 * Starts or stops the charge control daemon from the main action button, and keeps the button
 * disabled while that work runs.
 */
package app.battery.ui;

import android.view.View;

import app.charge.ServiceController;

public final class ToggleServiceListener implements View.OnClickListener {
    public final MainFragment fragment;

    public ToggleServiceListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.actionButton.setEnabled(false);
        ServiceController serviceController = this.fragment.controller;
        if (serviceController.daemonState.enabled) {
            // Stop the daemon and write the enable value back so charging resumes
            serviceController.daemonState.setEnabled(false);
            serviceController.shell.e("killall ipc");
            serviceController.shell.e("printf " + shellQuote(serviceController.prefs.getString("CTRLEnable", "")) + " > " + shellQuote(serviceController.prefs.getString("CTRLFile", "")));
            // isRunning is read from daemonState after setEnabled(false), so false is what gets
            // saved.
            serviceController.prefs.edit().putBoolean("isRunning", serviceController.daemonState.enabled).apply();
            serviceController.updateForegroundService();
            this.fragment.updateStatusViews();
        } else {
            // startChecks handles the start path, and the button is enabled again right after it
            // returns.
            serviceController.startChecks();
        }
        this.fragment.actionButton.setEnabled(true);
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each inner quote into '\'' so the shell reads
        // it as one literal word. For example, it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
