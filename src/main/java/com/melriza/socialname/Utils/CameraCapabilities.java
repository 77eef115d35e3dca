/*
 * Reads a camera's advertised request capabilities at construction and records whether code 7 and
 * code 4 are each listed, then creates a buffer pool. The enabled flag starts false. The reader,
 * image writer, session and writer fields start null, and nothing in this class sets them.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageWriter;

public final class CameraCapabilities {
    public ImageReaderHolder reader;
    public boolean enabled;
    public boolean rawSupported;
    public boolean manualSensorSupported;
    public final BufferPool bufferPool;
    public ImageWriter imageWriter;
    public ReprocessSession session;
    public WriterSurface writer;

    public CameraCapabilities(CameraCharacteristicsWrapper characteristics) {
        super();
        this.enabled = false;
        this.rawSupported = false;
        this.manualSensorSupported = false;

        // Capability code 7
        int[] available = (int[]) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A null capability array leaves the flag false instead of throwing.
        boolean hasRaw = false;
        if (available != null) {
            for (int v : available) {
                if (v == 7) {
                    hasRaw = true;
                    break;
                }
            }
        }
        this.rawSupported = hasRaw;

        // Capability code 4
        available = (int[]) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean hasManual = false;
        if (available != null) {
            for (int v : available) {
                if (v == 4) {
                    hasManual = true;
                    break;
                }
            }
        }
        this.manualSensorSupported = hasManual;

        // The pool is the only final member and is built after both flags are set.
        this.bufferPool = new BufferPool(new SurfaceTextureHandler(5));
    }
}
