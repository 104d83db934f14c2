package com.norralix.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.d_2;

/**
 * Implements the puzzle board and handles the user input. 
 */
final class PuzzleView extends View {
	// Rows of the puzzle grid
	int gridSize = 4;
	// Array of the tiles, left to right and top to bottom
	public Tile[] tiles = new Tile[16];
	// Index of the empty tile
	int emptyIndex;
	// Tools use during the calls to draw.
	Paint paint = new Paint();
	// The skins bitmaps
	Bitmap skin1Bitmap, skin2Bitmap, skin3Bitmap;
	// Button to change skin
	SkinButton skinButton;
	// Button to change game
	NewGameButton newGameButton;
	// The pixel sizes of the tiles, computed during construction
	int tileSize;
	// The origin of the whole puzzle (left, top)
	int boardTop;
	int boardLeft;
	// Pixel position of the next tile while laying out the board
	int cellX;
	int cellY;
	// Object used to detect solutions.
	WinChecker winChecker;
	int index;
	int lastValue;

	PuzzleView(Context context) {
		super(context);

		// Bitmaps for the skins
		skin1Bitmap = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.l1);
		skin2Bitmap = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.l2);
		skin3Bitmap = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.l3);

		// Find the size of the screen in pixels
		DisplayMetrics dim = context.getResources().getDisplayMetrics();
		int screenWidth = dim.widthPixels;
		int screenHeight = dim.heightPixels;

		// Compute the size of each tile to take up as much screen space as
		// possible. Gaps are drawn around the puzzle to handle screens of ratio
		// other than 1:1. The board starts one tile below the top, under the buttons.
		boardTop = tileSize = (Math.min(screenWidth, screenHeight) - 20) / gridSize;

		// Now set up the top buttons position in pixel
		skinButton = new SkinButton(tileSize, paint);
		// The skin button spans x from 10 to 2 * tileSize + 6, so starting here leaves a 4 px gap
		// between the two buttons.
		newGameButton = new NewGameButton(this, tileSize * 2 + 10);

		cellX = 10;
		boardLeft = 10;
		cellY = boardTop;
		// Generate a random deck of numbers
		NumberDeck deck = new NumberDeck(1);
		// Create the tiles, left to right and top to bottom, each with
		// appropriate reference to its neighbors
		for (index = 0; index <= 15; index++) {
			lastValue = deck.drawValue();
			if (lastValue == 16) {
				emptyIndex = index;
			}
			tiles[index] = new Tile(index, lastValue, paint, cellX, cellY,
					skin1Bitmap, this);

			cellX += tileSize;
			// cellX starts at 10, so it passes gridSize * tileSize exactly after the fourth tile of a
			// row (for tileSize of at least 10). That wraps each row to the next.
			if (cellX > tileSize * gridSize) {
				cellX = 10;
				cellY += tileSize;
			}
		}

		int inversions;
		while (true) {
			// The solvable property is determined by the number of
			// inversions in the permutation. An inversion occurs when
			// a tile having a number higher than that of a tile that
			// occurs after it in level order. Here's the key technical
			// details of this technique:
			//
			// 1. Even-grid puzzles (e.g., 2x2, 4x4, 6x6, etc)
			// Such a puzzle is solvable if the number of inversions is
			// even when the empty tile is on an odd row counting from
			// the bottom, and odd when the empty tile is on an even row
			// counting from the bottom. In all other cases, the puzzle
			// is impossible to solve.
			//
			//
			// 2. Odd-grid puzzles (e.g, 3x3, 5x5, 7x7, etc)
			// Such a puzzle is solvable if the number of inversions is
			// even in the input state. If the number of inversions is
			// odd in the input state, then the puzzle is impossible to
			// solve.
			inversions = 0;
			// The blank (16) is skipped as the earlier tile, and as the later tile it is never
			// smaller than anything. So it never adds an inversion.
			for (int i = 0; i < 15; i++) {
				if (tiles[i].value != 16) {
					for (int j = i + 1; j <= 15; j++) {
						if (tiles[i].value > tiles[j].value) {
							inversions++;
						}
					}
				}
			}
			// (emptyIndex / this.gridSize + 1) is the (row index from top) +
			// 1
			// This allows for a valid solvable state
			if (((inversions + (emptyIndex / this.gridSize + 1)) % 2) == 0) {
				break;
			}
			// Shuffle the tiles
			shuffle();
		}

		// Create the object that will understand puzzle solutions
		winChecker = new WinChecker(this);

		resolveSize(tiles[0].width * 6, tiles[0].height * 6);
	}

	// Deal a new random permutation of the values 1..16 onto the tiles (16 is
	// the blank)
	private void shuffle() {
		// A fresh deck is needed on every call because a deck is empty after 16 draws.
		NumberDeck deck = new NumberDeck(1);
		for (int i = 0; i <= 15; i++) {
			int value = deck.drawValue();
			if (value == 16) {
				emptyIndex = i;
			}
			tiles[i].value = value;
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.FILL);
		// Draw the background
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		// Drow the tiles (private viex to Tile)
		for (int i = 0 ; i <= 15 ; i ++) {
			// Tiles are drawn over the background and under the buttons.
			tiles[i].onDraw(canvas);
		}
		
		// Draw the button to change skin
		skinButton.onDraw(canvas);
		
		// Draw the button to change game
		newGameButton.onDraw(canvas);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The ad thresholds here match those in puzzle.onCreate, which only adds the banner on
		// screens of at least 320x370.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// On screens large enough for the ad, leave room for the banner below the board
		if (width < 320 || height < 370)
		  setMeasuredDimension(width, height);
		else
		  setMeasuredDimension(width, height - (int)(d_2.a.a() * getResources().getDisplayMetrics().density));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN changes state, but every event is consumed and triggers a redraw.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int tappedAbsX = (int) event.getX();
			int tappedAbsY = (int) event.getY();

			// Half-open bounds, so a tap on the far edge pixel falls outside the board.
			boolean touchOnBoard = tappedAbsX >= boardLeft
					&& tappedAbsY >= boardTop && tappedAbsX < boardLeft
					+ gridSize * tileSize
					&& tappedAbsY < boardTop + gridSize * tileSize;

			if (touchOnBoard) {
				// User did tap the board!

				// Compute the relative piece index in level order using the
				// board geometry.
				int newIndex = ((tappedAbsX - boardLeft) / tileSize)
						+ ((tappedAbsY - boardTop) / tileSize) * gridSize;

				// A tap in the blank's row slides every tile between the blank and the tapped
				// tile. The bounds are strict, so a tap on the row's border pixel is tested as a
				// column tap instead.
				if (((tappedAbsY > tiles[emptyIndex].y) && (tappedAbsY < tiles[emptyIndex].y
						+ tiles[emptyIndex].width))) {
					if (tiles[newIndex].x < tiles[emptyIndex].x) {
						// Moving piece to the left
						while (tiles[emptyIndex].leftIndex != tiles[newIndex].leftIndex) {
							tiles[tiles[emptyIndex].leftIndex]
									.swapWith(tiles[emptyIndex]);
							// Update the index of empty piece
							emptyIndex = tiles[emptyIndex].leftIndex;
						}
					} else if (tiles[newIndex].x > tiles[emptyIndex].x) {
						// Move the piece to the right
						while (tiles[emptyIndex].rightIndex != tiles[newIndex].rightIndex) {
							tiles[tiles[emptyIndex].rightIndex]
									.swapWith(tiles[emptyIndex]);
							// Update the index of empty piece
							emptyIndex = tiles[emptyIndex].rightIndex;
						}
					}
				} else if ((tappedAbsX > tiles[emptyIndex].x)
						&& (tappedAbsX < tiles[emptyIndex].x
								+ tiles[emptyIndex].height)) {
					if (tiles[newIndex].y < tiles[emptyIndex].y) {
						// MOve the piece up
						while (tiles[emptyIndex].upIndex != tiles[newIndex].upIndex) {
							tiles[tiles[emptyIndex].upIndex]
									.swapWith(tiles[emptyIndex]);
							// Update the index of empty piece
							emptyIndex = tiles[emptyIndex].upIndex;
						}
					} else if (tiles[newIndex].y > tiles[emptyIndex].y) {
						// Move the piece down
						while (tiles[emptyIndex].downIndex != tiles[newIndex].downIndex) {
							tiles[tiles[emptyIndex].downIndex]
									.swapWith(tiles[emptyIndex]);
							// Update the index of empty piece
							emptyIndex = tiles[emptyIndex].downIndex;
						}
					}
				}
				// Check if solved
				this.newGameButton.solved = winChecker.isSolved();
			}
			// Test if it is the skin button
			else if (skinButton.isTouch(tappedAbsX, tappedAbsY)) {
				skinButton.skinIndex ++;
				// Cycles 0, 1, 2, the three skins that Tile.onDraw handles.
				if (skinButton.skinIndex > 2) skinButton.skinIndex = 0;
			}
			// Test if it is the new game button
			else if (newGameButton.isTouch(tappedAbsX, tappedAbsY)) {
				int inversions;
				// do-while always deals at least once, then re-deals until the parity test from
				// the constructor passes. newGameButton.view is this view.
				do {
					// Generate a random deck of numbers
					NumberDeck deck = new NumberDeck(1);
					for (int index = 0; index <= 15; index++) {
						int lastValue = deck.drawValue();
						if (lastValue == 16) {
							newGameButton.view.emptyIndex = index;
						}
						newGameButton.view.tiles[index].value = lastValue;
					}
					// Count the inversions of the new permutation; see the
					// constructor for the solvability rule.
					inversions = 0;
					for (int i = 0; i < 15; i++) {
						if (newGameButton.view.tiles[i].value != 16) {
							for (int j = i + 1; j <= 15; j++) {
								if (newGameButton.view.tiles[i].value > newGameButton.view.tiles[j].value) {
									inversions++;
								}
							}
						}
					}
					// (emptyIndex / this.gridSize + 1) is the (row index from top) +
					// 1
					// This allows for a valid solvable state
				} while (((inversions + (newGameButton.view.emptyIndex / this.gridSize + 1)) % 2) != 0);
				// Clears the red "solved" frame for the new game.
				newGameButton.solved = false;
			}
	
			break;
		}
		}

		invalidate();

		return true;
	}
}
