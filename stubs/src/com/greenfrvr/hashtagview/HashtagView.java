// Stand-in for the hashtag-view library's HashtagView (com.greenfrvr.hashtagview): shows a list of items
// as tags, wrapped into rows, each labelled through the caller's transform (DataTransform); a tapped tag's
// item goes to the caller's click listener (TagsClickListener).
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class HashtagView extends ViewGroup {
    /** Turns an item into its tag's label. */
    public interface DataTransform<T> { CharSequence prepare(T item); }
    /** Hears the item of a tapped tag. */
    public interface TagsClickListener { void onItemClicked(Object item); }

    private TagsClickListener clickListener;
    private final int gap;

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap, padding and grey outline are fixed and attrs are ignored, where the library
        // takes tag styling from XML attributes.
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void addOnTagClickListener(TagsClickListener listener) { clickListener = listener; }

    /** Replaces the tags with one per item. */
    public <T> void setData(List<T> items, DataTransform<T> transform) {
        removeAllViews();
        for (final T item : items) {
            TextView tag = new TextView(getContext());
            tag.setText(transform.prepare(item));
            tag.setPadding(gap * 2, gap, gap * 2, gap);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(gap * 2);
            shape.setStroke(2, Color.GRAY);
            tag.setBackground(shape);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { if (clickListener != null) clickListener.onItemClicked(item); }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean wraps = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
        int max = MeasureSpec.getSize(widthSpec), x = 0, y = 0, rowH = 0, w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(wraps ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) : widthSpec, MeasureSpec.UNSPECIFIED);
            if (wraps && x > 0 && x + c.getMeasuredWidth() > max) { x = 0; y += rowH + gap; rowH = 0; }
            x += c.getMeasuredWidth() + gap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
            w = Math.max(w, x - gap);
        }
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(y + rowH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > 0 && x + c.getMeasuredWidth() > r - l) { x = 0; y += rowH + gap; rowH = 0; }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
