/*
 * Holds one store ticket, with its store, price, code, dates, image, processing state and
 * rejection details, and lets it pass through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, and CREATOR connects that
 * constructor to the Parcelable machinery. On the way out, a null date becomes -1 and a null
 * reject status becomes a null string; the reader turns both back into null. equals and hashCode
 * give value equality over the ticket's data fields.
 */
package com.zenrezo.core.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class UserStoreTicketDomain implements Parcelable {
	public enum StoreTicketState{DRAFT,PENDING,REDEEMABLE,REDEEMED,REJECTED}
	public enum StoreTicketRejectStatus{DUPLICATED,ILLEGIBLE,MODIFIED,OTHER_CENTER,OTHER_REASON,OUT_OF_PERIOD}
	public long id;
	public long commerceId;
	public String storeCode;
	public String storeName;
	public double price;
	public String code;
	public Date ticketDate;
	public TicketImage ticketImage;
	public StoreTicketState state;
	public Date redeemDate;
	public StoreTicketRejectStatus rejectStatus;
	public String rejectReason;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || UserStoreTicketDomain.class != o.getClass()) return false;
		UserStoreTicketDomain that = (UserStoreTicketDomain) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		return id == that.id &&
				commerceId == that.commerceId &&
				Double.compare(that.price, price) == 0 &&
				Objects.equals(code, that.code) &&
				Objects.equals(ticketDate, that.ticketDate) &&
				Objects.equals(ticketImage, that.ticketImage) &&
				Objects.equals(storeCode, that.storeCode) &&
				Objects.equals(state, that.state) &&
				Objects.equals(redeemDate, that.redeemDate) &&
				Objects.equals(rejectStatus, that.rejectStatus) &&
				Objects.equals(rejectReason, that.rejectReason);
	}

	@Override
	public int hashCode() {
		// Every field hashed here is also compared in equals, so equal tickets always get equal
		// hash codes. Tickets that differ only in state or the reject fields can share a hash.
		return Objects.hash(id, commerceId, price, code, ticketDate, ticketImage);
	}

	@Override
	public String toString() {
		return "UserStoreTicketDomain{" +
				"id=" + id +
				", commerceId=" + commerceId +
				", price=" + price +
				", code='" + code + '\'' +
				", ticketDate=" + ticketDate +
				", ticketImage=" + ticketImage +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.commerceId);
		dest.writeString(this.storeCode);
		dest.writeString(this.storeName);
		dest.writeDouble(this.price);
		dest.writeString(this.code);
		dest.writeLong(this.ticketDate != null ? this.ticketDate.getTime() : -1);
		// ticketImage and state are dereferenced without a null check, so both must be set before
		// the ticket is parcelled.
		dest.writeString(this.ticketImage.url);
		dest.writeString(this.state.name());
		dest.writeLong(this.redeemDate != null ? this.redeemDate.getTime() : -1);
		// A null reject status is written as a null string, and the reader checks for null before
		// calling valueOf.
		dest.writeString(this.rejectStatus != null ? this.rejectStatus.name() : null);
		dest.writeString(this.rejectReason);
	}

	public UserStoreTicketDomain() {
	}

	/**
	 * Fields are read in the order writeToParcel writes them. Changing only one side shifts every
	 * later field.
	 */
	public UserStoreTicketDomain(Parcel in) {
		this.id = in.readLong();
		this.commerceId = in.readLong();
		this.storeCode = in.readString();
		this.storeName = in.readString();
		this.price = in.readDouble();
		this.code = in.readString();
		long tmpTicketDate = in.readLong();
		this.ticketDate = tmpTicketDate == -1 ? null : new Date(tmpTicketDate);
		// Only the image URL is written, so the image is rebuilt from that string alone.
		this.ticketImage = new TicketImage(in.readString());
		// valueOf throws IllegalArgumentException when the name matches no constant, so the writer
		// and the reader need the same StoreTicketState constants.
		this.state = StoreTicketState.valueOf(in.readString());
		long tmpRedeemDate = in.readLong();
		this.redeemDate = tmpRedeemDate == -1 ? null : new Date(tmpRedeemDate);
		String tmpRejectStatus = in.readString();
		this.rejectStatus = tmpRejectStatus == null ? null : StoreTicketRejectStatus.valueOf(tmpRejectStatus);
		this.rejectReason = in.readString();
	}

	public static final Parcelable.Creator<UserStoreTicketDomain> CREATOR = new Parcelable.Creator<UserStoreTicketDomain>() {
		@Override
		public UserStoreTicketDomain createFromParcel(Parcel source) {
			return new UserStoreTicketDomain(source);
		}

		@Override
		public UserStoreTicketDomain[] newArray(int size) {
			return new UserStoreTicketDomain[size];
		}
	};
}
