/*
 * Stand-in for Fast Android Networking's RxJava 1 requests (not served on Maven Central): GET requests over
 * HttpURLConnection as rx.Observables, parsed with the factory set by AndroidNetworking.setParserFactory(..).
 */
package com.rxandroidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import rx.Observable;

public final class RxAndroidNetworking {

    public static Builder get(String url) {
        return new Builder(url);
    }

    public static final class Builder {

        private final StringBuilder url;

        Builder(String url) {
            this.url = new StringBuilder(url);
        }

        /** A null value leaves the parameter out. */
        public Builder addQueryParameter(String key, String value) {
            if (value != null) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(encode(key)).append('=').append(encode(value));
            }
            return this;
        }

        public Request build() {
            return new Request(url.toString());
        }

        private static String encode(String s) {
            try {
                return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static final class Request {

        private final String url;

        Request(String url) {
            this.url = url;
        }

        /** The body of a 2xx answer; any other status is an HttpError carrying the status and the error body. */
        public Observable<String> getStringObservable() {
            return Observable.fromCallable(() -> {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        // Failures reach the subscriber as this stub's HttpError, an IOException,
                        // while the library's observables signal an ANError. Code that reads an
                        // ANError's error code or body therefore sees neither here.
                        throw new HttpError(code, read(connection.getErrorStream()));
                    }
                    return read(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            });
        }

        public <T> Observable<T> getObjectObservable(Class<T> type) {
            return parsed(type);
        }

        public <T> Observable<T> getParseObservable(TypeToken<T> type) {
            return parsed(type.getType());
        }

        private <T> Observable<T> parsed(Type type) {
            return getStringObservable().map(body -> AndroidNetworking.getParserFactory().<T>parse(body, type));
        }

        private static String read(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        }
    }

    /** A request answered with a status outside 2xx. */
    public static final class HttpError extends IOException {

        public final int code;
        public final String body;

        HttpError(int code, String body) {
            super("HTTP " + code + ": " + body);
            this.code = code;
            this.body = body;
        }
    }
}
