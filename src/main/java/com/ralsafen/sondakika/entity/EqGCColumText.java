package com.ralsafen.sondakika.entity;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

/**
 * One cell of the market table: its text, colour (a colour int), text style, gravity and the
 * visibility of its divider line.
 */
public class EqGCColumText {
    private final String text;
    private final int color;
    private final int textStyle;
    private final int gravity;
    /**
     * Not final, unlike the other fields: the divider's visibility can change after the cell is
     * built.
     */
    private int visibility;

    /**
     * A header cell: black, bold, centred, with its divider hidden.
     */
    public EqGCColumText(String text) {
        this(text, 0xFF000000, Typeface.BOLD, Gravity.CENTER, View.GONE);
    }

    /**
     * color is an ARGB colour int. visibility takes a View constant such as View.GONE or
     * View.VISIBLE and applies to the divider line.
     */
    public EqGCColumText(String text, int color, int textStyle, int gravity, int visibility) {
        this.text = text;
        this.color = color;
        this.textStyle = textStyle;
        this.gravity = gravity;
        this.visibility = visibility;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getGravity() {
        return gravity;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
