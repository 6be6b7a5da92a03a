/*
 * RxJava subscriber that drops every emitted item and the completion signal, and prints the stack
 * trace of any error.
 */
package unnamed;

import rx.Subscriber;

public class ErrorLoggingSubscriber <T> extends Subscriber<T> {
    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onCompleted() {

    }
}
