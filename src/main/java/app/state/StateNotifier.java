package app.state;

// Holds a boolean state; the listener, if any, hears every set.
public class StateNotifier {
    public StateListener listener;
    public boolean enabled;

    public void setEnabled(boolean on) {
        enabled = on;
        // Notifies on every call, even when the new value equals the old one.
        if (listener != null) listener.onStateChanged(on);
    }
}
