// Stand-in for the floating search view library's FloatingSearchView (com.arlib.floatingsearchview): a
// search bar (left menu icon, text field, progress spinner) over a list of suggestion rows. Text changes
// reach the query listener (OnQueryChangeListener), the search key reaches the search listener's
// onSearchAction(query), a tapped suggestion row its onSuggestionClicked(suggestion); the left icon opens
// and closes the menu (OnLeftMenuClickListener).
package com.arlib.floatingsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

public class FloatingSearchView extends LinearLayout {
    /** Hears each change of the query text. */
    public interface OnQueryChangeListener { void onSearchTextChanged(String oldQuery, String newQuery); }
    /** Hears the left menu open and close. */
    public interface OnLeftMenuClickListener { void onMenuOpened(); void onMenuClosed(); }
    /** Hears a picked suggestion and a submitted query. */
    public interface OnSearchListener {
        void onSuggestionClicked(SearchSuggestion suggestion);
        void onSearchAction(String query);
    }

    private OnQueryChangeListener queryListener;
    private OnLeftMenuClickListener menuListener;
    private OnSearchListener searchListener;
    private SearchSuggestionsAdapter.OnBindSuggestionCallback bindCallback;
    private final EditText field;
    private final ProgressBar progress;
    private final LinearLayout suggestions;
    private String query = "";
    private boolean menuOpen;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        ImageView menu = new ImageView(context);
        menu.setImageResource(android.R.drawable.ic_menu_search);
        field = new EditText(context);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        bar.addView(menu);
        bar.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar);
        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        addView(suggestions);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuOpen = !menuOpen;
                if (menuListener != null) { if (menuOpen) menuListener.onMenuOpened(); else menuListener.onMenuClosed(); }
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                String old = query;
                query = s.toString();
                // Fires whether or not the field has focus, whereas the library reports text
                // changes only while the search is focused.
                if (queryListener != null && !old.equals(query)) queryListener.onSearchTextChanged(old, query);
            }
        });
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchListener != null) searchListener.onSearchAction(getQuery());
                return true;
            }
        });
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) { queryListener = listener; }
    public void setOnLeftMenuClickListener(OnLeftMenuClickListener listener) { menuListener = listener; }
    public void setOnSearchListener(OnSearchListener listener) { searchListener = listener; }
    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) { bindCallback = callback; }

    public String getQuery() { return query; }

    /** Focuses the search (field focused, suggestions shown) or leaves it (suggestions hidden). */
    public void setSearchFocused(boolean focused) {
        if (focused) field.requestFocus(); else field.clearFocus();
        suggestions.setVisibility(focused ? VISIBLE : GONE);
    }

    /** Shows the progress spinner. */
    public void showProgress() { progress.setVisibility(VISIBLE); }

    /** Hides the progress spinner. */
    public void hideProgress() { progress.setVisibility(GONE); }

    /** Replaces the suggestion rows; a tapped row is handed to the search listener. */
    public void swapSuggestions(List<? extends SearchSuggestion> items) {
        suggestions.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final SearchSuggestion item = items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            ImageView icon = new ImageView(getContext());
            TextView text = new TextView(getContext());
            text.setText(item.getBody());
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(icon, new LayoutParams(size, size));
            row.addView(text);
            suggestions.addView(row);
            if (bindCallback != null) bindCallback.onBindSuggestion(row, icon, text, item, i);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { if (searchListener != null) searchListener.onSuggestionClicked(item); }
            });
        }
    }
}
