package com.dranedor.cg.app.core.datakeeper;

import android.util.Base64;

/**
 * Keeps stored values as Base64 text: encrypt encodes, decrypt decodes.
 */
public class Base64Cipher extends Cipher {
    @Override
    public byte[] encrypt(byte[] encodeBytes) {
        return Base64.encode(encodeBytes, Base64.NO_WRAP);
    }

    @Override
    public byte[] decrypt(byte[] encodeBytes) {
        return Base64.decode(encodeBytes, Base64.NO_WRAP);
    }
}
