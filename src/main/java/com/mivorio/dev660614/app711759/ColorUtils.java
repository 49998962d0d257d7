/*
 * Holds view state sets for selectors and three color helpers: a CIEDE2000 difference between two
 * Lab colors, a darkening step in HSV space, and a dark-or-light test on weighted RGB.
 */
package com.mivorio.dev660614.app711759;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * A negated attribute matches only when that state is absent, so this set matches disabled
     * views. STATE_EMPTY matches any state.
     */
    static final int[] STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED = {
            android.R.attr.state_focused};
    static final int[] STATE_ACTIVATED = {
            android.R.attr.state_activated};
    static final int[] STATE_PRESSED = {
            android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = {
            android.R.attr.state_checked};
    static final int[] STATE_SELECTED = {
            android.R.attr.state_selected};
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = {
            -android.R.attr.state_pressed, -android.R.attr.state_focused};
    static final int[] STATE_EMPTY = {};
    static final int[] STATE_PRESSED_ENABLED = {
            android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] STATE_FOCUSED_ENABLED = {
            android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] STATE_CHECKED_ENABLED = {
            android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] STATE_SELECTED_ENABLED = {
            android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * Expects arrays holding L, a and b at indexes 0 to 2; identical colors give 0. Example:
     * (50,0,0) against (60,0,0) has no chroma, so only lightness counts: S_L = 1 +
     * 0.015*25/sqrt(45) = 1.056, and the result is 10/1.056 = 9.47.
     */
    public static double deltaE2000(double[] Lab1, double[] Lab2) {
        // These are the lightness, chroma and hue weights; setting all to 1 leaves each term
        // unscaled.
        double kl = 1.0;
        double kc = 1.0;
        double kh = 1.0;

        double L1 = Lab1[0];
        double a1 = Lab1[1];
        double b1 = Lab1[2];

        double L2 = Lab2[0];
        double a2 = Lab2[1];
        double b2 = Lab2[2];

        double l_Bar_Prime = (L1 + L2) / 2.0;

        double c1 = Math.sqrt(a1 * a1 + b1 * b1);
        double c2 = Math.sqrt(a2 * a2 + b2 * b2);

        double c_Bar = (c1 + c2) / 2.0;

        // G rises toward 0.5 as mean chroma falls, and it stretches a' for low-chroma colors. At a
        // mean chroma of 25 it is (1 - sqrt(0.5))/2 = 0.146.
        double G = (1.0 - Math.sqrt(Math.pow(c_Bar, 7) / (Math.pow(c_Bar, 7) + Math.pow(25.0, 7)))) / 2.0;

        double a_Prime_1 = a1 * (1.0 + G);
        double a_Prime_2 = a2 * (1.0 + G);

        double C_Prime_1 = Math.sqrt(a_Prime_1 * a_Prime_1 + b1 * b1);
        double C_Prime_2 = Math.sqrt(a_Prime_2 * a_Prime_2 + b2 * b2);


        double C_Bar_Prime = (C_Prime_1 + C_Prime_2) / 2;

        // Hue angles are in radians, moved from atan2's range into 0 to 2π by adding 2π to
        // negative values.
        double h_Prime_1 = Math.atan2(b1, a_Prime_1) + (Math.atan2(b1, a_Prime_1) < 0 ? 1 : 0) * 2 * Math.PI;
        double h_Prime_2 = Math.atan2(b2, a_Prime_2) + (Math.atan2(b2, a_Prime_2) < 0 ? 1 : 0) * 2 * Math.PI;

        // When the hues are more than π apart, 2π is added before averaging. For example, hues 0.1
        // and 6.1 average to (6.2 + 2π)/2 = 6.24 rather than 3.1.
        double H_Bar_Prime = Math.abs(h_Prime_1 - h_Prime_2) > Math.PI ? (h_Prime_1 + h_Prime_2 + 2 * Math.PI) / 2.0 : (h_Prime_1 + h_Prime_2) / 2.0;

        double T = 1 - 0.17 * Math.cos(H_Bar_Prime - Math.PI / 6) + 0.24 * Math.cos(2 * H_Bar_Prime) + 0.32 * Math.cos(3 * H_Bar_Prime + Math.PI / 30) - 0.20 * Math.cos(4 * H_Bar_Prime - 63 * Math.PI / 180);

        double delta_h_Prime;
        // The hue difference is taken the short way round the circle, so it falls within -π to π.
        if (Math.abs(h_Prime_1 - h_Prime_2) <= Math.PI) {
            delta_h_Prime = h_Prime_2 - h_Prime_1;
        } else {
            if (h_Prime_2 <= h_Prime_1) {
                delta_h_Prime = h_Prime_2 - h_Prime_1 + 2 * Math.PI;
            } else {
                delta_h_Prime = h_Prime_2 - h_Prime_1 - 2 * Math.PI;
            }
        }

        double Delta_L_Prime = L2 - L1;
        double Delta_C_Prime = C_Prime_2 - C_Prime_1;
        double Delta_H_Prime = 2 * Math.sqrt(C_Prime_1 * C_Prime_2) * Math.sin(delta_h_Prime / 2.0);

        double S_L = 1 + (0.015 * (l_Bar_Prime - 50) * (l_Bar_Prime - 50)) / Math.sqrt(20 + (l_Bar_Prime - 50) * (l_Bar_Prime - 50));
        double S_C = 1 + 0.045 * C_Bar_Prime;
        double S_H = 1 + 0.015 * C_Bar_Prime * T;

        // The mean hue is converted to degrees here because the rotation term is centred at 275
        // with a width of 25; the result is then converted back to radians.
        double delta_theta = 30 * Math.exp(-((H_Bar_Prime * 180 / Math.PI - 275) / 25) * ((H_Bar_Prime * 180 / Math.PI - 275) / 25)) * Math.PI / 180;

        double R_C = 2 * Math.sqrt(Math.pow(C_Bar_Prime, 7) / (Math.pow(C_Bar_Prime, 7) + Math.pow(25, 7)));
        double R_T = -R_C * Math.sin(2.0 * delta_theta);

        double delta_E = Math.sqrt(
                (Delta_L_Prime / (kl * S_L)) * (Delta_L_Prime / (kl * S_L))
                        +

                        (Delta_C_Prime / (kc * S_C)) * (Delta_C_Prime / (kc * S_C))
                        +

                        (Delta_H_Prime / (kh * S_H)) * (Delta_H_Prime / (kh * S_H))
                        +

                        R_T * (Delta_C_Prime / (kc * S_C)) * (Delta_H_Prime / (kh * S_H)));

        return delta_E;
    }

    public static int darken(int color) {
        float hsvColor[] = new float[3];
        Color.colorToHSV(color, hsvColor);
        // Scales brightness by 0.8, so white becomes 204,204,204. The one-argument HSVToColor
        // returns an opaque color, so any alpha in the input is dropped.
        hsvColor[2] *= 0.8F; // value component
        color = Color.HSVToColor(hsvColor);
        return color;
    }

    public static boolean isDark(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // The weights sum to 1, so a gray of level g gives g squared. The threshold equals 130
        // squared, so gray 129 counts as dark and gray 130 does not.
        int lum = (int) Math.floor(red * red * .241 + green * green * .691 + blue * blue * .068);
        return lum < 16900;
    }
}
