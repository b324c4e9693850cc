/*
 * A GridView that measures its height with a very large AT_MOST limit, so it takes the height of
 * all its rows instead of a bounded scrolling height.
 */
package com.tools.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView
{
    public ExpandGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandGridView(Context context)
    {
        super(context);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 is large but still fits in a MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
