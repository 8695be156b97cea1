package com.dranedor.cg.app.bean;

/**
 * A key with its value, read directly through the public fields (e.g. a label and an icon id).
 */
public class KV<K, V> {
    public K key;
    public V value;

    public KV(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
