/*
 * Maps points, map elements, images and marker options between the common map model and the DiDi
 * map's classes, with one static method per direction and type. Each method returns null for null
 * input and otherwise returns a new value or list, so the caller's list is never modified.
 */
package com.didi.common.map.adapter.didiadapter.converter;

import android.content.Context;

import com.didi.common.map.adapter.didiadapter.MarkerDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.outer.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

/** Converts the common map types to the DiDi map's and back; null stays null. */
public final class Converter {
    private Converter() {
    }

    public static com.didi.map.outer.model.LatLng convertToDidiLatLng(LatLng latLng) {
        // Only latitude and longitude are copied; both stay doubles, so no precision is lost.
        return latLng == null ? null : new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng convertFromDidiLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    public static List<com.didi.map.outer.model.LatLng> convertToDidiLatLngs(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        // Null entries are skipped, so the result can be shorter than the input: [a, null, b]
        // gives two points.
        List<com.didi.map.outer.model.LatLng> result = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            if (latLng != null) {
                result.add(convertToDidiLatLng(latLng));
            }
        }
        return result;
    }

    /** The DiDi elements behind the common ones; an element the DiDi map does not draw is left out. */
    public static List<com.didi.map.outer.model.IMapElement> convertToDidiMapElements(List<IMapElement> elements) {
        if (elements == null) {
            return null;
        }
        List<com.didi.map.outer.model.IMapElement> result = new ArrayList<>();
        for (IMapElement element : elements) {
            // Only markers whose delegate is a DiDi MarkerDelegate pass. Other element types,
            // markers with no delegate and markers of other vendors are dropped: a list of a DiDi
            // marker and a Circle yields one element.
            if (element instanceof Marker && ((Marker) element).getDelegate() instanceof MarkerDelegate) {
                result.add(((MarkerDelegate) ((Marker) element).getDelegate()).getMarker());
            }
        }
        return result;
    }

    public static com.didi.map.outer.model.BitmapDescriptor convertToDidiBitmapDescriptor(BitmapDescriptor bitmap) {
        // A new DiDi descriptor is made from the bitmap inside the common one.
        return bitmap == null ? null : BitmapDescriptorFactory.fromBitmap(bitmap.getBitmap());
    }

    public static MarkerOptions convertFromDidiMarkerOptions(com.didi.map.outer.model.MarkerOptions options,
                                                             Context context) {
        // Only the position is carried across; a null position stays null through
        // convertFromDidiLatLng.
        return options == null ? null : new MarkerOptions().position(convertFromDidiLatLng(options.getPosition()));
    }
}
