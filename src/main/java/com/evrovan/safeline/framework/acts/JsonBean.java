package com.evrovan.safeline.framework.acts;

/**
 * 可由 JsonBinder 从 JSON 绑定的对象
 */
public interface JsonBean {
}
