/*
 * Gives a RecyclerView a vertical or horizontal LinearLayoutManager. Both public methods go
 * through layoutManage, which builds the manager from the given context.
 */
package com.nordetec.ec.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void verticalLayout(Context context, RecyclerView recyclerView) {
        layoutManage(true, context, recyclerView);
    }

    public static void horizontalLayout(Context context, RecyclerView recyclerView) {
        layoutManage(false, context, recyclerView);
    }

    /**
     * @param isVertical   是否是竖直布局.true - 竖直布局 ； false - 水平布局
     * @param context
     * @param recyclerView
     */
    private static void layoutManage(Boolean isVertical, Context context, RecyclerView recyclerView) {
        // Each call creates a new manager and replaces whatever layout manager the RecyclerView
        // had, so calling again switches orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
