/*
 * Single-method callback through which an Album object is handed to its implementer.
 */
package com.bravitor.httpNetwork;

import app.media.Album;

public interface HttpCallback {

    void onResponse(Album album);
}
