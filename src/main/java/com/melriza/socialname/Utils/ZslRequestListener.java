/*
 * Adds a zero-shutter-lag setting to capture requests when the camera config carries a capture
 * mode and ZslQuirk is registered. The options are collected after the superclass has run and
 * added to the builder in every case, even when they are empty.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureRequest;

public final class ZslRequestListener extends ConfigUnpacker
{
    public static final ZslRequestListener DEFAULT;
    public final AppHelper owner;

    static {
        // Shared instance whose owner is an AppHelper in mode 3.
        DEFAULT = new ZslRequestListener(new AppHelper(3));
    }

    public ZslRequestListener(final AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onCaptureStarted(final CameraConfig config, final CaptureBuilder builder) {
        super.onCaptureStarted(config, builder);
        final MutableOptions options = MutableOptions.create();
        final ConfigOption customId = CameraConfig.OPTION_CAPTURE_MODE;
        if (config.containsOption(customId)) {
            final int mode = (Integer) config.retrieveOption(customId);
            // ZSL is only toggled when the quirk is present: mode 0 turns it on, mode 1 off.
            if (QuirkRegistry.get(ZslQuirk.class) != null) {
                // Capture modes other than 0 and 1 insert nothing, so the builder receives an
                // empty options bundle.
                switch (mode) {
                    case 1: {
                        options.insertOption(CaptureOptions.optionFor(CaptureRequest.CONTROL_ENABLE_ZSL), false);
                        break;
                    }
                    case 0: {
                        options.insertOption(CaptureOptions.optionFor(CaptureRequest.CONTROL_ENABLE_ZSL), true);
                        break;
                    }
                }
            }
        }
        builder.addOptions(new CaptureOptions(OptionsBundle.from(options)));
    }
}
