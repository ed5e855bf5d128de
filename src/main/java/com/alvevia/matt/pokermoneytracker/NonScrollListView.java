/*
 * A ListView that measures itself tall enough to lay out every row, so it can sit inside a
 * scrolling parent and show its whole content without scrolling on its own.
 */
package com.alvevia.matt.pokermoneytracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    /**
     * Each constructor passes its arguments through unchanged to ListView, so the view can be
     * created in code or inflated from XML.
     */
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle,
                             int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at the largest possible height so every row is laid out without scrolling
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);


        // The size above is shifted right by two because MeasureSpec keeps its mode in the top two
        // bits of the int, so a full Integer.MAX_VALUE would not fit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured full height is written into the layout params so that later layout passes
        // keep the list at its full content height.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
