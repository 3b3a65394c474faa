/*
 * Four levels; ordinals follow declaration order, Error 0 to Critical 3.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public enum LogLevel implements Serializable {
	Error,
	Debug,
	Info,
	Critical
}
