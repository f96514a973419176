package com.bravitor.httpNetwork;

import e.c0;

import h.q.f_2;
import h.q.n;
import h.q.r;
import h.q.u;

/**
 * getData and postData share the /Service1.svc prefix; downloadFile's path is used as given.
 */
public interface RetrofitInterface {

    @f_2("/Service1.svc{url}")
    h.b_2<c0> getData(@r("url") String url);

    @f_2("{url}")
    @u
    h.b_2<c0> downloadFile(@r("url") String fileUrl);

    @n("/Service1.svc{url}")
    h.b_2<c0> postData(@r("url") String url, @h.q.a_2 String data);
}
