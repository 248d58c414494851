/*
 * Joins the parts of each received SMS broadcast into one body text and passes it to the listener
 * set through setOnReceivedMessageListener. With no listener, or no pdus in the extras, the
 * broadcast is ignored.
 */
package com.kw.ddys.ys.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Hands the body of an incoming SMS (android.provider.Telephony.SMS_RECEIVED) to its listener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    private MessageListener messageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
        if (pdus == null || messageListener == null) return;
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            // Each pdu is one part of a possibly long message, so the parts are appended in order.
            // The "format" extra tells SmsMessage how to decode each part, and parts that decode
            // to null are skipped.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format"));
            if (sms != null) body.append(sms.getMessageBody());
        }
        messageListener.onReceived(body.toString());
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public interface MessageListener {
        void onReceived(String message);
    }
}
