/*
 * Runs the puzzle activity under Robolectric with native graphics and checks board layout,
 * dealing, sliding, drawing, the two buttons, measuring and the banner's lifecycle. Each test
 * calls start(), which stores the controller that later steps reuse to build extra views or
 * destroy the activity. The tests then read and write the PuzzleView's fields directly. setBoard
 * and board write and read tile values, with 16 standing for the blank, and tapCell turns a cell
 * index into a touch at that cell's centre.
 */
package com.norralix.puzzle;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each job of the puzzle, run from activity `puzzle` as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /**
     * The solved order, also used as the sorted contents that every deal must contain.
     */
    private static final int[] SOLVED = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    /**
     * Set by start(); later steps use it to get the activity for new views or to destroy it.
     */
    private ActivityController<puzzle> controller;

    private LinearLayout start() {
        // setup() carries the activity through create, start and resume, so the layout is filled
        // before the lookup.
        controller = Robolectric.buildActivity(puzzle.class).setup();
        return controller.get().findViewById(R.id.linearLayout);
    }

    private PuzzleView startView() {
        // The board is taken as the layout's first child; a banner, if added, is the second.
        return (PuzzleView) start().getChildAt(0);
    }

    private static void tap(PuzzleView view, int x, int y) {
        // Only an ACTION_DOWN is sent and never an ACTION_UP, so the view has to act on the press
        // itself.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void tapCell(PuzzleView view, int index) {
        int t = view.tileSize;
        // Cells begin at x=10 and at y=t, below the button row; with t=75, cell 7 (row 1, column
        // 3) is tapped at (272, 187).
        tap(view, 10 + index % 4 * t + t / 2, t + index / 4 * t + t / 2);
    }

    private static void setBoard(PuzzleView view, int... values) {
        for (int i = 0; i < 16; i++) {
            view.tiles[i].value = values[i];
            // Only the cell holding 16 updates emptyIndex, so values needs exactly one 16 or
            // emptyIndex keeps its old index.
            if (values[i] == 16) view.emptyIndex = i;
        }
    }

    private static int[] board(PuzzleView view) {
        int[] values = new int[16];
        for (int i = 0; i < 16; i++) values[i] = view.tiles[i].value;
        return values;
    }

    /** Solvable when the permutation's parity equals that of the blank's distance from the last cell. */
    private static void assertSolvable(PuzzleView view) {
        // board returns a new array, so the cycle sort below can change it freely.
        int[] values = board(view);
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        assertArrayEquals(SOLVED, sorted);
        assertEquals(16, values[view.emptyIndex]);
        int swaps = 0;
        for (int i = 0; i < 16; i++) {
            // Each swap puts one value in its home cell, so swaps counts transpositions; for
            // 2,1,3,...,16 that is one swap, which is odd.
            while (values[i] != i + 1) {
                int other = values[i] - 1;
                values[i] = values[other];
                values[other] = other + 1;
                swaps++;
            }
        }
        // Rows plus columns from the blank to cell 15; a blank in cell 14 gives 0 + 1 = 1.
        int distance = 3 - view.emptyIndex / 4 + 3 - view.emptyIndex % 4;
        assertEquals(distance % 2, swaps % 2);
    }

    private static Bitmap draw(PuzzleView view) {
        // onDraw is called directly on a fixed 320x470 bitmap, skipping layout.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        view.onDraw(new Canvas(bitmap));
        return bitmap;
    }

    /** The frame's hairline covers half of this pixel, over the background. */
    private static int frame(Bitmap bitmap, int x, int y, int height) {
        // Sampling at half height on the left edge x lands on the frame's vertical line.
        return bitmap.getPixel(x, y + height / 2);
    }

    private static void assertWhite(int colour) {
        // Accepts any light grey with red equal to green, because the hairline blends with the
        // background.
        assertTrue(Color.red(colour) > 0x80 && Color.green(colour) == Color.red(colour));
    }

    private static boolean hasYellow(Bitmap bitmap, int left, int top, int size) {
        // Scans a size-by-size square for a pixel exactly equal to Color.YELLOW.
        for (int x = left; x < left + size; x++)
            for (int y = top; y < top + size; y++)
                if (bitmap.getPixel(x, y) == Color.YELLOW) return true;
        return false;
    }

    @Test
    public void startAddsBoardAndBannerOnlyOnLargeScreens() {
        LinearLayout root = start();
        assertTrue(root.getChildAt(0) instanceof PuzzleView);
        // The banner keeps the size, unit id and request it was given, which the next lines check.
        e banner = (e) root.getChildAt(1);
        assertSame(d_2.a, banner.size);
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.unitId);
        assertNotNull(banner.request);

        // After switching to a 300x360 dp screen, a fresh activity adds only the board.
        RuntimeEnvironment.setQualifiers("w300dp-h360dp");
        root = start();
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void dealLaysOutSixteenCellsUnderTheButtonsAndIsAlwaysSolvable() {
        PuzzleView view = startView();
        int t = view.tileSize;
        // 75 px under the default Robolectric qualifiers.
        assertEquals(75, t);
        for (int i = 0; i < 16; i++) {
            assertEquals(10 + i % 4 * t, view.tiles[i].x);
            assertEquals(t + i / 4 * t, view.tiles[i].y);
        }
        assertSolvable(view);
        // Thirty views built on the same activity, each dealing its own board.
        for (int deal = 0; deal < 30; deal++) assertSolvable(new PuzzleView(controller.get()));
    }

    @Test
    public void deckGivesEachValueOnceThenMinusOne() {
        NumberDeck deck = new NumberDeck(1);
        int[] drawn = new int[16];
        for (int i = 0; i < 16; i++) drawn[i] = deck.drawValue();
        Arrays.sort(drawn);
        assertArrayEquals(SOLVED, drawn);
        // Once all sixteen values have been drawn, the deck returns -1.
        assertEquals(-1, deck.drawValue());
    }

    @Test
    public void drawPaintsBackgroundSkinNumberBlankAndButtons() {
        PuzzleView view = startView();
        // Blank in cell 0 and value 1 in cell 15, so cell 1 holds an ordinary tile next to the
        // blank.
        setBoard(view, 16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 1);
        int t = view.tileSize;
        Bitmap bitmap = draw(view);
        assertEquals(Color.DKGRAY, bitmap.getPixel(315, 5));
        assertEquals(Color.BLACK, bitmap.getPixel(10 + t / 2, t + t / 2));
        // A quarter of the way into cell 1 the skin shows navy, and the number there has yellow
        // pixels.
        assertEquals(Color.rgb(0, 0, 128), bitmap.getPixel(10 + t + t / 4, t + t / 4));
        assertTrue(hasYellow(bitmap, 10 + t + t / 4, t + t / 4, t / 2));
        assertFalse(hasYellow(bitmap, 10 + t / 4, t + t / 4, t / 2));
        // The skin button sits at (10, 10) and has a white frame and yellow content.
        assertWhite(frame(bitmap, 10, 10, view.skinButton.height));
        assertTrue(hasYellow(bitmap, 10, 10, view.skinButton.height));
        NewGameButton newGame = view.newGameButton;
        assertWhite(frame(bitmap, newGame.x, newGame.y, newGame.height));
        // The yellow search square is centred across the new-game button's width.
        assertTrue(hasYellow(bitmap, newGame.x + newGame.width / 2 - newGame.height / 2, 10, newGame.height));
    }

    @Test
    public void tapSlidesEveryTileBetweenItAndTheBlankBothWays() {
        PuzzleView view = startView();
        // Blank in cell 5, which is row 1, column 1.
        setBoard(view, 1, 2, 3, 4, 5, 16, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        // Cell 7 shares the blank's row, so 6 and 7 slide left and the blank moves to cell 7.
        tapCell(view, 7);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 16, 8, 9, 10, 11, 12, 13, 14, 15}, board(view));
        tapCell(view, 4);
        assertArrayEquals(new int[] {1, 2, 3, 4, 16, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, board(view));
        // Blank now in cell 4; cell 12 shares its column, so 8 and 12 slide up.
        tapCell(view, 12);
        assertArrayEquals(new int[] {1, 2, 3, 4, 8, 5, 6, 7, 12, 9, 10, 11, 16, 13, 14, 15}, board(view));
        // Cell 0 is in the blank's column, so 1, 8 and 12 slide down and the blank reaches cell 0.
        tapCell(view, 0);
        assertArrayEquals(new int[] {16, 2, 3, 4, 1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, board(view));
        assertEquals(0, view.emptyIndex);
    }

    @Test
    public void tapsOnTheBlankOrOffItsRowAndColumnMoveNothing() {
        PuzzleView view = startView();
        int[] start = {1, 2, 3, 4, 5, 16, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        setBoard(view, start);
        tapCell(view, 5);
        // Cell 0 (row 0, column 0) and cell 15 (row 3, column 3) share neither row nor column with
        // the blank at row 1, column 1.
        tapCell(view, 0);
        tapCell(view, 15);
        assertArrayEquals(start, board(view));
        assertEquals(5, view.emptyIndex);
    }

    @Test
    public void slideThatCompletesTheBoardTurnsTheNewGameFrameRed() {
        PuzzleView view = startView();
        NewGameButton newGame = view.newGameButton;
        // Blank in cell 14; tapping cell 15 slides 15 left and completes the board.
        setBoard(view, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 15);
        tapCell(view, 15);
        assertTrue(newGame.solved);
        int red = frame(draw(view), newGame.x, newGame.y, newGame.height);
        assertTrue(Color.red(red) > 0x80 && Color.green(red) < 0x44);
    }

    @Test
    public void slidesThatLeaveTheBoardUnsolvedLeaveTheFrameWhite() {
        PuzzleView view = startView();
        // 1 and 2 are swapped, so sliding 15 left still leaves the board unsolved.
        setBoard(view, 2, 1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 15);
        tapCell(view, 15);
        assertEquals(15, view.emptyIndex);
        assertFalse(view.newGameButton.solved);
        setBoard(view, SOLVED);
        // From the solved board, tapping cell 14 slides 15 right and breaks the order.
        tapCell(view, 14);
        assertFalse(view.newGameButton.solved);
    }

    @Test
    public void changeSkinCyclesThroughTheThreeSkins() {
        PuzzleView view = startView();
        // Two taps advance to skins 1 and 2, and the third wraps back to 0.
        int[] expected = {1, 2, 0};
        for (int skin : expected) {
            tap(view, 20, 20);
            assertEquals(skin, view.skinButton.skinIndex);
        }
    }

    @Test
    public void newGameDealsSolvableBoardsAndClearsTheFrame() {
        PuzzleView view = startView();
        NewGameButton newGame = view.newGameButton;
        // Set to true first so the test can see a new game clear it.
        newGame.solved = true;
        for (int game = 0; game < 30; game++) {
            tap(view, newGame.x + 5, newGame.y + 5);
            assertFalse(newGame.solved);
            assertSolvable(view);
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-hdpi")
    public void measureLeavesRoomForTheBannerOnlyOnLargeScreens() {
        PuzzleView view = startView();
        view.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        // A 50 dp banner at hdpi's 1.5 scale is 75 px, taken off the 1000 px limit.
        assertEquals(1000 - 75, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(360, MeasureSpec.AT_MOST));
        // On the smaller spec the full 360 px height is kept, with no room left for a banner.
        assertEquals(360, view.getMeasuredHeight());
    }

    @Test
    public void destroyDestroysTheBanner() {
        e banner = (e) start().getChildAt(1);
        // Destroying the activity must reach the banner's a(), which sets destroyed.
        controller.destroy();
        assertTrue(banner.destroyed);
    }
}
