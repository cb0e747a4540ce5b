package unnamed;

import android.animation.TypeEvaluator;

/**
 * Interpolates between two integer ARGB colors. The color channels are blended
 * in linear space (gamma 2.2), the alpha channel is blended directly.
 */
public class GammaArgbEvaluator implements TypeEvaluator {

    /**
     * evaluate keeps no state, so a single shared instance serves every caller.
     */
    private static final GammaArgbEvaluator sInstance = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return sInstance;
    }


    /**
     * Returns the color between the start and end colors at the given fraction.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start color.
     * @param endValue   The end color.
     * @return The interpolated color as an Integer.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be ARGB Integers; a null unboxes to a NullPointerException.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = ((startInt >> 16) & 0xff) / 255.0f;
        float startG = ((startInt >> 8) & 0xff) / 255.0f;
        float startB = (startInt & 0xff) / 255.0f;

        // Blending in linear space brightens midpoints. Halfway from black to white is 0.5 linear,
        // which encodes back to 0.5^(1/2.2)*255, about 186, not 128.
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = ((endInt >> 16) & 0xff) / 255.0f;
        float endG = ((endInt >> 8) & 0xff) / 255.0f;
        float endB = (endInt & 0xff) / 255.0f;

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);


        // compute the interpolated color in [0.0 ; 1.0]
        startR = startR + (endR - startR) * fraction;
        startG = startG + (endG - startG) * fraction;
        startB = startB + (endB - startB) * fraction;
        startA = startA + (endA - startA) * fraction;

        // gamma adjusted color component values back into [0; 255] range
        startR = (float) Math.pow(startR, 1 / 2.2) * 255.0f;
        startG = (float) Math.pow(startG, 1 / 2.2) * 255.0f;
        startB = (float) Math.pow(startB, 1 / 2.2) * 255.0f;
        startA = startA * 255.0f;


        // Channels stay within 0..255 only when fraction is in 0..1.
        return Math.round(startA) << 24 | Math.round(startR) << 16 | Math.round(startG) << 8 |
                Math.round(startB);
    }
}
