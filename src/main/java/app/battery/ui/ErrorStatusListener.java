/*
 * Puts a red error message on the main fragment for every state change, whatever the running flag
 * says. MainFragment attaches it to serviceState.
 */
package app.battery.ui;

import app.state.StateListener;

public final class ErrorStatusListener implements StateListener {
    public final MainFragment fragment;

    public ErrorStatusListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(boolean running) {
        fragment.showError("<font color='Red'>There is some issue...</font>");
    }
}
