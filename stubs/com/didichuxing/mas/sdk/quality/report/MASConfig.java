// Stand-in for the MAS quality-monitoring SDK: the providers the app gives it.
package com.didichuxing.mas.sdk.quality.report;

public class MASConfig {

    public interface ILocationConfig {
        boolean a();
    }

    public interface IGetDidiSuuid {
        String a();
    }

    public interface IGetTimeOffset {
        long a();
    }

    public interface IGetUid {
        String getUid();
    }

    public interface IGetPhone {
        String getPhone();
    }

    public interface IGetCityId {
        int getCityId();
    }

    public interface IGetChannel {
        String c();
    }

    public interface IGetUiCid {
        String a();
    }

    public interface IGetDidiDeviceId {
        String a();
    }
}
