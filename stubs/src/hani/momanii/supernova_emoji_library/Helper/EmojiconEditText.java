// Stand-in for the supernova emoji library's EmojiconEditText: an EditText for text with emoji. This
// stand-in has no emoji images of its own, so emoji are always drawn by the system's emoji font.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for the system's emoji font: the only one this stand-in draws with, so nothing changes. */
    public void setUseSystemDefault(boolean useSystemDefault) { }
}
