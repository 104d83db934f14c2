/*
 * Holds one grid cell at a fixed pixel position with a movable number. Moves swap values between
 * cells instead of relocating cells, so x, y and the neighbor indices stay fixed after
 * construction. Value 16 marks the blank, drawn as a plain black square; other values draw the
 * skin bitmap chosen by the view's skin button, with the number in yellow on top. Neighbor indices
 * are positions in the view's 16-entry tile array, with -1 past a grid edge.
 */
package com.norralix.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Utility class to encapsulate the behavior and relationships between
 * tiles. Note that we follow the convention of swapping values, rather
 * than physically moving tiles in memory.
 */
final class Tile {
    final void onDraw(Canvas canvas) {
        if(value == 16) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, paint);
        }
        else {
        	paint.setColor(Color.BLACK);
        	canvas.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, paint);
        	// A skinIndex outside 0 to 2 draws no bitmap, leaving only the black backing square.
        	switch (view.skinButton.skinIndex) {
			case 0:
				canvas.drawBitmap (view.skin1Bitmap, null, new Rect (this.x, this.y, this.x + this.width, this.y + this.height), paint);
				break;
			case 1:
				canvas.drawBitmap (view.skin2Bitmap, null, new Rect (this.x, this.y, this.x + this.width, this.y + this.height), paint);
				break;
			case 2:
				canvas.drawBitmap (view.skin3Bitmap, null, new Rect (this.x, this.y, this.x + this.width, this.y + this.height), paint);
				break;
			}
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
            // Text is 0.4 of the smaller side; a 100-pixel tile gets 40-pixel digits.
            float baseTextSize = Math.min(this.width, this.height) / 2.0f;
            paint.setTextSize(baseTextSize * 0.8f);
            float ascentPlusDescent = paint.getFontMetrics().ascent
                    + paint.getFontMetrics().descent;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Integer.toString(value), this.x
                    + this.width / 2, this.y + this.height
                    / 2 - ascentPlusDescent / 2, paint);
        }
    }
    PuzzleView view;
    int x, y;
    int width, height;
    int value;
    Tile(int index, int value, Paint paint, int cellX, int cellY, Bitmap skin,
            final PuzzleView view) {
        if (skin != null) {
            this.skin = skin;
        }
        this.view = view;
        this.width = view.tileSize;
        this.height = view.tileSize;
        this.value = value;
        this.x = cellX;
        this.y = cellY;
        // Indexes 3, 7, 11 and 15 end a row, so they get no right neighbor; index 6 gets 7, but
        // index 7 gets -1.
        if (index + 1 == 4 || index + 1 == 8 || index + 1 == 12
                || index + 1 == 16) {
            this.rightIndex = -1;
        } else {
            this.rightIndex = index + 1;
        }
        // Indexes 4, 8 and 12 start a row; index 0 reaches -1 through index - 1 itself.
        if (index - 1 == 3 || index - 1 == 7 || index - 1 == 11) {
            this.leftIndex = -1;
        } else {
            this.leftIndex = index - 1;
        }
        // The top row, 0 to 3, has no up neighbor; index 5 gets 1.
        if (index - 4 < 0) {
            this.upIndex = -1;
        } else {
            this.upIndex = index - 4;
        }
        // The bottom row, 12 to 15, has no down neighbor.
        if (index + 4 >= 16) {
            this.downIndex = -1;
        } else {
            this.downIndex = index + 4;
        }
        this.paint = paint;
    }
    /**
     * The view calls this to step the blank one cell toward the tapped tile, swapping the value
     * and, when this tile has a skin, the bitmaps too.
     */
    public final void swapWith(Tile otherSpace) {
        // Swap the values
        int t = this.value;
        this.value = otherSpace.value;
        otherSpace.value = t;

        if (skin != null) {
            Bitmap b = this.skin;
            this.skin = otherSpace.skin;
            otherSpace.skin = b;
        }
    }

    Bitmap skin;
    int leftIndex, rightIndex, upIndex, downIndex;
    Paint paint;
}
