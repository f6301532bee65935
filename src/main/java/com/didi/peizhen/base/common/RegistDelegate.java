/*
 * Keeps a list of registered items without duplicates and notifies an optional callback. The
 * callback runs after an item is added and before it is removed. Bulk removal calls clear() on
 * items that implement Clearable, then unregisters them.
 */
package com.didi.peizhen.base.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 注册管理类
 */
public class RegistDelegate<T> {
  /**
   * The copy-on-write list lets clearAll and unregisterAllExcept remove items while iterating over
   * a snapshot.
   */
  public List<T> items = new CopyOnWriteArrayList<T>();

  public CallBack<T> callBack;

  public interface CallBack<T> {
    void onRegistered(T item);

    void onUnregistered(T item);
  }

  public RegistDelegate() {
  }

  public RegistDelegate(CallBack<T> callBack) {
    this.callBack = callBack;
  }

  public void register(T item) {
    // Duplicates are detected with equals through contains; a repeat register is ignored and sends
    // no callback.
    if (!items.contains(item)) {
      items.add(item);
      if (callBack != null) {
        callBack.onRegistered(item);
      }
    }
  }

  public void unregister(T item) {
    if (items.contains(item)) {
      if (callBack != null) {
        callBack.onUnregistered(item);
      }
      items.remove(item);
    }
  }

  public void clearAll() {
    for (T item : items) {
      if (item instanceof Clearable) {
        ((Clearable) item).clear();
      }
      unregister(item);
    }
  }

  /**
   * 除给定参数外，其他都注销
   */
  public void unregisterAllExcept(T... selfItem) {
    // A null array returns without change, while an empty array unregisters every item.
    if (selfItem == null) {
      return;
    }

    for (T item : items) {
      boolean keep = false;
      for (T item1 : selfItem) {
        // Items are kept only if they are the same object (==), not merely equal.
        if (item == item1) {
          keep = true;
        }
      }
      if (!keep) {
        if (item instanceof Clearable) {
          ((Clearable) item).clear();
        }
        unregister(item);
      }
    }
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<T> getItems() {
    return items;
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }
}
