/*
 * Replaces a response's status with a new ScreenStatus built from the given info and its
 * description; a null status throws.
 */
package com.belmeto.sdk.models.screen.base;

import com.belmeto.sdk.models.common.StatusInfo;

public class ScreenExtensions {
    public static <T>  void SetStatus(BaseResponseScreenDTO<T> screen, StatusInfo status) {
        screen.setStatus(new ScreenStatus(status, status.getDescription()));
    }
}
