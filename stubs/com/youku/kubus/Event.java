/* Stand-in for the kubus event bus SDK (com.youku.kubus): an event is a type URL with data and a message. */
package com.youku.kubus;

public class Event {
    public String type;
    public Object data;
    public String message;

    public Event() {
    }

    public Event(String type) {
        this.type = type;
    }
}
