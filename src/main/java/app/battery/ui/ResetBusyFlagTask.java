/*
 * Clears the double-tap flag on the settings fragment, which ends the window RadioClickListener
 * opens after a first tap.
 */
package app.battery.ui;

public final class ResetBusyFlagTask implements Runnable {
    public final SettingsFragment fragment;

    public ResetBusyFlagTask(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void run() {
        this.fragment.awaitingSecondClick = false;
    }
}
