/*
 * Passes each MoveInfo's holder and its from and to coordinates to animateMoveImpl. It then clears
 * the batch and removes the batch list from the animator's pendingMoves.
 */
package com.tencent.reading.sports.utils.v7.widget;

import java.util.ArrayList;

class MoveAnimationTask implements Runnable {
    final DefaultItemAnimator animator;
    final ArrayList moves;

    MoveAnimationTask(DefaultItemAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    @Override
    public void run() {
        for (MoveInfo moveInfo : (ArrayList<MoveInfo>)moves)
            animator.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        moves.clear();
        animator.pendingMoves.remove(moves);
    }
}
