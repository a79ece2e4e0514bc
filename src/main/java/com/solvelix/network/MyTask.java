/*
 * Runs one HTTP request off the main thread and reports the outcome to a Handler as a Message
 * whose what is a status code and whose obj is the task's HttpRequestInfo. Callers set the request
 * type and body with setRequestType and SetPostData, then call execute(url, handler, context),
 * which checks connectivity and either starts the task or posts code 10 at once. doInBackground
 * builds the request through SessionManager, stores the text or byte reply in the HttpRequestInfo,
 * and saves returned cookies. It maps each failure kind to its own code and appends a timestamped
 * record to a JSON list kept in preferences. The static isSetHost and iswithSession flags are
 * shared by every task and steer URL rewriting and cookie use.
 */
package com.solvelix.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvelix.bean.HttpRequestInfo;
import com.solvelix.bean.OutTimeError;
import com.solvelix.bean.OutTimeErrorList;
import com.solvelix.koreacosmetic.Activity.MyApplication;
import com.solvelix.utility.AboutApplication;
import com.solvelix.utility.AppUtility;
import com.solvelix.utility.ConvertDataFormat;
import com.solvelix.utility.DoCookie;
import com.solvelix.utility.SharedPreferencesOperations;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * @categories 网络异步请求类
 */
public class MyTask extends AsyncTask<String, Integer, String> {
    public static final int REQUEST_TEXT = 1;
    public static final int REQUEST_PIC = 2;
    public static final int REQUEST_AUDIO = 3;
    /**
     * Filled by doInBackground and handed to the Handler as msg.obj, so the receiver reads the URL
     * and the reply data from here.
     */
    public HttpRequestInfo request = new HttpRequestInfo();
    MultipartEntity entity;
    List<NameValuePair> entities;
    HttpRequestBase objHttpRequest;
    InputStream is;
    Object obj;
    Handler asynchandler;
    private Context context;
    /**
     * REQUEST_TEXT builds a POST and reads the reply as a string; any other value builds a GET and
     * stores the raw bytes with setDataByteArray.
     */
    private int requestType = REQUEST_TEXT;
    /**
     * Starts at 1 and is only changed by the response checks and catch blocks, so a request that
     * passes every check reports 1 as msg.what.
     */
    private int op_code = 1;
    /**
     * Set true by the IOException handler; being static, it makes every later task rewrite its URL
     * to the fallback IP and add a Host header.
     */
    public static boolean isSetHost = false;
    /**
     * Static, so it applies to all tasks: when true, the request builders that attach the stored
     * Cookie header are used.
     */
    public static boolean iswithSession = false;

    int i;

    public void setRequest(HttpRequestInfo request) {
        this.request = request;
    }

    @Override
    protected String doInBackground(String... arg0) {
        if (isCancelled()) {
            return null;
        }
        String Url = arg0[0];
        // 备用地址：将请求改为直接访问IP（设置 fallback.ip 可改），并在下面补上Host头
        if (isSetHost) {
            String[] strs = Url.split("\\?", 2);
            if (strs.length == 2) {
                Url = "http://" + System.getProperty("fallback.ip", "203.0.113.58") + "/index.php?" + strs[1];
            }
        }
        request.setUrl(Url);
        request.getoData();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        String url = Url;
        int StatusCode = -1;
        try {
            // Both the connect timeout and the socket read timeout are 15000 ms, that is 15
            // seconds each.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
                    15000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15000);
            SessionManager sessionManager = new SessionManager(context);
            // 根据参数生成带Session或不带Session的请求对象
            if (iswithSession) {
                if (requestType != REQUEST_TEXT) {
                    objHttpRequest = sessionManager
                            .getHttpGetRequestWithSession(url);
                } else {
                    objHttpRequest = sessionManager
                            .getHttpPostRequestWithSession(url);
                }
            } else {
                if (requestType != REQUEST_TEXT) {
                    objHttpRequest = sessionManager
                            .getHttpGetRequestWithoutSession(url);
                } else {
                    objHttpRequest = sessionManager
                            .getHttpPostRequestWithoutSession(url);
                }
            }
            // A multipart entity wins over key/value pairs when both were set.
            if (entity != null)// 如果参数是单个实体的形式则执行此处代码
            {
                ((HttpPost) objHttpRequest).setEntity(entity);
            } else if (entities != null) { // 如果参数是键值对形式，则生成表单实体并设置
                ((HttpPost) objHttpRequest)
                        .setEntity(new UrlEncodedFormEntity(entities, "UTF-8"));
            }
            // When the URL was rewritten to a bare IP, this header tells the server which host
            // name the request is for.
            if (isSetHost) {
                objHttpRequest.setHeader("Host", "app.beauty.example");
            }

            objHttpRequest.setHeader(
                    "User-Agent",
                    "android_hgzrt_"
                            + AboutApplication.getLocalAppVersion(context));
            HttpResponse response = httpClient.execute(objHttpRequest);
            // Kept outside the try result so the error records below can log it; it stays -1 when
            // the failure happens before any response arrives.
            StatusCode = response.getStatusLine().getStatusCode();
            // 如果响应码大于400（HTTP错误），则当做服务器异常
            if (response.getStatusLine().getStatusCode() > 400) {
                throw new WebDataException("Server_Error", 11);
            }
            response.getEntity().getContentLength();
            is = response.getEntity().getContent();
            // The branch must match the one used to build the request: text mode reads a string
            // into obj, other modes read bytes and leave obj at its earlier value.
            if (requestType != REQUEST_TEXT) {
                byte[] data = ConvertDataFormat.readBytes(is);
                request.setDataByteArray(data);
            } else {
                obj = ContentRW.ReadStringFromStream(is);
            }
            request.setoData(obj);
            // A text reply that begins with "<!DOC" is an HTML page rather than the expected data,
            // so it is reported with code 2.
            if (obj != null && ((String) obj).trim().startsWith("<!DOC")) {
                op_code = 2;
            }

            // Only replies carrying Set-Cookie overwrite the stored cookie; the login flag below
            // is refreshed after every response that gets this far.
            if (response.getFirstHeader("Set-Cookie") != null) {

                Header Cookies[] = response.getHeaders("Set-Cookie");

                SessionManager.SaveCookie(context, Cookies);
            }
            MyApplication.applicationContext.islogin = DoCookie
                    .isLogin(context);
            request.getId();
        }

        catch (ClientProtocolException cpe) {
            // Returns at once without writing an error record; the finally block still closes the
            // stream and the client.
            op_code = 2;

            return "";

        } catch (SocketTimeoutException soc) {
            op_code = 2;

            // The record pairs the URL, the status code as text (for example "-1" when no response
            // came) and the current time.
            OutTimeError mye = new OutTimeError(request.getUrl(), StatusCode
                    + "", GetNowTimeString());

            // The list is stored as a bare JSON array under the key "OutTimeError"; an empty
            // string means no record has been saved yet, so a new list is started.
            String str = SharedPreferencesOperations.GetIni(context,
                    "OutTimeError");
            Gson gson = new Gson();
            if (!"".equals(str)) {
                // Wrapping the stored array as {"url":[...]} lets Gson fill OutTimeErrorList
                // through its url field.
                OutTimeErrorList oofl = gson.fromJson("{\"url\":" + str + "}",
                        OutTimeErrorList.class);
                oofl.getUrl().add(mye);
                // substring(7, length - 1) strips the 7 characters of {"url": and the closing
                // brace, so {"url":[a,b]} is saved as [a,b], the same bare array the read step
                // expects.
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);

            } else {
                OutTimeErrorList oofl = new OutTimeErrorList();
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            }

        } catch (ConnectTimeoutException cto) {
            // Connect timeouts get code 5, separate from the read timeout's code 2.
            op_code = 5;

            OutTimeError mye = new OutTimeError(request.getUrl(), StatusCode
                    + "", GetNowTimeString());
            String str = SharedPreferencesOperations.GetIni(context,
                    "OutTimeError");
            Gson gson = new Gson();
            if (!"".equals(str)) {
                OutTimeErrorList oofl = gson.fromJson("{\"url\":" + str + "}",
                        OutTimeErrorList.class);
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);

            } else {
                OutTimeErrorList oofl = new OutTimeErrorList();
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            }

        } catch (IOException IO) {
            // Any other I/O failure switches all later tasks to the fallback address and passes
            // the switch and the app version to ImageLoader, then reports code 12.
            isSetHost = true;
            ImageLoader.SetIsSetHost(isSetHost);
            ImageLoader.SetIsSetHost("" + AboutApplication.getLocalAppVersion(context));
            op_code = 12;
            OutTimeError mye = new OutTimeError(request.getUrl(), StatusCode
                    + "", GetNowTimeString());
            String str = SharedPreferencesOperations.GetIni(context,
                    "OutTimeError");
            Gson gson = new Gson();
            if (!"".equals(str)) {
                OutTimeErrorList oofl = gson.fromJson("{\"url\":" + str + "}",
                        OutTimeErrorList.class);
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);

            } else {
                OutTimeErrorList oofl = new OutTimeErrorList();
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            }
        } catch (WebDataException we) {
            // The code comes from the exception, for example 11 for a status above 400.
            op_code = we.getOpCode();
            OutTimeError mye = new OutTimeError(request.getUrl(), StatusCode
                    + "", GetNowTimeString());
            String str = SharedPreferencesOperations.GetIni(context,
                    "OutTimeError");
            Gson gson = new Gson();
            if (!"".equals(str)) {
                OutTimeErrorList oofl = gson.fromJson("{\"url\":" + str + "}",
                        OutTimeErrorList.class);
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);

            } else {
                OutTimeErrorList oofl = new OutTimeErrorList();
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            }
        } catch (Exception ee) {
            // Catches everything not handled above and reports code 100, logging the URL.
            op_code = 100;
            Log.v("url", url);

            OutTimeError mye = new OutTimeError(request.getUrl(), StatusCode
                    + "", GetNowTimeString());
            String str = SharedPreferencesOperations.GetIni(context,
                    "OutTimeError");
            Gson gson = new Gson();
            if (!"".equals(str)) {
                OutTimeErrorList oofl = gson.fromJson("{\"url\":" + str + "}",
                        OutTimeErrorList.class);
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            } else {
                OutTimeErrorList oofl = new OutTimeErrorList();
                oofl.getUrl().add(mye);
                SharedPreferencesOperations.SaveIni("OutTimeError",
                        gson.toJson(oofl).substring(7,
                                gson.toJson(oofl).length() - 1), context);
            }

        } finally {
            // Runs on every path, including the early return, so the reply stream is closed and
            // this task's own client is shut down.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            httpClient.getConnectionManager().shutdown();
        }

        // The result string is not used by onPostExecute, which reports op_code instead.
        return "";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (isCancelled()) {
        }
    }

    /**
     * 结束时，传递request到Handler的obj属性
     *
     * @param result
     */
    @Override
    protected void onPostExecute(String result) {
        // With no handler the outcome is dropped; if the task was cancelled, AsyncTask calls
        // onCancelled instead of this method.
        if (asynchandler != null) {

            Message msg = new Message();

            msg.what = op_code;
            msg.obj = request;
            asynchandler.sendMessage(msg);
        }

    }

    /**
     * Formats the current time in the default time zone as year.month.day hours:minutes:seconds on
     * a 24-hour clock.
     */
    private String GetNowTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date now = new Date();
        String strNow = sdf.format(now);
        return strNow;
    }

    @Override
    protected void onCancelled() {

    }

    /**
     * 设置请求类型，是POST还是GET
     *
     * @param pRequestType
     */
    public void setRequestType(int pRequestType) {
        requestType = pRequestType;
    }

    /**
     * 将一连串的参数对转换为可以发送的实体
     *
     * @param ParaData="key1=val1&key2=val2&key3=Val3"
     */
    public void SetPostData(String ParaData) {
        // Replaces any earlier list. Each piece split on '&' must have a '=' to be kept, and only
        // the text up to a second '=' becomes the value: "a=1&flag&b=2=3" gives a=1 and b=2.
        // Values are not URL-decoded.
        entities = new ArrayList<NameValuePair>();
        String aPara[] = ParaData.split("&");
        for (int Loop = 0; Loop < aPara.length; Loop++) {
            String OnePara[] = aPara[Loop].split("=");
            if (OnePara.length >= 2) {
                entities.add(new BasicNameValuePair(OnePara[0], OnePara[1]));
            }
        }

    }

    /**
     * 将散在数据类转换为可以发送的数据
     * 
     * @param ParaData
     */
    public void SetPostData(Map<String, String> ParaData) {
        // Replaces any earlier list; pairs follow the map's own iteration order.
        entities = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : ParaData.entrySet()) {
            entities.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
    }

    /**
     * Kept apart from the key/value list; doInBackground checks this field first, so it takes
     * precedence.
     */
    public void SetPostData(MultipartEntity ParaData) {
        entity = ParaData;
    }

    /**
     * Post data must be set before this call, both for the 404 flag and because doInBackground
     * reads the body fields.
     */
    public void execute(String Url, Handler asynchandler, Context context) {

        Log.v("onPostExecute", Url);
        if (entity != null || entities != null) {
            request.setShow404(false);
        }
        // Handler and context are only stored on this path; as with any AsyncTask, super.execute
        // may run only once per instance.
        if (AppUtility.IsNetWorkAvailable(context)) {
            this.asynchandler = asynchandler;
            this.context = context;
            super.execute(Url);
        } else {
            if (asynchandler != null) {

                Message msg = new Message();
                // Code 10 reports "no network" without starting the background work; the URL is
                // stored so the receiver can tell which request failed.
                msg.what = 10;
                request.setUrl(Url);
                msg.obj = request;
                asynchandler.sendMessage(msg);
            }

        }
    }
}
