package com.belmeto.sdk.models.common;

/** Generic response payload: the data returned by the API together with its token, as a Request carries them. */
public class Response<T> extends Request<T> {
}
