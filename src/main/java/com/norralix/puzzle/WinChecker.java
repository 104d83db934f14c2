package com.norralix.puzzle;

/**
 * Utility class to facilitate the determination of puzzle completion.
 */
final class WinChecker extends BoardState {
    WinChecker(PuzzleView view) {
        // Winning squares are in level order.
        for (int i = 0; i <= 15; i++) {
            this.target[i] = i + 1;
        }
        this.targetPosition = 15;
        targetColumn = 15;
        this.view = view;
    }
    /**
     * Quick reject unless the blank is at index 15. Otherwise every cell must hold 1..16 in level
     * order.
     */
    public final boolean isSolved() {
        boolean result = true;
        if (view.emptyIndex == targetPosition) {
            for (int i = 0; i <= 15; i++) {
                if (this.view.tiles[i].value != target[i]) {
                    result = false;
                    break;
                }
            }
        } else
            result = false;
        return result;
    }
}
