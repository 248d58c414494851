// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST }
}
