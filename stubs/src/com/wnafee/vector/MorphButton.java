// Stand-in for the vector-compat library's MorphButton (com.wnafee.vector): a play/pause button with two
// states, START (shows a play glyph, described "play") and END (shows a pause glyph, described "pause").
package com.wnafee.vector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class MorphButton extends TextView {
    public enum MorphState { START, END }

    public MorphButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click leaves the state unchanged, unlike the library's button, which toggles between
        // START and END.
        setClickable(true);
        setState(MorphState.START, false);
    }

    /** Shows the state at once; the animate flag only asked for a morph between the two glyphs. */
    public void setState(MorphState state, boolean animate) {
        setText(state == MorphState.START ? "\u25B6" : "\u275A\u275A");
        setContentDescription(state == MorphState.START ? "play" : "pause");
    }

    /** Colours the glyph. */
    @Override
    public void setForegroundTintList(ColorStateList tint) {
        setTextColor(tint);
    }
}
