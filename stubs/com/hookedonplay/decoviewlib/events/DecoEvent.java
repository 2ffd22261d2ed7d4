/*
 * Replacement for DecoView's DecoEvent (com.hookedonplay.decoviewlib), published outside the
 * registries reachable here. Written from this app's calls: after its delay, an event either moves
 * a series to a value or applies an effect to it.
 */
package com.hookedonplay.decoviewlib.events;

import android.view.animation.Interpolator;

import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;

public class DecoEvent {
    private final DecoDrawEffect.EffectType effectType;
    private final float endPosition;
    private int index;
    private long delay;

    private DecoEvent(DecoDrawEffect.EffectType effectType, float endPosition) {
        this.effectType = effectType;
        this.endPosition = endPosition;
    }

    /** The effect, or null for an event that moves its series to getEndPosition(). */
    public DecoDrawEffect.EffectType getEffectType() {
        return effectType;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private final DecoEvent event;

        public Builder(float endPosition) {
            event = new DecoEvent(null, endPosition);
        }

        public Builder(DecoDrawEffect.EffectType effectType) {
            event = new DecoEvent(effectType, 0);
        }

        public Builder setIndex(int index) {
            event.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            event.delay = delay;
            return this;
        }

        /** Taken and left unused: this replacement applies an event at once, without animation. */
        public Builder setDuration(long duration) {
            return this;
        }

        /** Taken and left unused: this replacement applies an event at once, without animation. */
        public Builder setEffectRotations(int rotations) {
            return this;
        }

        /** Taken and left unused: this replacement applies an event at once, without animation. */
        public Builder setInterpolator(Interpolator interpolator) {
            return this;
        }

        public DecoEvent build() {
            return event;
        }
    }
}
