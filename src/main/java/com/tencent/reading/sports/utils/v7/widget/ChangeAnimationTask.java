/*
 * Runs animateChangeImpl for each ChangeInfo in one pending batch. It then clears that batch and
 * removes the batch list from the animator's pendingChanges.
 */
package com.tencent.reading.sports.utils.v7.widget;

import java.util.ArrayList;

class ChangeAnimationTask implements Runnable {
    final DefaultItemAnimator animator;
    final ArrayList changes;

    ChangeAnimationTask(DefaultItemAnimator animator, ArrayList changes) {
        this.animator = animator;
        this.changes = changes;
    }

    @Override
    public void run() {
        for (ChangeInfo change : (ArrayList<ChangeInfo>)changes)
            animator.animateChangeImpl(change);
        changes.clear();
        animator.pendingChanges.remove(changes);
    }
}
