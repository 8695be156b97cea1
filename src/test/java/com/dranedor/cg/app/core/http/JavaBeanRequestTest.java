package com.dranedor.cg.app.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.core.util.AESUtil;
import com.yanzhenjie.nohttp.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** How an answer's encrypted result field becomes the JSON that the beans are mapped from. */
@RunWith(RobolectricTestRunner.class)
public class JavaBeanRequestTest {

    private static JSONObject parse(String code, String result) throws Exception {
        String body = "{\"code\":" + code + ",\"msg\":\"m\",\"result\":\"" + result + "\"}";
        return new JavaBeanRequest<>("http://127.0.0.1/", JSONObject.class)
                .parseResponse(new Headers(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String plain) {
        return AESUtil.parseByte2HexStr(AESUtil.encrypt(plain));
    }

    @Test
    public void theResultIsDecryptedIntoItsJsonShape() throws Exception {
        assertEquals("b", ((JSONArray) parse("\"0\"", hex("[\"a\",\"b\"]")).get("result")).get(1));
        assertEquals(7, ((JSONObject) parse("\"0\"", hex("{\"id\":7}")).get("result")).getIntValue("id"));
        assertEquals("text", parse("\"0\"", hex("text")).get("result"));
    }

    @Test
    public void code20003EmptiesTheResultAndAnUnreadableResultStaysAsSent() throws Exception {
        assertTrue(((JSONObject) parse("20003", hex("[1]")).get("result")).isEmpty());
        assertEquals("ZZ", parse("\"0\"", "ZZ").get("result"));
        // a missing code can't be unboxed, so the result stays encrypted too
        String sealed = hex("{\"id\":7}");
        JSONObject noCode = new JavaBeanRequest<>("http://127.0.0.1/", JSONObject.class).parseResponse(new Headers(),
                ("{\"result\":\"" + sealed + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(sealed, noCode.get("result"));
    }
}
