// Stands in for Picasso's core class: the reference queue its actions register with, and its LoadedFrom and Priority enums.
package b.h.a;

import java.lang.ref.ReferenceQueue;

public class t {
  final ReferenceQueue<Object> k = new ReferenceQueue<>();

  /** Where a result came from. */
  public enum e_2 { MEMORY, DISK, NETWORK }

  /** Order in which requests are served. */
  public enum f_2 { LOW, NORMAL, HIGH }
}
