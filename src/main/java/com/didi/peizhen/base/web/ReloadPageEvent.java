/*
 * Empty class with no fields, kept by @KeepClassMember.
 */
package com.didi.peizhen.base.web;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class ReloadPageEvent {
}
