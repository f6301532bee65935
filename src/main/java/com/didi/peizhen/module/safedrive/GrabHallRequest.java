/*
 * Empty request type with no fields, marked with the KeepClassMember annotation.
 */
package com.didi.peizhen.module.safedrive;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class GrabHallRequest {
}
