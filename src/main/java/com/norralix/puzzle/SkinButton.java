/*
 * Draws a framed "Change Skin" label at the top left and hit-tests taps against it. Besides
 * geometry its only state is skinIndex, which the view cycles through 0, 1, 2 on each tap and
 * every tile reads to pick its bitmap. It shares the view's paint, so each draw sets its own color
 * and style.
 */
package com.norralix.puzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Represents the button used to change skin.
 */
final class SkinButton {
    int x, y;
    int skinIndex = 0;
    int width, height;

    SkinButton(int tileSize, Paint paint) {
        super();
        this.x = 10;
        this.y = 10;
        // With tileSize 100 the box spans x 10 to 206 and y 10 to 90, ending before the new-game
        // button at x 210.
        this.width = tileSize * 2 - 4;
        this.height = tileSize - 20;
        this.paint = paint;
    }

    public final boolean isTouch(int tappedAbsX, int tappedAbsY) {
        return (tappedAbsX >= this.x && tappedAbsY >= this.y
                && tappedAbsX <= this.x + this.width
                && tappedAbsY <= this.y + this.height);
    }
    Paint paint;

    final void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.x, this.y, this.x + this.width, this.y
                + this.height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        float baseTextSize = this.height / 2.0f;
        paint.setTextSize(baseTextSize * 0.7f);
        float ascentPlusDescent = paint.getFontMetrics().ascent
                + paint.getFontMetrics().descent;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Change Skin", this.x
                + this.width / 2, this.y + this.height
                / 2 - ascentPlusDescent / 2, paint);
    }
}
