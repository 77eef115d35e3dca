package com.melriza.socialname.Utils;

/**
 * What a focus and metering run is asked to do (TaskDispatcher kind 1).
 */
public interface MeteringRequest {
}
