package com.lanvitix.gpsally.services;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import dbg.Log;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Watches the MMS provider for new inbox and outbox messages and reports each new text with its
 * number to the listener. It also reads the sender number from WAP push broadcasts.
 */
public class MMSMonitor extends BroadcastReceiver {


	public interface MmsListener{
		void onMmsReceived(String number, String txt);
	}
	private ContentResolver contentResolver=null;
	private Handler mmshandler=null;
	private ContentObserver mmsObserver=null;
	/**
	 * Row count from the last query, used to tell a new message from a deletion.
	 */
	int  mmsCount = 0;
	private String lastMessage = null;
	private ArrayList<String> lastNumbers = null;
	private int lastSendId = 0;
	private Context context;
	/**
	 * Once set, either from a WAP push or from the first message, this number is reused for every
	 * later report.
	 */
	private String broadcastPhoneNumber = null;
	MmsListener mmsListener;
	
	public MMSMonitor(Context c, MmsListener listener){
		context = c;
		mmsListener = listener;
		this.contentResolver = c.getContentResolver();
		// mmshandler is still null here, so onChange is not posted to a handler.
		this.mmsObserver = new MMSObserver(this.mmshandler);	
		this.startMMSMonitoring();
	}
	
	class MMSObserver extends ContentObserver{
		 
	        public MMSObserver(Handler handler) {
	            super(handler);
	        }
	        @Override
	        public void onChange(boolean selfChange) {
	            super.onChange(selfChange);
	            try{
	        	Uri uriSms = Uri.parse("content://mms/");
                // msg_box 1 and 4 are the inbox and outbox, and sorting by _id puts the newest
                // message in the last row.
                Cursor smsc=context.getContentResolver().query(uriSms, null, "msg_box = 4 or msg_box = 1", null, "_id");
                int c = 0;
                if(smsc!=null && smsc.getCount()>0){
                    c  = smsc.getCount();
                }
               
                // a message was deleted: restart monitoring from the new state
                if(mmsCount>c){
                 	mmsCount = c;
                	smsc.close();
                	// Restarting re-reads mmsCount and lastSendId from the provider.
                	stopMMSMonitoring();
                	startMMSMonitoring();
                	return;
                }
                mmsCount = c;               
                smsc.moveToLast();
                int count=smsc.getColumnNames().length;
                int column_index=smsc.getColumnIndex("_id");
                // If there is no _id column, the first column is used instead.
                if (column_index==-1){
                    column_index=0;
                }

                String msgId = smsc.getString(column_index);         
                int newid = Integer.parseInt(msgId);
  
                    Uri uriMms = Uri.parse("content://mms/part");
                    try {
						// Waits two seconds on the observer thread before reading the parts table.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    // All parts are queried, and the last row is taken as the newest message's
                    // text.
                    Cursor mmsc=context.getContentResolver().query(uriMms,null,null,null,null);                    
                    ArrayList<String> sendNumbers = getSenderNumber(newid);
                	
                    if(lastSendId<newid){
                        mmsc.moveToLast();                         
                        if (mmsc.getCount()>0) {

                           String message = mmsc.getString(mmsc.getColumnIndex("text"));
                            
                            // True when the recipients differ from the last report. Order and case
                            // are ignored in the comparison.
                            boolean numbersToSendTo = (lastNumbers == null || lastNumbers.size() != sendNumbers.size()); 
                            if(!numbersToSendTo){
                            	for(String s : lastNumbers){
                            		boolean didFind = false;
                            		for(String p : sendNumbers){
                            			if(p.equalsIgnoreCase(s))
                            				didFind = true;
                            		}
                            		
                            		if(!didFind){
                            			numbersToSendTo = true;
                            			break;
                            		}
                            	}
                            }
                            
    						// Reports only non-empty text with at least one number, and only when
    						// the text or the recipients changed, so repeated change notifications
    						// do not report the same message twice.
    						if(message!=null && sendNumbers!=null 
    								&& message.length()>0 && sendNumbers.size()>0
    								&& (!message.equalsIgnoreCase(lastMessage) || numbersToSendTo)){

                    			lastMessage = message;
                    			lastNumbers = sendNumbers;
                    			if(broadcastPhoneNumber == null && sendNumbers.size() > 0)
                    				broadcastPhoneNumber = sendNumbers.get(0);
                    			else if(broadcastPhoneNumber == null)
                    				broadcastPhoneNumber = "MMS Message";
                    			
                    			mmsListener.onMmsReceived(broadcastPhoneNumber, message);
    						}

                       }

                    }       
                    lastSendId+=0;
                    smsc.close();

	        }catch(Exception e){
	        	Log.e("Rides", e.getLocalizedMessage());
	            e.printStackTrace();
	        }

	        }
	     
	        /**
	         * Returns every non-null address for the message. The list can be empty but is never
	         * null.
	         */
	        private ArrayList<String> getSenderNumber(int msgId){
	            String selection = new String( "msg_id=" + msgId );
	            Uri uriAddress = Uri.parse( MessageFormat.format( "content://mms/{0}/addr", msgId ) );
	            String[] columns = null;
	           
	            Cursor cursor = context.getContentResolver().query( uriAddress, columns, selection, null, null );
	            ArrayList<String> addrs = new ArrayList<String>();

	            if( cursor != null && cursor.moveToFirst() ){
	                do{
	                    String address = cursor.getString( cursor.getColumnIndex( "address" ) );
	                    if( address != null ){ addrs.add(address); }
	                }   while( cursor.moveToNext() );
	            }
	            if( cursor != null ){ cursor.close(); }
	            return addrs;
	        }
	    }

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			 Bundle extras;
			  if (intent.getType().equals("application/vnd.wap.mms-message")) {
			        extras = intent.getExtras();
			        if (extras!=null) {
			            byte[] buffer = extras.getByteArray("data");
			            // Decoded with the platform default charset.
			            String incomingNumber = new String(buffer);
	
	                    // Takes up to 15 characters before "/TYPE", then keeps the text from the
	                    // first '+'. If '+' is the first character of that slice, the number is
	                    // not taken.
	                    int indx = incomingNumber.indexOf("/TYPE");
	
	                    if(indx>0 && (indx-15)>0){
	                        int newIndx = indx-15;
	                        incomingNumber = incomingNumber.substring(newIndx, indx);
	                        indx = incomingNumber.indexOf("+");
	                        if(indx>0){
	                            incomingNumber = incomingNumber.substring(indx);
	                            broadcastPhoneNumber = incomingNumber;
	                        }
	
	                    }
	            }
	        }
		}catch(Exception e){
    		e.printStackTrace();
            Log.e("Rides",e.getLocalizedMessage());
        }
	}
	
	public void startMMSMonitoring(){
		// The observer and receiver are registered on a new thread, so they may not be registered
		// yet when the constructor returns.
		new Thread(new Runnable() {      
		
	        public void run(){
	        try{

	        contentResolver.registerContentObserver(Uri.parse("content://mms-sms"), true,mmsObserver);
	        Uri uriSms = Uri.parse("content://mms");
	        Cursor smsc=context.getContentResolver().query(uriSms, null, "msg_box = 4 or msg_box = 1", null, "_id");
	        if(smsc!=null && smsc.getCount()>0){
	            mmsCount = smsc.getCount();
	            smsc.moveToLast();
	            // The initial count and newest _id are the baseline for later changes.
	            String msgId = smsc.getString(smsc.getColumnIndex("_id"));         
	            lastSendId = Integer.parseInt(msgId);
	        }
	        try{
	            //Create intent filter
	            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.WAP_PUSH_RECEIVED");
	            intentFilter.addDataType("application/vnd.wap.mms-message");
	            context.registerReceiver(MMSMonitor.this, intentFilter);
	        }catch(IntentFilter.MalformedMimeTypeException e){
	            e.printStackTrace();
	        }
	        if(smsc!=null){
	        	smsc.close();
	        }
	        
	        } catch(Exception e) {
	            Log.e("Rides", "MMS exception " + e.getMessage());
	        }
	        }
	    }).start();

}
	
	public void stopMMSMonitoring(){

		contentResolver.unregisterContentObserver(mmsObserver);
		// Unregistering a receiver that was never registered throws, and the exception is caught
		// here.
		try{
		context.unregisterReceiver(MMSMonitor.this);
		}catch(IllegalArgumentException e){
		  Log.e("Rides",  "Can't unregister mms reciever");
         e.printStackTrace();
			
		}
		
	}
}
