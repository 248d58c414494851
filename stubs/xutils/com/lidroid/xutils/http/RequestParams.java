// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query-string and body parameters of a request; a File body parameter makes the body multipart. */
public class RequestParams {
    final List<String[]> query = new ArrayList<String[]>();
    final Map<String, Object> body = new LinkedHashMap<String, Object>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        body.put(name, file);
    }
}
