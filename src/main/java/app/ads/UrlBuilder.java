/*
 * Wraps a StringBuilder behind a private constructor; newBuilder sets the starting text, and
 * append returns the same builder so that calls can be chained.
 */
package app.ads;

/**
 * Builds a text, such as a URL or a label, part by part.
 */
public final class UrlBuilder {
    private final StringBuilder builder;

    private UrlBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static UrlBuilder newBuilder(String start) {
        return new UrlBuilder(start);
    }

    public UrlBuilder append(Object part) {
        // Any object is appended by its string form, so a null part adds the text "null".
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
