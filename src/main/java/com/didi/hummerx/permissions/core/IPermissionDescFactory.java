/*
 * Supplies the PermissionDesc that PermissionDescFactory.create returns once this factory is
 * registered.
 */
package com.didi.hummerx.permissions.core;

//权限desc创建的工厂类
public interface IPermissionDescFactory {
    PermissionDesc create();
}
