// Stands in for MyID3's MusicMetadataSet (org.cmc.music.metadata): the file as read (mp3agic's Mp3File) and its metadata.
package org.cmc.music.metadata;

import com.mpatric.mp3agic.Mp3File;

public class MusicMetadataSet {
    public final Mp3File mp3File;
    private final MusicMetadata metadata;

    public MusicMetadataSet(Mp3File mp3File, MusicMetadata metadata) {
        this.mp3File = mp3File;
        this.metadata = metadata;
    }

    public MusicMetadata getSimplified() { return metadata; }
}
