/*
 * Writes one error-level log line under a fixed tag for each ad callback it overrides, naming the
 * event; the constructor ignores the activity it receives and keeps no state.
 */
package app.batteryalarm;

import android.util.Log;

import com.rensario.ccontrol.MainActivity;

public class AdEventLogger extends c.b.b.a.a.c_2 {
    public AdEventLogger(MainActivity activity) {}

    @Override
    public void L() {
        Log.e("########", "Clicked");
    }

    @Override
    public void b() {
        Log.e("########", "Closed");
    }

    @Override
    public void c(c.b.b.a.a.j error) {
        // Prefixing an empty string turns the error's b field into text whatever its type.
        Log.e("########", "" + error.b);
    }

    @Override
    public void d() {
        Log.e("########", "AdImpression");
    }

    @Override
    public void e() {
        Log.e("########", "AdLoaded");
    }

    @Override
    public void f() {
        Log.e("########", "AdOpened");
    }
}
