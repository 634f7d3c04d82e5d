/*
 * Starts the add animation for each view holder in one pending batch. It then empties that batch
 * and removes the batch list from the animator's pendingAdditions.
 */
package com.tencent.reading.sports.utils.v7.widget;

import java.util.ArrayList;

class AddAnimationTask implements Runnable {
    final DefaultItemAnimator animator;
    final ArrayList additions;

    AddAnimationTask(DefaultItemAnimator animator, ArrayList additions) {
        this.animator = animator;
        this.additions = additions;
    }

    @Override
    public void run() {
        for (ViewHolder viewHolder : (ArrayList<ViewHolder>)additions)
            animator.animateAddImpl(viewHolder);
        additions.clear();
        animator.pendingAdditions.remove(additions);
    }
}
