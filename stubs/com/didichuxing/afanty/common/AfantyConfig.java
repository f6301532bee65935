// Stand-in for the Afanty (feedback) SDK: its provider interfaces.
package com.didichuxing.afanty.common;

public class AfantyConfig {
    public interface IGetLanguage {
        String getLanguage();
    }
}
