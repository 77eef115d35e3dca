package com.melriza.socialname.Utils;

// Hints that can be passed to a barcode encoder.
public enum QrHintType {
    /**
     * Constant order fixes each ordinal(), so reordering changes any value derived from it.
     */
    ERROR_CORRECTION,

    CHARACTER_SET,

    DATA_MATRIX_SHAPE,

    MIN_SIZE,

    MAX_SIZE,

    MARGIN,

    PDF417_COMPACT,

    PDF417_COMPACTION,

    PDF417_DIMENSIONS,

    AZTEC_LAYERS,

    QR_VERSION,

    GS1_FORMAT,
}
