/*
 * Acts only when the splash animation ends; the start and repeat callbacks do nothing. It finds
 * the ad view, attaches an AdEventLogger to it, builds a request from an empty builder and hands
 * it to the view. Last, it detaches the splash layout from its parent.
 */
package app.batteryalarm;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.rensario.ccontrol.MainActivity;
import com.rensario.ccontrol.R;

public class SplashAnimationListener implements Animation.AnimationListener {
    public final FrameLayout splashLayout;
    public final MainActivity activity;

    public SplashAnimationListener(MainActivity activity, FrameLayout splashLayout) {
        this.activity = activity;
        this.splashLayout = splashLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // findViewById returns null when R.id.asView is not in the current layout, and the next
        // line would then throw.
        AdView adView = activity.findViewById(R.id.asView);
        adView.setAdListener(new AdEventLogger(activity));
        // Nothing is set on the builder before the request is made from it.
        c.b.b.a.a.e_2.a_2 requestBuilder = new c.b.b.a.a.e_2.a_2();
        c.b.b.a.a.e_2 request = new c.b.b.a.a.e_2(requestBuilder);
        adView.a(request);
        ((ViewGroup)splashLayout.getParent()).removeView(splashLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
