package app.state;

// Fires the downstream action only once all three install
// prerequisites have been observed OK. No-op if no listener is set.
public class ConditionGate {
    public StateListener listener;
    public boolean ipcInstalled;
    public boolean confWritten;
    public boolean modulePropWritten;

    public void fireIfReady() {
        // Each writer sets its flag and then calls this, so whichever result arrives last fires
        // the listener.
        if (listener != null && confWritten && ipcInstalled && modulePropWritten) {
            listener.onStateChanged(true);
        }
    }
}
