/*
 * Carries one network outcome on the event bus: the request, the response and whether it was
 * received, failed or came from cache.
 */
package me.ixnobex.services.network;

public class NetworkEvent {

    private NetworkRequest request;
    private NetworkResponse response;
    private EventType type;
    private ResponseCallback listener;

    /**
     * RECEIVED_FROM_CACHE events carry no request, and FAIL events carry no response; see
     * NetworkService.
     */
    public enum EventType {
        RECEIVED, FAIL, RECEIVED_FROM_CACHE;
    }

    public NetworkEvent(EventType type, NetworkRequest req, NetworkResponse response) {
        this.type = type;
        this.request = req;
        this.response = response;
    }

    public EventType getType() {
        return type;
    }

    public NetworkRequest getRequest() {
        return request;
    }

    public NetworkResponse getResponse() {
        return response;
    }

    public void setListener(ResponseCallback listener){
        this.listener = listener;
    }

    /**
     * Does nothing when no callback has been set.
     */
    public void notifyListener(){
        if(listener != null)listener.onResponse(this);
    }
}
