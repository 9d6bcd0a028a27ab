package com.evrovan.safeline.framework.acts;

/**
 * Action 监听接口
 */
public interface ActListener {
}
