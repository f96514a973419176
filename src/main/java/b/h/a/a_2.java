package b.h.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds the target only weakly, so a pending request never keeps its target alive.
 */
abstract class a_2<T> {
  /**
   * Keeps the owning action, so an entry taken from the reference queue leads back to it after the
   * target is collected.
   */
  static class a_3<M> extends WeakReference<M> {
    final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }

  final t a;
  final w b_4;
  final WeakReference<T> c;
  final boolean d;
  final int e;
  final int f;
  final int g;
  final Drawable h;
  final String i;
  final Object j;

  boolean l;
  boolean k;

  a_2(t picasso, T target, w request, int memoryPolicy, int networkPolicy,
      int errorResId, Drawable errorDrawable, String tag, Object token, boolean noFade) {
    this.a = picasso;
    this.b_4 = request;
    // A null target gets no reference, so j() returns null then and after collection.
    this.c = target == null ? null : new a_3<T>(this, target, picasso.k);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = tag;
    // Without a token the object is its own token, so i() never returns null.
    this.j = token != null ? token : this;
  }

  abstract void a(Bitmap result, t.e_2 from);

  abstract void b();

  void a() {
    l = true;
  }

  w h() {
    return b_4;
  }

  T j() {
    return c == null ? null : c.get();
  }

  String c() {
    return i;
  }

  boolean k() {
    return l;
  }

  int d() {
    return e;
  }

  int e() {
    return f;
  }

  t f() {
    return a;
  }

  t.f_2 g() {
    return b_4.r;
  }

  Object i() {
    return j;
  }

  boolean l() {
    return k;
  }
}
