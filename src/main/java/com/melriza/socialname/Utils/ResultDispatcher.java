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
}
