/*
 * Copies each horizontal scroll of this view onto one linked view, so that, for example, a table
 * header follows its body.
 */
package com.ralsafen.sondakika.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView whose horizontal scroll is followed by one linked view.
 */
public class MySyncHorizontalScrollView extends HorizontalScrollView {
    private View view;

    public MySyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(View view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only x is copied; the linked view keeps its own y. Two views linked to each other stop
        // after one hop, because scrollTo to an unchanged position reports no change.
        if (view != null) view.scrollTo(l, view.getScrollY());
    }
}
