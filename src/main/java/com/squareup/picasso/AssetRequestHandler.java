package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

class AssetRequestHandler extends RequestHandler {
  /** Length of the "file:///android_asset/" prefix. */
  private static final int ASSET_PREFIX_LENGTH = 22;

  private final AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.assetManager = context.getAssets();
  }

  /**
   * Accepts only file URIs whose first path segment is "android_asset".
   */
  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return ("file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  static String getFilePath(Request request) {
    return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
  }

  @Override public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
    InputStream is = assetManager.open(getFilePath(request));
    // The open stream goes to the Result unclosed and is reported as loaded from DISK.
    return new RequestHandler.Result(is, Picasso.LoadedFrom.DISK);
  }
}
