/*
 * Handler whose switch on the message code has no cases, so each message it receives is ignored.
 */
package app.listener;

import android.os.Handler;
import android.os.Message;

import com.example.stk.LivingActivity;

public class LivingHandler extends Handler {
	
	public LivingHandler(LivingActivity activity){
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		}
	}
}
