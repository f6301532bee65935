/*
 * Reports GPS state for a Context: getGPSLevel and isGpsEnabled both check fine-location
 * permission before asking the system LocationManager about the GPS provider, and turn exceptions
 * into a fallback value; requestGPSLevel answers its callback at once.
 */
package com.didi.drn.hummerx.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class GPSServiceImpl implements GPSService {
    @Override
    public double getGPSLevel(Context context) {
        double result;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // With permission granted, the result is 1 if the GPS provider is on, else 3.
                result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 3;
            } else {
                // Without permission the result is 2, and LocationManager is not queried.
                result = 2;
            }
        } catch (Exception e) {
            // Any exception yields 3, the same value as a disabled provider.
            result = 3.0f;
        }
        return result;
    }

    @Override
    public boolean requestGPSLevel(GPSLevelCallback callback) {
        if (callback != null) {
            // The callback is called synchronously with 0, and false is returned even when no
            // callback is given.
            callback.onLevel(0.0f);
        }
        return false;
    }

    @Override
    public boolean isGpsEnabled(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
