/*
 * Holds an order's id, stage, dispatch details and car-pool state as a mutable Android Parcelable
 * so it can be passed between components. Values change through the setters, or directly for the
 * three public fields. The Parcel constructor, reached through CREATOR, rebuilds an instance by
 * reading values in the exact order writeToParcel wrote them.
 */
package com.didi.map.sdk.sharetrack.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class OrderInfo implements Parcelable {

	private static final String TAG = "GlobalInfo";

	/**
	 * Starts empty rather than null, though setOrderId and the Parcel constructor can still store
	 * null here.
	 */
	private String orderId = "";


	private int orderStage;


	public String dispatchType;


	public String dispatchId;


	/**
	 * Starts as "0", but an instance built from a parcel takes whatever value was written,
	 * including null.
	 */
	public String carPoolState = "0";


	public OrderInfo() {

	}

	public String getCarPoolState() {
		return carPoolState;
	}

	public String getDispatchId() {
		return dispatchId;
	}

	public String getDispatchType() {
		return dispatchType;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getOrderStage() {
		return orderStage;
	}

	public void setCarPoolState(String carPoolState) {
		this.carPoolState = carPoolState;
	}

	public void setDispatchId(String dispatchId) {
		this.dispatchId = dispatchId;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStage(int orderStage) {
		this.orderStage = orderStage;
	}

	@Override
	public String toString() {

		// The fixed locale keeps the digits printed for orderStage the same whatever the device
		// locale is.
		return String.format(Locale.CHINA, "OrderInfo:(orderId = %s,orderStage = %d, dispatchId= %s, dispatchType = %s, carPoolState = %s)",
				orderId,
				orderStage,
				dispatchId,
				dispatchType,
				carPoolState);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order orderId, orderStage, dispatchType, dispatchId, carPoolState must match
		// the reads in the Parcel constructor. dispatchType goes before dispatchId here, unlike
		// the field order, so adding or moving a field means changing both methods together.
		dest.writeString(this.orderId);
		dest.writeInt(this.orderStage);
		dest.writeString(this.dispatchType);
		dest.writeString(this.dispatchId);
		dest.writeString(this.carPoolState);
	}

	public OrderInfo(Parcel in) {
		this.orderId = in.readString();
		this.orderStage = in.readInt();
		this.dispatchType = in.readString();
		this.dispatchId = in.readString();
		this.carPoolState = in.readString();
	}

	public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
		@Override
		public OrderInfo createFromParcel(Parcel source) {
			return new OrderInfo(source);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};
}
