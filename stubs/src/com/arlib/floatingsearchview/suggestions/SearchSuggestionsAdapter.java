// Stand-in for the floating search view library's SearchSuggestionsAdapter
// (com.arlib.floatingsearchview.suggestions): the callers use only its bind callback,
// OnBindSuggestionCallback.
package com.arlib.floatingsearchview.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public final class SearchSuggestionsAdapter {
    private SearchSuggestionsAdapter() { }

    /** Called for each suggestion row after it is filled, to let the caller restyle its icon and text. */
    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View row, ImageView leftIcon, TextView text, SearchSuggestion item, int position);
    }
}
