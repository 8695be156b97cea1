/*
 * Generic type with parameters K and V but no fields or methods, so it carries no data.
 */
package com.dranedor.cg.app.bean.news;

public class NewsResult<K, V> {
}
