/*
 * Describes one ride file on the device (size, download progress, error flags, title) and turns
 * its identity into a timestamp for display. parseFileName derives the start time from fileId or
 * from a dash-separated file name; prettyName and prettyDateAndTime format that time and fall back
 * to the raw fileName when no time can be derived. save and load persist a whole list of these
 * objects with Java serialization in the app-private file "device_fit_files".
 */
package com.lanvitix.gpsally.services;

import android.content.Context;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.tools.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BleFitFile implements Serializable {
	public BleFitFile() {
	}
	
	public int fileSizeInBytes;
	public int fileId = 0;
	public int downloadedBytes;
	public int percentComplete;
	public String fileName;
	
	public boolean isDoneDownloading = false;
	public boolean hadErrorDownloading = false;
	public int downloadRetries = 0;
	public ApiErrorCode hadErrorUploading = ApiErrorCode.None; 
	
	
	
	public String rideTitle;
	public long sortTime;
	static final DateTimeFormatter fullDateTime = 
		    DateTimeFormat.longDate().withLocale(Locale.getDefault());

	static final DateTimeFormatter weekDay =
			 DateTimeFormat.forPattern("EEEE").withLocale(Locale.getDefault());
	
	public String prettyTimeOfDay(Context context, DateTime dateTime) {
 	   int hour = dateTime.hourOfDay().get();
 	  
 	   // The checks run in order, so each band starts where the previous check ended; e.g. hour 14
 	   // fails the first three checks and returns Afternoon_ride.
 	   if (hour<8 && hour >3) return context.getString(R.string.Early_morning_ride);
 	   if (hour<11) return context.getString(R.string.Morning_ride);
 	   if (hour<13) return context.getString(R.string.Noon_ride);
 	   if (hour<17) return context.getString(R.string.Afternoon_ride);
 	   if (hour<21) return context.getString(R.string.Evening_ride);
 	   
 	   // Hours 21 to 23 reach this line.
 	   return context.getString(R.string.Night_ride);  
	}
	
	public String prettyDateAndTime(Context context, String separator) {
		DateTime dateTime = parseFileName();

		if (dateTime == null) {
			return this.fileName;
		}
		
		Settings settings = new Settings(context);
		String timeStr;
		// The clock style follows the user's setting: "HH:mm" gives 14:05, while "hh:mm aa" gives
		// 02:05 PM.
		if (settings.timeFormatIs24hr()) {
			timeStr = dateTime.toString("HH:mm",Locale.getDefault());
		} else {
			timeStr = dateTime.toString("hh:mm aa", Locale.getDefault());
		}

		String dateStr = DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(dateTime);
		// With separator ", " the result is the locale's medium date, then ", ", then the time.
		return dateStr + separator + timeStr;
	}
	
	public String prettyName(Context context) {
 	   DateTime dateTime = parseFileName();
 	   if (dateTime == null) {
 		  return this.fileName;
 	   }
 	   
 	   return prettyTimeOfDay(context, dateTime);
	}
	
	/**
	 * Writes the whole list as one serialized object, replacing the file's previous contents.
	 * Returns false on any IOException; closing fs again in finally after the normal close is
	 * harmless.
	 */
	static public boolean save(Context context, ArrayList<BleFitFile> fitFiles) {
		FileOutputStream fs = null;
		try {
			fs = context.openFileOutput("device_fit_files",Context.MODE_PRIVATE);		
			ObjectOutputStream os;
			os = new ObjectOutputStream(fs);
			os.writeObject(fitFiles);
			os.close();
			fs.close();
		} catch (IOException e) {
			return false;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					// already closed or unclosable
				}
			}
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	static public ArrayList<BleFitFile> load(Context context) {
		FileInputStream fs = null;

		try {
			fs = context.openFileInput("device_fit_files");
			ObjectInputStream os;
			os = new ObjectInputStream(fs);
			ArrayList<BleFitFile> fitFiles = (ArrayList<BleFitFile>)os.readObject();
			os.close();
			fs.close();
			return fitFiles;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					// already closed or unclosable
				}
			}
		}
	}
	
	public DateTime parseFileName() {
		// A nonzero fileId takes precedence over the name; e.g. fileId 86400 gives one day after
		// the base instant.
		if (this.fileId !=0) {
			// fileId counts seconds from 1989-12-31 00:00 UTC;
			// 631065600000 is that instant in milliseconds after the Java epoch
			return new DateTime((long)this.fileId*1000+631065600000L);
		}
		
		// Fields not set below, such as milliseconds and time zone, come from the current time.
		MutableDateTime date = MutableDateTime.now();
		try {
			// Expects names like "15-03-07-14-30-05.fit": splitting on '-' gives six parts, and
			// the last, "05.fit", is cut at its first dot to "05".
			String[] elements = this.fileName.split("-");
			if (elements.length==6) {
				String dateYear = elements[0];
				String dateMonth = elements[1];
				String dateDay = elements[2];
				String dateHour = elements[3];
				String dateMinute = elements[4];
				String dateSeconds = elements[5].split("\\.")[0];

				int year = Integer.parseInt(dateYear);
				// Two-digit years below 90 map to 20xx and the rest to 19xx; e.g. 15 becomes 2015
				// and 95 becomes 1995.
				if (year<90) year += 2000; else year += 1900;

				date.setYear(year);
				date.setMonthOfYear(Integer.parseInt(dateMonth));
				date.setDayOfMonth(Integer.parseInt(dateDay));
				date.setHourOfDay(Integer.parseInt(dateHour));
				date.setMinuteOfHour(Integer.parseInt(dateMinute));
				date.setSecondOfMinute(Integer.parseInt(dateSeconds));
				return date.toDateTime();
			}
		} catch (Exception e) {
			// Do nothing, just return null
		}

		return null;
	}
}
