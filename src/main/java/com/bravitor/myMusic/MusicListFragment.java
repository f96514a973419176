/*
 * Builds a list of the mp3 files on device storage, reading titles, artists and artwork from their
 * ID3 tags with MyID3. A background thread scans top-level folders whose lower-cased names contain
 * "music" or "download" or equal one fixed name, plus the app's external Music folder; it then
 * posts "done" to a Handler, which copies the results into songs and allSongs on the UI thread and
 * caches them in PlayerState through setSimilarAlbums. setupList uses that cache when present and
 * scans only when it is null, asking for storage permission first if needed. Search text filters
 * allSongs into songs by title or artist, and pull-to-refresh clears everything and scans again.
 */
package com.bravitor.myMusic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;
import com.bravitor.R;
import com.bravitor.activities.MyApp;
import com.bravitor.utilities.GridSpacingDecoration;
import com.bravitor.utilities.MessageUtils;
import com.bravitor.utilities.PlayerState;
import com.bravitor.utilities.SpacingItemDecoration;

import app.media.Track;
import app.media.TrackAdapter;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class MusicListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, TextWatcher
{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyView;
    /**
     * The list handed to the adapter; it holds either all tracks or the current search matches.
     */
    private List<Track> songs;
    /**
     * Unfiltered tracks; filterSongs rebuilds songs from it on each search change.
     */
    private List<Track> allSongs;
    // Filled by the scan thread alone; the UI thread takes it over when the scan is done.
    private List<Track> scannedSongs;
    private TrackAdapter adapter;
    private MyID3 audioFileReader;
    private PlayerState sessionStore = PlayerState.getInstance();
    /**
     * True while the search text is non-empty.
     */
    public Boolean isSearching = false;

    private class Mp3FileFilter implements FileFilter {

        private final String[] extensions = new String[] {"mp3"};

        public boolean accept(File pathname) {
            for (String extension : extensions) {
                // Case is ignored, so "Song.MP3" is accepted.
                if (pathname.getName().toLowerCase().endsWith(extension)) return true;
            }
            return false;
        }
    }

    /**
     * A file whose tags lack basic info gets "Unknown artist" and its file name where a field is
     * null, and one with no tag set gets "Unknown Artist" and its file name. The first embedded
     * picture becomes the artwork. A read IOException is reported and the file skipped, but the
     * sort below still runs.
     */
    private void addSongFile(File file) {
        String title = null, artist = null;
        byte[] artwork = null;
        Track song;

        try {
            File songFile = new File(file.getAbsolutePath());
            // audioFileReader and scannedSongs must be set before scanning; scanMusicFolders
            // creates them before starting the thread.
            MusicMetadataSet mediaFile = audioFileReader.read(songFile);

            if (mediaFile != null) {
                MusicMetadata tag = mediaFile.getSimplified();
                Vector<ImageData> artworkList = tag.getPictureList();

                if (tag.hasBasicInfo()) {
                    artist = tag.getArtist();
                    title = tag.getSongTitle();
                } else {
                    artist = tag.getArtist() == null ? "Unknown artist" : tag.getArtist();
                    title = tag.getSongTitle() == null ? file.getName() : tag.getSongTitle();
                }

                if (artworkList.size() != 0)
                    artwork = artworkList.get(0).imageData;

                song = new Track(0, artist, 0, "", 0,  true, title, file.getAbsolutePath());
            } else {
                song = new Track(0, "Unknown Artist", 0, "", 0, true, file.getName(), file.getAbsolutePath());
            }
            song.setAudioData(artwork);

            // A track already in scannedSongs, by Track.equals, is not added twice.
            if (!scannedSongs.contains(song))
                scannedSongs.add(song);
        } catch (IOException e1) {
            FirebaseCrash.report(e1);
        }

        // The whole list is sorted again after every file, by artist; a pair where either artist
        // is null compares equal, and Collections.sort is stable, so such pairs keep their order.
        if (scannedSongs.size() == 0)
            return;

        Collections.sort(scannedSongs, new Comparator<Track>() {
            public int compare(Track a, Track b) {
                if (a.getArtists() != null && b.getArtists() != null)
                    return a.getArtists().compareTo(b.getArtists());
                else
                    return 0;
            }
        });
    }

    /**
     * Recursion goes down only through folders with no mp3 files of their own. Example: Music/
     * holding a.mp3 and a subfolder Albums/ adds a.mp3, and Albums/ is never visited.
     */
    private void scanFolder(File fileDir) {
        if (!fileDir.exists())
            return;

        File[] fileList = fileDir.listFiles(new MusicListFragment.Mp3FileFilter());

        // not a readable directory
        if (fileList == null)
            return;

        if (fileList.length != 0)   { // if mp3 files found, add them to the list
            for (File file : fileList)
                addSongFile(file);
        } else { // otherwise scan the readable subfolders
            // Only subfolders the app can read are followed.
            fileList = fileDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {return file.isDirectory() && file.canRead();}
            });

            for (File file : fileList)
                scanFolder(file);
        }
    }

    /**
     * The "position" key redraws only the selected row, and -1 means no row is selected; any other
     * key redraws every row.
     */
    public void onPreferenceChanged(String key) {
        if (key.equals("position")) {
            if (sessionStore != null && sessionStore.getSelectedIndex() != -1)
                adapter.notifyItemChanged(sessionStore.getSelectedIndex());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the unfiltered list, so an active search does not shrink what is saved.
     */
    public void saveState() {
        sessionStore.setRecentAlbums(allSongs);
        sessionStore.setLimit(allSongs.size());
    }

    /**
     * Matching is case-insensitive with the default locale and accepts a hit in either title or
     * artist; e.g. "ab" keeps "Abba Gold". Tracks with an empty title never match a non-empty
     * term, while an empty term restores all tracks. Before setupList has created songs this does
     * nothing.
     */
    private void filterSongs(String searchTerm) {
        searchTerm = searchTerm.toLowerCase(Locale.getDefault());

        if (songs == null) return;

        songs.clear();

        if (searchTerm.length() == 0) {
            songs.addAll(allSongs);
        } else {
            for (Track song: allSongs) {
                if (song.getTitle().length() == 0)
                    continue;
                else if (song.getTitle().toLowerCase(Locale.getDefault()).contains(searchTerm)
                        || song.getArtists().toLowerCase(Locale.getDefault()).contains(searchTerm))
                    songs.add(song);
            }
        }

        adapter.setTracks(songs);
        adapter.notifyDataSetChanged();
    }

    private boolean hasStoragePermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only with "external" storage, where the app's own Music folder under the storage root is
     * scanned too.
     */
    private void scanExternalFolder() {
        if (MyApp.getStorageType().equals("external")) {
            String musicLocation = MyApp.getStorageRoot() + File.separator
                    + "Android/data/com.bravitor/files/Music";
            File MP3Dir = new File(musicLocation);
            scanFolder(MP3Dir);
        }
    }

    /**
     * New lists and a new adapter are made on each call. A null cache means no scan has been
     * stored yet, so a scan starts, or permission is asked for first; a non-null cache is shown as
     * it is, and an empty one shows the empty message.
     */
    private void setupList() {
        songs = new ArrayList<>();
        allSongs = new ArrayList<>();
        adapter = new TrackAdapter(getContext(), songs);
        adapter.setViewMode(2);

        recyclerView.setAdapter(adapter);

        if (sessionStore.getSimilarAlbums() == null) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                // Posting runs the scan on a later pass of the UI thread's queue rather than
                // inside onViewCreated.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {scanMusicFolders();}
                });
            }
        } else {
            songs.addAll(sessionStore.getSimilarAlbums());
            recyclerView.setVisibility(View.VISIBLE);
            allSongs.addAll(songs);
            adapter.setTracks(songs);
            adapter.notifyDataSetChanged();

            if (songs.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.list_empty);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the UI thread and returns early, with the empty message, when the storage root is
     * null or does not exist.
     */
    private void scanMusicFolders() {
        swipeRefreshLayout.setRefreshing(true);

        if (MyApp.getStorageRoot() == null) {
            MessageUtils.showLongToast(getContext(), "Unable to find Music Folder");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.list_empty);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        final File root = new File(MyApp.getStorageRoot());

        if (!root.exists()) {
            MessageUtils.showLongToast(getContext(), "Unable to find Music Folder");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.list_empty);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // The reader and scannedSongs must exist before the thread starts, because addSongFile
        // uses both.
        audioFileReader = new MyID3();
        scannedSongs = new ArrayList<>();
        Thread musicThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File list[] = root.listFiles();

                for( File f : list){
                    String name = f.getName().toLowerCase();
                    // Names are compared lower-cased, so "My Music" and "Downloads" both match.
                    if ( name.contains("music") || name.contains("download") || name.equals("slappinmixtapes") )
                        scanFolder(f);
                }

                scanExternalFolder();
                sendDoneMessage();
            }
        });
        musicThread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the scan thread.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message)
        {
            String state = message.getData().getString("message");

            // songs and allSongs, the unfiltered source for search, receive the scanned tracks.
            // scannedSongs, which search never changes, is then cached so the next setupList skips
            // the scan.
            if (state.equals("done")) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                songs.addAll(scannedSongs);
                allSongs.addAll(songs);
                adapter.setTracks(songs);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            // A scan that found nothing shows the empty message.
            if (songs.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.list_empty);
                recyclerView.setVisibility(View.GONE);
            }

            // The result is cached even when empty, so the next setupList shows an empty list
            // without scanning until a refresh.
            sessionStore.setSimilarAlbums(scannedSongs);
        }
    };

    /**
     * Called on the scan thread. Looper.prepare gives that thread a looper; each scan starts a new
     * thread, so it is prepared only once. The message itself is handled on the handler's own
     * thread.
     */
    private void sendDoneMessage() {
        Looper.prepare();
        Message message = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("message","done");
        message.setData(b);
        handler.sendMessage(message);
    }

    private void requestStoragePermission() {
        // Request code 2 is the one onRequestPermissionsResult checks for.
        requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 2
        );
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout as the download screen; its search field and refresh layout are
        // wired up in onViewCreated.
        return inflater.inflate(R.layout.download_history, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored; a grant starts the scan and a denial only shows a
        // toast.
        if (requestCode != 2)  return;

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanMusicFolders();
        } else {
            MessageUtils.showShortToast(getContext(), "Need Permission to load saved music");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners and the layout manager are set before setupList so the list is ready for a
        // scan or cached data.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        emptyView = (TextView) view.findViewById(R.id.error);
        EditText searchText = (EditText) view.findViewById(R.id.search);

        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(this);
        searchText.addTextChangedListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, GridSpacingDecoration.dpToPx(120, getActivity())));

        setupList();
    }

    @Override
    public void onRefresh() {
        // Without storage permission the folders cannot be listed, so it is asked for first, as
        // in setupList; a grant starts the scan.
        if (!hasStoragePermission()) {
            swipeRefreshLayout.setRefreshing(false);
            requestStoragePermission();
            return;
        }

        // The cache is set to an empty list, not null, so a setupList that runs before the new
        // scan ends shows an empty list instead of starting a second scan.
        if (songs.size() != 0)
            songs.clear();

        if (allSongs.size() != 0)
            allSongs.clear();

        sessionStore.setSimilarAlbums(new ArrayList<Track>());
        adapter.setTracks(songs);
        adapter.notifyDataSetChanged();
        scanMusicFolders();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isSearching = false;
        filterSongs(s.toString());

        if (s.toString().length() > 0) {
            isSearching = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
