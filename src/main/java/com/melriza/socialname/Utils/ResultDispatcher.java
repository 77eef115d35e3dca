package com.melriza.socialname.Utils;

/**
 * Converts each value and forwards it. If the converter or onResult throws, that error goes to
 * onFailure, so one value can trigger both calls.
 */
public final class ResultDispatcher implements ResultObserver
{
    public final CaptureError callback;
    public final ImageListener converter;

    public ResultDispatcher(CaptureError callback)
    {
        converter = ChainCleaner.defaultConverter;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error)
    {
        callback.onFailure(error);
    }

    @Override
    public void onNext(Object value)
    {
        try
        {
            Object result = converter.apply(value);
            callback.onResult(result);
        } catch (Throwable thrown)
        {
            callback.onFailure(thrown);
        }
    }

    // Used by the MultiHandler that delivers a labelled result: the request it answers, the lock
    // released when it comes and the handler it is posted on.
    public ResultSource source;
    public final ResultLock lock = new ResultLock();
    public android.os.Handler handler;
}
