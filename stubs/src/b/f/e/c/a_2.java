// Stand-in for Firebase Dynamic Links' DynamicLink (b.f.e.c.a_2) with its Builder (b_2), Android parameters (a_3,
// built by a_3.a_4) and social meta-tag parameters (c_2, built by c_2.a_3): the builder makes the long link
// https://DOMAIN/?link=..&apn=..&st=..&sd=..&si=.. from its parameters, or has it shortened.
package b.f.e.c;

import android.net.Uri;

public class a_2 {
    private final Uri uri;

    a_2(Uri uri) { this.uri = uri; }

    /** The long link. */
    public Uri a() { return uri; }

    public static class b_2 {
        private Uri link;
        private String domain;
        private a_3 android;
        private c_2 social;

        b_2() {}

        /** Sets the deep link. */
        public void a(Uri link) { this.link = link; }

        /** Sets the link domain. */
        public void a(String domain) { this.domain = domain; }

        public void a(a_3 android) { this.android = android; }

        public void a(c_2 social) { this.social = social; }

        /** Builds the long link. */
        public a_2 a() {
            Uri.Builder b = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) b.appendQueryParameter("link", link.toString());
            if (android != null) b.appendQueryParameter("apn", android.packageName);
            if (social != null) {
                if (social.title != null) b.appendQueryParameter("st", social.title);
                if (social.description != null) b.appendQueryParameter("sd", social.description);
                if (social.image != null) b.appendQueryParameter("si", social.image.toString());
            }
            return new a_2(b.build());
        }

        /** Asks the short-link service for a short link to the long one. */
        public b.f.b.a.h.e_2<b.f.e.c.c_2> b() { return b.f.e.c.b_2.b().shorten(domain, a().a()); }
    }

    public static class a_3 {
        final String packageName;

        a_3(String packageName) { this.packageName = packageName; }

        public static class a_4 {
            private final String packageName;

            public a_4(String packageName) { this.packageName = packageName; }

            public a_3 a() { return new a_3(packageName); }
        }
    }

    public static class c_2 {
        final String title, description;
        final Uri image;

        c_2(String title, String description, Uri image) {
            this.title = title;
            this.description = description;
            this.image = image;
        }

        public static class a_3 {
            private String title, description;
            private Uri image;

            /** Sets the title. */
            public void b(String title) { this.title = title; }

            /** Sets the description. */
            public void a(String description) { this.description = description; }

            /** Sets the image. */
            public void a(Uri image) { this.image = image; }

            public c_2 a() { return new c_2(title, description, image); }
        }
    }
}
