package app.state;

// Single-method callback that receives a boolean state.
public interface StateListener {
    /**
     * StateNotifier calls this on every set; ConditionGate calls it only with true.
     */
    void onStateChanged(boolean enabled);
}
