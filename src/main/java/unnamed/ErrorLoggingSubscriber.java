package unnamed;

public class ErrorLoggingSubscriber <T> extends BaseSubscriber<T> {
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
