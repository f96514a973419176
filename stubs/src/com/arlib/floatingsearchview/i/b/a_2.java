// Stand-in for the floating search view library's suggestion type (com.arlib.floatingsearchview): one
// suggestion, whose body a() is the text its row shows.
package com.arlib.floatingsearchview.i.b;

public interface a_2 {
    String a();
}
