package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import c.b.b.a.a.c_2;
import c.b.b.a.a.e_2;

/** Stand-in for the mobile ads SDK (stubs/, no network):  a plain banner-sized view; a request tells the listener the ad loaded. */
public class AdView extends View {
	c_2 listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec), resolveSize((int) (50 * density), heightMeasureSpec));
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	public void a(e_2 request) {
		if (listener != null) {
			listener.e();
		}
	}
}
