package com.peltara.androidcommons.util;

import date.DateFormats;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import app.strings.StringTable;

/**
 * Object representing an ISO 8601 datestamp.
 */
public final class Iso8601Date implements Parcelable {
  /** The parcelable CREATOR. */
  public static final Parcelable.Creator<Iso8601Date> CREATOR = new Parcelable.Creator<Iso8601Date>() {
    @Override
    public final Iso8601Date createFromParcel(Parcel in) {
      return new Iso8601Date(in);
    }

    @Override
    public final Iso8601Date[] newArray(int size) {
      return new Iso8601Date[size];
    }
  };

  public final Date date;

  /**
   * Construct a new Iso8601Date.
   * 
   * @param in the Parcel to read from
   */
  public Iso8601Date(Parcel in) {
    // Reads back the single long written by writeToParcel; both sides must keep the same order and
    // type, epoch milliseconds as one long.
    date = new Date(in.readLong());
  }

  /**
   * Construct a new Iso8601Date from the given date string.
   * 
   * @param dateString the string containing content in the ISO 8601 format
   * @throws ParseException if the given string is null or cannot be parsed
   */
  public Iso8601Date(String dateString) throws ParseException {
    // Null is reported as a ParseException with error offset 0, so callers handle null and
    // malformed input through one checked exception.
    if (dateString == null) {
      throw new ParseException(StringTable.get(3567), 0);
    }

    date = DateFormats.parseUtc(dateString);
  }

  /**
   * Construct a new Iso8601Date for the current time.
   */
  public Iso8601Date() {
    date = new Date();
  }

  /**
   * Construct a new Iso8601Date from the given timestamp, in milliseconds since epoch.
   * 
   * @param milliseconds time, in milliseconds since epoch
   */
  public Iso8601Date(long milliseconds) {
    date = new Date(milliseconds);
  }

  /**
   * Get the date this object represents.
   * 
   * @return a copy of the Date represented by this object
   */
  public final Date getDate() {
    // Date is mutable, so callers get a clone and changing it does not alter this object.
    return (Date) date.clone();
  }

  @Override
  public final String toString() {
    return DateFormats.formatUtc(date);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Only the epoch milliseconds are parceled; the Parcel constructor rebuilds the Date from
    // them.
    dest.writeLong(date.getTime());
  }
}
