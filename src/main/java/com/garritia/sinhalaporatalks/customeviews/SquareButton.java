package com.garritia.sinhalaporatalks.customeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose height is kept equal to its width.
 */
public class SquareButton extends Button
{
    public SquareButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
