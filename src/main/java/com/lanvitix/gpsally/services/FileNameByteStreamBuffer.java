/*
 * Collects bytes that arrive in pieces and reads them back, one byte at a time or all at once as a
 * UTF-16LE file name. Writes append at byteCount while reads advance the ByteBuffer position, so
 * available() counts bytes written but not yet read. Once every written byte has been read, the
 * next put starts over at index 0, and reset empties the buffer explicitly.
 */
package com.lanvitix.gpsally.services;

import dbg.Log;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileNameByteStreamBuffer {
	private ByteBuffer bb;
	
	/**
	 * This constructor keeps the default big-endian order, while the no-argument one allocates 520
	 * bytes in little-endian order; single-byte get and put are unaffected by the order.
	 */
	public FileNameByteStreamBuffer(int size) {
		bb = ByteBuffer.allocate(size);
	}
	public FileNameByteStreamBuffer() {
		bb = ByteBuffer.allocate(520);
		bb.order(ByteOrder.LITTLE_ENDIAN);
	}
	private int byteCount;
	public int available() {
		return byteCount-bb.position();
	}
	/**
	 * Saves the read position, writes at byteCount, then restores it, so appending never moves the
	 * read cursor. E.g. with 4 bytes written and 1 read, putting 2 bytes writes indices 4 and 5,
	 * byteCount becomes 6, and available() is 5. Writing past capacity throws
	 * BufferOverflowException.
	 */
	public void put(byte[] bytes) {
		if (available()==0) {
			((Buffer) bb).position(0);
			byteCount=0;
		}
        int pos = bb.position();
        ((Buffer) bb).position(byteCount);
		bb.put(bytes);
		byteCount += bytes.length;
        ((Buffer) bb).position(pos);
	}
	
	/**
	 * Single-byte form of put, with the same wrap-to-zero and cursor-restore steps.
	 */
	public void put(byte bytes) {
		if (available()==0) {
			((Buffer) bb).position(0);
			byteCount=0;
		}
        int pos = bb.position();
        ((Buffer) bb).position(byteCount);
		bb.put(bytes);
		byteCount += 1;
        ((Buffer) bb).position(pos);
	}
	
	public byte get() {
		// Returns 0 instead of throwing when no unread byte remains.
		if (bb.position()+1 > byteCount) {
			Log.i("Rides-byte", "  tried to read int past end of buffer");
			return 0;
		}
		byte i = bb.get();
		Log.i("Rides-byte", "  byte:"+String.format("%02X ", i));
		return i;
	}
	
	public void reset() {
		byteCount = 0;
		((Buffer) bb).position(0);
	}

	/**
	 * Consumes all unread bytes and decodes them as UTF-16LE up to the first 0x0000 unit; returns
	 * null when nothing is unread.
	 */
	public String getString() {
		byte[] dst = new byte[available()];
		byte[] chars1;

		int numBytes = available();
		if (numBytes==0) return null;

		bb.array();
		// copy the unread bytes to the start of dst
		bb.get(dst, 0, numBytes);

		int len = dst.length;

		int len1 = 0;

		// count the UTF-16 code units before the first 0x0000
		for (int i=0; i<len; i+=2) {
			if (dst[i]==0 && dst[i+1]==0) {
				break;
			}
			len1 += 2;
		}

		// E.g. unread bytes 41 00 42 00 00 00 give len1 = 4 and the string "AB"; the terminator
		// and anything after it are consumed but dropped.
		chars1 = new byte[len1];

		for (int ii=0;ii<len1;ii++) {
			chars1[ii] = dst[ii];
		} 

		try {
			String str = new String(chars1,"UTF-16LE");
			Log.i("Rides", "File name = '"+str+"'");
			return str;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-16 must be supported");
		}
	}
	
	/**
	 * Each byte becomes two uppercase hex digits followed by a space, e.g. {0x0A, 0xFF} gives "0A
	 * FF ".
	 */
	public String toHex(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < buf.length; i++)  
		sb.append(String.format("%02X ", buf[i]));
		return sb.toString();
	}
}
