/*
 * Builds Apache GET and POST requests for one Context, optionally with a Cookie header read from
 * Cookie.txt in the app's files directory, and writes cookie headers from replies back to that
 * file. MyTask picks one builder per request and calls SaveCookie when a reply has Set-Cookie
 * headers, while ClearCookie empties the file. The static CookieFile path is recomputed from the
 * context whenever a session request is built or a cookie is read or saved.
 */
package com.solvelix.network;

import android.content.Context;

import com.solvelix.utility.DoCookie;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class SessionManager {
    private HttpRequestBase objHttpRequest;
    final Context context;

    /**
     * Static, so it is shared by all instances and holds whichever path was last computed.
     */
    private static String CookieFile;

    public static String getCookieFile() {
        return CookieFile;
    }

    public static void setCookieFile(String cookieFile) {
        CookieFile = cookieFile;
    }

    final static String CookieFileName = "Cookie.txt";

    public static String getCookiefilename() {
        return CookieFileName;
    }

    public SessionManager(Context context) {

        this.context = context;
    }

    public HttpRequestBase getHttpPostRequestWithSession(String Url) {
        HttpPost objHttpPost = new HttpPost(Url);
        objHttpPost.addHeader("Cookie", GetCookie());
        objHttpRequest = objHttpPost;
        CookieFile = context.getFilesDir().getPath() + "/" + CookieFileName;
        return objHttpRequest;
    }

    public HttpRequestBase getHttpGetRequestWithoutSession(String url) {
        HttpGet objHttpPost = new HttpGet(url);
        objHttpRequest = objHttpPost;
        return objHttpRequest;
    }

    public HttpRequestBase getHttpGetRequestWithSession(String url) {
        HttpGet objHttpPost = new HttpGet(url);
        objHttpPost.addHeader("Cookie", GetCookie());
        objHttpRequest = objHttpPost;
        CookieFile = context.getFilesDir().getPath() + "/" + CookieFileName;
        return objHttpRequest;
    }

    public HttpRequestBase getHttpPostRequestWithoutSession(String Url) {
        HttpPost objHttpPost = new HttpPost(Url);
        objHttpRequest = objHttpPost;
        return objHttpRequest;
    }

    /**
     * Converts the headers to one string with DoCookie and writes it three ways: by path, through
     * WriteFile1 with the context, and through openFileOutput in private mode; only the last write
     * catches its IOException here.
     */
    public static void SaveCookie(Context context, Header[] Cookies) {

        String stringCookie = DoCookie.CookieString(Cookies, context);
        CookieFile = context.getFilesDir().getPath() + "/" + CookieFileName;
        FileReadWrite.WriteFile(CookieFile, new String(stringCookie));

        FileReadWrite.WriteFile1(CookieFile, new String(stringCookie), context);

        try {
            FileOutputStream Fos = context.openFileOutput(CookieFileName, Context.MODE_PRIVATE);
            FileReadWrite.WriteFile(Fos, new String(stringCookie));
            Fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned text is used as the Cookie header value by the two session builders.
     */
    public String GetCookie() {
        CookieFile = context.getFilesDir().getPath() + "/" + CookieFileName;

        return FileReadWrite.ReadFile(CookieFile);
    }

    /**
     * Writes an empty string to the same path, so later session requests send an empty Cookie
     * header.
     */
    public static void ClearCookie(Context context) {
        try {
            FileReadWrite.WriteFile(context.getFilesDir().getPath() + "/" + CookieFileName, new String(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向Get方式得到的地址后面添加必须数据
     *
     * @param Url
     * @param Para
     * @return
     */
    public String AddNecessaryGetPara(String Url, String Para) {
        // Appends each '&'-separated parameter not already present in the query: for Url
        // "a?x=1&y=2" and Para "y=2&z=3", "&y=2&" is found in "&x=1&y=2&" and skipped, so the
        // result is "a?x=1&y=2&z=3". Without a '?', indexOf is -1 and the whole URL is searched.
        String result = "";
        String aPara[] = Para.split("&");
        StringBuffer UrlBuffer = new StringBuffer(Url);
        for (int Loop = 0; Loop < aPara.length; Loop++) {
            // no find the string of aPara[Loop] in String of Url
            if (!("&" + Url.substring(Url.indexOf('?') + 1) + "&").contains("&" + aPara[Loop] + "&")) {
                UrlBuffer.append("&").append(aPara[Loop]);
            }
        }
        result = new String(UrlBuffer);
        return result;
    }

}
