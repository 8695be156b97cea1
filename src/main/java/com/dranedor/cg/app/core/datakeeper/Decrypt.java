package com.dranedor.cg.app.core.datakeeper;

/**
 * <p>
 * 一个用于实现解密的接口
 * This interface is for implements decrypt.
 * </p>
 *
 */
public interface Decrypt {
    /**
     * Returns the decrypted form of the given bytes; Cipher pairs this with Encrypt.
     */
    byte[] decrypt(byte[] encodeBytes);
}
