/*
 * Wraps one ChildAutoHeightViewPager in a Parcelable, but writeToParcel writes nothing and the
 * Parcel constructor reads nothing. An instance rebuilt through CREATOR therefore has a null
 * viewPager, and the reference survives only while the same object is handed around in memory.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nk.milihui.Rdrd_Mall.view.ChildAutoHeightViewPager;

public class ViewBundle implements Parcelable {
	ChildAutoHeightViewPager viewPager;


	/**
	 * @return the viewPager
	 */
	public ChildAutoHeightViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * @param viewPager the viewPager to set
	 */
	public void setViewPager(ChildAutoHeightViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public ViewBundle() {
	}

	public ViewBundle(ChildAutoHeightViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * createFromParcel delegates to the empty Parcel constructor, and newArray returns an array of
	 * nulls of the requested size.
	 */
	public static final Parcelable.Creator<ViewBundle> CREATOR = new Parcelable.Creator<ViewBundle>() {
		public ViewBundle createFromParcel(Parcel in) {
			return new ViewBundle(in);
		}

		public ViewBundle[] newArray(int size) {
			return new ViewBundle[size];
		}
	};

	public ViewBundle(Parcel in) {
	}
}
