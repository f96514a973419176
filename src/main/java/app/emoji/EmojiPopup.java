/*
 * Keeps one PopupWindow of an eight-column grid of the EMOJI strings and plays three listener
 * roles with it: onClick shows or hides the popup, onItemClick writes the tapped string into the
 * edit text, and onDismiss restores the button image. setIcons has to run before attach, because
 * attach puts smileyIcon on the button. Until attach runs, popup is null, and only then are the
 * button's clicks routed here.
 */
package app.emoji;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Emoji keyboard for the comment box (MyPlayer, below Android M): the button opens and closes a
 * popup of emoji just above the button, over root; a tap types the emoji into the box at the
 * cursor. The button shows keyboardIcon while the popup is open and smileyIcon while it is closed.
 */
public class EmojiPopup implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * The grid shows these strings in order, so the position given to onItemClick indexes straight
     * into this array; reordering it changes what each cell types.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE09", "\uD83D\uDE22", "\uD83D\uDE2E", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E",
            "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDD25", "\uD83C\uDFB5", "\uD83C\uDFA7", "\u2764\uFE0F",
            "\uD83D\uDCAF", "\uD83C\uDF89", "\uD83D\uDE4C", "\uD83D\uDC83", "\uD83D\uDE34", "\uD83E\uDD14",
            "\uD83D\uDE18", "\uD83D\uDE4A"};
    private final Activity activity;
    private final View root;
    private final EmojiconEditText editText;
    private final ImageView button;
    /**
     * Resource ids; both stay 0 until setIcons is called.
     */
    private int keyboardIcon, smileyIcon;
    private PopupWindow popup;

    public EmojiPopup(Activity activity, View root, EmojiconEditText editText, ImageView button) {
        this.activity = activity;
        this.root = root;
        this.editText = editText;
        this.button = button;
    }

    public void setIcons(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
    }

    /** Builds the popup and takes over the button's clicks. */
    public void attach() {
        GridView grid = new GridView(activity);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener(this);
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOnDismissListener(this);
        button.setImageResource(smileyIcon);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // Just above the button's row, so the box stays in sight while emoji are typed.
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            // Gravity.BOTTOM counts y upward from the window's bottom, so root height minus the
            // button's top puts the popup's bottom edge on the button's top: with a height of 1920
            // and the button at y 1700, the popup sits 220 px up.
            popup.showAtLocation(root, Gravity.BOTTOM, 0, root.getRootView().getHeight() - at[1]);
            button.setImageResource(keyboardIcon);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no cursor the selection is -1, which is clamped to 0. A backward selection has
        // start after end, so min and max order them: start 5 and end 2 replace characters 2 to 5.
        // An empty selection just inserts.
        int start = Math.max(editText.getSelectionStart(), 0), end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI[position]);
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, including the one onClick makes, so the icon is reset in this
        // one place.
        button.setImageResource(smileyIcon);
    }
}
