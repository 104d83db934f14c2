/*
 * Shared state for board checks: a view and a 16-value target layout.
 */
package com.norralix.puzzle;

abstract class BoardState {
	PuzzleView view;
	protected int[] target = new int[16];
	protected int targetPosition;
	protected int targetColumn;
}
