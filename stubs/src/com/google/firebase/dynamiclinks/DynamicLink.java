// Stand-in for Firebase Dynamic Links' DynamicLink (com.google.firebase.dynamiclinks.DynamicLink) with its Builder,
// AndroidParameters and SocialMetaTagParameters (each made by its own Builder): the builder makes the long link
// https://DOMAIN/?link=..&apn=..&st=..&sd=..&si=.. from its parameters, or has it shortened.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) { this.uri = uri; }

    /** The long link. */
    public Uri getUri() { return uri; }

    /**
     * Its setters return void, unlike the Firebase builder's setters, which return the builder so
     * calls can be chained.
     */
    public static class Builder {
        private Uri link;
        private String domain;
        private AndroidParameters android;
        private SocialMetaTagParameters social;

        Builder() {}

        /** Sets the deep link. */
        public void setLink(Uri link) { this.link = link; }

        /** Sets the link domain. */
        public void setDynamicLinkDomain(String domain) { this.domain = domain; }

        public void setAndroidParameters(AndroidParameters android) { this.android = android; }

        public void setSocialMetaTagParameters(SocialMetaTagParameters social) { this.social = social; }

        /** Builds the long link. */
        public DynamicLink buildDynamicLink() {
            Uri.Builder b = new Uri.Builder().scheme("https").authority(domain).path("/");
            if (link != null) b.appendQueryParameter("link", link.toString());
            if (android != null) b.appendQueryParameter("apn", android.packageName);
            if (social != null) {
                if (social.title != null) b.appendQueryParameter("st", social.title);
                if (social.description != null) b.appendQueryParameter("sd", social.description);
                if (social.image != null) b.appendQueryParameter("si", social.image.toString());
            }
            return new DynamicLink(b.build());
        }

        /** Asks the short-link service for a short link to the long one. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // Shortens at once with a locally made link and no network call; Firebase sends the
            // long link to its service and completes the task later.
            return FirebaseDynamicLinks.getInstance().shorten(domain, buildDynamicLink().getUri());
        }
    }

    public static class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) { this.packageName = packageName; }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) { this.packageName = packageName; }

            public AndroidParameters build() { return new AndroidParameters(packageName); }
        }
    }

    public static class SocialMetaTagParameters {
        final String title, description;
        final Uri image;

        SocialMetaTagParameters(String title, String description, Uri image) {
            this.title = title;
            this.description = description;
            this.image = image;
        }

        /**
         * These setters also return void, where Firebase's return the builder.
         */
        public static class Builder {
            private String title, description;
            private Uri image;

            /** Sets the title. */
            public void setTitle(String title) { this.title = title; }

            /** Sets the description. */
            public void setDescription(String description) { this.description = description; }

            /** Sets the image. */
            public void setImageUrl(Uri image) { this.image = image; }

            public SocialMetaTagParameters build() { return new SocialMetaTagParameters(title, description, image); }
        }
    }
}
