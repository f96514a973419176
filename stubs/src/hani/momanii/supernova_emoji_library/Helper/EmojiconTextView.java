// Stand-in for the supernova emoji library's EmojiconTextView: a TextView that shows text with emoji,
// drawn by the system's emoji font.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
