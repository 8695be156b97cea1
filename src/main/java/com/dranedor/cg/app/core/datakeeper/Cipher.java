package com.dranedor.cg.app.core.datakeeper;

/**
 * <p>
 * 将Encrypt和Decrypt这两个接口合并，以便生成一个简单的加密/解密类。
 * Cipher implements the two Encrypt and Decrypt interfaces to provide
 * a class if you want implements the two interface together.
 * </p>
 *
 */
public abstract class Cipher implements Encrypt, Decrypt {
}
