/*
 * Replacement for DecoView's SeriesItem (com.hookedonplay.decoviewlib), published outside the
 * registries reachable here. Written from this app's calls: how one arc of a DecoView is drawn.
 */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class SeriesItem {
    private final int color;
    private float minValue;
    private float maxValue = 100;
    private float initialValue;
    private float lineWidth = 30;
    private PointF inset = new PointF();
    private boolean initialVisibility = true;
    private boolean showPointWhenEmpty = true;
    private boolean capRounded = true;
    private boolean spinClockwise = true;

    private SeriesItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public PointF getInset() {
        return inset;
    }

    public boolean getInitialVisibility() {
        return initialVisibility;
    }

    public boolean showPointWhenEmpty() {
        return showPointWhenEmpty;
    }

    public boolean getRoundCap() {
        return capRounded;
    }

    public boolean getSpinClockwise() {
        return spinClockwise;
    }

    public static class Builder {
        private final SeriesItem item;

        public Builder(int color) {
            item = new SeriesItem(color);
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            item.minValue = minValue;
            item.maxValue = maxValue;
            item.initialValue = initialValue;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            item.lineWidth = lineWidth;
            return this;
        }

        public Builder setInset(PointF inset) {
            item.inset = inset;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            item.initialVisibility = visible;
            return this;
        }

        public Builder setShowPointWhenEmpty(boolean show) {
            item.showPointWhenEmpty = show;
            return this;
        }

        public Builder setCapRounded(boolean rounded) {
            item.capRounded = rounded;
            return this;
        }

        public Builder setSpinClockwise(boolean clockwise) {
            item.spinClockwise = clockwise;
            return this;
        }

        /** Taken and left unused: this replacement moves a series at once, without animation. */
        public Builder setSpinDuration(long duration) {
            return this;
        }

        /** Taken and left unused: this replacement moves a series at once, without animation. */
        public Builder setInterpolator(Interpolator interpolator) {
            return this;
        }

        /**
         * Returns the one item this builder keeps changing, so a setter called after build still
         * alters the built item. DecoView's own builder makes a new SeriesItem on each build.
         */
        public SeriesItem build() {
            return item;
        }
    }
}
