/*
 * Posts a sendInit request for the given service to PageState.handler as a message with what code
 * 102 and a ValueMap of apiType, action and service.
 */
package unnamed;

import android.os.Message;

public final class ServiceInitRunnable implements Runnable {
	
	public ServiceInitRunnable(DataType service) {
		this.service = service;
	}
	
	public final DataType service;
	
	@Override
	public void run() {
		
		ValueMap params = new ValueMap();
		params.values.put("apiType", 1);
		params.values.put("action", "sendInit");
		params.values.put("service", service);
		
		Message msg = Message.obtain(PageState.handler, 102, params);
		msg.sendToTarget();
		
	}

}
