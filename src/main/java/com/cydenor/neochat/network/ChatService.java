/*
 * Sends form-encoded POST requests through one pooled Apache HttpClient and returns each response
 * body as a string. The constructor fixes the client settings and binds a cookie store to a shared
 * context, so cookies from one response are sent with later requests. process drives each call:
 * preProcess applies the current timeouts and header and builds the HttpPost, the client executes
 * it with the shared context, a non-200 status becomes an exception, and postProcess drains the
 * body. setSessionTimeOut and setHeaderInfo only take effect at the next preProcess. Failures
 * surface as BeanInfoException with a numeric code per stage: 11 encoding, 31 send I/O, 32 or 33
 * opening the body, 21 reading or closing it.
 */
package com.cydenor.neochat.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * <PRE>
 * Chat Service
 * <code>ChatService</code>
 * </PRE>
 */
public class ChatService {
    /** Processing for Http */
    HttpClient httpClient;     
    
    /** checking first, diving first call and the other call. */
    boolean first = false;
    
    /** log option */
    boolean inputPrint = true;
    
    /** set file spool mode */
    boolean fileMode = false;
    
    /** Cookie store */
    CookieStore cookieStore = null;
    
    /** Local Context: For Cookie save in Request */
    HttpContext localContext = null;
    
    /** session time Out */
    int sessionTimeOut = 30000;
    
    /** add Add header Info for Log */
    String addHeaderForLog;
    
    /**
     * Class Constructor
     */
    public ChatService() {          
    	  // The same params object goes to both the connection manager and the client, so
    	  // HTTP/1.1, UTF-8 and expect-continue off apply to every request; with expect-continue
    	  // off a POST body is sent with its headers instead of waiting for a 100 Continue reply.
    	  HttpParams lHttpParams = new BasicHttpParams();
          HttpProtocolParams.setVersion(lHttpParams, HttpVersion.HTTP_1_1);
          HttpProtocolParams.setContentCharset(lHttpParams, "utf-8");
          lHttpParams.setBooleanParameter("http.protocol.expect-continue", false);
          
          // Only two schemes are registered: plain sockets for http on port 80 and the library's
          // default TLS factory for https on port 443 with the browser-compatible hostname
          // verifier, so a URL with any other scheme cannot be routed.
          SchemeRegistry lSchemeRegistry = new SchemeRegistry();
          lSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
          SSLSocketFactory lSchemeSSL = SSLSocketFactory.getSocketFactory();
          lSchemeSSL.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
          lSchemeRegistry.register(new Scheme("https", lSchemeSSL, 443));
          
          // A thread-safe connection manager lets this single client serve calls from several
          // threads, all drawing on one connection pool.
          ClientConnectionManager lClientConnectionManager= new ThreadSafeClientConnManager(lHttpParams, lSchemeRegistry);
          httpClient = new DefaultHttpClient(lClientConnectionManager, lHttpParams);  
          cookieStore = new BasicCookieStore();
          
          // process passes this context to every execute, so cookies live in cookieStore for the
          // life of this object.
          localContext = new BasicHttpContext();
          localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
    }    
    
    /** set session time out
     * @param pTimeOut
     */
    public void setSessionTimeOut(int pTimeOut) {
        // Milliseconds; written into the client's connect and read timeouts at the next
        // preProcess, not immediately. Default is 30000.
        sessionTimeOut = pTimeOut;
    }
    
    /**
     * setting Log information. for Header log
     * @param pHeaderForLog
     */
    public void setHeaderInfo(String pHeaderForLog) {
        // Sent as the MobileKate header value on each request built after this call.
        addHeaderForLog = pHeaderForLog;
    }
    
    /** The server the code names, or the one the system property neochat.server points at. */
    public static String serverUrl(String url) {
        // Swaps each occurrence of a fixed host prefix for the neochat.server system property;
        // when the property is unset its default equals that prefix, so the URL returns unchanged,
        // and a URL without the prefix also passes through untouched.
        return url.replace("http://203.0.113.10:8080", System.getProperty("neochat.server", "http://203.0.113.10:8080"));
    }

    /**
     * Processing for Http : preProcess
     * @param urlStr(Server URL)
     * @param nameValuePairs(sending parameters)
     * @throws BeanInfoException
     * @return HttpPost
     */
    public HttpPost preProcess(String urlStr, ArrayList<NameValuePair> nameValuePairs) throws BeanInfoException {
        // Timeouts are written into the client-wide params rather than the request, so a change
        // also affects requests other threads run on this client.
        HttpParams httpParameters = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, sessionTimeOut);
        HttpConnectionParams.setSoTimeout(httpParameters, sessionTimeOut);
        HttpPost httpPost = new HttpPost(serverUrl(urlStr));
        httpPost.addHeader("MobileKate", addHeaderForLog);
        
        try {
            // Pairs are form-encoded as UTF-8; an empty list yields an empty body.
            UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
            httpPost.setEntity(entityRequest);
            // The body is logged by reading the entity back; this form entity keeps its bytes in
            // memory and is repeatable, so reading it here does not use up what execute will send.
            if(inputPrint){
                HttpEntity httpEntity = httpPost.getEntity();
                int reqLen = (int)httpEntity.getContentLength(); // 컨텐츠의 길이를 받아옴
                InputStream lRequestBodyStream = httpEntity.getContent(); // 컨텐츠를 받아옴
                byte[] tmp = new byte[reqLen]; // 컨텐츠를 받아올 바이트 버퍼 생성
                lRequestBodyStream.read(tmp, 0, reqLen); // 버퍼에 컨텐츠를 읽음
                Log.d(getClass().getSimpleName(), " ReqBody = " + new String(tmp)); // 버퍼를 스트링으로
            }
        } catch (UnsupportedEncodingException e) {
            // 인코딩 에러
            Log.e(getClass().getSimpleName(), e.toString());
            throw new BeanInfoException("Encoding Error", 11);
        } catch (IOException e) {
            Log.d("\ufffd\ufffd\u01ae\ufffd\ufffd\u0169\ufffd\u0174\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd");
            Log.e(getClass().getSimpleName(), e.toString());
            // Code 31 is also what process uses for I/O failures during execute, so callers cannot
            // tell the two apart by code.
            throw new BeanInfoException(e.toString(), 31); // 예외를 다시 던짐
        }
        return httpPost;
    }
    
    /**
     * Processing for Http make String Buffer(data)
     * @param urlStr(Server URL)
     * @param nameValuePairs(sending parameters)
     * @throws BeanInfoException
     * @return String(Buffer(data))
     */
    public String process(String urlStr, ArrayList<NameValuePair> nameValuePairs) throws BeanInfoException {
        // init
        HttpPost httpPost = null;
        HttpResponse response = null;
        int response_code = 0;
        
        try {
            
            httpPost = preProcess(urlStr, nameValuePairs);
            // The shared localContext makes the client read and update cookieStore for this
            // exchange.
            response = httpClient.execute(httpPost, localContext);
            
            response_code = response.getStatusLine().getStatusCode();
            // Any status other than 200 counts as failure, including other 2xx codes.
            if (response_code !=  HttpStatus.SC_OK){
                // HTTP Return Code is not "SC_OK"
                if (response.getEntity() != null) response.getEntity().consumeContent(); // 본문을 비워 연결을 풀에 돌려줌
                // The HTTP status becomes the exception code, e.g. a 404 reply throws
                // BeanInfoException with code 404.
                throw new BeanInfoException("HTTP Response not 200(Check Return Code)", response.getStatusLine().getStatusCode());
            }
        }catch (BeanInfoException e) {
            // Exceptions from preProcess or the status check are rethrown unchanged, so the caller
            // keeps their original code.
            Log.e(getClass().getSimpleName(), e.toString());
        	throw e;
        } catch (IOException e) {
            Log.d("\ufffd\ufffd\u01ae\ufffd\ufffd\u0169\ufffd\u0174\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd : " + e.getMessage());
            Log.e(getClass().getSimpleName(), e.toString());
            throw new BeanInfoException(e.toString(), 31); // 예외를 다시 던짐
        }
        
        HttpEntity entity = response.getEntity();
        InputStream is = null;
        String lStringBuffer = null;
        try {
            is = entity.getContent();
            
        }
        catch (IllegalStateException e) {            
            // 네트워크 쪽 에러
            Log.e(getClass().getSimpleName(), e.toString());
            // Code 32 is for an entity whose content cannot be obtained in its current state, code
            // 33 for an I/O failure opening it.
            throw new BeanInfoException(e.toString(), 32); // 예외를 다시 던짐
        }
        catch (IOException e) {            
            // 네트워크 쪽 에러
            Log.e(getClass().getSimpleName(), e.toString());
            throw new BeanInfoException(e.toString(), 33);
        } 
        
        try {                                    
            // fileMode starts false; when set, the body goes to a file and the returned string is
            // only a marker.
            if (fileMode) {
                lStringBuffer = postProcess(is, 1);
            } else { 
                lStringBuffer = postProcess(is);
            }
        }
        catch (BeanInfoException e) {
            Log.e(getClass().getSimpleName(), e.toString());
            throw e;
        }
        finally {
            
            
            /**
             * IS Stream CLOSE
             * @throws BeanInfoException : When Exception happen following Code.
             */
            try {
                // Closing in finally runs after success or failure; if close throws, its code 21
                // exception replaces whatever the try block threw.
                is.close();
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(), e.toString());
                throw new BeanInfoException(e.toString(), 21);
            }
            
            
            /**
             * Read the cookie origin and spec once, after the first response.
             */
            if (!first) {                                            
                CookieOrigin lCookieOrigin = (CookieOrigin)localContext.getAttribute(ClientContext.COOKIE_ORIGIN);
                CookieSpec lCookieSpec = (CookieSpec)localContext.getAttribute(ClientContext.COOKIE_SPEC); 
                // first is set after the first completed call, so this block runs at most once per
                // instance.
                first = true;
            }             
        }
     
        return lStringBuffer;        
    }
    
    /**
     * Processing for Http: postProcess
     * @param pIs(receiving InputStream)
     * @param pCase: not used; the mode follows fileMode
     * @return String: Buffer(data)
     * @throws BeanInfoException
     */
    public String postProcess(InputStream pIs, int pCase) throws BeanInfoException {
        // initialization
        String lReceveData;
        
        // The branch follows the fileMode field; pCase has no influence on it.
        if (fileMode) {
            try {
                // An existing file is deleted and a new one created, so each response replaces the
                // last; the copy runs only if createNewFile succeeds.
                String mPath = "sdcard/mkate/temp.dat";            
                File lFile = new File(mPath);
                
                // 기존 파일이 있으면 먼저 지움
                byte[] buf = new byte[4096];
                if (true == lFile.exists()) {
                    lFile.delete();
                }
                
                // 파일을 새로 만들고 데이터 쓰기(파일 write)
                if (lFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(mPath);
                    // Copies 4096-byte chunks until read returns -1 at end of stream.
                    while (true) {
                        int read = pIs.read(buf);
                        if (read == -1) break;
                        fos.write(buf, 0, read);
                    }
                    fos.close();
                    pIs.close();
                }
            } catch (Exception e) {
                // ignored
            }        
            // Every exception in the file branch is caught above, so file mode returns this marker
            // and the body, if written, must be read from the file.
            lReceveData = new String("filemode"); 
        } else {
            // Case 2: Bytearraystream mode
            int numRead = 0;
            byte[] buffer = new byte[2048];
            int totalByte = 0;
            int count=0;
            
            // Starts with a 2097152-byte buffer so large bodies avoid early regrowth; it still
            // grows past that when needed.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2097152);
            
            try {
                while ((numRead = pIs.read(buffer)) != -1) {
                    totalByte += numRead;
                    count++;
                    baos.write(buffer,0, numRead);
                }
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(), e.toString());
                throw new BeanInfoException(e.toString(), 21);
            }
            byte[] lDataBytes = baos.toByteArray();   
            // new String(byte[]) decodes with the platform default charset.
            lReceveData = new String(lDataBytes);
        }        
        return lReceveData;
    }
    
    /**
     * Reads the stream to its end in 1024-byte chunks into a buffer starting at 2048 bytes, then
     * decodes with the platform default charset; a read failure throws code 21. The stream is left
     * open and process closes it.
     */
    public String postProcess(InputStream pIs) throws BeanInfoException {
        // initialization
        String lReceveData;
        
        int numRead = 0;
        byte[] buffer = new byte[1024];
        int totalByte = 0;
        int count=0;
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        
        try {
            while ((numRead = pIs.read(buffer)) != -1) {
                totalByte += numRead;
                count++;
                baos.write(buffer,0, numRead);
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.toString());
            throw new BeanInfoException(e.toString(), 21);
        }
        byte[] lDataBytes = baos.toByteArray();   
        lReceveData = new String(lDataBytes);
        return lReceveData;
    }

}
