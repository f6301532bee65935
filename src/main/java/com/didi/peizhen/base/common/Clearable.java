/*
 * RegistDelegate clears items of this type before unregistering them.
 */
package com.didi.peizhen.base.common;

/**
 * 可清除接口
 */
public interface Clearable {
  void clear();
}
