package app.battery.ui;

import app.state.StateListener;

public final class StatusListener implements StateListener {
    public final MainFragment fragment;

    public StatusListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(boolean running) {
        // The argument is ignored because updateStatusViews reads daemonState.enabled itself.
        fragment.updateStatusViews();
    }
}
