/*
 * NoHttp request that reads the response body as text, decrypts its "result" field and puts it
 * back as real JSON, then binds the whole body with fastjson to the class given at construction.
 * parseResponse drives the work and calls setJson. The clazz field, fixed in the constructor,
 * decides the returned type. GET is used when no method is passed.
 */
package com.dranedor.cg.app.core.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.core.util.AESUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONArray;
import org.json.JSONTokener;

public class JavaBeanRequest<T> extends RestRequest<T> {

    private Class<T> clazz;

    public JavaBeanRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        String s = StringRequest.parseResponseString(responseHeaders, responseBody);
        Logger.e("服务器返回数据-未解密->"+s);
        String s1= setJson(s);
        Logger.e("服务器返回数据-已解密->"+s1);
        // If decryption failed, jb was left unchanged, so the bean receives the hex result string
        // exactly as it was sent.
        return JSON.parseObject(s1, clazz);
    }

    /**
     * 数据处理，解析加密数据为正常数据
     */
    private String setJson(String str){
        JSONObject jb = JSON.parseObject(str);
        // A body without a result key passes through with only fastjson re-serialisation.
        if (jb.containsKey("result")){
            String result = jb.getString("result");
            try {
                // The result arrives as a hex string, which is turned into bytes and decrypted.
                // JSONTokener then peeks at the plaintext to tell an array, an object or a plain
                // string apart.
                String decrypt = AESUtil.decrypt(AESUtil.parseHexStr2Byte(result));
                Object parse = new JSONTokener(decrypt).nextValue();
                // For code 20003, result becomes an empty object, whatever it decrypted to.
                if ((jb.getInteger("code")) == 20003){
                    jb.put("result",new Object());
                }
             else if (parse instanceof JSONArray){
                 com.alibaba.fastjson.JSONArray jr = JSON.parseArray(decrypt);
                 jb.put("result",jr);
             }else if (parse instanceof org.json.JSONObject){
                 JSONObject jo = JSON.parseObject(decrypt);
                 jb.put("result",jo);
             }else if (parse instanceof String){
                // A decrypted number, boolean or null matches no branch, so the encrypted hex
                // stays in place.
                jb.put("result",decrypt);
             }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are only logged; the method still returns the body.
                Log.e("解密失败","返回数据->"+str);
            }
        }
        return jb.toJSONString();
    }
}
