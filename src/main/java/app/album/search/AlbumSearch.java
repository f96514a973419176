/*
 * Keeps a sorted in-memory list of search results parsed from JSON and runs prefix searches over
 * it with Android's Filter. load parses the list and sorts it once. Each search waits the given
 * delay on a worker thread, collects matches in list order up to the limit and sorts them. On the
 * UI thread it then stores them for getFilteredResults and hands them to the callback. load must
 * have run before a search with a non-empty query, since the matching loop reads the loaded list.
 */
package app.album.search;

import android.widget.Filter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumSearch
{
    /**
     * Set only by load and sorted case-insensitively by body, so the first matches a search finds
     * are also the alphabetically first.
     */
    private static List<SearchResult> allItems;
    private static List<SearchResult> filteredResults;

    private static List<SearchResult> parseJson(String json)
    {
        return new Gson().fromJson(json, new TypeToken<List<SearchResult>>() {}.getType());
    }

    /**
     * limitResults of -1 means no cap, and with 5 the loop stops at the fifth match. delay is in
     * milliseconds.
     */
    public static void search(String query, final int limitResults, final long delay, final SearchCallback callback)
    {
        new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence search)
            {
                try
                {
                    // An interrupt ends the wait early and the search carries on.
                    Thread.sleep(delay);
                }
                catch (InterruptedException ignored) {}

                // Each pass fills a list of its own, since passes may overlap on separate threads.
                final List<SearchResult> filteredResults = new ArrayList<>();
                if (search != null && !(search.length() == 0))
                {
                    for (SearchResult result:allItems)
                    {
                        // Both sides are trimmed and lowercased, so the query " Blue" matches
                        // "blue moon" but not "Deep Blue".
                        if (result.getBody().trim().toLowerCase()
                                .startsWith(search.toString().trim().toLowerCase()))
                        {
                            filteredResults.add(result);
                            if(limitResults != -1 && filteredResults.size() == limitResults)
                                break;
                        }
                    }
                }
                FilterResults results = new FilterResults();

                Collections.sort(filteredResults, new Comparator<SearchResult>()
                {
                    @Override
                    public int compare(SearchResult lhs, SearchResult rhs)
                    {
                        return lhs.getBody().toLowerCase().compareTo(rhs.getBody().toLowerCase());
                    }
                });

                results.values = filteredResults;
                results.count = filteredResults.size();

                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                filteredResults = (List<SearchResult>) results.values;
                callback.onResults((List<SearchResult>) results.values);
            }
        }.filter(query);
    }

    public static void load(String json)
    {
        allItems = parseJson(json);
        if(allItems.size() != 0)
            Collections.sort(allItems, new Comparator<SearchResult>()
            {
                @Override
                public int compare(SearchResult lhs, SearchResult rhs)
                {
                    return lhs.getBody().compareToIgnoreCase(rhs.getBody());
                }
            });
    }
    public static List<SearchResult> getFilteredResults()
    {
        // Replaced on the UI thread by each pass's results, just before its callback fires. It is
        // null before any search.
        return filteredResults;
    }

    /**
     * Called on the UI thread with the sorted matches, or with an empty list when the query is
     * null or empty.
     */
    public interface SearchCallback
    {
        void onResults(List<SearchResult> results);
    }
}
