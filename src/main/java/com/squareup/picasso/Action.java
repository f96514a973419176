/*
 * Base of a Picasso load. It carries the request, cache and network policies, the error fallback,
 * the cache key and a tag, and it holds the target through a RequestWeakReference registered on
 * picasso.referenceQueue. Subclasses supply complete and error, and cancel only sets the flag that
 * isCancelled reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds the target only weakly, so a pending request never keeps its target alive.
 */
abstract class Action<T> {
  /**
   * Keeps the owning action, so an entry taken from the reference queue leads back to it after the
   * target is collected.
   */
  static class RequestWeakReference<M> extends WeakReference<M> {
    final Action action;

    public RequestWeakReference(Action action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.action = action;
    }
  }

  final Picasso picasso;
  final Request request;
  /**
   * When the collector clears it, the reference goes onto picasso.referenceQueue still carrying
   * this action.
   */
  final WeakReference<T> target;
  final boolean noFade;
  final int memoryPolicy;
  final int networkPolicy;
  final int errorResId;
  final Drawable errorDrawable;
  final String key;
  final Object tag;

  boolean cancelled;
  boolean willReplay;

  Action(Picasso picasso, T target, Request request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.picasso = picasso;
    this.request = request;
    // A null target gets no reference, so getTarget() returns null then and after collection.
    this.target = target == null ? null : new RequestWeakReference<T>(this, target, picasso.referenceQueue);
    this.memoryPolicy = memoryPolicy;
    this.networkPolicy = networkPolicy;
    this.noFade = noFade;
    this.errorResId = errorResId;
    this.errorDrawable = errorDrawable;
    this.key = key;
    // Without a tag the object is its own tag, so getTag() never returns null.
    this.tag = tag != null ? tag : this;
  }

  /**
   * Receives the decoded bitmap and where it was loaded from; each subclass decides what to do
   * with it.
   */
  abstract void complete(Bitmap result, Picasso.LoadedFrom from);

  abstract void error();

  void cancel() {
    cancelled = true;
  }

  Request getRequest() {
    return request;
  }

  T getTarget() {
    return target == null ? null : target.get();
  }

  String getKey() {
    return key;
  }

  boolean isCancelled() {
    return cancelled;
  }

  int getMemoryPolicy() {
    return memoryPolicy;
  }

  int getNetworkPolicy() {
    return networkPolicy;
  }

  Picasso getPicasso() {
    return picasso;
  }

  /**
   * Priority is kept on the request, not on the action.
   */
  Picasso.Priority getPriority() {
    return request.priority;
  }

  Object getTag() {
    return tag;
  }

  boolean willReplay() {
    return willReplay;
  }
}
