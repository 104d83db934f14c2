package com.norralix.puzzle;

/**
 * Provides an easy method to generate random permutations of 16 consecutive
 * numbers starting at a given value.
 */
final class NumberDeck {
    NumberDeck(int startAt) {
        // remaining is already 16 here, because field initializers run before the constructor
        // body.
        this.values = new int[this.remaining];
        // Fill in the values
        for (int i = 0; i < this.remaining; i++) {
            this.values[i] = i + startAt;
        }
    }
    /**
     * Draws without replacement. Returns -1 once all 16 values are drawn.
     */
    final int drawValue() {
        int result = -1;
        if (remaining == 0) {
            result = -1;
        } else if (remaining == 1) {
            remaining = 0;
            result = values[0];
        } else {
            // Draw
            int i = (int) (Math.random() * remaining);
            // Extract
            result = values[i];
            // Shift the values
            remaining--;
            // Shifting down keeps the undrawn values packed in values[0..remaining).
            for (; i < remaining; i++) {
                values[i] = values[i + 1];
            }
        }
        return result;
    }
    int remaining = 16;
    int[] values;
}
