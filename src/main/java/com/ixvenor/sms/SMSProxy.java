/*
 * Exposes SMS and MMS sending to scripts through a view proxy. Creating the view is what sets up
 * the SmsManager, the pending intents, the broadcast receivers and the stored activity and proxy,
 * so both send methods depend on a view having been created first. sendSMS sends each part of a
 * message with the shared sent and delivered intents, and the receivers turn those broadcasts into
 * "sendOK" and "receiveOK" events. sendMMS builds the payload on the calling thread, sends it on a
 * new thread, and fires "sendOK" if the send returns without error.
 */
package com.ixvenor.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

@SuppressWarnings("deprecation")
@Kroll.proxy(creatableInModule = SendsmsModule.class)
public class SMSProxy extends TiViewProxy {
	// Standard Debugging variables
	private static final String TAG = "ExampleProxy";
	/**
	 * These action strings are shared by the broadcast Intents and the receivers' IntentFilters,
	 * so sent and delivery reports reach the matching receiver.
	 */
	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	private String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	/**
	 * Every field below stays null until an SMSView is constructed, which assigns them all.
	 */
	private SmsManager smsManager;
	private PendingIntent sentPI;
	private Intent sentIntent;
	private PendingIntent deliverPI;
	private Intent deliverIntent;
	private BroadcastReceiver sentReceiver;
	private BroadcastReceiver deliverReceiver;
	private Activity activity;
	private TiViewProxy myproxy;

	// Constructor
	public SMSProxy() {
		super();
	}

	@Override
	public TiUIView createView(Activity activity) {
		// Constructing SMSView here fills in this proxy's fields, so each new view replaces the
		// manager, intents and receivers.
		TiUIView view = new SMSView(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
    	
	}
	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

		// loop through properties set when the proxy was created
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	@Kroll.method
	public void sendSMS(String sendTo, String message) {
		// With no view created yet, the call returns silently, with no event and no log.
		if (smsManager != null){
			try {
				// divideMessage splits text that is too long for one SMS; for example, a
				// 200-character GSM-7 message becomes two parts of 153 and 47 characters.
				List<String> divideContents = smsManager.divideMessage(message);
				for (String text : divideContents) {
					// Every part reuses the same two PendingIntents, so "sendOK" and "receiveOK"
					// can fire once for each part.
					smsManager.sendTextMessage(sendTo, null, text, sentPI, deliverPI);
				}				
			} catch (Exception e) {
				// A failed send is only logged, and the script receives no event.
				Log.d(TAG, "error message: " + e.getMessage());
			}
		}
	}
	
	@Kroll.method
	public void sendMMS(String number,String subject,String text,String imagePath,String audioPath){
		// The context is the activity stored by SMSView, so it is null until a view exists.
		final Context context =activity;
		final MMSInfo mmsInfo=new MMSInfo(context,number,subject,text,imagePath,audioPath);
		// The APN list and MMSInfo are prepared on the calling thread, before the worker starts.
		final List<String> list=APNManager.getSimMNC(context);
		// The send runs off the calling thread, so sendMMS returns before the MMS is sent.
		Thread t=new Thread() {
				public void run(){
					try {
						MMSSender.sendMMS(context, list, mmsInfo.getMMSBytes());
						// This event fires only once sendMMS has returned, on the worker thread.
						myproxy.fireEvent("sendOK",null);
					} catch (Exception e) {
						// A failure is only printed, and no event tells the script.
						e.printStackTrace();
					}
				}
			};
			t.start();

	}

	// Methods
	@Kroll.method
	public String getMessage() {
		return "Hello World from my module";
	}

	// Properties
	@Kroll.setProperty
	public void setMessage(String message) {
		// Nothing is stored; the value is only logged.
		Log.d(TAG, "Tried setting module message to: " + message);
	}
	
	
	/**
	 * This inner view writes into the enclosing proxy's fields rather than holding state of its
	 * own.
	 */
	private class SMSView extends TiUIView {
	
		public SMSView(final TiViewProxy proxy)
		{
			super(proxy);
			// These two are kept for sendMMS, which has no other way to reach an activity or fire
			// events.
			activity = proxy.getActivity();
			myproxy=proxy;
			
			// Any layout value other than "horizontal" or "vertical" keeps the DEFAULT
			// arrangement.
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
	
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
				if ("horizontal".equals(layoutProperty)) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if ("vertical".equals(layoutProperty)) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}
			smsManager = SmsManager.getDefault();
			
			sentIntent = new Intent(SENT_SMS_ACTION);
			// Request code 0 and flags 0 with the same action give back the same broadcast
			// PendingIntent each time a view is created.
			sentPI = PendingIntent.getBroadcast(proxy.getActivity().getApplicationContext(), 0, sentIntent, 0);
			// The receivers of an earlier view of this proxy are replaced, not joined.
			if (sentReceiver != null) {
				// Both receivers are removed together, because the code below always registers
				// them as a pair.
				proxy.getActivity().getApplicationContext().unregisterReceiver(sentReceiver);
				proxy.getActivity().getApplicationContext().unregisterReceiver(deliverReceiver);
			}
			// ---when the SMS has been sent---
			proxy.getActivity().getApplicationContext().registerReceiver(sentReceiver = new BroadcastReceiver(){
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                            // Only RESULT_OK fires an event; any failure result code is ignored.
                            switch (getResultCode())
                            {
                                    case Activity.RESULT_OK:
                                    	proxy.fireEvent("sendOK", null);
                                            break;
                            }
                    }                                
            }, new IntentFilter(SENT_SMS_ACTION));
            
            deliverIntent = new Intent(DELIVERED_SMS_ACTION);
    		deliverPI = PendingIntent.getBroadcast(proxy.getActivity().getApplicationContext(), 0, deliverIntent, 0);
            //---when the SMS has been delivered---
            proxy.getActivity().getApplicationContext().registerReceiver(deliverReceiver = new BroadcastReceiver(){
                    @Override
                    public void onReceive(Context arg0, Intent arg1) {
                    	// Any delivery broadcast fires "receiveOK", without checking its result
                    	// code or the report it carries.
                    	proxy.fireEvent("receiveOK", null);
                    }                                
            }, new IntentFilter(DELIVERED_SMS_ACTION));
		}
		
		@Override
		public void processProperties(KrollDict properties)
		{
			super.processProperties(properties);
		}
	}

	
}
