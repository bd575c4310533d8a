package com.lanvitix.gpsally.services;

public enum NotificationMessageType {

	email('E'),
	sms('T'),
	call('C'),
	other('O');
	
	
	private char value;
	NotificationMessageType(char value){
		this.value = value;
	}

	/**
	 * 'O' and any byte without a matching case map to other.
	 */
	public static NotificationMessageType fromByte(byte b) {
		switch(b){
		case (byte) 'E':
			return email;
		case (byte) 'T':
			return sms;
		case (byte) 'C':
			return call;
		default:
			return other;
		}
	}

	public byte byteValue() {
		return (byte) value;
	}	
}
