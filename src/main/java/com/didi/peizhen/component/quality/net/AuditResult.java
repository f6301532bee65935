/*
 * Serializable class with no fields or methods.
 */
package com.didi.peizhen.component.quality.net;

import java.io.Serializable;

public class AuditResult implements Serializable {

}
