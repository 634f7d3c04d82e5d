/*
 * Accessibility delegate for a RecyclerView. It first gives each action to the default
 * AccessibilityDelegateCompat handling, and passes the action on to the view's layout manager only
 * when that default handling does not consume it. It has two levels: the outer delegate handles
 * actions on the whole list, and layoutDelegate handles actions on single item views.
 * Accessibility events are relabelled with the RecyclerView class name.
 */
package com.tencent.reading.sports.utils.v7.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 用于RecyclerView,实现系统属性功能
 */

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    final RecyclerView recyclerView;
    /**
     * Per-item delegate. An action the default handling declines goes to the layout manager's item
     * handler, with the item view as host. The result is false when no layout manager is attached.
     */
    final AccessibilityDelegateCompat layoutDelegate = new AccessibilityDelegateCompat(){

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            if (super.performAccessibilityAction(host, action, args)){
                return true;
            }
            return recyclerView.getLayoutManager() != null ? recyclerView
                    .getLayoutManager().performAccessibilityActionForItem(host, action, args) : false;
        }
    };

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {

        if(super.performAccessibilityAction(host, action, args)){
            return true;
        }
        // List-level actions go to the layout manager; false when none is attached.
        return recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().performAccessibilityAction(action,
                args) : false;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Sets the class name to RecyclerView whatever the concrete type of the host is.
        event.setClassName(RecyclerView.class.getName());

        // Only a RecyclerView host that has a layout manager lets the manager add its fields. Any
        // other host keeps the defaults set by super.
        if(host instanceof RecyclerView && null != ((RecyclerView) host).getLayoutManager()){
            ((RecyclerView) host).getLayoutManager().onInitializeAccessibilityEvent(event);
        }
    }
}
