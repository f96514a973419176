// Stands in for MyID3's ID3WriteException (org.cmc.music.common): tags could not be written back into the file.
package org.cmc.music.common;

public class ID3WriteException extends Exception {
    public ID3WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
