// Stand-in for the Play services tasks API's OnFailureListener (b.f.b.a.h.b_2): hears a task's failure.
package b.f.b.a.h;

public interface b_2 {
    void a(Exception e);
}
