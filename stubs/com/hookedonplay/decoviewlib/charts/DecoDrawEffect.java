/*
 * Replacement for DecoView's draw effects (com.hookedonplay.decoviewlib), published outside the
 * registries reachable here. Only the effect this app asks for.
 */
package com.hookedonplay.decoviewlib.charts;

public class DecoDrawEffect {
    public enum EffectType {
        /** Makes a hidden series visible. */
        EFFECT_SPIRAL_OUT
    }
}
