/*
 * ORM-mapped row of the "City" table that CityRepository reads, and Parcelable so it can travel in
 * an Android Parcel. belong_code links a row to its parent code, which getCities filters on.
 * writeToParcel and the Parcel constructor must handle id, city_code, belong_code and city_name in
 * the same order; changing one without the other misreads every later field.
 */
package com.kw.ddys.order.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("City")
public class City implements Parcelable {
	/**
	 * Assigned by the ORM on insert, so an object made with the public constructor has id 0 until
	 * it is saved.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int id;
	private int city_code;
	private int belong_code;
	private String city_name;

	/**
	 * belong_code comes first and city_code second. Both are int, so a swapped call compiles
	 * silently.
	 */
	public City(int belong_code, int city_code, String city_name) {
		this.city_code = city_code;
		this.belong_code = belong_code;
		this.city_name = city_name;
	}

	protected City(Parcel in) {
		id = in.readInt();
		city_code = in.readInt();
		belong_code = in.readInt();
		city_name = in.readString();
	}

	/**
	 * Parcelable requires this CREATOR; it rebuilds a City through the protected Parcel
	 * constructor.
	 */
	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};

	public final int getCityCode() {
		return city_code;
	}

	public final String getCityName() {
		return city_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "City{" +
			"id=" + id +
			", city_code=" + city_code +
			", belong_code=" + belong_code +
			", city_name='" + city_name + '\'' +
			'}';
	}

	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(city_code);
		dest.writeInt(belong_code);
		dest.writeString(city_name);
	}
}
