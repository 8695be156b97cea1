package com.dranedor.cg.app.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranedor.cg.app.core.datakeeper.Cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Local store: each value is serialised, passed through the cipher and kept in the
 * SharedPreferences file of the given name. get returns null for a key never put, or put with
 * null.
 */
public class DataKeeper {
    private final SharedPreferences preferences;
    private final Cipher cipher;

    public DataKeeper(Context context, String name, Cipher cipher) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.cipher = cipher;
    }

    public void put(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            String stored = new String(cipher.encrypt(bytes.toByteArray()), StandardCharsets.ISO_8859_1);
            preferences.edit().putString(key, stored).commit();
        } catch (Exception e) {
            throw new IllegalArgumentException("can't keep " + key, e);
        }
    }

    public Object get(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] plain = cipher.decrypt(stored.getBytes(StandardCharsets.ISO_8859_1));
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Remembers how the user signed in: type 0 phone and password, 1 WeChat, 2 QQ (openid set).
     */
    public void putLoginInfo(int type, String openid, String username, String password) {
        put("type", type);
        put("openid", openid);
        put("username", username);
        put("password", password);
    }
}
