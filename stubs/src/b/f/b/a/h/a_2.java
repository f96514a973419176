// Stand-in for the Play services tasks API's OnCompleteListener (b.f.b.a.h.a_2): hears a task's outcome.
package b.f.b.a.h;

public interface a_2<T> {
    void a(e_2<T> task);
}
