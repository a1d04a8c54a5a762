/*
 * Draws a gray outline and a green fill whose height follows chargeLevel, clamped to 0–100.
 */
package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the battery meter view library (stubs/): an outline filled in proportion to the
 * charge level.
 */
public class BatteryMeterView extends View {
	final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int chargeLevel;

	public BatteryMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(4);
		outline.setColor(Color.DKGRAY);
		fill.setColor(Color.rgb(76, 175, 80));
	}

	public void setChargeLevel(int level) {
		chargeLevel = Math.max(0, Math.min(100, level));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(2, 2, width - 2, height - 2, outline);
		canvas.drawRect(2, height - 2 - (height - 4) * chargeLevel / 100f, width - 2, height - 2, fill);
	}
}
