package com.dranedor.cg.app.core.datakeeper;

/**
 * <p>
 * 一个用于实现加密的接口
 * This interface is for implements encrypt.
 * </p>
 *
 */
public interface Encrypt {
    /**
     * Returns the encrypted form of the given bytes; Cipher pairs this with Decrypt.
     */
    byte[] encrypt(byte[] encodeBytes);
}
