/*
 * Process-wide event bus over one PublishSubject. post pushes an event to whoever is subscribed at
 * that moment, and toObservable narrows the stream to one class.
 */
package com.nk.milihui.HUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post发出的事件交给订阅了该事件类型的观察者
 */
public class RxBus {

    /**
     * volatile so the double-checked lock in getDefault hands other threads a fully built
     * instance.
     */
    private static volatile RxBus defaultInstance;

    /**
     * toSerialized lets several threads post at once. A PublishSubject keeps no history, so events
     * posted before a subscription are never replayed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses, e.g. asking for Object delivers every event.
        return bus.ofType(eventType);
    }
}
