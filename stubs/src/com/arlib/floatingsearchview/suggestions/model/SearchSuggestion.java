// Stand-in for the floating search view library's SearchSuggestion
// (com.arlib.floatingsearchview.suggestions.model): one suggestion, whose body getBody() is the text its row
// shows.
package com.arlib.floatingsearchview.suggestions.model;

/**
 * Unlike the library's SearchSuggestion, this interface does not extend Parcelable.
 */
public interface SearchSuggestion {
    String getBody();
}
