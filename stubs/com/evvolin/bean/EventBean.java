// Stand-in for the Ubix SDK's stored form of an analytics event (com.evvolin.bean.EventBean).
package com.evvolin.bean;

import com.evvolin.data.daq.Event;

public class EventBean {
    private final Event event;

    private EventBean(Event event) {
        this.event = event;
    }

    public static EventBean getEventBean(Event event) {
        return new EventBean(event);
    }

    public static Event getEvent(EventBean bean) {
        return bean.event;
    }
}
