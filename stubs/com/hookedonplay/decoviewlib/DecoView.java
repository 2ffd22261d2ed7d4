/*
 * Replacement for DecoView (com.hookedonplay.decoviewlib), published outside the registries
 * reachable here. Written from this app's calls: a view that keeps a list of series and draws each
 * visible one as an arc filled from its range's start to its current value; events change a series
 * after their delay. No animation engine: a change shows at once.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<Series> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int totalAngle = 360;
    private int rotateAngle;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Adds a series and returns its index, which events name. */
    public int addSeries(SeriesItem item) {
        series.add(new Series(item));
        invalidate();
        return series.size() - 1;
    }

    /** Removes every series, and the events still waiting for them. */
    public void deleteAll() {
        handler.removeCallbacksAndMessages(null);
        series.clear();
        invalidate();
    }

    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Returns each series to its initial value. */
    public void executeReset() {
        for (Series each : series) {
            each.value = each.item.getInitialValue();
        }
        invalidate();
    }

    public void addEvent(final DecoEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Series target = series.get(event.getIndex());
                if (event.getEffectType() == DecoDrawEffect.EffectType.EFFECT_SPIRAL_OUT) {
                    target.visible = true;
                } else {
                    target.value = event.getEndPosition();
                }
                invalidate();
            }
        }, event.getDelay());
    }

    public int getSeriesCount() {
        return series.size();
    }

    public SeriesItem getSeriesItem(int index) {
        return series.get(index).item;
    }

    /** The current value of the series at that index. */
    public float getValue(int index) {
        return series.get(index).value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Series each : series) {
            SeriesItem item = each.item;
            float range = item.getMaxValue() - item.getMinValue();
            float fraction = range == 0 ? 0 : (each.value - item.getMinValue()) / range;
            if (!each.visible || (fraction <= 0 && !item.showPointWhenEmpty())) {
                continue;
            }
            float half = item.getLineWidth() / 2;
            oval.set(half + item.getInset().x, half + item.getInset().y,
                    getWidth() - half - item.getInset().x, getHeight() - half - item.getInset().y);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            paint.setStrokeCap(item.getRoundCap() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            // The arc's gap is centred at the bottom before rotation; clockwise fills from its start.
            float start = 90 + rotateAngle + (360 - totalAngle) / 2f;
            float sweep = Math.max(totalAngle * Math.min(fraction, 1f), 0.1f);
            if (item.getSpinClockwise()) {
                canvas.drawArc(oval, start, sweep, false, paint);
            } else {
                canvas.drawArc(oval, start + totalAngle - sweep, sweep, false, paint);
            }
        }
    }

    private static class Series {
        final SeriesItem item;
        float value;
        boolean visible;

        Series(SeriesItem item) {
            this.item = item;
            value = item.getInitialValue();
            visible = item.getInitialVisibility();
        }
    }
}
