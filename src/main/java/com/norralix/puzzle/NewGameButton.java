/*
 * Draws a framed "New Game" label in the top bar and hit-tests taps against its rectangle. It uses
 * the view's shared paint, so each draw sets color, style, text size and alignment itself. The
 * view sets solved after each tap on the board and clears it when a new deal is made, which
 * switches the frame from white to red.
 */
package com.norralix.puzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Represents the button to start a new game of puzzle.
 */
final class NewGameButton {
    PuzzleView view;
    int x, y;
    int width, height;
    Paint paint;
    boolean solved;

    NewGameButton(PuzzleView view, int xpos) {
        this.solved = false;
        this.view = view;
        this.x = xpos;
        this.y = 10;
        // Two tiles wide minus a 4-pixel gap; with tileSize 100 the box is 196 by 80 at x 210,
        // just right of the skin button.
        this.width = view.tileSize * 2 - 4;
        this.height = view.tileSize - 20;
        this.paint = view.paint;
    }

    /**
     * All four edges count as inside.
     */
    final boolean isTouch(int tappedAbsX, int tappedAbsY) {
        return (tappedAbsX >= this.x && tappedAbsY >= this.y
                && tappedAbsX <= this.x + this.width
                && tappedAbsY <= this.y + this.height);
    }

    final void onDraw(Canvas canvas) {
        // The frame turns red once the puzzle is solved
        if (solved) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(Color.WHITE);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(this.x, this.y, this.x + this.width, this.y
                + this.height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        float baseTextSize = this.height / 2.0f;
        paint.setTextSize(baseTextSize * 0.7f);
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline enough to center the glyphs vertically.
        float ascentPlusDescent = paint.getFontMetrics().ascent
                + paint.getFontMetrics().descent;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("New Game", this.x
                + this.width / 2, this.y + this.height
                / 2 - ascentPlusDescent / 2, paint);
    }
}
