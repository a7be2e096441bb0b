/*
 * STAND-IN for the Kite resource-access library (com.cioccarellia:kite), which no Maven registry
 * serves. Written for this app from its calls only: Kite.fly(Context) once in the Application,
 * then Kite.INSTANCE.getColor().get(colorRes) anywhere.
 */
package com.cioccarellia.kite;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Reads resources through the application context given to {@link #fly(Context)}.
 */
public final class Kite {

    public static final Kite INSTANCE = new Kite();

    private Context context;

    private final ColorGetter color = new ColorGetter();

    private Kite() {
    }

    /**
     * Keeps the application context; must run before the first lookup.
     */
    public static void fly(Context context) {
        Context applicationContext = context.getApplicationContext();
        INSTANCE.context = applicationContext != null ? applicationContext : context;
    }

    public ColorGetter getColor() {
        return color;
    }

    private Context context() {
        if (context == null) {
            throw new IllegalStateException("Kite.fly(context) has not been called");
        }
        return context;
    }

    /**
     * Colour lookups by resource id.
     */
    public final class ColorGetter {

        private ColorGetter() {
        }

        /**
         * The colour int of a colour resource, e.g. android.R.color.white gives 0xFFFFFFFF.
         */
        public int get(@ColorRes int colorRes) {
            return ContextCompat.getColor(context(), colorRes);
        }
    }
}
