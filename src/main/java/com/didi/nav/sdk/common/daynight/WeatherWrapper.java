/*
 * Defines Wire protobuf message types for a weather lookup. The request carries a phone, a token,
 * a request type, a city id and a geo point. The reply carries an error code, a message and a
 * weather record: a city name with lists of sunrise and sunset strings. Each message is immutable
 * and made by a mutable Builder, whose build() passes itself to a constructor that copies its
 * fields. Equality compares fields through the inherited two-argument equals helper, and each
 * hashCode caches its result in the inherited hashCode field.
 */
package com.didi.nav.sdk.common.daynight;

import com.didi.nav.sdk.common.utils.MR2Log;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Acts only as a namespace for the nested message and enum types and holds no state of its own.
 */
public final class WeatherWrapper {
    /**
     * A weather record for one city; callers read the sunrise and sunset lists by index through
     * the getters below, which tolerate missing entries.
     */
    public static final
    class weather extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String cityName;
        @ProtoField(tag = 2, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
        public final List<String> astroSunrise;
        @ProtoField(tag = 3, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
        public final List<String> astroSunset;
        /**
         * Hands the builder's three fields to the main constructor, so the logging and list
         * handling there run on every build().
         */
        public weather(weather.Builder builder) {
            this(builder.cityName, builder.astroSunrise, builder.astroSunset);
        }
        public weather(String cityName, List<String> sunrise, List<String> sunset) {
            // Writes both incoming lists at info level under the daynight tag each time a record
            // is constructed, before they are stored.
            MR2Log.info("daynight", "constrctor--Sunrise: " + sunrise);
            MR2Log.info("daynight", "constrctor--Sunset:" + sunset);
            this.cityName = cityName;
            this.astroSunrise = Message.immutableCopyOf(sunrise);
            this.astroSunset = Message.immutableCopyOf(sunset);
        }
        public boolean equals(Object other) {
            if(other == this) {
                return true;
            } else if(!(other instanceof weather)) {
                return false;
            } else {
                weather that = (weather) other;
                // Compares city name, then sunrise, then sunset, and returns false at the first
                // field that differs.
                return !this.equals(this.cityName, that.cityName)?false:(!this.equals(this.astroSunrise, that.astroSunrise)?false:this.equals(this.astroSunset, that.astroSunset));
            }
        }
        /**
         * Uses the inherited hashCode field as a cache, where 0 means not yet computed, so a hash
         * that comes out as 0 is recomputed on every call. The formula is (sunrise + city*37)*37 +
         * sunset, with a null city or sunrise counting 0 and a null sunset counting 1. For
         * example, all three null gives (0 + 0)*37 + 1 = 1.
         */
        public int hashCode() {
            int result = this.hashCode;
            if(result == 0) {
                String cityName = this.cityName;
                int cityNameHash = cityName != null ? cityName.hashCode() : 0;

                List<String> astroSunrise = this.astroSunrise;
                int sunriseHash = astroSunrise != null ? astroSunrise.hashCode() : 0;

                int partial = sunriseHash + cityNameHash * 37;
                List<String> astroSunset = this.astroSunset;
                int sunsetHash = astroSunset != null ? astroSunset.hashCode() : 1;

                result = partial * 37 + sunsetHash;
                this.hashCode = result;
            }

            return result;
        }
        /**
         * Its fields are public and set directly, since this builder has no setters; build() runs
         * no checks on them.
         */
        public static final class Builder extends Message.Builder<weather> {
            public List<String> astroSunrise;
            public List<String> astroSunset;
            public String cityName;
            public Builder() {
            }
            public weather build() {
                return new weather(this);
            }
        }
        /**
         * Returns null instead of throwing when the list is null or the index is at or past its
         * end. For example, index 2 on a two-element list gives null. A negative index still
         * reaches List.get.
         */
        public String getAstroSunrise(int index) {
            return (astroSunrise != null && astroSunrise.size() > index) ? astroSunrise.get(index) : null;
        }
        public String getAstroSunset(int index) {
            return (astroSunset != null && astroSunset.size() > index) ? astroSunset.get(index) : null;
        }
        public String getCityName() {
            return cityName;
        }

    }
    /**
     * Reply message: errorCode is its one required field, while errMsg and the nested weather
     * record are optional.
     */
    public static final
    class weatherRes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
        public final Integer errorCode;
        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String errMsg;
        @ProtoField(tag = 3, type = Message.Datatype.MESSAGE)
        public final WeatherWrapper.weather weatherData;

        public weatherRes(WeatherWrapper.weatherRes.Builder builder) {
            this(builder.errorCode, builder.errMsg, builder.weatherData);
        }
        public weatherRes(Integer errorCode, String errMsg, WeatherWrapper.weather weatherData) {
            this.errorCode = errorCode;
            this.errMsg = errMsg;
            this.weatherData = weatherData;
        }

        public boolean equals(Object other) {
            if(other == this) {
                return true;
            } else if(!(other instanceof WeatherWrapper.weatherRes)) {
                return false;
            } else {
                WeatherWrapper.weatherRes that = (WeatherWrapper.weatherRes) other;
                // Checks errorCode, then errMsg, then weatherData, and stops at the first
                // difference.
                return !this.equals(this.errorCode, that.errorCode)?false:(!this.equals(this.errMsg, that.errMsg)?false:this.equals(this.weatherData, that.weatherData));
            }
        }

        /**
         * Follows the same cached scheme: (errMsg + errorCode*37)*37 + weatherData. A null counts
         * 0, except a null weatherData, which counts 1. For example, errorCode 0 (hash 0) with
         * null errMsg and null weatherData gives 0*37 + 1 = 1.
         */
        public int hashCode() {
            int result = this.hashCode;
            if(result == 0) {
                Integer errorCode = this.errorCode;
                int errorCodeHash = errorCode != null ? errorCode.hashCode() : 0;

                String errMsg = this.errMsg;
                int errMsgHash = errMsg != null ? errMsg.hashCode() : 0;

                int partial = errMsgHash + errorCodeHash * 37;
                WeatherWrapper.weather weatherData = this.weatherData;
                int weatherDataHash = weatherData != null ? weatherData.hashCode() : 1;

                result = partial * 37 + weatherDataHash;
                this.hashCode = result;
            }

            return result;
        }

        public static final class Builder extends Message.Builder<WeatherWrapper.weatherRes> {
            public String errMsg;
            public Integer errorCode;
            public WeatherWrapper.weather weatherData;

            public Builder() {
            }

            public WeatherWrapper.weatherRes build() {
                return new WeatherWrapper.weatherRes(this);
            }
        }
    }
    /**
     * A coordinate pair used by weather requests; both fields are required floats and are stored
     * boxed.
     */
    public static final
    class geoPoint extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REQUIRED)
        public final Float longitude;
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT, label = Message.Label.REQUIRED)
        public final Float latitude;

        /**
         * Unboxes both builder values, so build() throws NullPointerException unless setLongitude
         * and setLatitude were both given non-null values.
         */
        public geoPoint(WeatherWrapper.geoPoint.Builder builder) {
            this(builder.longitude.floatValue(), builder.latitude.floatValue());
        }

        public static WeatherWrapper.geoPoint.Builder newBuilder() {
            return new WeatherWrapper.geoPoint.Builder();
        }

        /**
         * Takes longitude before latitude, matching tags 1 and 2, so swapping the arguments
         * silently swaps the coordinates.
         */
        public geoPoint(float longitude, float latitude) {
            this.longitude = Float.valueOf(longitude);
            this.latitude = Float.valueOf(latitude);
        }

        public boolean equals(Object other) {
            if(other == this) {
                return true;
            } else if(!(other instanceof WeatherWrapper.geoPoint)) {
                return false;
            } else {
                WeatherWrapper.geoPoint that = (WeatherWrapper.geoPoint) other;
                return !this.equals(this.longitude, that.longitude)?false:this.equals(this.latitude, that.latitude);
            }
        }

        /**
         * The hash is longitude*37 + latitude, with a null longitude counting 1 and a null
         * latitude 0. Every constructor path boxes both values, so those null branches never occur
         * for objects made here.
         */
        public int hashCode() {
            int result = this.hashCode;
            if(result == 0) {
                Float longitude = this.longitude;
                int longitudeHash = longitude != null ? longitude.hashCode() : 1;

                Float latitude = this.latitude;
                int latitudeHash = latitude != null ? latitude.hashCode() : 0;

                result = longitudeHash * 37 + latitudeHash;
                this.hashCode = result;
            }

            return result;
        }

        /**
         * Each setter returns the builder so that calls can be chained before build().
         */
        public static final class Builder extends Message.Builder<WeatherWrapper.geoPoint> {
            public Float latitude;
            public Float longitude;
            public Builder() {
            }
            public WeatherWrapper.geoPoint.Builder setLatitude(Float latitude) {
                this.latitude = latitude;
                return this;
            }
            public WeatherWrapper.geoPoint.Builder setLongitude(Float longitude) {
                this.longitude = longitude;
                return this;
            }
            public WeatherWrapper.geoPoint build() {
                return new WeatherWrapper.geoPoint(this);
            }
        }
    }

    /**
     * Request message: phone, token and reqType are marked required, while cityId and geo are
     * optional.
     */
    public static final
    class weatherReq extends Message {
        /**
         * Tag numbers, not declaration order, fix each field's place in the encoded protobuf. geo
         * is declared first yet is tag 5, and the tags must stay stable for encoded data to stay
         * readable.
         */
        @ProtoField(
                tag = 5
        )
        public final WeatherWrapper.geoPoint geo;
        @ProtoField(
                tag = 1,
                type = Message.Datatype.STRING,
                label = Message.Label.REQUIRED
        )
        public final String phone;
        @ProtoField(
                tag = 2,
                type = Message.Datatype.STRING,
                label = Message.Label.REQUIRED
        )
        public final String token;
        @ProtoField(
                tag = 3,
                type = Message.Datatype.ENUM,
                label = Message.Label.REQUIRED
        )
        public final WeatherWrapper.weatherReqType reqType;
        @ProtoField(
                tag = 4,
                type = Message.Datatype.INT32
        )
        public final Integer cityId;

        public weatherReq(WeatherWrapper.weatherReq.Builder builder) {
            this(builder.phone, builder.token, builder.reqType, builder.cityId, builder.geo);
        }

        public weatherReq(String phone, String token, WeatherWrapper.weatherReqType reqType, Integer cityId, WeatherWrapper.geoPoint geo) {
            this.phone = phone;
            this.token = token;
            this.reqType = reqType;
            this.cityId = cityId;
            this.geo = geo;
        }

        public static WeatherWrapper.weatherReq.Builder newBuilder() {
            return new WeatherWrapper.weatherReq.Builder();
        }

        // Only phone and token take part in equality
        public boolean equals(Object other) {
            if(other == this) {
                return true;
            } else if(!(other instanceof WeatherWrapper.weatherReq)) {
                return false;
            } else {
                WeatherWrapper.weatherReq that = (WeatherWrapper.weatherReq) other;
                return !this.equals(this.phone, that.phone)?false:this.equals(this.token, that.token);
            }
        }

        /**
         * Hashes only phone and token, matching equals, so requests that differ only in type, city
         * or location hash alike. A null phone counts 1 and a null token 0, so both null gives
         * 1*37 + 0 = 37.
         */
        public int hashCode() {
            int result = this.hashCode;
            if(result == 0) {
                String phone = this.phone;
                int phoneHash = phone != null ? phone.hashCode() : 1;

                String token = this.token;
                int tokenHash = token != null ? token.hashCode() : 0;

                result = phoneHash * 37 + tokenHash;
                this.hashCode = result;
            }

            return result;
        }

        /**
         * Its setters return this for chaining. build() does not check that the required phone,
         * token and reqType were set, so any left unset stay null in the message.
         */
        public static final class Builder extends Message.Builder<WeatherWrapper.weatherReq> {
            public Integer cityId;
            public WeatherWrapper.geoPoint geo;
            public String phone;
            public WeatherWrapper.weatherReqType reqType;
            public String token;

            public Builder() {
            }

            public WeatherWrapper.weatherReq.Builder setCityId(Integer cityId) {
                this.cityId = cityId;
                return this;
            }

            public WeatherWrapper.weatherReq.Builder setGeo(WeatherWrapper.geoPoint geo) {
                this.geo = geo;
                return this;
            }

            public WeatherWrapper.weatherReq.Builder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public WeatherWrapper.weatherReq.Builder setReqType(WeatherWrapper.weatherReqType reqType) {
                this.reqType = reqType;
                return this;
            }

            public WeatherWrapper.weatherReq.Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public WeatherWrapper.weatherReq build() {
                return new WeatherWrapper.weatherReq(this);
            }
        }
    }

    /**
     * Chooses how a request locates the place; getValue supplies the number written to the wire, 1
     * for ByCity and 2 for ByGeo, so these numbers must not change.
     */
    public static enum weatherReqType implements ProtoEnum {
        ByCity(1),
        ByGeo(2);

        private final int value;

        private weatherReqType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}
